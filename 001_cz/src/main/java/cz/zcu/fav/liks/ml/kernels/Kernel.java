/*
 * Contract for kernels that transform data columns and write the result into a matrix the caller
 * supplies.
 */
package cz.zcu.fav.liks.ml.kernels;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

import java.io.Serializable;

public interface Kernel extends Serializable {
	public void kernelFunction(DoubleMatrix data, DoubleMatrix newData);
}
