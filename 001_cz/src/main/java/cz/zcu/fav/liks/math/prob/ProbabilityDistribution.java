/*
 * Declares a univariate distribution that can be sampled and evaluated at a score.
 */
package cz.zcu.fav.liks.math.prob;

/**
 * Univariate probability distribution.
 * 
 */
public interface ProbabilityDistribution {

	double nextDouble();
	
	double getProbability(double score);
	
}
