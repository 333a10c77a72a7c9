/*
 * Finds a step length along direction d from point x, writing each trial point into xn and its
 * gradient into gn, until the Armijo sufficient-decrease test and the curvature test both hold.
 * init binds the caller's arrays and function once. Each doStep then reads x, g, d and the
 * function's current value, which must belong to x, and overwrites xn and gn in place. The step
 * grows or shrinks by fixed factors until one tried step has a negative slope and another a
 * non-negative one, then bisects that bracket.
 */
package cz.zcu.fav.liks.math.optimize;

import static cz.zcu.fav.liks.math.MatrixFunctions.euclideanNorm;
import static cz.zcu.fav.liks.math.MatrixFunctions.innerProduct;
import static cz.zcu.fav.liks.math.MatrixFunctions.vectorMulScalar;
import static cz.zcu.fav.liks.math.MatrixFunctions.vectorPlusVector;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.la.MatrixOperationException;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class BacktrackingLinesearch implements Linesearch {

	private static final Logger logger = Logger.getLogger(BacktrackingLinesearch.class);
	
	private double betaApostroph;
	private double beta;
	private double start;
	private double reduction;
	/**
	 * These are the caller's own arrays, bound by init: x, g and d are only read, while every
	 * trial overwrites xn and gn.
	 */
	private double[] x;
	private double[] xn;
	private double[] g;
	private double[] gn;
	private double[] d;
	private DiffFunction f;
	private double[] tmp;
	private double lastValue;
	private double addition;
	private double minStep;
	
	public BacktrackingLinesearch() {
		this(0.9, 0.0001, 1, 0.5, 1.7, 1E-10);
	}
	
	public BacktrackingLinesearch(double beta, double betaApostroph, double start,
			double reduction, double addition, double minStep) {
		super();
		this.beta = beta;
		this.betaApostroph = betaApostroph;
		this.start = start;
		this.reduction = reduction;
		this.addition = addition;
		this.minStep = minStep;
	}

	@Override
	public void init(double[] x, double[] g, double[] d, double[] xn, double[] gn, DiffFunction f) {
		this.x = x;
		this.xn = xn;
		this.g = g;
		this.gn = gn;
		this.d = d;
		this.f = f;
		this.tmp = new double[x.length];
	}

	@Override
	public void doStep() throws MatrixOperationException {

		double step = start;
		
		// Read before the first trial, because f.compute below replaces the function's current
		// value with the one at xn.
		lastValue = f.getValue();
		// min and max are the most recent steps whose slope along d was negative and non-negative;
		// NaN means no such step yet.
		double min = Double.NaN;
		double max = Double.NaN;

		boolean converged = false;
		
		do {
			
			vectorMulScalar(d, step, tmp);
			vectorPlusVector(x, tmp, xn);

			f.compute(xn);
			
			logger.debug("Step: " + step + ", Value: " + f.getValue());
			
			f.getGradient(gn);
			boolean armijo = holdsArmijoRule(step);
			boolean curv = holdsCurvatureCond();
			
			/* Check the interval - if it is too small stop the linesearch */
			if(max - min < 0.1) {
				// Reached only once both min and max are set, since comparing a NaN difference is
				// false; xn and gn keep the latest trial point.
				logger.debug("Leaving linesearch. Interval too small.");
				return;
			}
	
			if (logger.isTraceEnabled()) {
				logger.trace("gn: " + Arrays.toString(Arrays.copyOf(gn, 10)));
				logger.trace("d: " + Arrays.toString(Arrays.copyOf(d, 10)));
				logger.trace("Scalar: "
						+ innerProduct(gn, d));
				logger.trace("|gn|: " + euclideanNorm(gn));
			}
			/* Set the interval */
			if(innerProduct(gn, d) < 0) { 
				logger.trace("+ dir");
				min = step;
			} else {
				logger.trace("- dir");
				max = step;
			}
			logger.debug("Max: " + max + ", Min: " + min);
			
			/* Take the step */
			if(!(Double.isNaN(min) || Double.isNaN(max))) {
				logger.trace("Interval step");
				// For example, min 1 and max 1.7 give 1.35; each bisection halves the bracket
				// until its width drops below 0.1.
				step = (max + min) / 2; //interval step
			} else {
				logger.trace("Basic step");
				// Without a bracket, grow by addition (1.7 by default) while still descending,
				// otherwise shrink by reduction (0.5).
				if(innerProduct(gn, d) < 0) {
					step *= addition; //base step
				} else {
					step *= reduction; //base step
				}
			}
			
			// Both tests used the point just evaluated, so on convergence xn and gn hold that
			// point and the newly computed step goes unused.
			converged = armijo && curv;
			
			if(!converged) {
				if(!armijo) logger.debug("Armijo codition doesn't hold.");
				else logger.debug("Curvature codition doesn't hold.");
			}
			
			/* Check the step. */
			if(step < minStep) {
				// With the defaults, 34 halvings from 1 fall below 1E-10; xn, gn and the
				// function's state are then reset to x, a zero step.
				logger.warn("Step is less than minimal allowed value. Set to 0.");
				System.arraycopy(x, 0, xn, 0, x.length);
				f.compute(xn);
				f.getGradient(gn);
				return;
			}
			
		} while (!converged);
	}

	private boolean holdsArmijoRule(double step) {
		double xnV = f.getValue();
		// Armijo test: f(xn) <= f(x) + betaApostroph * step * g·d, so with g·d negative the
		// decrease must grow with the step.
		double xV = lastValue + betaApostroph * step
				* innerProduct(d, g);
		if (xnV <= xV) {
			return true;
		} else {
			return false;
		}
	}

	private boolean holdsCurvatureCond() {
		// The slope at xn must be at least beta times the slope at x, meaning it has flattened or
		// turned positive.
		double a = innerProduct(gn, d);
		double b = beta * innerProduct(g, d);
		if (a >= b) {
			return true;
		} else {
			return false;
		}
	}

	public double getBetaApostroph() {
		return betaApostroph;
	}

	public void setBetaApostroph(double betaApostroph) {
		this.betaApostroph = betaApostroph;
	}

	public double getBeta() {
		return beta;
	}

	public void setBeta(double beta) {
		this.beta = beta;
	}

	public double getStart() {
		return start;
	}

	public void setStart(double start) {
		this.start = start;
	}

	public double getReduction() {
		return reduction;
	}

	public void setReduction(double reduction) {
		this.reduction = reduction;
	}

	public double getAddition() {
		return addition;
	}

	public void setAddition(double addition) {
		this.addition = addition;
	}

	public double getMinStep() {
		return minStep;
	}

	public void setMinStep(double minStep) {
		this.minStep = minStep;
	}
	
}
