package cz.zcu.fav.liks.math.la;

import java.io.Serializable;

/**
 * The interface for <code>int</code> matrices. Enables
 * matrix data access and iteration.
 *
 */
public interface IntMatrix extends Serializable {

    /**
     * Gets the value in cell specified by given indexes.
     * 
     * @param row
     *            the row
     * @param column
     *            the column
     * 
     * @return the value
     */
    int get(int row, int column);

    /**
     * Sets the value in cell specified by given indexes.
     * 
     * @param row
     *            the row
     * @param column
     *            the column
     * @param value
     *            the value
     */
    void set(int row, int column, int value);

    /**
     * Returns number of rows in matrix.
     * 
     * @return the number of rows
     */
    int rows();

    /**
     * Returns number of columns in matrix.
     * 
     * @return the number of columns
     */
    int columns();

    /**
     * Returns matrix iterator.
     * 
     * @return the matrix iterator
     */
    IntMatrixIterator iterator();

    /**
     * Returns iterator over specified row.
     * 
     * @param rowIndex
     *            row index
     * @return matrix row iterator
     */
    IntVectorIterator rowIterator(int rowIndex);

    /**
     * Returns iterator over specified column.
     * 
     * @param columnIndex
     *            column index
     * @return matrix column iterator
     */
    IntVectorIterator columnIterator(int columnIndex);

}
