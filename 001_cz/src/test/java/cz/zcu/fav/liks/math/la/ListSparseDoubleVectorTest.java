package cz.zcu.fav.liks.math.la;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ListSparseDoubleVectorTest {

	@Test
	public void columnTimesSparseRowGivesOuterProduct() {
		// (2 x 1) * (1 x 3) with the row (0, 3, 5)
		DoubleMatrix column = new DenseDoubleMatrix(new double[][] { { 2 }, { -1 } });
		ListSparseDoubleVector row = new ListSparseDoubleVector(new double[] { 0, 3, 5 }, false);
		DenseDoubleMatrix result = new DenseDoubleMatrix(2, 3);

		row.inverseMultiply(column, result);

		double[][] expected = { { 0, 6, 10 }, { 0, -3, -5 } };
		for (int ri = 0; ri < 2; ri++) {
			for (int ci = 0; ci < 3; ci++) {
				assertEquals(expected[ri][ci], result.get(ri, ci), 1e-12);
			}
		}
	}

}
