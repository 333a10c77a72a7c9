package cz.zcu.fav.liks.math.la;

/**
 * Base class for {@link DoubleVector} implementations. Maps the matrix
 * data access onto the vector index according to the vector orientation,
 * so the subclasses only provide {@link #get(int)},
 * {@link #set(int, double)}, {@link #size()} and {@link #vectorIterator()}.
 * The matrix operations are inherited from {@link AbstractDoubleMatrix}.
 *
 */
public abstract class AbstractDoubleVector extends AbstractDoubleMatrix implements DoubleVector {

	private static final long serialVersionUID = -4893261427095315328L;

	/** Whether this is a column vector (<code>size x 1</code>), otherwise it is a row vector (<code>1 x size</code>). */
	protected boolean columnVector;

	/**
	 * Creates vector of given orientation.
	 * 
	 * @param columnVector - is this column vector
	 */
	public AbstractDoubleVector(boolean columnVector) {
		this.columnVector = columnVector;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#get(int, int)
	 */
	@Override
	public double get(int row, int column) {
		// A column vector ignores the column index, and a row vector ignores the row index; get(5,
		// 3) on a column vector reads element 5.
		if (columnVector) {
			return get(row);
		}
		return get(column);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#set(int, int, double)
	 */
	@Override
	public void set(int row, int column, double value) {
		// Mapped like get: only the index along the vector's orientation is used.
		if (columnVector) {
			set(row, value);
		}
		else {
			set(column, value);
		}
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#rows()
	 */
	@Override
	public int rows() {
		// A column vector of size 4 is 4 x 1 and a row vector of size 4 is 1 x 4.
		if (columnVector) {
			return size();
		}
		return 1;
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#columns()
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
	 * {@link #vectorIterator()} (sparse vectors therefore
	 * yield only their non-zero cells).
	 * 
	 * @return the matrix iterator
	 */
	@Override
	public DoubleMatrixIterator iterator() {
		// Cells are yielded in the order of vectorIterator(), with the fixed coordinate set to 0.
		return new ThisMatrixIterator();
	}

	/**
	 * {@link DoubleMatrixIterator} implementation over
	 * the vector iterator.
	 *
	 */
	private class ThisMatrixIterator implements DoubleMatrixIterator {

		/** The underlying vector iterator. */
		private DoubleVectorIterator iterator = vectorIterator();

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#reset()
		 */
		@Override
		public void reset() {
			iterator.reset();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#hasNext()
		 */
		@Override
		public boolean hasNext() {
			return iterator.hasNext();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#next()
		 */
		@Override
		public void next() {
			iterator.next();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getValue()
		 */
		@Override
		public double getValue() {
			return iterator.getCurrentValue();
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getRow()
		 */
		@Override
		public int getRow() {
			// A row vector has a single row, so its row is always 0.
			if (columnVector) {
				return iterator.getCurrentIndex();
			}
			return 0;
		}

		/* (non-Javadoc)
		 * @see cz.zcu.fav.liks.math.la.DoubleMatrixIterator#getColumn()
		 */
		@Override
		public int getColumn() {
			if (columnVector) {
				return 0;
			}
			return iterator.getCurrentIndex();
		}

	}

}
