/*
 * Trains a transducer that wraps a Gaussian naive Bayes classifier on two three-position
 * sequences, whose first two feature rows encode the previous label. It then labels two new
 * sequences and checks each position's label. It also checks that the two class probabilities sum
 * to 1 within 1e-9 and that class 1 exceeds 0.5 exactly where label 1 is expected.
 */
package cz.zcu.fav.liks.ml.transduce.classifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.bayes.NaiveBayesGaussianTrainer;
import cz.zcu.fav.liks.ml.transduce.Transducer;

public class TransducingClassifierTest {

	@Test
	public void labelsSequencesByTheTrainedClassifier() {
		// rows 0 and 1 mark the previous label (label 0 before the start), row 2 is the
		// observation: near 0 for label 0, near 4 for label 1
		DoubleMatrix[] train = {
				new DenseDoubleMatrix(new double[][] { { 1, 1, 0 }, { 0, 0, 1 }, { -0.5, 4, 0.5 } }),
				new DenseDoubleMatrix(new double[][] { { 1, 0, 1 }, { 0, 1, 0 }, { 3.5, 0, 4.5 } }) };
		// Labels 0,1,0 give previous labels 0,0,1, and labels 1,0,1 give 0,1,0; these match rows 0
		// and 1 of the training matrices column by column.
		IntVector[] labels = { new DenseIntVector(new int[] { 0, 1, 0 }), new DenseIntVector(new int[] { 1, 0, 1 }) };
		Transducer transducer = new TransducingClassifierTrainer(new NaiveBayesGaussianTrainer()).train(train, labels, 2);

		// The previous-label rows are passed as zeros; the expected labels follow the observation
		// row, with 0.1, 0.2 and -0.1 near 0 and 3.9, 4.1 and 3.8 near 4.
		DoubleMatrix[] data = {
				new DenseDoubleMatrix(new double[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0.1, 3.9, 0.2, 4.1 } }),
				new DenseDoubleMatrix(new double[][] { { 0, 0 }, { 0, 0 }, { 3.8, -0.1 } }) };
		BasicClassificationResults[] results = BasicClassificationResults.create(data, 2);
		transducer.transduce(data, results);

		int[][] expected = { { 0, 1, 0, 1 }, { 1, 0 } };
		for (int di = 0; di < data.length; di++) {
			for (int ci = 0; ci < expected[di].length; ci++) {
				assertEquals(expected[di][ci], results[di].getLabels().get(ci));
				DoubleMatrix probabilities = results[di].getProbabilities();
				assertEquals(1., probabilities.get(0, ci) + probabilities.get(1, ci), 1e-9);
				// With two classes summing to 1, a class 1 probability above 0.5 means the
				// probabilities agree with the predicted label.
				assertEquals(expected[di][ci] == 1, probabilities.get(1, ci) > 0.5);
			}
		}
	}

}
