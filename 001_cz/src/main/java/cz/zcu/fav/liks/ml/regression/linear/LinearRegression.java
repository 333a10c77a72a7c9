package cz.zcu.fav.liks.ml.regression.linear;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.MatrixUtils;
import cz.zcu.fav.liks.ml.regression.Regression;
import cz.zcu.fav.liks.ml.regression.RegressionResults;

/**
 * Linear regression model; estimates values as the product of its parameters and the data.
 */
public class LinearRegression implements Regression {

	/**
	 * Holds one weight per data row, as fitted by LinearRegressionFunction.
	 */
	private DoubleMatrix params;

	public LinearRegression(DoubleVector params) {
		this.params = params;
	}

	@Override
	public void estimate(DoubleMatrix data, RegressionResults results) {
		
		DoubleVector values = results.getValues();
		MatrixUtils.multiply(params, data, values);
	}
}
