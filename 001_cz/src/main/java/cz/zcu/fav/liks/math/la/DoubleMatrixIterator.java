package cz.zcu.fav.liks.math.la;

/**
 * Interface for {@link DoubleMatrix} iterator.
 *
 */
public interface DoubleMatrixIterator {

    /**
     * Resets iterator to the initial iterator position.
     */
    void reset();

    /**
     * Checks is there next cell available.
     * 
     * @return <code>true</code> if iterator has next cell, <code>false</code>
     *         otherwise
     */
    boolean hasNext();

    /**
     * Shift iterator to a next cell.
     */
    void next();

    /**
     * Gets the value for iterator current cell.
     * 
     * @return the value in iterator current cell
     */
    double getValue();

    /**
     * Gets the row index of iterator current cell.
     * 
     * @return row index
     */
    int getRow();

    /**
     * Gets the column index of iterator current cell.
     * 
     * @return column index
     */
    int getColumn();

}
