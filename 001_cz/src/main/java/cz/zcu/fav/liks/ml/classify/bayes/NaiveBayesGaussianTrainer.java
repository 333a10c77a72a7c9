/*
 * Fits a Gaussian model in two passes. The first pass sums each feature's values and squares per
 * label over the training columns. The second pass turns those sums into means, variances and
 * label priors, which are wrapped in a NaiveBayesClassifier.
 */
package cz.zcu.fav.liks.ml.classify.bayes;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;

/**
 * Trainer of naive Bayes classifier using Gaussian model.
 *
 */
public class NaiveBayesGaussianTrainer implements SupervisedClassifierTrainer {

	@Override
	public Classifier train(DoubleMatrix data, IntVector labels, int numClasses) {
		int labelCount = numClasses;
		int featureCount = data.rows();
		
		double[][] means = new double[labelCount][featureCount];
		double[][] variances = new double[labelCount][featureCount];
		int[] labelCounts = new int[labelCount];
				
		// pass 1: accumulate sums and sums of squares
		for(int ci = 0; ci < data.columns(); ci++) {
			DoubleVectorIterator vector = data.column(ci).vectorIterator();
			int label = labels.get(ci);
			// Each label must lie in [0, numClasses), or the array index fails.
			labelCounts[label]++;
			while(vector.hasNext()) {
				vector.next();
				int feature = vector.getCurrentIndex();
				double value = vector.getCurrentValue();
				means[label][feature] += value;
				variances[label][feature] += value*value;
			}
		}
		
		double[] labelProbs = new double[labelCount];
		
		// pass 2: compute means and variances
		for(int l = 0; l < labelCount; l++) {
			// Prior is the label's share of all columns, e.g. 3 of 10 points gives 0.3.
			labelProbs[l] = ((double)labelCounts[l]) / data.columns();
			for(int f = 0; f < featureCount; f++) {
				means[l][f] = means[l][f] / labelCounts[l];
				variances[l][f] = variances[l][f] / labelCounts[l];
				// Variance is E[x²] minus mean², e.g. values 1 and 3: 10/2 - 2·2 = 1. A constant
				// feature gives zero or a tiny rounding residue, which GaussianModel treats with
				// its fixed penalty.
				variances[l][f] = variances[l][f] - means[l][f]*means[l][f];
			}
		}
		
		return new NaiveBayesClassifier(new GaussianModel(means, variances, labelProbs));
	}

}
