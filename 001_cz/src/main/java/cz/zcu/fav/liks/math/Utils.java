package cz.zcu.fav.liks.math;

import cc.mallet.util.Maths;

/**
 * Numerical utilities.
 */
public class Utils {

	/**
	 * Adds two probabilities given by their logarithms without leaving the log space.
	 * @return log(e^a + e^b); if one of the arguments is -Infinity, the other one
	 */
	public static double addLogProbs(double a, double b) {
		// Staying in log space keeps very small probabilities from rounding to zero.
		return Maths.sumLogProb(a, b);
	}

}
