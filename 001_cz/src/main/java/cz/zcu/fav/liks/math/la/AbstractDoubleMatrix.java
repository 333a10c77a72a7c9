package cz.zcu.fav.liks.math.la;

/**
 * Base class for {@link DoubleMatrix} implementations. Implements all
 * the matrix operations using {@link MatrixUtils}, so the subclasses
 * only provide the data access ({@link #get(int, int)},
 * {@link #set(int, int, double)}, {@link #rows()}, {@link #columns()}
 * and {@link #iterator()}); rows and columns are views.
 *
 */
public abstract class AbstractDoubleMatrix implements DoubleMatrix {

	/**
	 * Fixed serialization id; keep it while the serialized form of the subclasses stays
	 * compatible.
	 */
	private static final long serialVersionUID = 2381474447652512165L;

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#add(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void add(DoubleMatrix other) {
		// The in-place variants pass this as the result, so the sum is written back into this
		// matrix.
		MatrixUtils.add(this, other, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#add(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void add(DoubleMatrix other, DoubleMatrix result) {
		MatrixUtils.add(this, other, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#substract(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void substract(DoubleMatrix other) {
		MatrixUtils.substract(this, other, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#substract(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void substract(DoubleMatrix other, DoubleMatrix result) {
		MatrixUtils.substract(this, other, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#inverseSubstract(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void inverseSubstract(DoubleMatrix other) {
		// The operands are swapped: this becomes other - this, not this - other.
		MatrixUtils.substract(other, this, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#inverseSubstract(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void inverseSubstract(DoubleMatrix other, DoubleMatrix result) {
		// Computes other - this into result; this matrix is left unchanged unless it is result.
		MatrixUtils.substract(other, this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#multiply(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void multiply(DoubleMatrix other, DoubleMatrix result) {
		// The product is this x other, so other needs columns() of this as its rows, and result
		// has rows() x other.columns() cells.
		MatrixUtils.multiply(this, other, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#inverseMultiply(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void inverseMultiply(DoubleMatrix other, DoubleMatrix result) {
		// The operands are swapped: result = other x this, so other.columns() must equal rows().
		MatrixUtils.multiply(other, this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#normalize()
	 */
	@Override
	public void normalize() {
		// Normalizes into this matrix itself; the variant with a result argument leaves this
		// unchanged unless it is result.
		MatrixUtils.normalize(this, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#normalize(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void normalize(DoubleMatrix result) {
		MatrixUtils.normalize(this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#normalizeColumns()
	 */
	@Override
	public void normalizeColumns() {
		MatrixUtils.normalizeColumns(this, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#normalizeColumns(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void normalizeColumns(DoubleMatrix result) {
		MatrixUtils.normalizeColumns(this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#normalizeRows()
	 */
	@Override
	public void normalizeRows() {
		MatrixUtils.normalizeRows(this, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#normalizeRows(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void normalizeRows(DoubleMatrix result) {
		MatrixUtils.normalizeRows(this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#max(cz.zcu.fav.liks.math.la.DoubleMatrixElement)
	 */
	@Override
	public void max(DoubleMatrixElement result) {
		// The value and both indices of the maximum cell are written into result, which can be
		// reused between calls.
		MatrixUtils.max(this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#maxPerRow(cz.zcu.fav.liks.math.la.DoubleVector)
	 */
	@Override
	public void maxPerRow(DoubleVector maxs) {
		MatrixUtils.maxPerRow(this, maxs);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#maxPerRow(cz.zcu.fav.liks.math.la.DoubleVector, cz.zcu.fav.liks.math.la.IntVector)
	 */
	@Override
	public void maxPerRow(DoubleVector maxs, IntVector indeces) {
		// MatrixUtils takes the index vector before the vector of maxima, so the two arguments are
		// reordered here.
		MatrixUtils.maxPerRow(this, indeces, maxs);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#argmaxPerRow(cz.zcu.fav.liks.math.la.IntVector)
	 */
	@Override
	public void argmaxPerRow(IntVector indeces) {
		// One index is written per row, so indeces needs rows() elements.
		MatrixUtils.argmaxPerRow(this, indeces);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#maxPerColumn(cz.zcu.fav.liks.math.la.DoubleVector)
	 */
	@Override
	public void maxPerColumn(DoubleVector maxs) {
		MatrixUtils.maxPerColumn(this, maxs);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#maxPerColumn(cz.zcu.fav.liks.math.la.DoubleVector, cz.zcu.fav.liks.math.la.IntVector)
	 */
	@Override
	public void maxPerColumn(DoubleVector maxs, IntVector indeces) {
		// Reordered in the same way as maxPerRow: indices first, then maxima.
		MatrixUtils.maxPerColumn(this, indeces, maxs);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#argmaxPerColumn(cz.zcu.fav.liks.math.la.IntVector)
	 */
	@Override
	public void argmaxPerColumn(IntVector indeces) {
		MatrixUtils.argmaxPerColumn(this, indeces);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#log()
	 */
	@Override
	public void log() {
		MatrixUtils.log(this, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#log(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void log(DoubleMatrix result) {
		MatrixUtils.log(this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#exp()
	 */
	@Override
	public void exp() {
		MatrixUtils.exp(this, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#exp(cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void exp(DoubleMatrix result) {
		MatrixUtils.exp(this, result);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#forEachCell(cz.zcu.fav.liks.math.la.DoubleCellOperation)
	 */
	@Override
	public void forEachCell(DoubleCellOperation operation) {
		// Applies the operation to every cell and stores the outcome back into this matrix.
		MatrixUtils.forEachCell(this, operation, this);
	}

	/* (non-Javadoc)
	 * @see cz.zcu.fav.liks.math.la.DoubleMatrix#forEachCell(cz.zcu.fav.liks.math.la.DoubleCellOperation, cz.zcu.fav.liks.math.la.DoubleMatrix)
	 */
	@Override
	public void forEachCell(DoubleCellOperation operation, DoubleMatrix result) {
		MatrixUtils.forEachCell(this, operation, result);
	}

	/**
	 * Returns row with given row index as a row vector of length
	 * {@link #columns()}. The vector is a view, changes are written
	 * through to this matrix.
	 */
	@Override
	public DoubleVector row(int rowIndex) {
		// false selects the row orientation; column() passes true for a column view.
		return new DoubleMatrixVectorView(this, rowIndex, false);
	}

	/**
	 * Returns column with given column index as a column vector of length
	 * {@link #rows()}. The vector is a view, changes are written
	 * through to this matrix.
	 */
	@Override
	public DoubleVector column(int columnIndex) {
		// Writes through the view go to this matrix, so no copy has to be stored back.
		return new DoubleMatrixVectorView(this, columnIndex, true);
	}

}
