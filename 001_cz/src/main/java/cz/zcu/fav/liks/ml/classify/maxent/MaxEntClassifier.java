/*
 * Scores items against a class-by-feature weight matrix and turns each item's scores into class
 * probabilities and a predicted label. The weights come from a zero matrix, a given matrix, or a
 * flat vector read in row-major order (class times feature count plus feature). They can be copied
 * into a dense matrix by the protected constructor or wrapped in place by the protected setParams.
 * classify replaces the weights it uses on each call, so a caller can set new weights and classify
 * again.
 */
package cz.zcu.fav.liks.ml.classify.maxent;

import cz.zcu.fav.liks.math.la.AbstractDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrixIterator;
import cz.zcu.fav.liks.math.la.DoubleMatrixVectorView;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;

/**
 * Classifier using Maximum Entropy model.
 * 
 */
public class MaxEntClassifier implements Classifier {
	private static final long serialVersionUID = -8393245113819751504L;
	
	/**
	 * Rows are classes and columns are features, as the constructors and WrappingDoubleMatrix lay
	 * them out.
	 */
	private DoubleMatrix params;

	/**
	 * Use this for empty classifier - initialized with zeros.
	 * @param numClasses number of labels.
	 * @param numFeatures number of features.
	 */
	public MaxEntClassifier(int numClasses, int numFeatures) {
		this.params = new DenseDoubleMatrix(new double[numClasses][numFeatures]);
	}
	
	public MaxEntClassifier(DoubleMatrix params) {
		this.params = params;
	}
	
	protected MaxEntClassifier() {
	}
	
	/**
	 * Unpacks the flat vector row by row; with numFeatures 3, index 7 lands at row 2, column 1.
	 */
	protected MaxEntClassifier(DoubleVector params, int numClasses, int numFeatures) {
		double[][] values = new double[numClasses][numFeatures];
		for(int i = 0; i < params.size(); i++) {
			int row = i/numFeatures;
			int column = i%numFeatures;
			values[row][column] = params.get(i);
		}
		this.params = new DenseDoubleMatrix(values);
	}
	
	public void setParams(DoubleMatrix params) {
		this.params = params;
	}
	
	public void classify(DoubleMatrix data, ClassificationResults results) {
		DoubleMatrix probabilities = results.getProbabilities();
		IntVector labels = results.getLabels();
		
		// After this step probabilities holds one score per class (row) and item (column), since
		// argmaxPerColumn later yields one label per column.
		data.inverseMultiply(params, probabilities);
		// subtract each column's maximum so that exp cannot overflow
		DoubleVector maxs = new DenseDoubleVector(probabilities.columns());
		probabilities.maxPerColumn(maxs);
		for (int ci = 0; ci < probabilities.columns(); ci++) {
			for (int ri = 0; ri < probabilities.rows(); ri++) {
				probabilities.set(ri, ci, probabilities.get(ri, ci) - maxs.get(ci));
			}
		}
		// After the shift each column's largest entry becomes exp(0) = 1, so no column sums to
		// zero before normalizing; scores 1000 and 998 become 1 and about 0.135, then 0.881 and
		// 0.119.
		probabilities.exp();
		probabilities.normalizeColumns();
		// Each item's label is the row index of its highest probability.
		probabilities.argmaxPerColumn(labels);
	}
	
	protected void setParams(DoubleVector params, int numClasses, int numFeatures) {
		// Unlike the protected constructor, this keeps the given vector as storage, so later set
		// calls on the matrix write into that vector.
		this.params = new WrappingDoubleMatrix(params, numClasses, numFeatures);
	}
	
	/**
	 * The class stores the parameters into 1D array from internal point of view.
	 */
	private class WrappingDoubleMatrix extends AbstractDoubleMatrix {
		private static final long serialVersionUID = 5287992445592661285L;
		
		private DoubleVector params;
		private int numClasses;
		private int numFeatures;
		
		public WrappingDoubleMatrix(DoubleVector params, int numClasses, int numFeatures) {
			this.params = params;
			this.numClasses = numClasses;
			this.numFeatures = numFeatures;
		}
		
		/**
		 * Row 2, column 1 with 3 features maps to index 7; rowIndex and columnIndex undo it.
		 */
		private int map(int row, int column) {
			return row * numFeatures + column;
		}
		
		private int rowIndex(int index) {
			return index / numFeatures;
		}
		
		private int columnIndex(int index) {
			return index % numFeatures;
		}
		
		@Override
		public double get(int row, int column) {
			int index = map(row, column);
			return params.get(index);
		}

		@Override
		public void set(int row, int column, double value) {
			int index = row * numFeatures + column;
			params.set(index, value);
		}

		public int rows() {
			return numClasses;
		}

		public int columns() {
			return numFeatures;
		}

		public DoubleMatrixIterator iterator() {
			return new DoubleMatrixIterator() {
				// Starts before the first element, so next must be called before getValue, getRow
				// or getColumn; hasNext stays true while one more element remains.
				private int index = -1;
				public void reset() {
					index = -1;
				}
				
				public void next() {
					index++;
				}
				
				public boolean hasNext() {
					if(index < params.size()-1) return true;
					else return false;
				}
				
				public double getValue() {
					return params.get(index);
				}
				
				public int getRow() {
					return rowIndex(index);
				}
				
				public int getColumn() {
					return columnIndex(index);
				}
			};
		}
		
		public DoubleVector row(int rowIndex) {
			return new DoubleMatrixVectorView(this, rowIndex, false);
		}
		
		public DoubleVector column(int columnIndex) {
			return new DoubleMatrixVectorView(this, columnIndex, true);
		}
	}
}
