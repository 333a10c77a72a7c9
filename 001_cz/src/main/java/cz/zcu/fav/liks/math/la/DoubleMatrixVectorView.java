package cz.zcu.fav.liks.math.la;

/**
 * Full vector view on the matrix row or column.
 * 
 * 
 */
public class DoubleMatrixVectorView extends AbstractDoubleVector {

	/**
	 * The parent matrix is a non-transient field, so serializing the view also serializes the
	 * parent.
	 */
	private static final long serialVersionUID = 5614395072385521218L;

	/**
	 * Index of the viewed row or column in the parent matrix.
	 */
	private int primaryIndex;

	/**
	 * Instance of parent matrix.
	 */
	private DoubleMatrix parent;

	/**
	 * Construct new view to provided matrix.
	 * 
	 * @param parent
	 *            parent matrix
	 * @param primaryIndex
	 *            primary index
	 * @param column
	 *            whether index points to column
	 */
	public DoubleMatrixVectorView(DoubleMatrix parent, int primaryIndex,
			boolean column) {
		// column = true means primaryIndex names a column and the view runs down its rows. false
		// names a row and runs across its columns.
		super(column);
		this.primaryIndex = primaryIndex;
		// No copy is made, and primaryIndex is not range-checked here. Every read and write goes
		// to the parent, so changes on either side are visible on the other.
		this.parent = parent;

	}

	@Override
	public double get(int index) {
		// For a column view the vector index becomes the parent's row; for a row view it becomes
		// the parent's column.
		if (columnVector)
			return parent.get(index, primaryIndex);
		else
			return parent.get(primaryIndex, index);
	}

	@Override
	public void set(int index, double value) {
		// Writes land directly in the parent matrix.
		if (columnVector)
			parent.set(index, primaryIndex, value);
		else
			parent.set(primaryIndex, index, value);
	}

	@Override
	public int size() {
		// The size is asked from the parent on every call rather than cached.
		if (columnVector)
			return parent.rows();
		else
			return parent.columns();
	}

	@Override
	public DoubleVectorIterator vectorIterator() {
		return new ThisVectorIterator();
	}

	/**
	 * Simple implementation of {@link DoubleVectorIterator} for
	 * the viewed matrix row or column;
	 * 
	 */
	private class ThisVectorIterator implements DoubleVectorIterator {

		/**
		 * -1 is before the first element; call next() before getCurrentValue().
		 */
		private int index = -1;

		/**
		 * Constructs iterator starting traversing from position <code>-1</code>
		 * .
		 */
		public ThisVectorIterator() {
			index = -1;
		}

		@Override
		public boolean hasNext() {
			// size() is evaluated on every step, not fixed when the iterator is created.
			if (index < size() - 1) {
				return true;
			}

			return false;
		}

		@Override
		public void next() {
			index++;

		}

		@Override
		public int getCurrentIndex() {
			return index;
		}

		@Override
		public double getCurrentValue() {
			// Going through get() keeps the row/column mapping in one place.
			return get(index);
		}

		@Override
		public void reset() {
			index = -1;

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#add(cz.zcu.fav.liks.math
	 * .la.DoubleMatrix)
	 */
	@Override
	public void add(DoubleMatrix other) {
		// The result is this view, so the sum is written into the parent's row or column.
		MatrixUtils.add(this, other, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#add(cz.zcu.fav.liks.math
	 * .la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void add(DoubleMatrix other, DoubleMatrix result) {
		MatrixUtils.add(this, other, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#substract(cz.zcu.fav.liks
	 * .math.la.DoubleMatrix)
	 */
	@Override
	public void substract(DoubleMatrix other) {
		MatrixUtils.substract(this, other, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#substract(cz.zcu.fav.liks
	 * .math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void substract(DoubleMatrix other, DoubleMatrix result) {
		MatrixUtils.substract(this, other, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#inverseSubstract(cz.zcu.
	 * fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void inverseSubstract(DoubleMatrix other) {
		// Operands are swapped: the viewed row or column becomes other - this.
		MatrixUtils.substract(other, this, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#inverseSubstract(cz.zcu.
	 * fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void inverseSubstract(DoubleMatrix other, DoubleMatrix result) {
		MatrixUtils.substract(other, this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#multiply(cz.zcu.fav.liks.
	 * math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void multiply(DoubleMatrix other, DoubleMatrix result) {
		MatrixUtils.multiply(this, other, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#inverseMultiply(cz.zcu.fav
	 * .liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void inverseMultiply(DoubleMatrix other, DoubleMatrix result) {
		// Operands are swapped: the result receives other × this.
		MatrixUtils.multiply(other, this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalize()
	 */
	@Override
	public void normalize() {
		// Normalizes in place, which changes the parent's cells.
		MatrixUtils.normalize(this, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalize(cz.zcu.fav.liks
	 * .math.la.DoubleMatrix)
	 */
	@Override
	public void normalize(DoubleMatrix result) {
		MatrixUtils.normalize(this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeColumns()
	 */
	@Override
	public void normalizeColumns() {
		MatrixUtils.normalizeColumns(this, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeColumns(cz.zcu.fav
	 * .liks.math.la.DoubleMatrix)
	 */
	@Override
	public void normalizeColumns(DoubleMatrix result) {
		MatrixUtils.normalizeColumns(this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeRows()
	 */
	@Override
	public void normalizeRows() {
		MatrixUtils.normalizeRows(this, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeRows(cz.zcu.fav.
	 * liks.math.la.DoubleMatrix)
	 */
	@Override
	public void normalizeRows(DoubleMatrix result) {
		MatrixUtils.normalizeRows(this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#max(cz.zcu.fav.liks.math.
	 * la.DoubleMatrixElement)
	 */
	@Override
	public void max(DoubleMatrixElement result) {
		MatrixUtils.max(this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerRow(cz.zcu.fav.liks
	 * .math.la.DoubleVector)
	 */
	@Override
	public void maxPerRow(DoubleVector maxs) {
		MatrixUtils.maxPerRow(this, maxs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerRow(cz.zcu.fav.liks
	 * .math.la.DoubleVector, cz.zcu.fav.liks.math.la.IntVector)
	 */
	@Override
	public void maxPerRow(DoubleVector maxs, IntVector indeces) {
		// MatrixUtils takes the indices before the maxima, the reverse of this method's parameter
		// order.
		MatrixUtils.maxPerRow(this, indeces, maxs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#argmaxPerRow(cz.zcu.fav
	 * .liks.math.la.IntVector)
	 */
	@Override
	public void argmaxPerRow(IntVector indeces) {
		MatrixUtils.argmaxPerRow(this, indeces);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerColumn(cz.zcu.fav.
	 * liks.math.la.DoubleVector)
	 */
	@Override
	public void maxPerColumn(DoubleVector maxs) {
		MatrixUtils.maxPerColumn(this, maxs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerColumn(cz.zcu.fav.
	 * liks.math.la.DoubleVector, cz.zcu.fav.liks.math.la.IntVector)
	 */
	@Override
	public void maxPerColumn(DoubleVector maxs, IntVector indeces) {
		// The argument order is reversed the same way as in maxPerRow.
		MatrixUtils.maxPerColumn(this, indeces, maxs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#argmaxPerColumn(cz.zcu.fav
	 * .liks.math.la.IntVector)
	 */
	@Override
	public void argmaxPerColumn(IntVector indeces) {
		MatrixUtils.argmaxPerColumn(this, indeces);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#log()
	 */
	@Override
	public void log() {
		// In place, so the parent's cells are replaced by their logarithms.
		MatrixUtils.log(this, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#log(cz.zcu.fav.liks.math
	 * .la.DoubleMatrix)
	 */
	@Override
	public void log(DoubleMatrix result) {
		MatrixUtils.log(this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#exp()
	 */
	@Override
	public void exp() {
		MatrixUtils.exp(this, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#exp(cz.zcu.fav.liks.math
	 * .la.DoubleMatrix)
	 */
	@Override
	public void exp(DoubleMatrix result) {
		MatrixUtils.exp(this, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#forEachCell(cz.zcu.fav.
	 * liks.math.la.DoubleCellOperation)
	 */
	@Override
	public void forEachCell(DoubleCellOperation operation) {
		// The results are written back into the parent through set().
		MatrixUtils.forEachCell(this, operation, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#forEachCell(cz.zcu.fav.
	 * liks.math.la.DoubleCellOperation, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void forEachCell(DoubleCellOperation operation, DoubleMatrix result) {
		MatrixUtils.forEachCell(this, operation, result);
	}

}
