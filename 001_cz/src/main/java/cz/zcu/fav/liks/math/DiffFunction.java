package cz.zcu.fav.liks.math;

/**
 * Differentiable function of a vector of parameters, e.g. a loss function
 * which is minimized by a {@link cz.zcu.fav.liks.math.optimize.Minimizer}.
 * The value and the gradient are computed by {@link #compute(double[])} and
 * then read by the other methods.
 */
public interface DiffFunction {

	/**
	 * Computes the value and the gradient of the function in the given point.
	 * @param params the point (parameters of the function)
	 */
	void compute(double[] params);

	/**
	 * @return the value computed by the last call of {@link #compute(double[])}
	 */
	double getValue();

	/**
	 * @return the number of parameters of the function
	 */
	int getParamsCount();

	/**
	 * Copies the gradient computed by the last call of {@link #compute(double[])}.
	 * @param gradient the array the gradient is copied into
	 */
	void getGradient(double[] gradient);

	/**
	 * @param index index of the parameter
	 * @return the partial derivation by the given parameter computed by the last
	 *         call of {@link #compute(double[])}
	 */
	double getPartialDerivation(int index);

}
