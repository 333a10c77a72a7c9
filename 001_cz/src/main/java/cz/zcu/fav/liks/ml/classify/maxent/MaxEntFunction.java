package cz.zcu.fav.liks.ml.classify.maxent;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.MatrixFunctions;
import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;

import java.util.Arrays;

/**
 * Implements loglinear maximum entropy classifier loss function.
 */
public class MaxEntFunction implements DiffFunction {
	
	/**
	 * data - every column in this matrix is one item and every row is one feature.
	 */
	private DoubleMatrix data;
	/**
	 * labels are in range 0..numClasses-1
	 */
	private IntVector labels;
	/**
	 * instance of classifier using parameters from last compute method call.
	 */
	private MaxEntClassifier classifier;
	/**
	 * dot array, expected values for m(ei) (predicted/computed)
	 */
	private double[] evm;
	/**
	 * dot array, expected values for d(ei) (desired)
	 */
	private double[] evd;
	/**
	 * the length of parameters of MaxEntFunction in single dimension.
	 */
	private int numParams;
	/**
	 * last computed value of objective function.
	 */
	private double value;
	/**
	 * gradient for last computed values.
	 */
	private double[] gradient;

	private int labelCount;
	private int featureCount;
	private double variance;
	private ClassificationResults results;
	
	/**
	 * 
	 * @param data - every column in this matrix is one item and every row is one feature.
	 * @param labels - labels are in range 0..numClasses-1
	 * @param numClasses - number of classes
	 * @param variance gaussian prior variance
	 */
	public MaxEntFunction(DoubleMatrix data, IntVector labels, int numClasses, double variance) {
		this.data = data;
		this.labels = labels;
		labelCount = numClasses;
		featureCount = data.rows();
		numParams = featureCount * labelCount;
		this.variance = variance;
		
		// Reused on every compute call and sized numClasses by item count. Each call overwrites
		// it.
		results = new BasicClassificationResults(new DenseDoubleMatrix(numClasses, data.columns()), new DenseIntVector(data.columns()));
		
		// Starts with no parameters; compute sets them before each classification.
		classifier = new MaxEntClassifier();
		
		evm = new double[numParams];
		evd = new double[numParams];
		gradient = new double[numParams];

		expectedValuesForData();
	}
	
	/**
	 * Builds the empirical feature sums once. Each item's feature values are added to the block of
	 * its true label at label*rows+feature. For example, with 5 rows, label 2 and feature 3 go to
	 * index 13. This is the same row-major layout the classifier uses.
	 */
	private void expectedValuesForData() {
		for(int ci = 0; ci < data.columns(); ci++) {
			DoubleVectorIterator column = data.column(ci).vectorIterator();
			while(column.hasNext()) {
				column.next();
				
				int ri = column.getCurrentIndex();
				double value = column.getCurrentValue();
				int label = labels.get(ci);
				evd[label * data.rows() + ri] += value;
			}
		}
	}
	
	public void getGradient(double[] gradient) {
		System.arraycopy(this.gradient, 0, gradient, 0, this.gradient.length);
	}

	public double getPartialDerivation(int index) {
		return gradient[index];
	}

	public int getParamsCount() {
		return labelCount * featureCount;
	}

	public double getValue() {
		return value;
	}

	/**
	 * Sets the value to the negative log-likelihood plus sum(p²)/(2·variance). Sets the gradient
	 * to the model expectation minus the empirical sums plus p/variance. params.length must equal
	 * numParams.
	 */
	public void compute(double[] params) {
		classifier.setParams(new DenseDoubleVector(params), labelCount, featureCount);
		double sum = 0.0;
		
		// expected values for model
		Arrays.fill(evm, 0.0);
		
		classifier.classify(data, results);
	
		DoubleMatrix ps = results.getProbabilities();
	
		for(int ci = 0; ci < data.columns(); ci++) {
			DoubleVectorIterator column = data.column(ci).vectorIterator();
			
			// p(labels[ci]|x)
			double prob = ps.get(labels.get(ci), ci);
			// A probability of exactly 0 gives -Infinity here, which makes the value +Infinity.
			sum += Math.log(prob);
			
			for(int li = 0; li < labelCount; li++) {
				// The same column is walked once per label, so the iterator must be rewound each
				// time.
				column.reset();
				while(column.hasNext()) {
					column.next();
					
					int ri = column.getCurrentIndex();
					double value = column.getCurrentValue();
					evm[li * data.rows() + ri] += ps.get(li,ci) * value;
				}
			}		
		}

		this.value = -sum;

		// regularization - gaussian prior:
		for(int i = 0; i < params.length; i++) {
			this.value += params[i] * params[i] / (2 * variance);
			evm[i] += params[i] / variance;
		}

		MatrixFunctions.vectorMinusVector(evm, evd, gradient);
	}

}
