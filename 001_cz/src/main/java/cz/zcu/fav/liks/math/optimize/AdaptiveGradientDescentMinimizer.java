package cz.zcu.fav.liks.math.optimize;

import static cz.zcu.fav.liks.math.MatrixFunctions.vectorMinusVector;
import static cz.zcu.fav.liks.math.MatrixFunctions.vectorMulScalar;

import cz.zcu.fav.liks.math.DiffFunction;

import org.apache.log4j.Logger;

/**
 * Gradient descent with adaptive step. The step grows while the value of the
 * function falls; a step which makes the value rise is taken back and the step
 * shrinks. It does not need a smooth function (the gradient may be a subgradient).
 */
public class AdaptiveGradientDescentMinimizer implements Minimizer {

	private static final Logger logger = Logger
			.getLogger(AdaptiveGradientDescentMinimizer.class);

	private int maxit;
	private double step;
	private double addition;
	private double reduction;
	private double tolerance;
	private double epsilon;

	public AdaptiveGradientDescentMinimizer() {
		this.maxit = 1000;
		this.step = 1;
		this.addition = 1.2;
		this.reduction = 0.5;
		this.tolerance = 1E-4;
		this.epsilon = 1E-5;
	}

	@Override
	public double[] minimize(DiffFunction function) {
		int params = function.getParamsCount();
		// The search always starts from the zero vector.
		double[] x = new double[params];
		double[] xn = new double[params];
		double[] g = new double[params];
		double[] tmp = new double[params];

		// A local copy, so every call to minimize starts from the configured step.
		double step = this.step;

		function.compute(x);
		function.getGradient(g);
		double value = function.getValue();

		for (int iter = 0; iter < maxit; iter++) {

			logger.info("Iteration: " + iter + "\t" + "Value: " + value + "\t" + "Step: " + step);

			vectorMulScalar(g, step, tmp);
			vectorMinusVector(x, tmp, xn);

			function.compute(xn);
			double newValue = function.getValue();

			// A rejected step leaves x, g and value unchanged; the next iteration retries from x
			// with the smaller step.
			if (newValue > value) {
				// the value rises - take the step back and shrink it
				step *= reduction;
				continue;
			}

			double oldValue = value;
			value = newValue;
			System.arraycopy(xn, 0, x, 0, x.length);
			// Read right after the accepted compute(xn), because the next compute call overwrites
			// it; a rejected point never replaces g.
			function.getGradient(g);
			step *= addition;

			// Relative test: 100 to 99.99 gives 0.02 > 0.0199999, so it goes on; epsilon keeps the
			// bound above 0 when both values are 0. An equal value counts as converged.
			if ((2.0 * Math.abs(value - oldValue)) <= tolerance * (Math.abs(value) + Math.abs(oldValue) + epsilon)) {
				logger.info("Converged. Value change too small.");
				return x;
			}
		}

		// After maxit iterations the last accepted point is returned, even without convergence.
		return x;
	}

}
