/*
 * Checks the weighted combination of classifiers, trained on the true labels, on top of already
 * trained naive Bayes classifiers. The first test combines a correct classifier with one trained
 * on swapped labels and expects the true labels with distributions summing to 1. The second test
 * adds a training point that every classifier gives probability 0 for its label, and expects
 * training to finish and still classify.
 */
package cz.zcu.fav.liks.ml.classify.combination;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.bayes.NaiveBayesGaussianTrainer;

public class WeightedClassifierCombinationTest {

	@Test
	public void combinationTrustsTheRightClassifierAndGivesDistributions() {
		// Class 0 gets -1 and 1 (mean 0), class 1 gets 3 and 5 (mean 4), so each base classifier
		// separates the points cleanly.
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { -1, 1, 3, 5 } });
		IntVector labels = new DenseIntVector(new int[] { 0, 0, 1, 1 });
		NaiveBayesGaussianTrainer bayes = new NaiveBayesGaussianTrainer();
		// one classifier learned the labels, the other learned them swapped
		Classifier[] classifiers = { bayes.train(data, labels, 2), bayes.train(data, new DenseIntVector(new int[] { 1, 1, 0, 0 }), 2) };

		// Trained on the true labels, the combination must learn to rely on the first classifier
		// rather than the second.
		Classifier combination = new WeightedClassifierCombinationTrainer(classifiers).train(data, labels, 2);
		BasicClassificationResults results = BasicClassificationResults.create(2, 4);
		combination.classify(data, results);

		for (int ci = 0; ci < 4; ci++) {
			// Each column's probabilities must form a distribution over the two classes, and its
			// label must be the true one.
			assertEquals(1., results.getProbabilities().get(0, ci) + results.getProbabilities().get(1, ci), 1e-9);
			assertEquals(labels.get(ci), results.getLabels().get(ci));
		}
	}

	@Test
	@Timeout(value = 10, threadMode = ThreadMode.SEPARATE_THREAD)
	public void pointThatEveryClassifierMissesTeachesNothing() {
		IntVector labels = new DenseIntVector(new int[] { 0, 0, 1, 1 });
		NaiveBayesGaussianTrainer bayes = new NaiveBayesGaussianTrainer();
		// The classes sit at -100 and 100, with variance 1 for the first classifier and 4 for the
		// second, so any point 200 away from a class mean gets a density for that class that is
		// zero as a double.
		Classifier[] classifiers = { bayes.train(new DenseDoubleMatrix(new double[][] { { -101, -99, 99, 101 } }), labels, 2),
				bayes.train(new DenseDoubleMatrix(new double[][] { { -102, -98, 98, 102 } }), labels, 2) };
		// the last point lies among the points of label 1 but is labelled 0: both give label 0 there probability 0
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { -101, -99, 99, 101, 100 } });

		// Point 4 at 100 carries label 0, which every classifier rates at probability 0. Training
		// must not let this point spoil the weights.
		Classifier combination = new WeightedClassifierCombinationTrainer(classifiers).train(data, new DenseIntVector(new int[] { 0, 0, 1, 1, 0 }), 2);
		BasicClassificationResults results = BasicClassificationResults.create(2, 2);
		combination.classify(new DenseDoubleMatrix(new double[][] { { -100, 100 } }), results);

		assertEquals(0, results.getLabels().get(0));
		assertEquals(1, results.getLabels().get(1));
		// At 100 label 1 must take all the probability, as in the base classifiers.
		assertEquals(1., results.getProbabilities().get(1, 1), 1e-9);
	}

}
