/*
 * Checks that the sparse vector's products and sums write every cell of the result, including
 * cells where the sparse vector holds zero. Each result comes from used, so a cell the operation
 * skips still reads 9 and fails the comparison instead of passing by chance on a fresh zeroed
 * matrix.
 */
package cz.zcu.fav.liks.math.la;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ListSparseDoubleVectorTest {

	/** A result that still holds 9 in every cell from an earlier use. */
	private static DenseDoubleMatrix used(int rows, int columns) {
		DenseDoubleMatrix m = new DenseDoubleMatrix(rows, columns);
		for (int ri = 0; ri < rows; ri++) {
			for (int ci = 0; ci < columns; ci++) {
				m.set(ri, ci, 9);
			}
		}
		return m;
	}

	private static void assertMatrix(double[][] expected, DoubleMatrix m) {
		for (int ri = 0; ri < expected.length; ri++) {
			for (int ci = 0; ci < expected[ri].length; ci++) {
				assertEquals(expected[ri][ci], m.get(ri, ci), 1e-12);
			}
		}
	}

	@Test
	public void columnTimesSparseRowGivesOuterProduct() {
		// (2 x 1) * (1 x 3) with the row (0, 3, 5)
		DoubleMatrix column = new DenseDoubleMatrix(new double[][] { { 2 }, { -1 } });
		ListSparseDoubleVector row = new ListSparseDoubleVector(new double[] { 0, 3, 5 }, false);
		DenseDoubleMatrix result = used(2, 3);

		// The column goes on the left, so each cell is column[r] * row[c]: 2 * 3 = 6, 2 * 5 = 10,
		// -1 * 3 = -3. The zero entry must still overwrite the 9 in column 0.
		row.inverseMultiply(column, result);

		assertMatrix(new double[][] { { 0, 6, 10 }, { 0, -3, -5 } }, result);
	}

	@Test
	public void operationsWriteEveryCellOfAUsedResult() {
		// the column (0, 3) with the column (0, 1), then times the row (1, 2)
		ListSparseDoubleVector column = new ListSparseDoubleVector(new double[] { 0, 3 }, true);
		DoubleMatrix other = new DenseDoubleMatrix(new double[][] { { 0 }, { 1 } });

		DenseDoubleMatrix result = used(2, 1);
		// (0, 3) + (0, 1) gives (0, 4); the first cell is zero in both operands and must still be
		// written.
		column.add(other, result);
		assertMatrix(new double[][] { { 0 }, { 4 } }, result);
		result = used(2, 1);
		column.substract(other, result);
		assertMatrix(new double[][] { { 0 }, { 2 } }, result);
		result = used(2, 1);
		// Expected values are the other matrix minus this vector: (0 - 0, 1 - 3) = (0, -2), the
		// negation of what substract gave.
		column.inverseSubstract(other, result);
		assertMatrix(new double[][] { { 0 }, { -2 } }, result);

		result = used(2, 2);
		// The column (0, 3) times the row (1, 2) gives the outer product [[0, 0], [3, 6]]; the
		// whole zero first row must replace the 9s.
		column.multiply(new DenseDoubleMatrix(new double[][] { { 1, 2 } }), result);
		assertMatrix(new double[][] { { 0, 0 }, { 3, 6 } }, result);
	}

}
