package cz.zcu.fav.liks.math.la;

/**
 * Simple implementation of dense matrix as
 * two dimensional <code>int</code> array.
 *
 */
public class DenseIntMatrix extends AbstractIntMatrix {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3423750660801197613L;
    
    /** The matrix values. */
    private int[][] values;

    /**
     * Construct dense matrix with given dimensions. All values
     * are initially set to <code>0</code>. 
     * 
     * @param rows - number of rows
     * @param columns - number of columns
     */
    public DenseIntMatrix(int rows, int columns) {
        // Every cell starts at 0. The dimensions are fixed by the arguments.
        this.values = new int[rows][columns];
    }

    /**
     * Construct dense matrix using provided array. 
     * 
     * @param values - the matrix values
     */
    public DenseIntMatrix(int[][] values) {
        // The array is kept, not copied. Rows are expected to have equal length, since columns()
        // and the iterator read only the first row's length.
        this.values = values;
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.IntMatrix#get(int, int)
     */
    @Override
    public int get(int row, int column) {
        return values[row][column];
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.IntMatrix#set(int, int, int)
     */
    @Override
    public void set(int row, int column, int value) {
        values[row][column] = value;
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.IntMatrix#rows()
     */
    @Override
    public int rows() {
        return values.length;
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.IntMatrix#columns()
     */
    @Override
    public int columns() {
        // Guards the zero-row case, where values[0] would throw.
        if (values.length == 0) {
            return 0;
        }
        return values[0].length;
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.IntMatrix#iterator()
     */
    @Override
    public IntMatrixIterator iterator() {
        return new DenseMatrixIterator();
    }
    
    /**
     * Simple {@link IntMatrixIterator} implementation for 
     * <code>int</code> array;
     *
     */
    private class DenseMatrixIterator implements IntMatrixIterator {

        /** The current row index. */
        private int row = 0;

        /** The current column index. */
        private int column = -1;

        /**
         * Constructs iterator starting from position <code>(0, -1)</code>.
         */
        DenseMatrixIterator() {
            super();
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#reset()
         */
        public void reset() {
            // Same start position as a fresh iterator: just before the first cell of row 0.
            row = 0;
            column = -1;
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#hasNext()
         */
        public boolean hasNext() {
            // Becomes false once the position is on the last row at or after its last column. For
            // a 2x3 matrix, starting at (0,-1), six next() calls reach (1,2), where this turns
            // false. With zero rows the second clause short-circuits before values[0] is read, so
            // it returns false without throwing.
            if ((row >= values.length - 1)
                    && ((row != values.length - 1) || (column >= (values[0].length - 1)))) {
                return false;
            }
            return true;
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#next()
         */
        public void next() {
            // Moves along the row and wraps to column 0 of the next row, e.g. (0,2) → (1,0) in a
            // 3-column matrix.
            column++;
            if (column >= values[0].length) {
                column = 0;
                row++;
            }
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#getValue()
         */
        public int getValue() {
            return values[row][column];
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#getRow()
         */
        public int getRow() {
            return row;
        }

        /* (non-Javadoc)
         * @see cz.zcu.fav.liks.math.la.IntMatrixIterator#getColumn()
         */
        public int getColumn() {
            return column;
        }
    }

    /* (non-Javadoc)
     * @see cz.zcu.fav.liks.math.la.IntMatrix#rowIterator(int)
     */
    @Override
    public IntVectorIterator rowIterator(int rowIndex) {
        return new DenseMatrixVectorIterator(rowIndex, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see cz.zcu.fav.liks.math.la.IntMatrix#columnIterator(int)
     */
    @Override
    public IntVectorIterator columnIterator(int columnIndex) {
        return new DenseMatrixVectorIterator(columnIndex, false);
    }

    /**
     * Iterator over a single row or column of the matrix.
     */
    private class DenseMatrixVectorIterator implements IntVectorIterator {

        private final int primaryIndex;

        private int index;

        private final boolean row;

        private final int size;

        /**
         * row = true means index selects a row and iteration runs over its columns. false selects
         * a column and runs over the rows.
         */
        public DenseMatrixVectorIterator(int index, boolean row) {
            this.primaryIndex = index;
            this.row = row;
            this.index = -1;
            if (row) {
                // The length is read once here. A row index out of range throws at construction,
                // while a column index is only checked when a value is read.
                this.size = values[primaryIndex].length;
            } else {
                this.size = values.length;
            }

        }

        @Override
        public boolean hasNext() {
            if (index < size - 1) {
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
            int value = 0;
            if (row) {
                // The first subscript is always the row, whichever direction is iterated.
                value = values[primaryIndex][index];
            } else {
                value = values[index][primaryIndex];
            }

            return value;
        }

        @Override
        public void reset() {
            index = -1;
        }

    }
}
