package cz.zcu.fav.liks.ml.transduce;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * 
 * Interface for various weighted supervised transducer trainers.
 * 
 */
public interface SupervisedWeightedTransducerTrainer {

	/**
	 * Method for training transducers.
	 * 
	 * @param data
	 *            The data.
	 * @param weights
	 *            The weights.
	 * @param labels
	 *            The data labels.
	 * @param numClasses
	 *            The number of possible classes (for each part of the
	 *            sequence).
	 * @return The transducer for transducing new sequences.
	 */
	public Transducer train(DoubleMatrix[] data, DoubleVector[] weights,
			IntVector[] labels, int numClasses);
}
