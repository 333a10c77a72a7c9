/*
 * Stores a vector of a given length as two parallel arrays, one holding the ascending positions of
 * the stored entries and one holding their values; every position not listed reads as zero. The
 * lookup in get and set is a binary search, so both depend on the positions staying sorted, and
 * set keeps them sorted by rebuilding both arrays on every insert or removal. The add, substract
 * and inverseSubstract methods walk the other matrix cell by cell alongside a pointer into the
 * stored entries, and either replace both arrays or write into a result matrix. The two multiply
 * methods use only the stored entries and treat the inherited columnVector flag as the choice
 * between an outer product and dot products.
 */
package cz.zcu.fav.liks.math.la;

import java.util.ArrayList;

/**
 * 
 * List sparse vector implementation of {@link DoubleVector} using two int and double arrays. First array contains
 * indeces of values in the vector, second array contains values in the vector.
 * 
 *
 */
public class ListSparseDoubleVector extends AbstractDoubleVector implements DoubleVector {

	private static final long serialVersionUID = 3839443428705099352L;

	/**
	 * Sorted ascending positions of the stored entries, in step with values by array slot; get,
	 * set and the merge loops in add and substract all assume this order.
	 */
	private int[] indeces;

	/**
	 * Values of the stored entries, where values[k] belongs to position indeces[k].
	 */
	private double[] values;

	/**
	 * Logical length of the vector, which can exceed the number of stored entries; set does not
	 * change it.
	 */
	private int size;

	/**
	 * Keeps the given arrays as they are, so they must already be sorted ascending and of equal
	 * length for get and set to work.
	 */
	public ListSparseDoubleVector(int[] indeces, double[] values, int size, boolean columnVector) {
		super(columnVector);
		this.size = size;
		this.indeces = indeces;
		this.values = values;
	}

	/**
	 * Scans the dense array twice, first collecting the positions of nonzero cells and then
	 * copying them out, e.g. {0, 3, 0, 5} gives size 4, indeces {1, 3} and values {3, 5}.
	 */
	public ListSparseDoubleVector(double[] values, boolean columnVector) {
		super(columnVector);
		this.size = values.length;
		ArrayList<Integer> ial = new ArrayList<Integer>();
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				ial.add(i);
			}
		}
		this.indeces = new int[ial.size()];
		this.values = new double[ial.size()];

		for (int i = 0; i < ial.size(); i++) {
			int index = ial.get(i);
			this.indeces[i] = index;
			this.values[i] = values[index];
		}
	}

	/**
	 * Binary search over indeces that returns 0 for any position it does not find. Trace with
	 * indeces {1, 3, 7} and index 5: i = 1 sets start = 1, i = 2 sets end = 2, then i = 1 with
	 * start >= end - 1 returns 0.
	 */
	public double get(int index) {
		if (indeces.length == 0) {
			return 0;
		}

		int start = 0;
		int end = indeces.length;

		// start moves to i rather than i + 1, so the loop stops only through the start >= end - 1
		// test once the range has one slot left.
		while (true) {
			int i = (start + end) / 2;
			if (index == indeces[i]) {
				return this.values[i];
			}
			if ((start >= end - 1) && (index != indeces[i])) {
				return 0;
			}

			if (index < indeces[i]) {
				end = i;
			}
			else {
				start = i;
			}
		}
	}

	/**
	 * Finds the position with the same binary search as get, then overwrites the value in place,
	 * deletes the entry when the value is zero, or inserts a new entry at the place that keeps
	 * indeces sorted.
	 */
	public void set(int position, double value) {
		if (indeces.length == 0) {
			if (value == 0) {
				return;
			}
			// Falls through into the search below, which finds this single entry at slot 0 and
			// stores the value again before returning.
			this.indeces = new int[] { position };
			this.values = new double[] { value };
		}

		int start = 0;
		int end = indeces.length;

		while (true) {
			int index = (start + end) / 2;
			if (position == indeces[index]) {
				if (value == 0) {
					int[] nis = new int[indeces.length - 1];
					double[] nvs = new double[indeces.length - 1];

					// After the removed slot, correction shifts every later entry one place to the
					// left in the shorter arrays.
					int correction = 0;
					for (int i = 0; i < indeces.length; i++) {
						if (i != index) {
							nis[i + correction] = indeces[i];
							nvs[i + correction] = values[i];
						} else {
							correction = -1;
						}
					}

					indeces = nis;
					values = nvs;
				} else {
					values[index] = value;
				}
				return;
			}

			// The search has narrowed to one slot without a match, so the new entry goes either
			// before or after the last element probed.
			if ((start >= end - 1) && (position != indeces[index])) {
				// keep the indeces sorted: insert after the found element if the position is greater
				if (position > indeces[index]) {
					// Example: with indeces {1, 3, 7} and position 5 the search ends on 3, so
					// index becomes 2 and the arrays become {1, 3, 5, 7}.
					index++;
				}

				int[] nis = new int[indeces.length + 1];
				double[] nvs = new double[indeces.length + 1];

				int correction = 0;
				for (int i = 0; i < nis.length; i++) {
					if (i != index) {
						nis[i] = indeces[i + correction];
						nvs[i] = values[i + correction];
					} else {
						nis[i] = position;
						nvs[i] = value;
						correction = -1;
					}
				}

				indeces = nis;
				values = nvs;

				return;
			}

			if (position < indeces[index]) {
				end = index;
			}
			else {
				start = index;
			}
		}
	}

	public int size() {
		return this.size;
	}

	public DoubleVectorIterator vectorIterator() {
		return new ThisIterator();
	}

	/**
	 * Cursor over the stored entries only, reading the outer arrays on every call, so it sees any
	 * arrays that set or add swap in.
	 */
	private class ThisIterator implements DoubleVectorIterator {

		/**
		 * Starts before the first entry; next() must be called before getCurrentIndex or
		 * getCurrentValue.
		 */
		private int current = -1;

		public ThisIterator() {

		}

		public boolean hasNext() {
			if (current < indeces.length - 1) {
				return true;
			}
			else {
				return false;
			}

		}

		public void next() {
			current++;
		}

		public int getCurrentIndex() {
			return ListSparseDoubleVector.this.indeces[current];
		}

		public double getCurrentValue() {
			return ListSparseDoubleVector.this.values[current];
		}

		public void reset() {
			this.current = -1;
		}

	}
	
	/**
	 * Adds the given matrix to this object.
	 */	
	public void add(DoubleMatrix other) {
		// The inherited flag picks which dimension of other must match size while the other
		// dimension must be 1.
		if (columnVector) {
			if (other.columns() != 1 || other.rows() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + size + "x" + 1 + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			
			ArrayList<Double> nvs = new ArrayList<Double>();
			ArrayList<Integer> nis = new ArrayList<Integer>();
			
			// Points at the next stored entry; since indeces is sorted, one pass over other merges
			// both sequences. A stored entry keeps its slot even when the sum comes out as zero.
			int index = 0;
			for (int ri = 0; ri < other.rows(); ri++) {
				double otherValue = other.get(ri, 0);
				// Example: indeces {1}, values {2} and other (0, 4, 0) give a result entry only at
				// row 1, with value 6.
				if (index < values.length && ri == indeces[index]) {
					nvs.add(values[index] + otherValue);
					nis.add(ri);
					index++;
				} else {
					if (otherValue != 0) {
						nvs.add(otherValue);
						nis.add(ri);
					}
				}
			}
			
			// Copies the boxed lists into new primitive arrays, which then replace both fields
			// together.
			double[] avs = new double[nvs.size()];
			int[] ais = new int[nis.size()];
			for (int i = 0; i < avs.length; i++) {
				avs[i] = nvs.get(i);
				ais[i] = nis.get(i);
			}
			
			this.values = avs;
			this.indeces = ais;
		} else {
			if (other.rows() != 1 || other.columns() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + 1 + "x" + size + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			
			ArrayList<Double> nvs = new ArrayList<Double>();
			ArrayList<Integer> nis = new ArrayList<Integer>();
			
			
			int index = 0;
			for (int ci = 0; ci < other.columns(); ci++) {
				double otherValue = other.get(0, ci);
				if (index < values.length && ci == indeces[index]) {
					nvs.add(values[index] + otherValue);
					nis.add(ci);
					index++;
				} else {
					if (otherValue != 0) {
						nvs.add(otherValue);
						nis.add(ci);
					}
				}
			}
			
			double[] avs = new double[nvs.size()];
			int[] ais = new int[nis.size()];
			for (int i = 0; i < avs.length; i++) {
				avs[i] = nvs.get(i);
				ais[i] = nis.get(i);
			}
			
			this.values = avs;
			this.indeces = ais;
		}
	}
	
	/**
	 * Leaves this vector unchanged and writes this plus other into result, touching only cells
	 * that can differ from what result already holds.
	 */
	public void add(DoubleMatrix other, DoubleMatrix result) {
		if (columnVector) {
			if (other.columns() != 1 || other.rows() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + size + "x" + 1 + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			if (result.columns() != 1 || result.rows() != size) {
				throw new MatrixOperationException("Result has size (" + size + "x" + 1 + ") and not (" + result.rows() + "x" + result.columns() + ")");
			}
			
			int index = 0;
			for (int ri = 0; ri < other.rows(); ri++) {
				double otherValue = other.get(ri, 0);
				if (index < values.length && ri == indeces[index]) {
					result.set(ri, 0, values[index] + otherValue);
					index++;
				} else {
					// Skips the write when both the incoming value and the cell already in result
					// are zero, so result cells that are zero are not set again.
					if (otherValue != 0 || result.get(ri, 0) != 0) {
						result.set(ri, 0, otherValue);
					}
				}
			}
		} else {
			if (other.rows() != 1 || other.columns() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + 1 + "x" + size + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			if (result.rows() != 1 || result.columns() != size) {
				throw new MatrixOperationException("Result has size (" + size + "x" + 1 + ") and not (" + result.rows() + "x" + result.columns() + ")");
			}
			
			int index = 0;
			for (int ci = 0; ci < other.columns(); ci++) {
				double otherValue = other.get(0, ci);
				if (index < values.length && ci == indeces[index]) {
					result.set(0, ci, values[index] + otherValue);
					index++;
				} else {
					if (otherValue != 0 || result.get(0, ci) != 0) {
						result.set(0, ci, otherValue);
					}
				}
			}
		}
	}
	
	/**
	 * Substract the given matrix from this object.
	 */
	public void substract(DoubleMatrix other) {
		if (columnVector) {
			if (other.columns() != 1 || other.rows() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + size + "x" + 1 + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			
			ArrayList<Double> nvs = new ArrayList<Double>();
			ArrayList<Integer> nis = new ArrayList<Integer>();
			
			int index = 0;
			for (int ri = 0; ri < other.rows(); ri++) {
				double otherValue = other.get(ri, 0);
				if (index < values.length && ri == indeces[index]) {
					nvs.add(values[index] - otherValue);
					nis.add(ri);
					index++;
				} else {
					// A position with no stored entry becomes the negated value of other, e.g.
					// other 4 there gives -4.
					if (otherValue != 0) {
						nvs.add(-otherValue);
						nis.add(ri);
					}
				}
			}
			
			double[] avs = new double[nvs.size()];
			int[] ais = new int[nis.size()];
			for (int i = 0; i < avs.length; i++) {
				avs[i] = nvs.get(i);
				ais[i] = nis.get(i);
			}
			
			this.values = avs;
			this.indeces = ais;
		} else {
			if (other.rows() != 1 || other.columns() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + 1 + "x" + size + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			
			ArrayList<Double> nvs = new ArrayList<Double>();
			ArrayList<Integer> nis = new ArrayList<Integer>();
			
			
			int index = 0;
			for (int ci = 0; ci < other.columns(); ci++) {
				double otherValue = other.get(0, ci);
				if (index < values.length && ci == indeces[index]) {
					nvs.add(values[index] - otherValue);
					nis.add(ci);
					index++;
				} else {
					if (otherValue != 0) {
						nvs.add(-otherValue);
						nis.add(ci);
					}
				}
			}
			
			double[] avs = new double[nvs.size()];
			int[] ais = new int[nis.size()];
			for (int i = 0; i < avs.length; i++) {
				avs[i] = nvs.get(i);
				ais[i] = nis.get(i);
			}
			
			this.values = avs;
			this.indeces = ais;
		}
	}
	
	/**
	 * Writes this minus other into result with the same merge walk, leaving this vector unchanged.
	 */
	public void substract(DoubleMatrix other, DoubleMatrix result) {
		if (columnVector) {
			if (other.columns() != 1 || other.rows() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + size + "x" + 1 + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			if (result.columns() != 1 || result.rows() != size) {
				throw new MatrixOperationException("Result has size (" + size + "x" + 1 + ") and not (" + result.rows() + "x" + result.columns() + ")");
			}
			
			int index = 0;
			for (int ri = 0; ri < other.rows(); ri++) {
				double otherValue = other.get(ri, 0);
				if (index < values.length && ri == indeces[index]) {
					result.set(ri, 0, values[index] - otherValue);
					index++;
				} else {
					if (otherValue != 0 || result.get(ri, 0) != 0) {
						result.set(ri, 0, -otherValue);
					}
				}
			}
		} else {
			if (other.rows() != 1 || other.columns() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + 1 + "x" + size + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			if (result.rows() != 1 || result.columns() != size) {
				throw new MatrixOperationException("Result has size (" + size + "x" + 1 + ") and not (" + result.rows() + "x" + result.columns() + ")");
			}
			
			int index = 0;
			for (int ci = 0; ci < other.columns(); ci++) {
				double otherValue = other.get(0, ci);
				if (index < values.length && ci == indeces[index]) {
					result.set(0, ci, values[index] - otherValue);
					index++;
				} else {
					if (otherValue != 0 || result.get(0, ci) != 0) {
						result.set(0, ci, -otherValue);
					}
				}
			}
		}
	}
	
	/**
	 * Substract this object from the given matrix.
	 */
	public void inverseSubstract(DoubleMatrix other) {
		// Replaces this vector with other minus this, keeping each stored position and adding
		// positions where other is nonzero.
		if (columnVector) {
			if (other.columns() != 1 || other.rows() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + size + "x" + 1 + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			
			ArrayList<Double> nvs = new ArrayList<Double>();
			ArrayList<Integer> nis = new ArrayList<Integer>();
			
			int index = 0;
			for (int ri = 0; ri < other.rows(); ri++) {
				double otherValue = other.get(ri, 0);
				if (index < values.length && ri == indeces[index]) {
					nvs.add(otherValue - values[index]);
					nis.add(ri);
					index++;
				} else {
					if (otherValue != 0) {
						nvs.add(otherValue);
						nis.add(ri);
					}
				}
			}
			
			double[] avs = new double[nvs.size()];
			int[] ais = new int[nis.size()];
			for (int i = 0; i < avs.length; i++) {
				avs[i] = nvs.get(i);
				ais[i] = nis.get(i);
			}
			
			this.values = avs;
			this.indeces = ais;
		} else {
			if (other.rows() != 1 || other.columns() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + 1 + "x" + size + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			
			ArrayList<Double> nvs = new ArrayList<Double>();
			ArrayList<Integer> nis = new ArrayList<Integer>();
			
			
			int index = 0;
			for (int ci = 0; ci < other.columns(); ci++) {
				double otherValue = other.get(0, ci);
				if (index < values.length && ci == indeces[index]) {
					nvs.add(otherValue - values[index]);
					nis.add(ci);
					index++;
				} else {
					if (otherValue != 0) {
						nvs.add(otherValue);
						nis.add(ci);
					}
				}
			}
			
			double[] avs = new double[nvs.size()];
			int[] ais = new int[nis.size()];
			for (int i = 0; i < avs.length; i++) {
				avs[i] = nvs.get(i);
				ais[i] = nis.get(i);
			}
			
			this.values = avs;
			this.indeces = ais;
		}
	}
	
	/**
	 * Writes other minus this into result, leaving this vector unchanged; where nothing is stored
	 * the cell of other is copied.
	 */
	public void inverseSubstract(DoubleMatrix other, DoubleMatrix result) {
		if (columnVector) {
			if (other.columns() != 1 || other.rows() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + size + "x" + 1 + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			if (result.columns() != 1 || result.rows() != size) {
				throw new MatrixOperationException("Result has size (" + size + "x" + 1 + ") and not (" + result.rows() + "x" + result.columns() + ")");
			}
			
			int index = 0;
			for (int ri = 0; ri < other.rows(); ri++) {
				double otherValue = other.get(ri, 0);
				if (index < values.length && ri == indeces[index]) {
					result.set(ri, 0, otherValue - values[index]);
					index++;
				} else {
					if (otherValue != 0 || result.get(ri, 0) != 0) {
						result.set(ri, 0, otherValue);
					}
				}
			}
		} else {
			if (other.rows() != 1 || other.columns() != size) {
				throw new MatrixOperationException("Cannot add this vector (" + 1 + "x" + size + ") and matrix (" + other.rows() + "x" + other.columns() + ")");
			}
			if (result.rows() != 1 || result.columns() != size) {
				throw new MatrixOperationException("Result has size (" + size + "x" + 1 + ") and not (" + result.rows() + "x" + result.columns() + ")");
			}
			
			int index = 0;
			for (int ci = 0; ci < other.columns(); ci++) {
				double otherValue = other.get(0, ci);
				if (index < values.length && ci == indeces[index]) {
					result.set(0, ci, otherValue - values[index]);
					index++;
				} else {
					if (otherValue != 0 || result.get(0, ci) != 0) {
						result.set(0, ci, otherValue);
					}
				}
			}
		}		
	}
	
	/**
	 * @see DoubleMatrix
	 */
	public void multiply(DoubleMatrix other, DoubleMatrix result) {
		// Computes this times other into result, reading only the stored entries of this vector.
		if (this.columns() != other.rows()) {
			throw new MatrixOperationException("Incompatible sizes: (" + other.rows() + "x" + other.columns() + ") * (" + size + "x" + 1 + ")");
		}
		
		if (result.columns() != other.columns() || result.rows() != this.rows()) {
			throw new MatrixOperationException("Incompatible result size: (" + size + "x" + 1 + ") * (" + other.rows() + "x" + other.columns() + ") = (" + result.rows() + "x" + result.columns() + ")");
		}
		
		if (this.columnVector) {
			// rows of the zero entries stay zero
			for (int ri = 0; ri < size; ri++) {
				for (int oci = 0; oci < other.columns(); oci++) {
					result.set(ri, oci, 0);
				}
			}
			// Column vector times a one-row matrix is an outer product, so only the rows at stored
			// positions get nonzero values. Example: entry 2 at row 1 and other (3, 5) set row 1
			// of result to (6, 10).
			for (int i = 0; i < indeces.length; i++) {				
				for (int oci = 0; oci < other.columns(); oci++) {
					double otherValue = other.get(0, oci);
					
					result.set(this.indeces[i], oci, otherValue * this.values[i]);
				}
			}
		}		
		else {
			// Row vector times a matrix: each result column is the dot product of the stored
			// entries with that column of other, so rows of other at unstored positions are never
			// read.
			for (int oci = 0; oci < other.columns(); oci++) {
				double sum = 0;
				
				for (int i = 0; i < indeces.length; i++) {
					double otherValue = other.get(indeces[i], oci);
					
					sum += otherValue * this.values[i];
				}
				
				result.set(0, oci, sum);
			}			
		}
	}
	
	/**
	 * @see DoubleMatrix
	 */
	public void inverseMultiply(DoubleMatrix other, DoubleMatrix result) {
		// Computes other times this into result, the mirror case of multiply.
		if (other.columns() != this.rows()) {
			throw new MatrixOperationException("Incompatible sizes: (" + size + "x" + 1 + ") * (" + other.rows() + "x" + other.columns() + ")");
		}
		
		if (result.columns() != this.columns() || result.rows() != other.rows()) {
			throw new MatrixOperationException("Incompatible result size: (" + size + "x" + 1 + ") * (" + other.rows() + "x" + other.columns() + ") = (" + result.rows() + "x" + result.columns() + ")");
		}
		
		if (this.columnVector) {
			// Matrix times column vector: each result row sums, over the stored entries only, the
			// cell of other in that entry's column times the entry's value.
			for (int ori = 0; ori < other.rows(); ori++) {
				double sum = 0;
				
				for (int i = 0; i < indeces.length; i++) {
					double otherValue = other.get(ori, indeces[i]);
					
					sum += otherValue * this.values[i];
				}
				
				result.set(ori, 0, sum);
			}
		}		
		else {
			// columns of the zero entries stay zero
			for (int ori = 0; ori < other.rows(); ori++) {
				for (int ci = 0; ci < size; ci++) {
					result.set(ori, ci, 0);
				}
			}
			for (int ori = 0; ori < other.rows(); ori++) {				
				for (int i = 0; i < indeces.length; i++) {
					double otherValue = other.get(ori, 0);
					
					result.set(ori, indeces[i], otherValue * this.values[i]);
				}
			}
		}
	}	

	public void normalize() {

	}

	public void normalize(DoubleMatrix result) {

	}

	public void normalizeColumns() {

	}

	public void normalizeColumns(DoubleMatrix result) {

	}

	public void normalizeRows() {

	}

	public void normalizeRows(DoubleMatrix result) {

	}

	@Override
	public void max(DoubleMatrixElement result) {
		
	}

	@Override
	public void maxPerRow(DoubleVector maxs) {
		
	}

	@Override
	public void maxPerRow(DoubleVector maxs, IntVector indeces) {
		
	}

	@Override
	public void argmaxPerRow(IntVector indeces) {
		
	}

	@Override
	public void maxPerColumn(DoubleVector maxs) {
		
	}

	@Override
	public void maxPerColumn(DoubleVector maxs, IntVector indeces) {
		
	}

	@Override
	public void argmaxPerColumn(IntVector indeces) {
		
	}

	@Override
	public void log() {
		
	}

	@Override
	public void log(DoubleMatrix result) {
		
	}

	@Override
	public void exp() {
		
	}

	@Override
	public void exp(DoubleMatrix result) {
		
	}

	@Override
	public void forEachCell(DoubleCellOperation operation) {
		
	}
	
	@Override
	public void forEachCell(DoubleCellOperation operation, DoubleMatrix result) {
		
	}

}
