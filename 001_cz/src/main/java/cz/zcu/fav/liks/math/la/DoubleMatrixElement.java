package cz.zcu.fav.liks.math.la;

/**
 * A single matrix element: its value together with its row and column index
 * (e.g. the maximum element found by {@link DoubleMatrix#max(DoubleMatrixElement)}).
 *
 */
public class DoubleMatrixElement {

	/** The element value. */
	private double value;

	/** The row index of the element. */
	private int row;

	/** The column index of the element. */
	private int column;

	/**
	 * Gets the element value.
	 * 
	 * @return the value
	 */
	public double getValue() {
		// All three fields start at 0 until set, so a fresh element reads as value 0 at (0, 0).
		return value;
	}

	/**
	 * Sets the element value.
	 * 
	 * @param value
	 *            the value
	 */
	public void setValue(double value) {
		// No checks are made; the holder is mutable so one instance can be reused for several
		// results.
		this.value = value;
	}

	/**
	 * Gets the row index of the element.
	 * 
	 * @return the row index
	 */
	public int getRow() {
		return row;
	}

	/**
	 * Sets the row index of the element.
	 * 
	 * @param row
	 *            the row index
	 */
	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * Gets the column index of the element.
	 * 
	 * @return the column index
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * Sets the column index of the element.
	 * 
	 * @param column
	 *            the column index
	 */
	public void setColumn(int column) {
		this.column = column;
	}

}
