package cz.zcu.fav.liks.math;

/**
 * Basic operations with vectors stored in arrays. The operations are element-wise,
 * so the output array may be one of the input arrays.
 */
public class MatrixFunctions {

	/**
	 * @return the inner (dot) product of the vectors a and b
	 */
	public static double innerProduct(double[] a, double[] b) {
		// Only a's length is walked, so b must be at least as long; empty vectors give 0.
		double sum = 0;
		for (int i = 0; i < a.length; i++) {
			sum += a[i] * b[i];
		}
		return sum;
	}

	/**
	 * @return the euclidean norm of the vector a
	 */
	public static double euclideanNorm(double[] a) {
		return Math.sqrt(innerProduct(a, a));
	}

	/**
	 * out = a * s
	 */
	public static void vectorMulScalar(double[] a, double s, double[] out) {
		// out must be at least as long as a; out may be a itself, since each cell is read before
		// it is written.
		for (int i = 0; i < a.length; i++) {
			out[i] = a[i] * s;
		}
	}

	/**
	 * out = a + b
	 */
	public static void vectorPlusVector(double[] a, double[] b, double[] out) {
		for (int i = 0; i < a.length; i++) {
			out[i] = a[i] + b[i];
		}
	}

	/**
	 * out = a - b
	 */
	public static void vectorMinusVector(double[] a, double[] b, double[] out) {
		for (int i = 0; i < a.length; i++) {
			out[i] = a[i] - b[i];
		}
	}

}
