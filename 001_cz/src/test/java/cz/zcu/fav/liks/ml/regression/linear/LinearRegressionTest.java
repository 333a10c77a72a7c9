/*
 * Trains a linear regression on four exact points of y = 2x + 1, whose second feature row is a
 * constant 1 so a bias can be learned. It then checks the estimates for two new columns against
 * the line within 1e-3.
 */
package cz.zcu.fav.liks.ml.regression.linear;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.ml.regression.BasicRegressionResults;
import cz.zcu.fav.liks.ml.regression.Regression;

public class LinearRegressionTest {

	@Test
	public void estimatesPointsOfTheTrainedLine() {
		// y = 2x + 1; the second row is the constant term
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { 0, 1, 2, 3 }, { 1, 1, 1, 1 } });
		Regression regression = new LinearRegressionLBFGSTrainer().train(data, new DenseDoubleVector(new double[] { 1, 3, 5, 7 }));

		// Results are sized for the two columns passed to estimate.
		BasicRegressionResults results = BasicRegressionResults.create(2);
		// Each column is a new sample: 2·5+1 = 11 and 2·(-1)+1 = -1.
		regression.estimate(new DenseDoubleMatrix(new double[][] { { 5, -1 }, { 1, 1 } }), results);

		assertEquals(11., results.getValues().get(0), 1e-3);
		assertEquals(-1., results.getValues().get(1), 1e-3);
	}

}
