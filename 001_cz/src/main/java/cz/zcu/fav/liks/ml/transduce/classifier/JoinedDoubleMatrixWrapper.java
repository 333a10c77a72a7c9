/*
 * Presents an array of matrices as one matrix whose columns are the columns of each matrix placed
 * side by side in array order, with the row count taken from the first matrix. Each get or set
 * turns a joined column into a matrix index and a column inside that matrix by subtracting matrix
 * widths in turn, then reads or writes that matrix directly. For widths 3 and 2, joined column 4
 * maps to matrix 1, column 1.
 */
package cz.zcu.fav.liks.ml.transduce.classifier;

import cz.zcu.fav.liks.math.la.AbstractDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrixIterator;
import cz.zcu.fav.liks.math.la.DoubleMatrixVectorView;
import cz.zcu.fav.liks.math.la.DoubleVector;

/**
 * An auxiliary class that is used to join various sequences and to provide
 * simple access to all features from all sequences.
 */
public class JoinedDoubleMatrixWrapper extends AbstractDoubleMatrix {

	private static final long serialVersionUID = -531197144356942353L;

	private DoubleMatrix[] data;
	/**
	 * Summed once in the constructor, so later changes to the underlying widths are not seen.
	 */
	private int columns;

	public JoinedDoubleMatrixWrapper(DoubleMatrix[] data) {
		this.data = data;
		columns = 0;
		for (int i = 0; i < data.length; i++) {
			columns += data[i].columns();
		}
	}

	/**
	 * Linear scan, so each lookup costs time proportional to the number of matrices; an index at
	 * or past the total width throws IndexOutOfBoundsException.
	 */
	private int getMatrixIndex(int index) {
		for (int i = 0; i < data.length; i++) {
			index -= data[i].columns();
			if (index < 0) {
				return i;
			}
		}

		throw new IndexOutOfBoundsException();
	}

	/**
	 * Same subtraction as getMatrixIndex, but returns the remainder left before the width that
	 * turns it negative.
	 */
	private int getInsideIndex(int index) {
		int tmp = index;
		for (int i = 0; i < data.length; i++) {
			index = tmp - data[i].columns();
			if (index < 0) {
				return tmp;
			}
			tmp = index;
		}

		throw new IndexOutOfBoundsException();
	}

	@Override
	public double get(int row, int column) {
		int matrixIndex = getMatrixIndex(column);
		int insideIndex = getInsideIndex(column);
		return data[matrixIndex].get(row, insideIndex);
	}

	@Override
	public void set(int row, int column, double value) {
		int matrixIndex = getMatrixIndex(column);
		int insideIndex = getInsideIndex(column);
		data[matrixIndex].set(row, insideIndex, value);
	}

	@Override
	public int rows() {
		return data[0].rows();
	}

	@Override
	public int columns() {
		return columns;
	}

	@Override
	public DoubleMatrixIterator iterator() {
		// Visits values row by row, with the column advancing fastest; ci starts at -1 so the
		// first next() lands on row 0, column 0.
		return new DoubleMatrixIterator() {

			private int ci = -1;
			private int ri = 0;

			public void reset() {
				ci = -1;
				ri = 0;
			}

			public void next() {
				ci++;
				if (ci >= columns) {
					ci = 0;
					ri++;
				}
			}

			public boolean hasNext() {
				// True until the cursor sits on the last column of the last row.
				if (ri >= data[0].rows() - 1) {
					if (ri == data[0].rows() - 1) {
						if (ci < columns - 1) {
							return true;
						}
					}
					return false;
				} else {
					return true;
				}
			}

			public double getValue() {
				int matrixIndex = getMatrixIndex(ci);
				int insideIndex = getInsideIndex(ci);

				return data[matrixIndex].get(ri, insideIndex);
			}

			public int getRow() {
				return ri;
			}

			public int getColumn() {
				return ci;
			}
		};
	}

	@Override
	public DoubleVector row(int rowIndex) {
		return new DoubleMatrixVectorView(this, rowIndex, false);
	}

	@Override
	public DoubleVector column(int columnIndex) {
		return new DoubleMatrixVectorView(this, columnIndex, true);
	}

}
