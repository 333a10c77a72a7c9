package cz.zcu.fav.liks.math.la;

import java.io.Serializable;

/**
 * The interface for <code>double</code> matrices. Enables
 * matrix data access and basic matrix operations.
 *
 */
public interface DoubleMatrix extends Serializable {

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
    double get(int row, int column);
    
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
    void set(int row, int column, double value);
    
    /**
     * Returns number of rows in matrix.
     * 
     * @return the number of rows
     */
    int rows();

    /**
     * Returns number of columns in
     * matrix.
     * 
     * @return the number of columns
     */
    int columns();
    
    /**
     * Returns matrix iterator.
     * 
     * @return the matrix iterator
     */
    DoubleMatrixIterator iterator();

    /**
     * Returns row with given row index as vector. 
     * 
     * @param rowIndex - row index
     * 
     * @return row vector
     */
    DoubleVector row(int rowIndex);

    /**
     * Returns column with given column index as vector. 
     * 
     * @param columnIndex - column index
     * 
     * @return column vector
     */
    DoubleVector column(int columnIndex);
    
    /**
     * Adds given matrix to <code>this</code> matrix.
     * 
     * @param other - matrix for second operand
     * 
     * @throws MatrixOperationException
     */
    void add(DoubleMatrix other) throws MatrixOperationException;
    
    /**
     * Adds given matrix to <code>this</code> matrix and stores
     * result in provided <code>result</code> matrix.
     * 
     * @param other - matrix for second operand
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void add(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Substract given matrix from <code>this</code> matrix.
     * 
     * @param other - matrix for second operand
     * 
     * @throws MatrixOperationException
     */
    void substract(DoubleMatrix other) throws MatrixOperationException;

    /**
     * Substracts given matrix from <code>this</code> matrix and stores
     * result in provided <code>result</code> matrix.
     * 
     * @param other - matrix for second operand
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void substract(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Substracts <code>this</code> matrix from given matrix.
     * 
     * @param other - matrix for second operand
     * 
     * @throws MatrixOperationException
     */
    void inverseSubstract(DoubleMatrix other) throws MatrixOperationException;
    
    /**
     * Substracts <code>this</code> matrix from given matrix and stores
     * result in provided <code>result</code> matrix.
     * 
     * @param other - matrix for second operand
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void inverseSubstract(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Multiplies <code>this</code> matrix by given matrix and stores
     * result in provided <code>result</code> matrix.
     * 
     * @param other - matrix for second operand
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void multiply(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Multiplies given matrix by <code>this</code> matrix and stores
     * result in provided <code>result</code> matrix.
     * 
     * @param other - matrix for second operand
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void inverseMultiply(DoubleMatrix other, DoubleMatrix result) throws MatrixOperationException;

    /**
     * Normalizes all values in given matrix relative to the sum of the values in the matrix.
     * 
     * @throws MatrixOperationException
     */
    void normalize() throws MatrixOperationException;

    /**
     * Normalizes all values in given matrix relative to the sum of the values in the matrix
     * and stores result in provided <code>result</code> matrix.
     * 
     * @param result - matrix where normalized, this matrix will be stored
     *  
     * @throws MatrixOperationException
     */
    void normalize(DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Normalizes all columns in given matrix relative to the sum of each column.
     * 
     * @throws MatrixOperationException
     */
    void normalizeColumns() throws MatrixOperationException;

    /**
     * Normalizes all columns in given matrix relative to the sum of each column
     * and stores result in provided <code>result</code> matrix.
     * 
     * @param result - matrix where normalized, this matrix will be stored
     *  
     * @throws MatrixOperationException
     */
    void normalizeColumns(DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Normalizes all rows in given matrix relative to the sum of each row.
     * 
     * @throws MatrixOperationException
     */
    void normalizeRows() throws MatrixOperationException;
    
    /**
     * Normalizes all rows in given matrix relative to the sum of each row
     * and stores result in provided <code>result</code> matrix.
     * 
     * @param result - matrix where normalized, this matrix will be stored
     *  
     * @throws MatrixOperationException
     */
    void normalizeRows(DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Finds the maximum element.
     * 
     * @param result
     *            place where the highest value found is stored
     * @throws MatrixOperationException
     */
    void max(DoubleMatrixElement result) throws MatrixOperationException;

    /**
     * Finds a maximum value for each row in given matrix.
     * 
     * @param maxs
     *            vector where result is stored in such a way, that in index
     *            <code>i</code> (row index) is one value (maximum for row
     *            <code>i</code>)
     * @throws MatrixOperationException
     */
    void maxPerRow(DoubleVector maxs) throws MatrixOperationException;

    /**
     * Finds a maximum values along with indeces of the maximum elements for
     * each row in given matrix.
     * 
     * @param indeces
     *            vector where result is stored in such a way, that in index
     *            <code>i</code> (row index) is value (index of the maximum
     *            element in row <code>i</code>)
     * @param maxs
     * 			  vector where result is stored in such a way, that in index
     *            <code>i</code> (row index) is one value (maximum for row
     *            <code>i</code>)
     * @throws MatrixOperationException
     */
    void maxPerRow(DoubleVector maxs, IntVector indeces) throws MatrixOperationException;
    
    /**
     * Finds an index of maximum elements for each row in given matrix.
     * 
     * @param indeces
     *            vector where result is stored in such a way, that in index
     *            <code>i</code> (row index) is value (index of the maximum
     *            element in row <code>i</code>)
     * @throws MatrixOperationException
     */
    void argmaxPerRow(IntVector indeces) throws MatrixOperationException;

    /**
     * Finds a maximum value for each column in given
     * matrix.
     * 
     * @param maxs
     *            vector where result is stored in such a way, that in index
     *            <code>i</code> (column index) is one value (maximum for column
     *            <code>i</code>)
     * @throws MatrixOperationException
     */
    void maxPerColumn(DoubleVector maxs) throws MatrixOperationException;

    /**
     * Finds a maximum values along with indeces of the maximum
     * elements for each column in given matrix.
     * 
     * @param indeces
     *            vector where result is stored in such a way, that in index
     *            <code>i</code> (column index) is value (index of the maximum
     *            element in column <code>i</code>)
     * @param maxs
     * 			  vector where result is stored in such a way, that in index
     *            <code>i</code> (column index) is one value (maximum for column
     *            <code>i</code>)
     * @throws MatrixOperationException
     */
    void maxPerColumn(DoubleVector maxs, IntVector indeces) throws MatrixOperationException;
    
    /**
     * Finds an index of maximum elements for each column in 
     * given matrix.
     * 
     * @param indeces
     *            vector where result is stored in such a way, that in index
     *            <code>i</code> (column index) is value (index of the maximum
     *            element in column <code>i</code>)
     * @throws MatrixOperationException
     */
    void argmaxPerColumn(IntVector indeces) throws MatrixOperationException;
    
    /**
     * Applies natural logarithm on all cells in this matrix and
     * stores result in <code>this</code> matrix.
     * 
     * @throws MatrixOperationException
     */
    void log() throws MatrixOperationException;
    
    /**
     * Applies natural logarithm on all cells in this matrix and
     * stores result in provided <code>result</code> matrix.
     * 
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void log(DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Applies natural exponential (e^value) on all cells in this matrix
     * and stores result in <code>this</code> matrix.
     *  
     * @throws MatrixOperationException
     */
    void exp() throws MatrixOperationException;
    
    /**
     * Applies natural exponential (e^value) on all cells in this matrix
     * and stores result in provided <code>result</code> matrix.
     * 
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void exp(DoubleMatrix result) throws MatrixOperationException;
    
    /**
     * Applies given operation on each matrix cell and stores result
     * in <code>this</code> matrix.
     * 
     * @param operation - cell opperation
     * 
     * @throws MatrixOperationException
     */
    void forEachCell(DoubleCellOperation operation) throws MatrixOperationException;

    /**
     * Applies given operation on each matrix cell and stores result
     * in provided <code>result</code> matrix.
     * 
     * @param operation - cell opperation
     * @param result - matrix where result will be stored
     * 
     * @throws MatrixOperationException
     */
    void forEachCell(DoubleCellOperation operation, DoubleMatrix result) throws MatrixOperationException;
}
