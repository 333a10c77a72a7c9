package cz.zcu.fav.liks.ml.features;

/**
 * Interface to feature filter. Feature filter is responsible for filtering out
 * features from feature vector. These filters are produced by dimension
 * projection methods. <br/>
 * <span style="color:red">THREAD-SAFE: Yes</span>
 * 
 * @see DoubleMatrix
 * 
 */
public interface FeatureFilter {

    /**
     * Filters the feature vector given.
     * 
     * @param features feature vector to filter
     * @return filtered feature vector
     */
    public double[] filter(double features[]);
}
