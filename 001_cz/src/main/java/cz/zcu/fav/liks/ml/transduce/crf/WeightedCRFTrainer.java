/*
 * Trains a CRF transducer by minimizing WeightedCRFFunction with L-BFGS and wrapping the optimal
 * parameters in a CRF.
 */
package cz.zcu.fav.liks.ml.transduce.crf;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.optimize.LBFGSMinimizer;
import cz.zcu.fav.liks.ml.transduce.SupervisedWeightedTransducerTrainer;
import cz.zcu.fav.liks.ml.transduce.Transducer;

public class WeightedCRFTrainer implements SupervisedWeightedTransducerTrainer {

	@Override
	public Transducer train(DoubleMatrix[] data, DoubleVector[] weights,
			IntVector[] labels, int numClasses) {
		LBFGSMinimizer lbfgs = new LBFGSMinimizer(1000, 3);
		double[] result = lbfgs.minimize(new WeightedCRFFunction(data, weights, labels, numClasses));
		// CRF receives the caller's class count, not the count plus one used inside the function,
		// and the feature count from the first matrix.
		return new CRF(result, numClasses, data[0].rows());
	}

}
