package cz.zcu.fav.liks.ml.transduce;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;

import java.io.Serializable;

/**
 * 
 * Interface for various transducers with weights computation support.
 * 
 */
public interface Transducer extends Serializable {

	/**
	 * Method which is used to compute labels (and theirs weights) for new
	 * sequences.
	 * 
	 * @param data
	 *            The data.
	 * @param results
	 *            The classification results.
	 */
	public void transduce(DoubleMatrix[] data, ClassificationResults[] results);
}
