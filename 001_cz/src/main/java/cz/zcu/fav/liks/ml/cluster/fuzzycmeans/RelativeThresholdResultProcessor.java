package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps every cluster whose membership exceeds relativeThreshold times the point's highest
 * membership, so a point may land in several clusters.
 */
public class RelativeThresholdResultProcessor implements ResultProcessor {

	private double relativeThreshold;
			
			
	public RelativeThresholdResultProcessor(double relativeThreshold) {
		setRelativeThreshold(relativeThreshold);
	}

			
	@Override
	public List<Set<Integer>> getClusters(DoubleMatrix probabilities) {
		// initialize result clusters
		ArrayList<Set<Integer>> clusters = new ArrayList<Set<Integer>>();
		for (int i=0; i<probabilities.rows(); i++) {
			clusters.add(new HashSet<Integer>());
		}
		
		for (int ci=0; ci<probabilities.columns(); ci++) {
			
			// find the maximum probability
			double max = -Double.MAX_VALUE;
			for (int ri=0; ri<probabilities.rows(); ri++) {
				double probability = probabilities.get(ri, ci);
				if (probability > max) {
					max = probability;
				}
			}
			
			// for each row (cluster)
			for (int ri=0; ri<probabilities.rows(); ri++) {
				double probability = probabilities.get(ri, ci);
				
				// add all items that are greater than relative threshold times the maximum value
				if (probability > max * relativeThreshold) {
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
		
		// find the maximum probability
		double max = -Double.MAX_VALUE;
		for (int ri=0; ri<probabilities.rows(); ri++) {
			double probability = probabilities.get(ri, index);
			if (probability > max) {
				max = probability;
			}
		}
		
		// for each row (cluster)
		for (int ri=0; ri<probabilities.rows(); ri++) {
			double probability = probabilities.get(ri, index);
			
			// add all items that are greater than relative threshold times the maximum value
			if (probability > max * relativeThreshold) {
				set.add(ri);
			}
		}

		return set;
	}
	
	
	public double getRelativeThreshold() {
		return relativeThreshold;
	}


	public void setRelativeThreshold(double relativeThreshold) {
		this.relativeThreshold = relativeThreshold;
	}
	
}
