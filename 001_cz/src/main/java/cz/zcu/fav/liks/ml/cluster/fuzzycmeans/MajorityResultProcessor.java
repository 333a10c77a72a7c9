/*
 * Reduces a fuzzy membership matrix, with clusters as rows and points as columns, to hard
 * assignments that place each point only in the cluster where its membership is highest.
 */
package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MajorityResultProcessor implements ResultProcessor {

	@Override
	public List<Set<Integer>> getClusters(DoubleMatrix probabilities) {

		// initialize result clusters
		ArrayList<Set<Integer>> clusters = new ArrayList<Set<Integer>>();
		for (int i=0; i<probabilities.rows(); i++) {
			clusters.add(new HashSet<Integer>());
		}
		
		for (int ci=0; ci<probabilities.columns(); ci++) {
			// Lower than any finite membership, so the first row holding one replaces it.
			double max = -Double.MAX_VALUE;
			int best = -1;
			
			for (int ri=0; ri<probabilities.rows(); ri++) {
				double probability = probabilities.get(ri, ci);
				// Strict comparison keeps the first row on ties, e.g. memberships 0.5 and 0.5 go
				// to cluster 0.
				if (probability > max) {
					best = ri;
					max = probability;
				}
			}
			
			Set<Integer> set = clusters.get(best);
			set.add(ci);
		}
		
		return clusters;
	}

	@Override
	public Set<Integer> getClustersForIndex(int index, DoubleMatrix probabilities) {
		HashSet<Integer> set = new HashSet<Integer>();
		
		double max = -Double.MAX_VALUE;
		int best = -1;
		for (int ri=0; ri<probabilities.rows(); ri++) {
			double probability = probabilities.get(ri, index);
			if (probability > max) {
				max = probability;
				best = ri;
			}
		}
		
		// Holds one cluster index; with zero rows it is -1.
		set.add(best);
		
		return set;
	}
	
}
