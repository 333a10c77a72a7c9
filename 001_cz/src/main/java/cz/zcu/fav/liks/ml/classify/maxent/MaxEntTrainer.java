/*
 * Trains the maximum-entropy classifier by minimizing MaxEntFunction's penalized negative
 * log-likelihood with the configured minimizer. It wraps the flat result in a MaxEntClassifier.
 */
package cz.zcu.fav.liks.ml.classify.maxent;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.optimize.LBFGSMinimizer;
import cz.zcu.fav.liks.math.optimize.Minimizer;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;

/**
 * Trainer for Maximum Entropy classifier - defines which optimizer is used to find
 * balance between model output and expected output parameters.
 * 
 */
public class MaxEntTrainer implements SupervisedClassifierTrainer {

	private Minimizer minimizer = new LBFGSMinimizer(1000, 3);
	/**
	 * Gaussian prior variance handed to MaxEntFunction, which adds each weight squared over twice
	 * this value, so larger values penalize weights less.
	 */
	public double variance = 100.0;
	
	public Classifier train(DoubleMatrix data, IntVector labels, int numClasses) {
		DiffFunction maxEntCostFunction = new MaxEntFunction(data, labels, numClasses, variance);
		double[] result = minimizer.minimize(maxEntCostFunction);
		
		// The optimizer returns class count times feature count weights, ordered class by class,
		// which the protected constructor copies into a dense matrix.
		return new MaxEntClassifier(new DenseDoubleVector(result), numClasses, data.rows());
	}

	public Minimizer getMinimizer() {
		return minimizer;
	}

	public void setMinimizer(Minimizer minimizer) {
		this.minimizer = minimizer;
	}

	public double getVariance() {
		return variance;
	}

	public void setVariance(double variance) {
		this.variance = variance;
	}

}
