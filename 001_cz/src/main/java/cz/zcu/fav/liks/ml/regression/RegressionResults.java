/*
 * Holds the vector of estimated values that a regression writes into.
 */
package cz.zcu.fav.liks.ml.regression;

import cz.zcu.fav.liks.math.la.DoubleVector;

public interface RegressionResults {

	public DoubleVector getValues();

}
