package cz.zcu.fav.liks.math.la;

/**
 * Interface used for <code>double</code> matrices having one of their dimensions
 * of size <code>1</code>.
 *
 */
public interface DoubleVector extends DoubleMatrix {
    
    /**
     * Get element on given index.
     * 
     * @param index - the element index
     * 
     * @return the element value
     */
    double get(int index);
    
    /**
     * Set given value on given index.
     * 
     * @param index - the index where element is going to be set
     * @param value - the element value 
     */
    void set(int index, double value);
    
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
    DoubleVectorIterator vectorIterator();
}
