package cz.zcu.fav.liks.math.la;

/**
 * Base class for {@link IntVector} implementations. Maps the matrix
 * data access onto the vector index according to the vector orientation,
 * so the subclasses only provide {@link #get(int)}, {@link #set(int, int)},
 * {@link #size()} and {@link #vectorIterator()}.
 *
 */
public abstract class AbstractIntVector extends AbstractIntMatrix implements IntVector {

	private static final long serialVersionUID = 6270343458337520437L;

	/** Whether this is a column vector (<code>size x 1</code>), otherwise it is a row vector (<code>1 x size</code>). */
	protected boolean columnVector;

	/**
	 * Creates vector of given orientation.
	 * 
	 * @param columnVector - is this column vector
	 */
	public AbstractIntVector(boolean columnVector) {
		this.columnVector = columnVector;
	}

	/**
	 * Creates column vector.
	 */
	public AbstractIntVector() {
		// Without an explicit orientation the vector is a column vector, size x 1.
		this(true);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.IntMatrix#get(int, int)
	 */
	@Override
	public int get(int row, int column) {
		// A column vector reads the element at the row index, a row vector at the column index;
		// the other index is ignored.
		if (columnVector) {
			return get(row);
		}
		return get(column);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.IntMatrix#set(int, int, int)
	 */
	@Override
	public void set(int row, int column, int value) {
		if (columnVector) {
			set(row, value);
		}
		else {
			set(column, value);
		}
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.IntMatrix#rows()
	 */
	@Override
	public int rows() {
		// A column vector of size 3 has 3 rows; a row vector has exactly one.
		if (columnVector) {
			return size();
		}
		return 1;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.IntMatrix#columns()
	 */
	@Override
	public int columns() {
		if (columnVector) {
			return 1;
		}
		return size();
	}

	/**
	 * Returns matrix iterator traversing the cells given by
	 * {@link #vectorIterator()}.
	 * 
	 * @return the matrix iterator
	 */
	@Override
	public IntMatrixIterator iterator() {
		return new ThisMatrixIterator();
	}

	/**
	 * {@link IntMatrixIterator} implementation over
	 * the vector iterator.
	 *
	 */
	private class ThisMatrixIterator implements IntMatrixIterator {

		/** The underlying vector iterator. */
		private IntVectorIterator iterator = vectorIterator();

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#reset()
		 */
		@Override
		public void reset() {
			iterator.reset();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#hasNext()
		 */
		@Override
		public boolean hasNext() {
			return iterator.hasNext();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#next()
		 */
		@Override
		public void next() {
			iterator.next();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#getValue()
		 */
		@Override
		public int getValue() {
			return iterator.getCurrentValue();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#getRow()
		 */
		@Override
		public int getRow() {
			// In a row vector every cell lies in row 0; otherwise the vector index is the row.
			if (columnVector) {
				return iterator.getCurrentIndex();
			}
			return 0;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#getColumn()
		 */
		@Override
		public int getColumn() {
			if (columnVector) {
				return 0;
			}
			return iterator.getCurrentIndex();
		}

	}

	/**
	 * Returns iterator over specified row. The only row of a row vector
	 * is the whole vector; a row of a column vector is the single cell
	 * with the vector index <code>rowIndex</code>.
	 * 
	 * @param rowIndex
	 *            row index
	 * @return matrix row iterator
	 */
	@Override
	public IntVectorIterator rowIterator(int rowIndex) {
		// A row of a column vector holds just one cell, so a one-cell iterator is returned instead
		// of the whole vector.
		if (columnVector) {
			return new CellIterator(rowIndex);
		}
		return vectorIterator();
	}

	/**
	 * Returns iterator over specified column. The only column of a column
	 * vector is the whole vector; a column of a row vector is the single
	 * cell with the vector index <code>columnIndex</code>.
	 * 
	 * @param columnIndex
	 *            column index
	 * @return matrix column iterator
	 */
	@Override
	public IntVectorIterator columnIterator(int columnIndex) {
		// A column vector is its own single column, so the whole vector is walked.
		if (columnVector) {
			return vectorIterator();
		}
		return new CellIterator(columnIndex);
	}

	/**
	 * Iterator over a row (of a column vector) or a column (of a row vector),
	 * i.e. over the single cell at position <code>0</code> holding the vector
	 * element with given index.
	 *
	 */
	private class CellIterator implements IntVectorIterator {

		/** The vector index of the cell. */
		private final int vectorIndex;

		/** The current position, <code>-1</code> before the cell. */
		private int index = -1;

		/**
		 * Constructs iterator over the vector element with given index.
		 * 
		 * @param vectorIndex - the vector index of the cell
		 */
		public CellIterator(int vectorIndex) {
			// vectorIndex selects which element is read; the position reported to the caller stays
			// within the single-cell row or column.
			this.vectorIndex = vectorIndex;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntVectorIterator#hasNext()
		 */
		@Override
		public boolean hasNext() {
			// True only before the first next(), so exactly one cell is yielded.
			return index < 0;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntVectorIterator#next()
		 */
		@Override
		public void next() {
			// Moves from -1 to 0; calling it again moves past the cell, and hasNext() stays false.
			index++;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntVectorIterator#getCurrentIndex()
		 */
		@Override
		public int getCurrentIndex() {
			// Returns the position inside the row or column (0 after next()), not vectorIndex.
			return index;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntVectorIterator#getCurrentValue()
		 */
		@Override
		public int getCurrentValue() {
			// Always reads the same element, whatever the current position is.
			return get(vectorIndex);
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.IntVectorIterator#reset()
		 */
		@Override
		public void reset() {
			// Back to -1 so the single cell can be walked again.
			index = -1;
		}

	}

}
