/*
 * Learns mixing weights for a fixed set of classifiers. Each classifier is run once on the
 * training data. The weights are then repeatedly re-estimated from each classifier's share of the
 * combined probability of every point's true label, until no weight moves by THRESHOLD or more.
 * The update follows the expectation-maximization rule for mixture weights. The result is a
 * WeightedClassifierCombination holding the final weights.
 */
package cz.zcu.fav.liks.ml.classify.combination;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.la.MatrixUtils;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Trainer of a classifier combination of a given set of classifiers.
 * 
 * 
 */
public class WeightedClassifierCombinationTrainer implements SupervisedClassifierTrainer {

	private static final Logger logger = Logger.getLogger(WeightedClassifierCombinationTrainer.class);
	
	/** The classifiers to combine. */
	private Classifier[] classifiers;
	
	/** The threshold for convergence. */
	private static double THRESHOLD = 0.001;
	
	/** 
	 * Instantiates a new weighted classifier combination trainer.
	 *
	 * @param classifiers the classifiers
	 */
	public WeightedClassifierCombinationTrainer(Classifier[] classifiers){
		this.classifiers = classifiers;
	}

	@Override
	public Classifier train(DoubleMatrix data, IntVector labels, int numClasses) {
		double[] weights = new double[classifiers.length];
		double[] newWeights = new double[classifiers.length];
		
		ClassificationResults[] results = new ClassificationResults[classifiers.length];
		DoubleMatrix[] probabilities = new DoubleMatrix[classifiers.length];
		
		logger.info("Running combined classifiers.");
		for(int i = 0; i < classifiers.length; i++) {
			// Each classifier runs only once, into a fresh numClasses by columns container; its
			// probability matrix is reused by every iteration.
			results[i] = new BasicClassificationResults(new DenseDoubleMatrix(numClasses, data.columns()), new DenseIntVector(data.columns()));
			classifiers[i].classify(data, results[i]);
			probabilities[i] = results[i].getProbabilities();
			// Weights start uniform, e.g. 0.25 each for four classifiers.
			weights[i] = 1.0 / classifiers.length;
		}
		
		int iter = 0;
		
		logger.info("Finding optimal weights.");
		boolean converged;
		do {
			iter++;
			logger.info("Iteration " + iter + ".");
			
			// Share totals restart each iteration, so only the current weights affect the update.
			double[] sums = new double[classifiers.length];
			double sum = 0;
			// combine linearly:
			DoubleMatrix combination = new DenseDoubleMatrix(numClasses, data.columns());
			MatrixUtils.linearCombination(probabilities, weights, combination);
			MatrixUtils.normalizeColumns(combination, combination);
			// accumulate each classifier's share of the combined probability of the true label
			for(int i = 0; i < combination.columns(); i++) {
				double combined = combination.get(labels.get(i), i);
				// Points whose true label gets zero combined probability are skipped, which keeps
				// the division below defined.
				if(combined == 0)
					continue;
				for(int j = 0; j < results.length; j++) {
					// E.g. weights 0.5 and 0.5, true-label probabilities 0.8 and 0.2, and columns
					// that already sum to 1 give combined 0.5 and shares 0.8 and 0.2.
					double share = weights[j] * probabilities[j].get(labels.get(i), i) / combined;
					sums[j] += share;
					sum += share;
				}
			}
			// now we compute normalized weights
			for(int j = 0; j < weights.length; j++) {
				// Dividing by the grand total makes the new weights sum to 1.
				newWeights[j] = sums[j] / sum;
			}

			converged = true;
			for(int j = 0; j < weights.length; j++) {
				// Convergence needs every weight to move by less than THRESHOLD in the same
				// iteration.
				converged = converged && Math.abs(newWeights[j]-weights[j]) < THRESHOLD;
			}
			
			// Swapping the arrays avoids a copy: weights takes the new values and the old array is
			// overwritten on the next iteration.
			double[] tmp = weights;
			weights = newWeights;
			newWeights = tmp;
			
			logger.info("Weights: " + Arrays.toString(weights));
			
		} while(!converged);
		
		logger.info("Converged.");
		return new WeightedClassifierCombination(numClasses, classifiers, weights);
	}

}
