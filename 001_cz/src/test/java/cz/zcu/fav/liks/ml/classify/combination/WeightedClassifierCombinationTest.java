package cz.zcu.fav.liks.ml.classify.combination;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.bayes.NaiveBayesGaussianTrainer;

public class WeightedClassifierCombinationTest {

	@Test
	public void combinationTrustsTheRightClassifierAndGivesDistributions() {
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { -1, 1, 3, 5 } });
		IntVector labels = new DenseIntVector(new int[] { 0, 0, 1, 1 });
		NaiveBayesGaussianTrainer bayes = new NaiveBayesGaussianTrainer();
		// one classifier learned the labels, the other learned them swapped
		Classifier[] classifiers = { bayes.train(data, labels, 2), bayes.train(data, new DenseIntVector(new int[] { 1, 1, 0, 0 }), 2) };

		Classifier combination = new WeightedClassifierCombinationTrainer(classifiers).train(data, labels, 2);
		BasicClassificationResults results = BasicClassificationResults.create(2, 4);
		combination.classify(data, results);

		for (int ci = 0; ci < 4; ci++) {
			assertEquals(1., results.getProbabilities().get(0, ci) + results.getProbabilities().get(1, ci), 1e-9);
			assertEquals(labels.get(ci), results.getLabels().get(ci));
		}
	}

}
