package cz.zcu.fav.liks.ml.cluster;

import java.util.List;
import java.util.Set;

/**
 * Interface defining general functionality often required for any results coming
 * from a clustering method.
 */
public interface ClusteringResults {

	/**
	 * Returns the clusters in the form of a list containing sets of data point indices.
	 */
	public List<Set<Integer>> getClusters();
	
	/**
	 * Returns the indices of all clusters to which the specified point belongs.
	 */
	public Set<Integer> getClustersForIndex(int pointIndex);
	
	/**
	 * Returns the number of clusters resulting from a clustering.
	 */
	public int getNumClusters();
	
}
