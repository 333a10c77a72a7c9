/*
 * Minimizes CRFFunction with L-BFGS and builds a CRF from the resulting weights, taking the
 * feature count from the first matrix's rows as CRFFunction does, so both use one parameter
 * layout.
 */
package cz.zcu.fav.liks.ml.transduce.crf;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.optimize.LBFGSMinimizer;
import cz.zcu.fav.liks.ml.transduce.SupervisedTransducerTrainer;
import cz.zcu.fav.liks.ml.transduce.Transducer;

/**
 * CRF trainer.
 */
public class CRFTrainer implements SupervisedTransducerTrainer {

	public Transducer train(DoubleMatrix[] data, IntVector[] labels,
			int numClasses) {
		LBFGSMinimizer lbfgs = new LBFGSMinimizer(1000, 3);
		double[] result = lbfgs
				.minimize(new CRFFunction(data, labels, numClasses));

		return new CRF(result, numClasses, data[0].rows());
	}

}
