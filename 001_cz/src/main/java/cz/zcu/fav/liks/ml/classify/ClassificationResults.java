package cz.zcu.fav.liks.ml.classify;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * Container for classification results.
 * 
 */
public interface ClassificationResults {

	/**
	 * @return class label for each data point
	 */
	IntVector getLabels();

	/**
	 * @return class probability distribution for each data point
	 */
	DoubleMatrix getProbabilities();

}
