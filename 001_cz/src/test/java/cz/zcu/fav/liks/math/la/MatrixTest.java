/*
 * Exercises the dense and sparse matrices and vectors: shape queries, cell access, row and column
 * views, products, column normalisation, argmax per column and sparse iteration. Each test
 * compares whole matrices by copying them into plain arrays, so the expected values can be written
 * as array literals.
 */
package cz.zcu.fav.liks.math.la;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class MatrixTest {

	/**
	 * Reads every cell through get, so any DoubleMatrix, dense or sparse, can be compared with
	 * assertArrayEquals.
	 */
	private static double[][] toArray(DoubleMatrix m) {
		double[][] out = new double[m.rows()][m.columns()];
		for (int ri = 0; ri < m.rows(); ri++) {
			for (int ci = 0; ci < m.columns(); ci++) {
				out[ri][ci] = m.get(ri, ci);
			}
		}
		return out;
	}

	@Test
	void denseMatrixOperationsOfTheClassifiers() {
		DenseDoubleMatrix m = new DenseDoubleMatrix(new double[][] { { 1, 2, 3 }, { 4, 5, 6 } });
		assertEquals(2, m.rows());
		assertEquals(3, m.columns());
		assertEquals(3.0, m.get(0, 2));
		DoubleVector row = m.row(1);
		DoubleVector column = m.column(2);
		assertEquals(3, row.size());
		assertEquals(1, row.rows());
		assertEquals(2, column.size());
		assertEquals(1, column.columns());
		assertEquals(6.0, column.get(1, 0));
		row.set(2, 7);
		assertEquals(7.0, m.get(1, 2));
		assertEquals(7.0, column.get(1));
		row.set(2, 6);

		DenseDoubleMatrix product = new DenseDoubleMatrix(2, 2);
		// Row 0 is (1, 2, 3) times the columns (1, 0, 1) and (0, 1, 1): 1 + 3 = 4 and 2 + 3 = 5;
		// row 1 gives 4 + 6 = 10 and 5 + 6 = 11.
		m.multiply(new DenseDoubleMatrix(new double[][] { { 1, 0 }, { 0, 1 }, { 1, 1 } }), product);
		assertArrayEquals(new double[][] { { 4, 5 }, { 10, 11 } }, toArray(product));

		// The expected values divide each column by its sum: column 0 sums to 1 + 4 = 5, giving
		// 0.2 and 0.8.
		m.normalizeColumns();
		assertArrayEquals(new double[][] { { 0.2, 2 / 7., 1 / 3. }, { 0.8, 5 / 7., 2 / 3. } }, toArray(m));
		IntVector labels = new DenseIntVector(3);
		// Writes, for each column, the row index of its largest value: 0.9 is in row 1, while 0.7
		// and 0.5 are in row 0.
		new DenseDoubleMatrix(new double[][] { { 0.1, 0.7, 0.5 }, { 0.9, 0.3, 0.2 } }).argmaxPerColumn(labels);
		assertArrayEquals(new int[] { 1, 0, 0 }, new int[] { labels.get(0), labels.get(1), labels.get(2) });
	}

	@Test
	void sparseColumnMatrix() {
		double[] values = { 0, 2, 0, 3 };
		CLILDoubleMatrix m = new CLILDoubleMatrix(4);
		m.addColumn(values);
		values[1] = 5;
		values[2] = 1;
		m.addColumn(values);
		assertEquals(2, m.columns());
		assertEquals(2.0, m.get(1, 0));
		assertEquals(0.0, m.get(2, 0));
		assertEquals(5.0, m.get(1, 1));

		// The iterator visits only the nonzero cells, in index order (1, then 3). The second pass
		// checks that reset starts the iteration again from the first nonzero cell.
		DoubleVectorIterator it = m.column(0).vectorIterator();
		for (int pass = 0; pass < 2; pass++) {
			it.next();
			assertEquals(1, it.getCurrentIndex());
			assertEquals(2.0, it.getCurrentValue());
			it.next();
			assertEquals(3, it.getCurrentIndex());
			assertEquals(3.0, it.getCurrentValue());
			assertFalse(it.hasNext());
			it.reset();
		}

		DenseDoubleMatrix params = new DenseDoubleMatrix(new double[][] { { 1, 2, 3, 4 }, { -1, 0, 2, 1 }, { 0, 1, 0, 0 } });
		DenseDoubleMatrix result = new DenseDoubleMatrix(3, 2);
		DenseDoubleMatrix expected = new DenseDoubleMatrix(3, 2);
		// inverseMultiply puts params on the left, so it must equal params.multiply(m). Row 0 (1,
		// 2, 3, 4) times (0, 2, 0, 3) is 4 + 12 = 16, and times (0, 5, 1, 3) is 10 + 3 + 12 = 25.
		m.inverseMultiply(params, result);
		params.multiply(m, expected);
		assertArrayEquals(new double[][] { { 16, 25 }, { 3, 5 }, { 2, 5 } }, toArray(result));
		assertArrayEquals(toArray(expected), toArray(result));
	}

	@Test
	void vectorCellsByOrientation() {
		DenseDoubleVector column = new DenseDoubleVector(new double[] { 1, 2, 3 }, true);
		DenseDoubleVector row = new DenseDoubleVector(new double[] { 1, 2, 3 }, false);
		assertEquals(3, column.rows());
		assertEquals(1, column.columns());
		assertEquals(1, row.rows());
		assertEquals(3, row.columns());
		assertEquals(3.0, column.get(2, 0));
		assertEquals(3.0, row.get(0, 2));
		// With two indices on a row vector the column index selects the cell, so (0, 1) is the
		// same cell as the single index 1.
		row.set(0, 1, 5);
		assertEquals(5.0, row.get(1));

		DenseIntVector ints = new DenseIntVector(new int[] { 4, 5 }, true);
		DenseIntVector intRow = new DenseIntVector(new int[] { 4, 5 }, false);
		assertEquals(5, ints.get(1, 0));
		assertEquals(5, intRow.get(0, 1));
		intRow.set(0, 0, 6);
		assertEquals(6, intRow.get(0));
		assertEquals(1, intRow.rows());
		assertEquals(2, ints.rows());
	}
}
