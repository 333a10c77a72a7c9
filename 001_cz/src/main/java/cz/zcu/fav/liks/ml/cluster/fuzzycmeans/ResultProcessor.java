package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

import java.util.List;
import java.util.Set;

/**
 * Turns a membership matrix, with one row per cluster and one column per data point, into crisp
 * cluster sets.
 */
public interface ResultProcessor {

	/**
	 * Returns a list of sets of indices corresponding to each cluster.
	 */
	public List<Set<Integer>> getClusters(DoubleMatrix probabilities);
	
	/**
	 * Returns a set of indices of clusters associated to the data point with
	 * the specified index.
	 */
	public Set<Integer> getClustersForIndex(int index, DoubleMatrix probabilities);
	
}
