/*
 * Stores a symmetric n×n matrix of doubles as only its upper triangle with the diagonal, so
 * n(n+1)/2 cells are kept instead of n². Reads and writes in either index order map to the same
 * cell, so one set updates both (r, c) and (c, r). Row and column access return
 * DoubleMatrixVectorView objects built on this matrix, and toString expands the full square.
 */
package cz.zcu.fav.liks.ml.cluster.hierarchical;

import cz.zcu.fav.liks.math.la.DoubleCellOperation;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrixElement;
import cz.zcu.fav.liks.math.la.DoubleMatrixIterator;
import cz.zcu.fav.liks.math.la.DoubleMatrixVectorView;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.la.MatrixOperationException;

public class DenseSymmetricSquareDoubleMatrix implements DoubleMatrix {

	private static final long serialVersionUID = -8368972699129318700L;
	/**
	 * Side length; the matrix is square, so this also serves as the column count.
	 */
	private int rows;
	/**
	 * Jagged storage: row r holds rows − r values, and cell (r, c) with r ≤ c sits at values[r][c
	 * − r].
	 */
	private double[][] values;

	public DenseSymmetricSquareDoubleMatrix(int rows) {
		this.rows = rows;
		// upper triangle including the diagonal, row by row
		this.values = new double[rows][];
		// Row lengths shrink by one per row, from rows down to 1; for rows = 3 the arrays have 3,
		// 2 and 1 cells.
		for (int ri = 0, columns = rows; ri < rows; ri++, columns--) {
			this.values[ri] = new double[columns];
		}
	}
	
	@Override
	public double get(int row, int column) {
		// The lower index picks the stored row and the index difference gives the offset; for n =
		// 4, get(3, 1) and get(1, 3) both read values[1][2].
		if (row <= column) {
			return this.values[row][column - row];
		}
		return this.values[column][row - column];
	}

	@Override
	public void set(int row, int column, double value) {
		// Mapping to the lower index first keeps the mirror cell in step, since both orders write
		// the same storage.
		if (row <= column) {
			this.values[row][column - row] = value;
		}
		else {
			this.values[column][row - column] = value;
		}
		
	}

	@Override
	public int rows() {
		return rows;
	}

	@Override
	public int columns() {
		return rows;
	}
	
	@Override
	public DoubleMatrixIterator iterator() {
		return null;
	}

	@Override
	public void add(DoubleMatrix other) throws MatrixOperationException {
	}

	@Override
	public void add(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void substract(DoubleMatrix other) throws MatrixOperationException {
	}

	@Override
	public void substract(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void inverseSubstract(DoubleMatrix other) throws MatrixOperationException {
	}

	@Override
	public void inverseSubstract(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void multiply(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void inverseMultiply(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void normalize() throws MatrixOperationException {
	}

	@Override
	public void normalize(DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void normalizeColumns() throws MatrixOperationException {
	}

	@Override
	public void normalizeColumns(DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void normalizeRows() throws MatrixOperationException {
	}

	@Override
	public void normalizeRows(DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void max(DoubleMatrixElement result) throws MatrixOperationException {
	}

	@Override
	public void maxPerRow(DoubleVector maxs) throws MatrixOperationException {
	}

	@Override
	public void maxPerRow(DoubleVector maxs, IntVector indeces) throws MatrixOperationException {
	}

	@Override
	public void argmaxPerRow(IntVector indeces) throws MatrixOperationException {
	}

	@Override
	public void maxPerColumn(DoubleVector maxs) throws MatrixOperationException {
	}

	@Override
	public void maxPerColumn(DoubleVector maxs, IntVector indeces) throws MatrixOperationException {
	}

	@Override
	public void argmaxPerColumn(IntVector indeces) throws MatrixOperationException {
	}

	@Override
	public void log() throws MatrixOperationException {
	}

	@Override
	public void log(DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void exp() throws MatrixOperationException {
	}

	@Override
	public void exp(DoubleMatrix result) throws MatrixOperationException {
	}

	@Override
	public void forEachCell(DoubleCellOperation operation) throws MatrixOperationException {
	}

	@Override
	public void forEachCell(DoubleCellOperation operation, DoubleMatrix result) throws MatrixOperationException {
	}
	
	@Override
	public DoubleVector row(int rowIndex) {
		// Row views pass false and column views pass true to DoubleMatrixVectorView, each wrapping
		// this matrix and the given index.
		return new DoubleMatrixVectorView(this, rowIndex, false);
	}

	@Override
	public DoubleVector column(int columnIndex) {
		return new DoubleMatrixVectorView(this, columnIndex, true);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints all rows × rows cells, filling the mirrored half through get; each value uses a
		// space sign flag, width 3 and four decimals, and each row ends in a newline.
		for (int ri = 0; ri < rows; ri++) {
			builder.append("[");
			for (int ci = 0; ci < rows; ci++) {
				builder.append(String.format("% 3.4f", get(ri, ci)));
				if (ci < rows - 1) {
					builder.append(", ");
				}
			}
			builder.append("]\n");
		}
		return builder.toString();
	}
	
}
