package cz.zcu.fav.liks.math.optimize;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.la.MatrixOperationException;

/**
 * Minimizes a differentiable function; a MatrixOperationException from vector operations reaches
 * the caller.
 */
public interface Minimizer {

	/**
	 * This method searches for the minimum of the given function
	 * @param function The function to minimize 
	 * @return The parameters which minimize the function
	 */
	public double[] minimize(DiffFunction function) throws MatrixOperationException;
	
}
