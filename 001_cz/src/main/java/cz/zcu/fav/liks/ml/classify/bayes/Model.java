/*
 * Defines a serializable model that fills a probability matrix and a label vector for column data
 * points, and reports how many labels it scores.
 */
package cz.zcu.fav.liks.ml.classify.bayes;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

import java.io.Serializable;

/**
 * A probabilistic model of data points.
 * 
 */
public interface Model extends Serializable {
	
	void getProbabilities(DoubleMatrix data, DoubleMatrix probabilities, IntVector labels);
	
	int getLabelCount();

}
