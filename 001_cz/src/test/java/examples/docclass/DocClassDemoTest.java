/*
 * Runs document classification end to end. A feature set with one word feature is trained on two
 * labelled documents and turns the training and test documents into matrices. A maximum-entropy
 * classifier is then trained and classifies the test documents. Each test document must get the
 * label of the training document it shares words with, and its two class probabilities must sum to
 * 1.
 */
package examples.docclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.maxent.MaxEntTrainer;
import cz.zcu.fav.liks.ml.features.FeatureSet;
import cz.zcu.fav.liks.ml.lists.BasicInstanceList;
import cz.zcu.fav.liks.ml.lists.BasicTrainingInstanceList;

import org.junit.jupiter.api.Test;

class DocClassDemoTest {

	@Test
	void classifiesDocumentsByTheirWords() {
		String[][] training = { { "hokej", "gól", "trenér" }, { "prezident", "politik", "parlament" } };
		String[][] test = { { "prezident", "navštívil", "parlament" }, { "trenér", "a", "hokej" } };
		// null is passed as the padding item, and no sequence starts are given.
		BasicTrainingInstanceList<String[]> trainingSet = new BasicTrainingInstanceList<String[]>(training, null, new int[] { 0, 1 }, 2);
		FeatureSet<String[]> set = new FeatureSet<String[]>();
		set.add(new WordFeature(0));
		// set.train runs before any getData call, and the same trained set then encodes the test
		// list.
		set.train(trainingSet);
		Classifier classifier = new MaxEntTrainer().train(set.getData(trainingSet), set.getLabels(trainingSet), 2);

		BasicInstanceList<String[]> testSet = new BasicInstanceList<String[]>(test, null);
		// One result column per test document, for two classes.
		ClassificationResults results = BasicClassificationResults.create(2, testSet.size());
		classifier.classify(set.getData(testSet), results);

		assertEquals(1, results.getLabels().get(0));
		assertEquals(0, results.getLabels().get(1));
		DoubleMatrix probabilities = results.getProbabilities();
		for (int ci = 0; ci < test.length; ci++) {
			assertEquals(1.0, probabilities.get(0, ci) + probabilities.get(1, ci), 1e-9);
		}
		// The first test document shares "prezident" and "parlament" with training document 1,
		// while "navštívil" occurs in no training document; its class 1 probability must exceed
		// 0.9.
		assertTrue(probabilities.get(1, 0) > 0.9);
	}
}
