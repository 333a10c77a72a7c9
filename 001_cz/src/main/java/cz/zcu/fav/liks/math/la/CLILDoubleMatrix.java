package cz.zcu.fav.liks.math.la;

import java.util.ArrayList;
import java.util.List;

/**
 * Sparse matrix stored column by column as a list of sparse column vectors
 * ({@link ListSparseDoubleVector}). It is built by appending columns (e.g. the
 * feature vectors of data instances, one column per instance). Uses
 * {@link MatrixUtils} for implementation of matrix operations, except for
 * {@link #inverseMultiply(DoubleMatrix, DoubleMatrix)} which walks only
 * the non-zero cells.
 *
 */
public class CLILDoubleMatrix extends AbstractDoubleMatrix {

	private static final long serialVersionUID = -3190538472467410627L;

	/** Number of rows (size of each column). */
	private int rows;

	/** The matrix columns. */
	private List<ListSparseDoubleVector> columnVectors;

	/**
	 * Creates matrix with given number of rows and no columns.
	 * 
	 * @param rows - number of rows
	 */
	public CLILDoubleMatrix(int rows) {
		// The matrix starts with no columns; columns() grows with each addColumn call.
		this.rows = rows;
		this.columnVectors = new ArrayList<ListSparseDoubleVector>();
	}

	/**
	 * Appends new column to the end of the matrix. The non-zero values
	 * are copied, so the provided array can be reused afterwards.
	 * 
	 * @param column - column values
	 */
	public void addColumn(double[] column) {
		columnVectors.add(new ListSparseDoubleVector(column, true));
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#get(int, int)
	 */
	@Override
	public double get(int row, int column) {
		// The column index selects the stored vector, and the row index is the position within
		// that vector.
		return columnVectors.get(column).get(row);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#set(int, int, double)
	 */
	@Override
	public void set(int row, int column, double value) {
		columnVectors.get(column).set(row, value);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#rows()
	 */
	@Override
	public int rows() {
		return rows;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#columns()
	 */
	@Override
	public int columns() {
		return columnVectors.size();
	}

	/**
	 * Returns matrix iterator traversing only the non-zero cells,
	 * column by column.
	 * 
	 * @return the matrix iterator
	 */
	@Override
	public DoubleMatrixIterator iterator() {
		return new ThisMatrixIterator();
	}

	/**
	 * {@link DoubleMatrixIterator} implementation walking the non-zero cells
	 * of the columns one after another.
	 *
	 */
	private class ThisMatrixIterator implements DoubleMatrixIterator {

		/** The current column index. */
		private int column = -1;

		/** The iterator over the current column. */
		private DoubleVectorIterator iterator = null;

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#reset()
		 */
		@Override
		public void reset() {
			column = -1;
			iterator = null;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#hasNext()
		 */
		@Override
		public boolean hasNext() {
			// Looks ahead over the remaining columns without moving the cursor, so columns with no
			// non-zero cell are skipped.
			if (iterator != null && iterator.hasNext()) {
				return true;
			}
			// A fresh iterator is created for each column checked; the current position is not
			// touched.
			for (int ci = column + 1; ci < columnVectors.size(); ci++) {
				if (columnVectors.get(ci).vectorIterator().hasNext()) {
					return true;
				}
			}
			return false;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#next()
		 */
		@Override
		public void next() {
			// Skips empty columns until one has a cell; call this only after hasNext() returned
			// true, otherwise the column index runs past the last column.
			while (iterator == null || !iterator.hasNext()) {
				column++;
				iterator = columnVectors.get(column).vectorIterator();
			}
			iterator.next();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getValue()
		 */
		@Override
		public double getValue() {
			// Valid only after next(); before it the column iterator is null.
			return iterator.getCurrentValue();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getRow()
		 */
		@Override
		public int getRow() {
			return iterator.getCurrentIndex();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getColumn()
		 */
		@Override
		public int getColumn() {
			// Starts at -1, so it is a real column only after the first next().
			return column;
		}

	}

	/**
	 * Returns column with given column index. The returned sparse column
	 * vector is the one stored in this matrix (changes are written through),
	 * its {@link DoubleVector#vectorIterator()} yields only the non-zero cells.
	 * 
	 * @param columnIndex - column index
	 * 
	 * @return column vector
	 */
	@Override
	public DoubleVector column(int columnIndex) {
		return columnVectors.get(columnIndex);
	}

	/**
	 * Multiplies given matrix by <code>this</code> matrix
	 * (<code>other x this</code>) and stores result in provided
	 * <code>result</code> matrix. Each result column is computed by
	 * {@link ListSparseDoubleVector#inverseMultiply(DoubleMatrix, DoubleMatrix)}
	 * of the corresponding column, so only the non-zero cells are visited.
	 * 
	 * @param other - matrix for first operand
	 * @param result - matrix where result will be stored
	 */
	@Override
	public void inverseMultiply(DoubleMatrix other, DoubleMatrix result) {
		for (int ci = 0; ci < columnVectors.size(); ci++) {
			// Each result column is a view, so writes go straight into result; result needs
			// other.rows() rows and columns() columns. Example: other 2 x 5, this 5 x 3, result 2
			// x 3.
			columnVectors.get(ci).inverseMultiply(other, new DoubleMatrixVectorView(result, ci, true));
		}
	}

}
