/*
 * Minimizes a differentiable function with limited-memory BFGS: each iteration builds a search
 * direction from stored (s, y) pairs with the two-loop recursion, hands it to the line search,
 * then applies two stopping tests. x, g, d, xn and gn are allocated once and shared by reference
 * with the line search through init; it writes xn and gn, which are copied back into x and g after
 * each step. The pairs live in a circular ring of m records, and r points at the newest one.
 */
package cz.zcu.fav.liks.math.optimize;

import static cz.zcu.fav.liks.math.MatrixFunctions.innerProduct;
import static cz.zcu.fav.liks.math.MatrixFunctions.vectorMinusVector;
import static cz.zcu.fav.liks.math.MatrixFunctions.vectorMulScalar;
import static cz.zcu.fav.liks.math.MatrixFunctions.vectorPlusVector;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.la.MatrixOperationException;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class LBFGSMinimizer implements Minimizer {

	private int maxit;
	private int m;
	private double epsilon;
	private double tolerance;
	private double gradientTolerance;
	private double[] initialParameters;
	private Linesearch linesearch;

	private static final Logger logger = Logger
			.getLogger(LBFGSMinimizer.class);

	public LBFGSMinimizer(int maxIterations, int historyLength) {
		this.maxit = maxIterations;
		this.m = historyLength;
		this.tolerance = 1E-4;
		this.gradientTolerance = 1E-3;
		this.epsilon = 1E-5;
		this.initialParameters = null;
		this.linesearch = new BacktrackingLinesearch();
	}

	@Override
	public double[] minimize(DiffFunction function)
			throws MatrixOperationException {

		// Initialization
		int params = function.getParamsCount();
		double[] x = new double[params];
		double[] xn = new double[params];
		double[] g = new double[params];
		double[] gn = new double[params];

		double[] d = new double[params];
		double[] tmp = new double[params];

		if (initialParameters != null) {
			// initialParameters must not be longer than the parameter count, or arraycopy throws;
			// without it the search starts at zero.
			System.arraycopy(initialParameters, 0, x, 0, initialParameters.length);
		}
		
		linesearch.init(x, g, d, xn, gn, function);

		Record r = initRecord(params);
		// With s and y all ones, the scale s·y/y·y is n/n = 1 on the first iteration, before any
		// pair is stored.
		Arrays.fill(r.y, 1); // (to avoid NaNs in the first iteration)
		Arrays.fill(r.s, 1); // (to avoid NaNs in the first iteration)

		function.compute(x);
		function.getGradient(g);
		double oldValue = Double.MAX_VALUE;
		double value = function.getValue();


		for (int iter = 0; iter < maxit; iter++) {

			logger.info("Iteration: " + iter + "\t" + "Value: " + value);

			Record record = r;
			int bound = Math.min(iter, m);

			double[] alpha = new double[bound];
			

			System.arraycopy(g, 0, d, 0, g.length);

			// Walks from the newest pair to the oldest, so alpha[bound-1] belongs to r and
			// alpha[0] to the oldest pair in use.
			for (int i = bound - 1; i >= 0; i--) {
				alpha[i] = record.rho * innerProduct(record.s, d);
				vectorMulScalar(record.y, alpha[i], tmp);
				vectorMinusVector(d, tmp, d);
				record = record.previos;
			}

			record = r;

			double correction = innerProduct(record.s, record.y)
					/ innerProduct(record.y, record.y);
			
			if(correction < 0.0) {
				throw new IllegalStateException("sy < 0");
			}
			
			vectorMulScalar(d, correction, tmp);
			System.arraycopy(tmp, 0, d, 0, d.length);

			// Moving m - bound + 1 steps forward around a ring of m records equals moving bound -
			// 1 back; for example m = 5 and bound = 3 reach the record two before r.
			for (int i = 0; i <= m - bound; i++) {
				record = record.next;
			}

			// Walks from the oldest pair to the newest, pairing each record with its alpha[i] from
			// the first loop.
			for (int i = 0; i < bound; i++) {
				double beta = record.rho * innerProduct(record.y, d);
				vectorMulScalar(record.s, (alpha[i] - beta), tmp);
				vectorPlusVector(d, tmp, d);
				record = record.next;
			}

			// d now holds the approximate inverse Hessian times g, and negating it gives the
			// descent direction.
			vectorMulScalar(d, -1, d);
			
			oldValue = value;
			
			linesearch.doStep();
			value = function.getValue();

			// Stopping criterion 1
			if ((2.0 * Math.abs(value - oldValue)) <= tolerance * (Math.abs(value) + Math.abs(oldValue) + epsilon)) {
				// Taken when 2|value - oldValue| <= tolerance(|value| + |oldValue| + epsilon); for
				// example 10 to 9.9995 gives 0.001 <= about 0.002.
				logger.info("Converged. Value change too small.");
				return xn;
			}

			// Stopping criterion 2
			if (norm(gn) < gradientTolerance) {
				logger.info("Converged. Gradient lower then tolerance.");
				return xn;
			}

			// The record after the newest is the oldest, so the new pair overwrites it.
			r = r.next;

			vectorMinusVector(xn, x, r.s);
			vectorMinusVector(gn, g, r.y);
			
			r.rho = 1.0 / innerProduct(r.y, r.s);

			// The line search reads these same arrays, and the function's state already belongs to
			// this point, so the next doStep starts from it.
			System.arraycopy(xn, 0, x, 0, x.length);
			System.arraycopy(gn, 0, g, 0, g.length);
		}

		return x;
	}

	/**
	 * Links m records into a circular doubly linked ring and returns one of them; with m = 1 that
	 * record is its own next and previous.
	 */
	private Record initRecord(int params) {
		Record first = new Record(params);
		Record r = first;

		for (int i = 0; i < m - 1; i++) {
			r.next = new Record(params);
			r.next.previos = r;
			r = r.next;
		}

		r.next = first;
		first.previos = r;

		return first;
	}

	private class Record {
		Record next;
		Record previos;
		double[] y;
		double[] s;
		double rho;

		Record(int params) {
			y = new double[params];
			s = new double[params];
		}

		/**
		 * Prints each record once, starting here and following next until the ring closes.
		 */
		@Override
		public String toString() {
			String ret = "";

			Record r = next;

			ret += "y: " + Arrays.toString(this.y) + "\n";
			ret += "s: " + Arrays.toString(this.s) + "\n";
			ret += "rho: " + this.rho + "\n\n";

			while (r != this) {
				ret += "y: " + Arrays.toString(r.y) + "\n";
				ret += "s: " + Arrays.toString(r.s) + "\n";
				ret += "rho: " + r.rho + "\n\n";
				r = r.next;
			}

			return ret;
		}
	}

	private double norm(double[] a) {
		double sum = 0;

		for (int i = 0; i < a.length; i++) {
			sum += a[i] * a[i];
		}

		return Math.sqrt(sum);
	}

	public int getMaxit() {
		return maxit;
	}

	public void setMaxit(int maxit) {
		this.maxit = maxit;
	}

	public int getM() {
		return m;
	}

	public void setM(int m) {
		this.m = m;
	}

	public double getEpsilon() {
		return epsilon;
	}

	public void setEpsilon(double epsilon) {
		this.epsilon = epsilon;
	}

	public double getTolerance() {
		return tolerance;
	}

	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	public double getGradientTolerance() {
		return gradientTolerance;
	}

	public void setGradientTolerance(double gradientTolerance) {
		this.gradientTolerance = gradientTolerance;
	}

	public double[] getInitialParameters() {
		return initialParameters;
	}

	public void setInitialParameters(double[] initialParameters) {
		this.initialParameters = initialParameters;
	}

	public Linesearch getLinesearch() {
		return linesearch;
	}

	public void setLinesearch(Linesearch linesearch) {
		this.linesearch = linesearch;
	}

}
