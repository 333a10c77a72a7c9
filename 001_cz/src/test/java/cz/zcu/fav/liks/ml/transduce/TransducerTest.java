/*
 * Checks sequence labellers on data where each position's label is given by a one-hot feature,
 * with sequences built as matrices of one column per position. The CRF trainer and the wrapper
 * trainer must label unseen sequences exactly, with probability 1.0 at every position. The
 * weighted CRF trainer must let instance weights decide a contested label and must match the plain
 * CRF when all weights are 1. Both CRF objective functions must give zero gradient to the
 * transition parameter that the start label rules out. Results come back per sequence as a label
 * vector and a class-by-position probability matrix.
 */
package cz.zcu.fav.liks.ml.transduce;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.ml.transduce.crf.CRFFunction;
import cz.zcu.fav.liks.ml.transduce.crf.CRFTrainer;
import cz.zcu.fav.liks.ml.transduce.crf.WeightedCRFFunction;
import cz.zcu.fav.liks.ml.transduce.crf.WeightedCRFTrainer;
import cz.zcu.fav.liks.ml.wrappers.MalletCRFTrainer;

import org.junit.jupiter.api.Test;

public class TransducerTest {

	/**
	 * Three classes and three features: sequence sets row label, so each feature index is the
	 * index of its class.
	 */
	private static final int NUM_CLASSES = 3;

	/** One column per position, feature {@code label} set: the label is given by its feature. */
	private static DoubleMatrix sequence(int... labels) {
		// Rows are features and columns positions; a label outside 0 to 2 would address a row that
		// does not exist.
		DoubleMatrix m = new DenseDoubleMatrix(NUM_CLASSES, labels.length);
		for (int i = 0; i < labels.length; i++) {
			m.set(labels[i], i, 1);
		}
		return m;
	}

	private static int[] toArray(IntVector v) {
		int[] a = new int[v.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = v.get(i);
		}
		return a;
	}

	/** Trains on sequences with every label pair, transduces unseen sequences of other lengths and orders. */
	private static void assertLearnsLabels(SupervisedTransducerTrainer trainer) {
		// Training sequences have lengths 4, 5, 4 and 6, and together they contain all nine label
		// pairs from 00 to 22.
		int[][] train = { { 0, 1, 2, 0 }, { 2, 2, 1, 0, 1 }, { 1, 1, 0, 2 }, { 0, 0, 1, 2, 2, 1 } };
		DoubleMatrix[] data = new DoubleMatrix[train.length];
		IntVector[] labels = new IntVector[train.length];
		for (int i = 0; i < train.length; i++) {
			data[i] = sequence(train[i]);
			labels[i] = new DenseIntVector(train[i].length);
			for (int j = 0; j < train[i].length; j++) {
				labels[i].set(j, train[i][j]);
			}
		}
		Transducer transducer = trainer.train(data, labels, NUM_CLASSES);

		// The test sequences have lengths 7 and 1, neither of which occurs in training.
		int[][] test = { { 2, 0, 0, 1, 1, 2, 0 }, { 1 } };
		DoubleMatrix[] testData = { sequence(test[0]), sequence(test[1]) };
		// One result per test matrix, each sized for NUM_CLASSES classes and that matrix's
		// positions.
		BasicClassificationResults[] results = BasicClassificationResults.create(testData, NUM_CLASSES);
		transducer.transduce(testData, results);

		for (int i = 0; i < test.length; i++) {
			assertArrayEquals(test[i], toArray(results[i].getLabels()));
			for (int j = 0; j < test[i].length; j++) {
				// Exact equality with 1.0: the predicted label must take the whole probability
				// mass, so a model that leaves any mass on another label fails.
				assertEquals(1.0, results[i].getProbabilities().get(test[i][j], j));
			}
		}
	}

	@Test
	public void crfLearnsLabelsFromFeatures() {
		assertLearnsLabels(new CRFTrainer());
	}

	@Test
	public void malletCrfLearnsLabelsFromFeatures() {
		assertLearnsLabels(new MalletCRFTrainer());
	}

	/** Labels of the one-position sequences "a", "b" and "x" (features 0, 1 and 2). */
	private static int[] labelsOfABX(Transducer transducer) {
		DoubleMatrix[] testData = { sequence(0), sequence(1), sequence(2) };
		// Only two classes here, so feature 2 ("x") has no class of its own and its label can only
		// come from training.
		BasicClassificationResults[] results = BasicClassificationResults.create(testData, 2);
		transducer.transduce(testData, results);
		return new int[] { results[0].getLabels().get(0), results[1].getLabels().get(0), results[2].getLabels().get(0) };
	}

	@Test
	public void weightedCrfFollowsItsWeights() {
		// "a"->0, "b"->1, "x"->1, then three times "x"->0
		DoubleMatrix[] data = { sequence(0), sequence(1), sequence(2), sequence(2), sequence(2), sequence(2) };
		IntVector[] labels = new IntVector[data.length];
		DoubleVector[] ones = new DoubleVector[data.length];
		DoubleVector[] weights = new DoubleVector[data.length];
		int[] label = { 0, 1, 1, 0, 0, 0 };
		for (int i = 0; i < data.length; i++) {
			labels[i] = new DenseIntVector(new int[] { label[i] });
			ones[i] = new DenseDoubleVector(new double[] { 1 });
			// Weight 0.05 for the three later "x"→0 instances (label 0 and i > 2) and 1 elsewhere,
			// so label 0 for "x" totals 0.15 against 1 for label 1.
			weights[i] = new DenseDoubleVector(new double[] { label[i] == 0 && i > 2 ? 0.05 : 1 });
		}
		WeightedCRFTrainer trainer = new WeightedCRFTrainer();
		// Under these weights "x" must come out as 1, although three of its four training
		// instances are labelled 0.
		assertArrayEquals(new int[] { 0, 1, 1 }, labelsOfABX(trainer.train(data, weights, labels, 2)));
		// With every weight 1, the weighted trainer must give a, b and x the same labels as the
		// plain CRF trainer, whatever those labels are.
		assertArrayEquals(labelsOfABX(new CRFTrainer().train(data, labels, 2)), labelsOfABX(trainer.train(data, ones, labels, 2)));
	}

	@Test
	public void crfFunctionsStartEveryPathAtTheStartLabel() {
		// one position labelled 0: no path can go from label 0 to label 0 (parameter 0), so it gets no gradient
		DoubleMatrix[] data = { new DenseDoubleMatrix(new double[][] { { 1 } }) };
		IntVector[] labels = { new DenseIntVector(new int[] { 0 }) };
		DoubleVector[] weights = { new DenseDoubleVector(new double[] { 1 }) };
		for (DiffFunction function : new DiffFunction[] { new CRFFunction(data, labels, 2), new WeightedCRFFunction(data, weights, labels, 2) }) {
			// All parameters are 0; compute must run before the partial derivative is read, and
			// the check must hold for both the unweighted and the weighted function.
			function.compute(new double[function.getParamsCount()]);
			assertEquals(0, function.getPartialDerivation(0), 1e-12);
		}
	}
}
