/*
 * Checks the Gaussian naive Bayes classifier on one feature with two classes. It covers classes of
 * very different variance, a class whose feature never varies, and a point far from both classes.
 * Priors are equal because each class has the same number of samples.
 */
package cz.zcu.fav.liks.ml.classify.bayes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;

public class NaiveBayesTest {

	@Test
	public void narrowClassWinsItsMeanOverWideClass() {
		// class 0: mean 0, variance 0.01; class 1: mean 2, variance 16
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { -0.1, 0.1, -2, 6 } });
		Classifier classifier = new NaiveBayesGaussianTrainer().train(data, new DenseIntVector(new int[] { 0, 0, 1, 1 }), 2);

		BasicClassificationResults results = BasicClassificationResults.create(2, 2);
		// At 0 the narrow class has a density of about 4, against about 0.09 for the wide class.
		// At 10 the narrow class lies 100 standard deviations away, so class 1 wins.
		classifier.classify(new DenseDoubleMatrix(new double[][] { { 0, 10 } }), results);

		assertEquals(0, results.getLabels().get(0));
		assertEquals(1, results.getLabels().get(1));
		// posterior of the normal densities: N(0;0,0.01) against N(0;2,16)
		double p0 = Math.exp(-0.5 * Math.log(2 * Math.PI * 0.01));
		// The exponent (0 - 2)^2 / 16 = 4 / 16; the equal priors cancel, so the posterior is p0 /
		// (p0 + p1).
		double p1 = Math.exp(-0.5 * (Math.log(2 * Math.PI * 16) + 4. / 16));
		assertEquals(p0 / (p0 + p1), results.getProbabilities().get(0, 0), 1e-9);
	}

	@Test
	public void featureConstantWithinAClassGivesNumbers() {
		// class 0: 0.1 throughout, a variance that rounds below zero
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { 0.1, 0.1, 0.1, 5, 6, 7 } });
		Classifier classifier = new NaiveBayesGaussianTrainer().train(data, new DenseIntVector(new int[] { 0, 0, 0, 1, 1, 1 }), 2);

		BasicClassificationResults results = BasicClassificationResults.create(2, 2);
		classifier.classify(new DenseDoubleMatrix(new double[][] { { 0.1, 6 } }), results);

		assertEquals(0, results.getLabels().get(0));
		assertEquals(1, results.getLabels().get(1));
		for (int ci = 0; ci < 2; ci++) {
			assertEquals(1., results.getProbabilities().get(0, ci) + results.getProbabilities().get(1, ci), 1e-9);
		}
	}

	@Test
	public void pointFarFromEveryClassGoesToTheNearer() {
		// both densities at 200 are below the smallest double
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { -0.1, 0.1, -2, 6 } });
		Classifier classifier = new NaiveBayesGaussianTrainer().train(data, new DenseIntVector(new int[] { 0, 0, 1, 1 }), 2);

		BasicClassificationResults results = BasicClassificationResults.create(2, 1);
		classifier.classify(new DenseDoubleMatrix(new double[][] { { 200 } }), results);

		assertEquals(1, results.getLabels().get(0));
		assertEquals(1., results.getProbabilities().get(1, 0), 1e-9);
	}

}
