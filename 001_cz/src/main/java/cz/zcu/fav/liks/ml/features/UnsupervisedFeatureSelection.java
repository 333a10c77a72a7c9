package cz.zcu.fav.liks.ml.features;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

/**
 * Interface of the unsupervised feature selection algorithm.
 * <p>
 * <span style="color:red">THREAD-SAFE: Yes </span>
 * 
 * 
 */
public interface UnsupervisedFeatureSelection {

    /**
     * Produce feature filter for subsequent reduction of dimension.
     * 
     * @param fm data in feature matrix
     * @return new feature filter
     */
    public FeatureFilter selectFeatures(DoubleMatrix fm);

}
