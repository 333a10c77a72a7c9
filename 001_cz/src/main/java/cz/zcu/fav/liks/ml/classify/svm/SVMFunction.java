/*
 * Computes the one-versus-rest hinge loss and its subgradient for a single class, for use by a
 * minimizer. Each compute call rebuilds value and gradient from the given weights, so getValue,
 * getGradient and getPartialDerivation reflect only the last call.
 */
package cz.zcu.fav.liks.ml.classify.svm;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.MatrixFunctions;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * This class is implementation of DiffFunction interface, it does cost and error function computation of SVM.
 * 
 */
public class SVMFunction implements DiffFunction {
	
	private DoubleMatrix data;
	private IntVector labels;
	private double value;
	private double[] gradient;
	/**
	 * Weight on the summed hinge loss, applied only when regularized is true.
	 */
	private double C;
	private boolean regularized;
	/**
	 * Items with this label count as positive (+1), all others as negative (-1).
	 */
	private int processedLabel;
	
	public SVMFunction(DoubleMatrix data, IntVector labels, int label) {
		this(data, labels, label, 10, true);
	}

	public SVMFunction(DoubleMatrix data, IntVector labels, int label, double C) {
		this(data, labels, label, C, true);
	}

	public SVMFunction(DoubleMatrix data, IntVector labels, int label, double C, boolean regularized) {
		this.data = data;
		this.labels = labels;
		this.value = 0;
		// One weight per feature row of data, so params must have data.rows() entries.
		this.gradient = new double[data.rows()];
		this.C = C;
		this.regularized = regularized;
		this.processedLabel = label;
	}
	
	public double getValue() {
		return value;
	}

	public int getParamsCount() {
		return gradient.length;
	}

	public void compute(double[] params) {
		double cost = 0;
		for(int i = 0; i < gradient.length; i++)
			gradient[i] = 0;

		for(int ci = 0; ci < data.columns(); ci++) {
			int label = labels.get(ci);
			label = (label == processedLabel) ? 1 : -1;
			
			DoubleVectorIterator column = data.column(ci).vectorIterator();

			// intentionally x * -label of the row instead of label * x = 1 - (label * WT * x) (optimization)
			double[] temp = new double[gradient.length];
			double z = 0;
			
			while(column.hasNext()) {
				column.next();
				
				double value = column.getCurrentValue();
				int ri = column.getCurrentIndex();
				
				// temp collects the subgradient of this item's hinge term, -label times each
				// feature value.
				temp[ri] += -label * value;
				z += value * params[ri];
			}

			// Hinge loss: with label 1, z 0.4 gives 0.6, while z 1.5 gives 0.
			double t = Math.max(0, 1 - label*z);
			cost += t;
			
			// Only items inside the margin (t > 0) add to the gradient; the rest have zero
			// subgradient.
			if(t > 0) {
				// gradient[row] += -label * data(row, col)
				MatrixFunctions.vectorPlusVector(gradient, temp, gradient);
			}
		}
		// regularization
		if(regularized) {
			// The hinge sum and its gradient are scaled by C before the L2 term, so C trades fit
			// against weight size.
			cost = C*cost;
			MatrixFunctions.vectorMulScalar(gradient, C, gradient);
			// omit bias at last position
			for(int i = 0; i < params.length-1; i++) {
				cost += params[i]*params[i];
				// Derivative of params[i] squared; the final weight is left unpenalized as a bias.
				gradient[i] += 2*params[i];
			}
		}
		this.value = cost;
	}

	public void getGradient(double[] gradient) {
		System.arraycopy(this.gradient, 0, gradient, 0, this.gradient.length);
	}

	public double getPartialDerivation(int index) {
		return gradient[index];
	}
}
