/*
 * Wraps a value vector that a regression's estimate fills in; create allocates a dense vector with
 * one entry per data point for that purpose.
 */
package cz.zcu.fav.liks.ml.regression;

import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVector;

public class BasicRegressionResults implements RegressionResults {

	private DoubleVector values;

	public BasicRegressionResults(DoubleVector values) {
		this.values = values;
	}

	@Override
	public DoubleVector getValues() {
		return values;
	}

	public static BasicRegressionResults create(int numDataPoints) {
		DoubleVector values = new DenseDoubleVector(numDataPoints, false);
		return new BasicRegressionResults(values);
	}


}
