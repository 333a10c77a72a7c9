/*
 * Scores each data column against per-label Gaussian feature models in log space. It writes
 * normalized posteriors into the given probability matrix and the most probable label into the
 * label vector. The means and variances are indexed [label][feature], and labelProbs holds each
 * label's prior.
 */
package cz.zcu.fav.liks.ml.classify.bayes;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * Simple Gaussian model of data points.
 *
 */
public class GaussianModel implements Model {
	
	private static final long serialVersionUID = 1L;
	
	private double[][] means;
	private double[][] variances;
	private double[] labelProbs;

	public GaussianModel(double[][] means, double[][] variances, double[] labelProbs) {
		this.means = means;
		this.variances = variances;
		this.labelProbs = labelProbs;
	}
	
	@Override
	public void getProbabilities(DoubleMatrix data, DoubleMatrix probabilities, IntVector labels) {
		for(int ci = 0; ci < data.columns(); ci++) {
			double sum = 0.;
			int maxIndex = 0;
			double max = Double.NEGATIVE_INFINITY;
			for(int l = 0; l < means.length; l++) {
				double prob = 0.;
				for(int f = 0; f < means[l].length; f++) {
					double feature = data.get(f, ci);
					double dif = feature - means[l][f];
					
					// zero variance: fixed penalty depending on an exact match
					if(variances[l][f] <= 0) {
						if(dif != 0)
							prob += -5;
						else
							prob += -0.01;
					} else
						prob += -0.5 * (Math.log(2 * Math.PI * variances[l][f]) + (dif * dif) / variances[l][f]);
				}
				// The log prior is added to the summed per-feature log densities, giving an
				// unnormalized log posterior that is stored temporarily in the output matrix.
				prob += Math.log(labelProbs[l]);
				probabilities.set(l, ci, prob);
				// A strict comparison means ties go to the lowest label index.
				if(prob > max) {
					// log-probabilities: the sum is kept relative to the largest one
					sum *= Math.exp(max - prob);
					maxIndex = l;
					max = prob;
				}
				sum += Math.exp(prob - max);
			}
			labels.set(ci, maxIndex);
			for(int l = 0; l < means.length; l++) {
				double prob = probabilities.get(l, ci);
				// Shifting by max and dividing by the shifted sum is a softmax of the log scores,
				// so each column sums to 1 without underflow.
				prob = Math.exp(prob - max) / sum;
				probabilities.set(l, ci, prob);
			}
		}
		
	}

	@Override
	public int getLabelCount() {
		return means.length;
	}

}
