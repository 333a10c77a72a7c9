package cz.zcu.fav.liks.ml.classify;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * Interface for supervised training of a classifier.
 * 
 */
public interface SupervisedClassifierTrainer {

	/**
	 * Trains a classifier on given data and labels.
	 * 
	 * @param data data to use for training, matrix with column vectors
	 * 	representing each data point
	 * @param labels labels of data points. A label is a number from interval
	 * [0,n) where n equals to number of classes.
	 * @param numClasses number of classes
	 * @return trained classifier
	 */
	Classifier train(DoubleMatrix data, IntVector labels, int numClasses);
	
}
