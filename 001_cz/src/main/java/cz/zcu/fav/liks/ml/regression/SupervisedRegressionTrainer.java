/*
 * Builds a regression model from a data matrix and the target value of each data point.
 */
package cz.zcu.fav.liks.ml.regression;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;

public interface SupervisedRegressionTrainer {
	public Regression train(DoubleMatrix x, DoubleVector values);
}
