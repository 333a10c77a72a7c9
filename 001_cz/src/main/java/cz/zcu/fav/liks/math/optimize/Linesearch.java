package cz.zcu.fav.liks.math.optimize;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.la.MatrixOperationException;

/**
 * Arrays passed to init are shared with the caller and updated in place by doStep.
 */
public interface Linesearch {

	/**
	 * Initializes the class with the corresponding variables.
	 */
	void init(double[] x, double[] g, double[] d, double[] xn, double[] gn,
			DiffFunction f);

	/**
	 * Perform one iteration of the method.
	 */
	void doStep() throws MatrixOperationException;

}
