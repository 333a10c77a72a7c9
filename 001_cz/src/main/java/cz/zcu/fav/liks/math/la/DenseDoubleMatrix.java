package cz.zcu.fav.liks.math.la;

/**
 * Simple implementation of dense matrix as
 * two dimensional <code>double</code> array. Uses {@link MatrixUtils}
 * for implementation of matrix operations.
 *
 */
public class DenseDoubleMatrix extends AbstractDoubleMatrix {

	private static final long serialVersionUID = 7416294003378451230L;

	/** The matrix values, <code>values[row][column]</code>. */
	private double[][] values;

	/**
	 * Construct dense matrix with given dimensions. All values
	 * are initially set to <code>0</code>.
	 * 
	 * @param rows - number of rows
	 * @param columns - number of columns
	 */
	public DenseDoubleMatrix(int rows, int columns) {
		// Allocates rows x columns cells, zero-filled.
		this.values = new double[rows][columns];
	}

	/**
	 * Construct dense matrix using provided array.
	 * 
	 * @param values - the matrix values, <code>values[row][column]</code>
	 */
	public DenseDoubleMatrix(double[][] values) {
		// The array is kept as passed, so changes to it and through this matrix are seen by both;
		// rows are taken to be of equal length.
		this.values = values;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#get(int, int)
	 */
	@Override
	public double get(int row, int column) {
		return values[row][column];
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#set(int, int, double)
	 */
	@Override
	public void set(int row, int column, double value) {
		values[row][column] = value;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#rows()
	 */
	@Override
	public int rows() {
		return values.length;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#columns()
	 */
	@Override
	public int columns() {
		// With no rows there is no row to read the width from, so 0 is reported.
		if (values.length == 0) {
			return 0;
		}
		// The width comes from row 0, so a ragged array reports the length of its first row.
		return values[0].length;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#iterator()
	 */
	@Override
	public DoubleMatrixIterator iterator() {
		return new DenseMatrixIterator();
	}

	/**
	 * Simple {@link DoubleMatrixIterator} implementation for
	 * <code>double</code> array traversing the matrix row by row.
	 *
	 */
	private class DenseMatrixIterator implements DoubleMatrixIterator {

		/** The current row index. */
		private int row = 0;

		/** The current column index. */
		private int column = -1;

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#reset()
		 */
		@Override
		public void reset() {
			row = 0;
			column = -1;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#hasNext()
		 */
		@Override
		public boolean hasNext() {
			// False once the cursor is on the last cell or beyond it. Example 2 x 3: after (1, 2)
			// no cell remains; with 0 rows it is false right away.
			if ((row >= values.length - 1)
					&& ((row != values.length - 1) || (column >= (values[0].length - 1)))) {
				return false;
			}
			return true;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#next()
		 */
		@Override
		public void next() {
			// Row by row: the column index wraps to 0 and the row advances. Starting at column -1,
			// the first call lands on (0, 0).
			column++;
			if (column >= values[0].length) {
				column = 0;
				row++;
			}
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getValue()
		 */
		@Override
		public double getValue() {
			return values[row][column];
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getRow()
		 */
		@Override
		public int getRow() {
			return row;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getColumn()
		 */
		@Override
		public int getColumn() {
			return column;
		}
	}

}
