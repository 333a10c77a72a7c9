package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Processor that converts FCM clustering result probabilities to corresponding
 * sets of clusters, where each point may potentially belong to multiple clusters
 * (due to using fuzzy method) and it only belongs to the clusters if its probability 
 * of membership is higher than given threshold.
 */
public class ThresholdResultProcessor implements ResultProcessor {

	/**
	 * An absolute cutoff, unlike the relative processor: a point may belong to no cluster or to
	 * several.
	 */
	private double threshold;
			
	
	public ThresholdResultProcessor(double threshold) {
		this.threshold = threshold;
	}

			
	@Override
	public List<Set<Integer>> getClusters(DoubleMatrix probabilities) {
		// initialize result clusters
		ArrayList<Set<Integer>> clusters = new ArrayList<Set<Integer>>();
		for (int i=0; i<probabilities.rows(); i++) {
			clusters.add(new HashSet<Integer>());
		}
		
		for (int ci=0; ci<probabilities.columns(); ci++) {
			
			// for each row (cluster)
			for (int ri=0; ri<probabilities.rows(); ri++) {
				double probability = probabilities.get(ri, ci);
				
				// add all items that are greater than the threshold
				if (probability > threshold) {
					Set<Integer> set = clusters.get(ri);
					set.add(ci);
				}
			}
			
		}

		return clusters;
	}
	
	
	@Override
	public Set<Integer> getClustersForIndex(int index, DoubleMatrix probabilities) {
		
		HashSet<Integer> set = new HashSet<Integer>();
		
		// for each row (cluster)
		for (int ri=0; ri<probabilities.rows(); ri++) {
			double probability = probabilities.get(ri, index);
			
			// add all items that are greater than the threshold
			if (probability > threshold) {
				set.add(ri);
			}
		}

		return set;
	}


	public double getThreshold() {
		return threshold;
	}


	public void setThreshold(double threshold) {
		this.threshold = threshold;
	}
	
}
