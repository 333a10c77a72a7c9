package cz.zcu.fav.liks.math.la;

/**
 * Simple implementation of dense matrix as
 * <code>double</code> array. Uses {@link MatrixUtils} 
 * for implementation of matrix operations.
 *
 */
public class DenseDoubleVector extends AbstractDoubleVector {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2007105171365749824L;

    /** Values in array format. */
    private double[] values;
    
    /**
     * Creates dense vector of given size. 
     * 
     * @param size - vector size
     * @param columnVector - is this column vector
     */
    public DenseDoubleVector(int size, boolean columnVector) {
        // Orientation is held by the superclass; the storage below is the same for row and column
        // vectors.
        super(columnVector);
        // All elements start at 0.0. A size of 0 gives an empty vector whose iterator yields
        // nothing.
        this.values = new double[size];
    }
        
    /**
     * Creates dense vector filled with provided values. 
     * 
     * @param values - vector values
     * @param columnVector - is this column vector
     */
    public DenseDoubleVector(double[] values, boolean columnVector) {
        super(columnVector);
        // The array is kept, not copied, so writes through the caller's array show up in this
        // vector and vice versa. size() follows its length.
        this.values = values;
    }

    /**
     * Creates column dense vector of given size. 
     * 
     * @param size - vector size
     */
    public DenseDoubleVector(int size) {
        this(size, true);
    }

    /**
     * Creates column dense vector filled with provided values. 
     * 
     * @param values - vector values
     */
    public DenseDoubleVector(double[] values) {
        this(values, true);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.DoubleVector#get(int)
     */
    @Override
    public double get(int index) {
        return values[index];
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.DoubleVector#set(int, double)
     */
    @Override
    public void set(int index, double value) {
        values[index] = value;
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.DoubleVector#size()
     */
    @Override
    public int size() {
        return values.length;
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.DoubleVector#vectorIterator()
     */
    @Override
    public DoubleVectorIterator vectorIterator() {
        return new ThisVectorIterator();
    }
    
    /**
     * Simple implementation of {@link DoubleVectorIterator}
     * for <code>double</code> array;
     *
     */
    private class ThisVectorIterator implements DoubleVectorIterator {

        /**
         * -1 means "before the first element": callers must call next() before reading the current
         * value.
         */
        private int index = -1;
        
        /**
         * Constructs iterator starting traversing from position <code>-1</code>.
         */
        public ThisVectorIterator() {
            index = -1;
        }
        
        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.DoubleVectorIterator#hasNext()
         */
        @Override
        public boolean hasNext() {
            // True while at least one element remains. For length 3 it holds at index -1, 0 and 1
            // and fails at 2. An empty array gives false at once.
            if (index < values.length - 1) {
                return true;
            }

            return false;
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.DoubleVectorIterator#next()
         */
        @Override
        public void next() {
            // There is no bounds check here; stepping past the end is only caught when the value
            // is read.
            index++;
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.DoubleVectorIterator#getCurrentIndex()
         */
        @Override
        public int getCurrentIndex() {
            return index;
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.DoubleVectorIterator#getCurrentValue()
         */
        @Override
        public double getCurrentValue() {
            // Reading before the first next() or past the last element throws
            // ArrayIndexOutOfBoundsException.
            return values[index];
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.DoubleVectorIterator#reset()
         */
        @Override
        public void reset() {
            // Returns to the same state as a new iterator, so the vector can be walked again.
            index = -1;    
        }
        
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#add(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void add(DoubleMatrix other) {
        // Passing this as the result makes the sum overwrite this vector in place.
        MatrixUtils.add(this, other, this);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#add(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void add(DoubleMatrix other, DoubleMatrix result) {
        MatrixUtils.add(this, other, result);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#substract(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void substract(DoubleMatrix other) {
        MatrixUtils.substract(this, other, this);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#substract(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void substract(DoubleMatrix other, DoubleMatrix result) {
        MatrixUtils.substract(this, other, result);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#inverseSubstract(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void inverseSubstract(DoubleMatrix other) {
        // Operands are swapped: this becomes other - this, not this - other.
        MatrixUtils.substract(other, this, this);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#inverseSubstract(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void inverseSubstract(DoubleMatrix other, DoubleMatrix result) {
        // The result receives other - this.
        MatrixUtils.substract(other, this, result);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#multiply(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void multiply(DoubleMatrix other, DoubleMatrix result) {
        MatrixUtils.multiply(this, other, result);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#inverseMultiply(cz.zcu.fav.liks.math.la.DoubleMatrix, cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void inverseMultiply(DoubleMatrix other, DoubleMatrix result) {
        // Operands are swapped: the result receives other × this.
        MatrixUtils.multiply(other, this, result);
    }

	/* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalize()
     */
    @Override
    public void normalize() {
        // In place: the source and the result are the same object.
        MatrixUtils.normalize(this, this);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalize(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void normalize(DoubleMatrix result) {
        MatrixUtils.normalize(this, result);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeColumns()
     */
    @Override
    public void normalizeColumns() {
        MatrixUtils.normalizeColumns(this, this);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeColumns(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void normalizeColumns(DoubleMatrix result) {
        MatrixUtils.normalizeColumns(this, result);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeRows()
     */
    @Override
    public void normalizeRows() {
        MatrixUtils.normalizeRows(this, this);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#normalizeRows(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void normalizeRows(DoubleMatrix result) {
        MatrixUtils.normalizeRows(this, result);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#max(cz.zcu.fav.liks.math.la.DoubleMatrixElement)
     */
    @Override
    public void max(DoubleMatrixElement result) {
        MatrixUtils.max(this, result);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerRow(cz.zcu.fav.liks.math.la.DoubleVector)
     */
    @Override
    public void maxPerRow(DoubleVector maxs) {
        MatrixUtils.maxPerRow(this, maxs);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerRow(cz.zcu.fav.liks.math.la.DoubleVector, cz.zcu.fav.liks.math.la.IntVector)
     */
    @Override
    public void maxPerRow(DoubleVector maxs, IntVector indeces) {
        // MatrixUtils takes the index vector before the maxima vector, the reverse of this
        // method's parameters. Keep that order when editing.
        MatrixUtils.maxPerRow(this, indeces, maxs);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#argmaxPerRow(cz.zcu.fav.liks.math.la.IntVector)
     */
    @Override
    public void argmaxPerRow(IntVector indeces) {
        MatrixUtils.argmaxPerRow(this, indeces);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerColumn(cz.zcu.fav.liks.math.la.DoubleVector)
     */
    @Override
    public void maxPerColumn(DoubleVector maxs) {
        MatrixUtils.maxPerColumn(this, maxs);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#maxPerColumn(cz.zcu.fav.liks.math.la.DoubleVector, cz.zcu.fav.liks.math.la.IntVector)
     */
    @Override
    public void maxPerColumn(DoubleVector maxs, IntVector indeces) {
        // The argument order is reversed the same way as in maxPerRow.
        MatrixUtils.maxPerColumn(this, indeces, maxs);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#argmaxPerColumn(cz.zcu.fav.liks.math.la.IntVector)
     */
    @Override
    public void argmaxPerColumn(IntVector indeces) {
        MatrixUtils.argmaxPerColumn(this, indeces);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#log()
     */
    @Override
    public void log() {
        // Overwrites every element with its logarithm, in place like the other no-argument forms.
        MatrixUtils.log(this, this);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#log(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void log(DoubleMatrix result) {
        MatrixUtils.log(this, result);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#exp()
     */
    @Override
    public void exp() {
        MatrixUtils.exp(this, this);
    }
    
    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#exp(cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void exp(DoubleMatrix result) {
        MatrixUtils.exp(this, result);
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#forEachCell(cz.zcu.fav.liks.math.la.DoubleCellOperation)
     */
    @Override
    public void forEachCell(DoubleCellOperation operation) {
        // The operation is applied to every element, and the results are written back into this
        // vector.
        MatrixUtils.forEachCell(this, operation, this);        
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.AbstractDoubleMatrix#forEachCell(cz.zcu.fav.liks.math.la.DoubleCellOperation, cz.zcu.fav.liks.math.la.DoubleMatrix)
     */
    @Override
    public void forEachCell(DoubleCellOperation operation, DoubleMatrix result) {
        MatrixUtils.forEachCell(this, operation, result);        
    }

}
