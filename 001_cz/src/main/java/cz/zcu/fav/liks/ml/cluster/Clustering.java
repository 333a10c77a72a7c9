package cz.zcu.fav.liks.ml.cluster;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

/**
 * General interface for classes implementing a clustering method.
 */
public interface Clustering {

	/**
	 * Clusters data and returns results.
	 * 
	 * @param data data to cluster
	 * @return clustering results, can be used to efficiently find what clusters
	 * belong to what instances
	 */
	public ClusteringResults cluster(DoubleMatrix data);
	
	
	/**
	 * Returns a clustering built from the centroids learnt by the last call to cluster.
	 */
	public Clustering getTrainedClustering();
	
}
