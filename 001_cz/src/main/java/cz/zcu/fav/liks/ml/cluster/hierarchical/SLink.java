package cz.zcu.fav.liks.ml.cluster.hierarchical;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

/**
 * Placeholder for the SLink algorithm of agglomerative clustering; it
 * produces no results.
 * 
 */
public class SLink implements Clustering {

    /**
     * Always returns null, so callers need a null check before using the result.
     */
    @Override
    public ClusteringResults cluster(DoubleMatrix data) {
        return null;
    }

    @Override
    public Clustering getTrainedClustering() {
        return null;
    }

}
