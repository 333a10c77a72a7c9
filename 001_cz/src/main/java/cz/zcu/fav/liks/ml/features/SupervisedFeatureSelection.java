package cz.zcu.fav.liks.ml.features;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * Interface of the supervised feature selection algorithm.
 * 
 * <br/> <span style="color:red">THREAD-SAFE: Yes</span>
 * 
 * 
 */
public interface SupervisedFeatureSelection {

    /**
     * Produce feature filter for subsequent reduction of dimension.
     * 
     * @param fm data in feature matrix
     * @param trainingLabels training labels vector for feature reduction,
     *            because reduction is supervised
     * @return new feature filter
     */
    public FeatureFilter selectFeatures(DoubleMatrix fm, IntVector trainingLabels);

}
