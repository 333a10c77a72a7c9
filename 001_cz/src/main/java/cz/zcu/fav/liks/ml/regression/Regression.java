/*
 * A trained regression model that writes its estimates for the data into a results object.
 */
package cz.zcu.fav.liks.ml.regression;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

public interface Regression {

	public void estimate(DoubleMatrix data, RegressionResults results);
}
