package cz.zcu.fav.liks.math.la;

/**
 * Interface for {@link IntVector} iterator.
 *
 */
public interface IntVectorIterator {

    /**
     * Checks is there next value available.
     * 
     * @return <code>true</code> if iterator has next index, 
     * <code>false</code> otherwise
     */
    boolean hasNext();

    /**
     * Shift iterator to a next cell.
     */
    void next();

    /**
     * Gets the index of iterator current position.
     * 
     * @return current iterator index
     */
    int getCurrentIndex();

    /**
     * Gets the value for iterator current position.
     * 
     * @return the value of current iterator index
     */
    int getCurrentValue();

    /**
     * Resets iterator to the initial iterator position.
     */
    void reset();

}
