package cz.zcu.fav.liks.math.la;

import java.util.List;

/**
 * {@link IntVector} implementation using one-demensional dense <code>int[]</code> 
 * array in background.
 *
 */
public class DenseIntVector extends AbstractIntVector {
	
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 456493271049230143L;
    
    /** The values. */
    private int[] values;

    public DenseIntVector(int size, boolean columnVector) {
    	super(columnVector);
    	// All elements start at 0.
    	this.values = new int[size];
    }
    
    /**
     * Constructs vector from given {@link List} of <code>int</code>
     * values.
     * 
     * @param values
     *            - the values
     * @param columnVector
     *            - is this column vector
     */
    public DenseIntVector(List<Integer> values, boolean columnVector) {
    	super(columnVector);
    	
        // Elements are copied, so later changes to the list do not affect this vector. A null
        // element throws NullPointerException on unboxing.
        this.values = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            this.values[i] = values.get(i);
        }
    }

    /**
     * Constructs vector using one-dimensional <code>int[]</code>
     * array.
     * 
     * @param values
     *            the values
     * @param columnVector
     *            - is this column vector
     */
    public DenseIntVector(int[] values, boolean columnVector) {
    	super(columnVector);
        // The array is kept, not copied, so writes show through both ways.
        this.values = values;
    }
    
    /**
     * The single-argument constructors always create column vectors.
     */
    public DenseIntVector(int size) {
    	this(size, true);
    }

    public DenseIntVector(List<Integer> values) {
    	this(values, true);
    }

    public DenseIntVector(int[] values) {
    	this(values, true);
    }
    
    @Override
    public int get(int index) {
        return this.values[index];
    }

    @Override
    public void set(int index, int value) {
        this.values[index] = value;
    }
    
    @Override
    public int size() {
        return this.values.length;
    }

    @Override
    public IntVectorIterator vectorIterator() {
        return new ThisVectorIterator(); 
    }
    
    /**
     * Simple implementation of {@link IntVectorIterator}
     * for <code>int</code> array;
     *
     */
    private class ThisVectorIterator implements IntVectorIterator {

        /**
         * -1 is before the first element; call next() before getCurrentValue().
         */
        private int index = -1;
        
        /**
         * Constructs iterator starting traversing from position <code>-1</code>.
         */
        public ThisVectorIterator() {
            index = -1;
        }
        
        @Override
        public boolean hasNext() {
            // True while elements remain, and false at once for an empty vector.
            if (index < values.length - 1) {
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
        public int getCurrentValue() {
            return values[index];
        }

        @Override
        public void reset() {
            index = -1;    
        }
        
    }
}
