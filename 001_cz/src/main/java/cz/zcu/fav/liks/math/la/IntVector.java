package cz.zcu.fav.liks.math.la;

/**
 * Interface used for <code>int</code> matrices having one of their dimensions
 * of size <code>1</code>.
 *
 */
public interface IntVector extends IntMatrix {
    
    /**
     * Get element on given index.
     * 
     * @param index - the element index
     * 
     * @return the element value
     */
    int get(int index);
    
    /**
     * Set given value on given index.
     * 
     * @param index - the index where element is going to be set
     * @param value - the element value 
     */
    void set(int index, int value);
    
    /**
     * Returns vector size.
     * 
     * @return vector size
     */
    int size();
    
    /**
     * Gets an vector iterator.
     * 
     * @return vector iterator
     */
    IntVectorIterator vectorIterator();
}
