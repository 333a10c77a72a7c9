/*
 * Fits a linear regression by minimizing the least-squares cost of LinearRegressionFunction with
 * an LBFGSMinimizer, then wraps the resulting parameter array as the model's weight vector.
 */
package cz.zcu.fav.liks.ml.regression.linear;

import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.optimize.LBFGSMinimizer;
import cz.zcu.fav.liks.math.optimize.Minimizer;
import cz.zcu.fav.liks.ml.regression.Regression;
import cz.zcu.fav.liks.ml.regression.SupervisedRegressionTrainer;

public class LinearRegressionLBFGSTrainer implements SupervisedRegressionTrainer {

	@Override
	public Regression train(DoubleMatrix data, DoubleVector values) {
		// A new minimizer is made on each call, so train keeps no state between calls.
		Minimizer min = new LBFGSMinimizer(1000, 3);
		double result[] = min.minimize(new LinearRegressionFunction(data, values));
		return new LinearRegression(new DenseDoubleVector(result, false));
	}

}
