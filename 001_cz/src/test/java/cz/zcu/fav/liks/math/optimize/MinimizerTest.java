/*
 * Checks that both minimizers reach the minimum of a weighted quadratic in three parameters to
 * within 1e-3. Quadratic caches its value and gradient in compute, and the getters read only that
 * cache, so a minimizer must call compute before each read.
 */
package cz.zcu.fav.liks.math.optimize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import cz.zcu.fav.liks.math.DiffFunction;

import org.junit.jupiter.api.Test;

class MinimizerTest {

	/** f(x) = sum w_i (x_i - c_i)^2, the minimum is at c. */
	private static class Quadratic implements DiffFunction {

		private final double[] w = { 1, 2, 0.5 };
		private final double[] c = { 3, -1, 0.5 };
		private final double[] gradient = new double[3];
		private double value;

		@Override
		public void compute(double[] params) {
			value = 0;
			for (int i = 0; i < c.length; i++) {
				value += w[i] * (params[i] - c[i]) * (params[i] - c[i]);
				gradient[i] = 2 * w[i] * (params[i] - c[i]);
			}
		}

		@Override
		public double getValue() {
			return value;
		}

		@Override
		public int getParamsCount() {
			return c.length;
		}

		@Override
		public void getGradient(double[] gradient) {
			// Copies only as many entries as the caller's array holds, so the caller's length
			// decides how many entries are filled.
			System.arraycopy(this.gradient, 0, gradient, 0, gradient.length);
		}

		@Override
		public double getPartialDerivation(int index) {
			return gradient[index];
		}
	}

	@Test
	void minimizersFindTheMinimumOfAQuadratic() {
		double[] minimum = { 3, -1, 0.5 };
		// Each minimizer gets its own Quadratic, so neither starts from values cached by the
		// other.
		assertArrayEquals(minimum, new LBFGSMinimizer(100, 3).minimize(new Quadratic()), 1e-3);
		assertArrayEquals(minimum, new AdaptiveGradientDescentMinimizer().minimize(new Quadratic()), 1e-3);
	}
}
