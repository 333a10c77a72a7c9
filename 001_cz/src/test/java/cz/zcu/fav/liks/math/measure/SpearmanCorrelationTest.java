/*
 * Checks that the Spearman correlation compares ranks rather than values. It covers a monotone
 * curve, tied values given their average rank, and the per-column form that writes one correlation
 * per matrix column into a vector.
 */
package cz.zcu.fav.liks.math.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVector;

public class SpearmanCorrelationTest {

	@Test
	public void correlationOfRanks() {
		SpearmanCorrelation spearman = new SpearmanCorrelation();
		// monotone but not linear: y = x^3
		DoubleVector x = new DenseDoubleVector(new double[] { 1, 2, 3, 4, 5 });
		DoubleVector y = new DenseDoubleVector(new double[] { 1, 8, 27, 64, 125 });
		// The cubes keep the order of x, so the ranks match and the result is exactly 1, even
		// though the values are not linear.
		assertEquals(1., spearman.getCorrelation(x, y), 1e-12);

		// ties get their average rank: ranks (1, 2.5, 2.5, 4) against (1, 2, 3, 4)
		double tied = 4.5 / Math.sqrt(4.5 * 5);
		// The centred ranks are (-1.5, 0, 0, 1.5) and (-1.5, -0.5, 0.5, 1.5). Their cross sum is
		// 2.25 + 2.25 = 4.5, and the squared sums are 4.5 and 5, which gives the constant above.
		assertEquals(tied, spearman.getCorrelation(new DenseDoubleVector(new double[] { 1, 2, 2, 3 }), new DenseDoubleVector(new double[] { 10, 20, 30, 40 })), 1e-12);

		// per column of a matrix: the cubes and the reversed values
		DenseDoubleMatrix columns = new DenseDoubleMatrix(new double[][] { { 1, 5 }, { 8, 4 }, { 27, 3 }, { 64, 2 }, { 125, 1 } });
		DoubleVector correlations = new DenseDoubleVector(2);
		// Each column is ranked against x: the cubes rise with x, giving 1, and (5, 4, 3, 2, 1)
		// falls, giving -1.
		spearman.getCorrelation(columns, x, correlations);
		assertEquals(1., correlations.get(0), 1e-12);
		assertEquals(-1., correlations.get(1), 1e-12);
	}

}
