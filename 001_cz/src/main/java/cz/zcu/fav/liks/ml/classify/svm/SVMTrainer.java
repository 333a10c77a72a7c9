/*
 * Trains a multiclass SVM as independent one-versus-rest problems, minimizing one SVMFunction per
 * class with the shared minimizer and C. It stacks the resulting weight vectors as the rows of the
 * classifier's parameter matrix.
 */
package cz.zcu.fav.liks.ml.classify.svm;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.optimize.AdaptiveGradientDescentMinimizer;
import cz.zcu.fav.liks.math.optimize.Minimizer;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;

/**
 * This class implements SupervisedClassifierTrainer interface. It is a trainer for SVM classifier.
 * 
 */
public class SVMTrainer implements SupervisedClassifierTrainer {
	private Minimizer minimizer;
	private double C;
	
	public SVMTrainer() {
		// Defaults: adaptive gradient descent and C of 10, both replaceable through the setters.
		this.minimizer = new AdaptiveGradientDescentMinimizer();
		this.C = 10;
	}

	public Classifier train(DoubleMatrix data, IntVector labels, int numClasses) {
		double[][] params = new double[numClasses][];
		for(int i = 0; i < numClasses; i++) {
			// Class i is the positive class here; regularization is enabled by this SVMFunction
			// constructor.
			SVMFunction function = new SVMFunction(data, labels, i, C);
			params[i] = minimizer.minimize(function);
		}
		
		// Row i holds the weights for class i, which SVM uses to score that class.
		return new SVM(new DenseDoubleMatrix(params));
	}
	public Minimizer getMinimizer() {
		return minimizer;
	}
	public void setMinimizer(Minimizer minimizer) {
		this.minimizer = minimizer;
	}
	public double getC() {
		return C;
	}
	public void setC(double c) {
		C = c;
	}

}
