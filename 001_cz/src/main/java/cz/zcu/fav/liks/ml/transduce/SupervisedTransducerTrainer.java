package cz.zcu.fav.liks.ml.transduce;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * 
 * Interface for various supervised transducer trainers.
 * 
 */
public interface SupervisedTransducerTrainer {

	/**
	 * Method for training transducers.
	 * 
	 * @param data
	 *            The data.
	 * @param labels
	 *            The data labels.
	 * @param numClasses
	 *            The number of possible classes (for each part of sequence).
	 * @return The transducer for transducing new sequences.
	 */
	public Transducer train(DoubleMatrix[] data, IntVector[] labels,
			int numClasses);
}
