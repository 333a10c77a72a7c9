/*
 * Evaluates the least-squares cost of a linear model for a minimizer; each data column is one data
 * point, each row is one parameter, and values holds the target for each column. compute sets the
 * cost (1/2m)·Σresidual² and the gradient (1/m)·Σresidual·column over m columns, which the getters
 * then read, so compute must run first.
 */
package cz.zcu.fav.liks.ml.regression.linear;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;

import java.util.Arrays;

public class LinearRegressionFunction implements DiffFunction {

	
	private DoubleMatrix data;
	private DoubleVector values;
	
	private double value;

	private double gradient[];

	public LinearRegressionFunction(DoubleMatrix data, DoubleVector values) {
		this.data = data;
		this.values = values;
		this.gradient = new double[data.rows()];
	}

	@Override
	public void compute(double[] params) {
		value = 0.0;
		Arrays.fill(gradient, 0.0);
		for(int ci=0; ci<data.columns();ci++){
			DoubleVectorIterator column = data.column(ci).vectorIterator();
			double sum = 0.0;
			while(column.hasNext()){
				column.next();
				int index = column.getCurrentIndex();
				// This local shadows the field only inside the loop body; the accumulation after
				// the loop adds to the field.
				double value = column.getCurrentValue();
				sum += value*params[index];
			}
			double tmp = sum - values.get(ci);
			for(int pi=0; pi<gradient.length; pi++){
				gradient[pi] += tmp*data.get(pi, ci);
			}
			value += tmp*tmp;
		}
		
		for(int pi=0; pi<gradient.length; pi++){
			// Example: one column (1, 2), target 1 and params (0.5, 0.5) give residual 0.5, cost
			// 0.125 and gradient (0.5, 1.0); with no columns both become NaN.
			gradient[pi] = gradient[pi]/data.columns();
		}
		value/=2*data.columns();
	}

	@Override
	public int getParamsCount() {
		return data.rows();
	}

	@Override
	public double getValue() {
		return value;
	}

	@Override
	public void getGradient(double[] gradient) {
		System.arraycopy(this.gradient, 0, gradient, 0, this.gradient.length);
	}

	@Override
	public double getPartialDerivation(int index) {
		return gradient[index];
	}

}
