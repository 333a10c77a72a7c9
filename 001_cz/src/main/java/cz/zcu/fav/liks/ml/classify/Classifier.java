package cz.zcu.fav.liks.ml.classify;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

import java.io.Serializable;

/**
 * Generic data classifier.
 * 
 */
public interface Classifier extends Serializable {

	/**
	 * Runs the classifier on given data. It is assumed that each data point is
	 * represented by a column vector in given matrix.
	 * 
	 * @param data data to classify
	 * @param results results container
	 */
	void classify(DoubleMatrix data, ClassificationResults results);
	
}
