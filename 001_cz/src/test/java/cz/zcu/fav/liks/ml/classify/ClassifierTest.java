/*
 * Trains three classifiers on the same three groups of 2D points and checks the label each one
 * gives to six test points. trainAndClassify builds the feature columns with data, trains with
 * three classes, classifies the test columns and reads back the labels.
 */
package cz.zcu.fav.liks.ml.classify;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import cz.zcu.fav.liks.math.la.CLILDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.ml.classify.maxent.MaxEntTrainer;
import cz.zcu.fav.liks.ml.classify.svm.SVMTrainer;
import cz.zcu.fav.liks.ml.wrappers.LibSVMClassifierTrainer;

import libsvm.svm;

import org.junit.jupiter.api.Test;

class ClassifierTest {

	/** Three groups of points: label 0 around (0.5, 0.5), 1 around (4.5, 4.5), 2 around (0.5, 4.5). */
	private static final double[][] TRAINING = { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 }, { 4, 4 }, { 5, 4 }, { 4, 5 }, { 5, 5 },
			{ 0, 4 }, { 1, 4 }, { 0, 5 }, { 1, 5 } };

	private static final int[] LABELS = { 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2 };

	/**
	 * The first three points are the group centres. The others lie between groups but are nearest
	 * to one: (2, 1) is 1 from (1, 1), (4, 3) is 1 from (4, 4), and (1, 3) is 1 from (1, 4) but 2
	 * from (1, 1).
	 */
	private static final double[][] TEST = { { 0.5, 0.5 }, { 4.5, 4.5 }, { 0.5, 4.5 }, { 2, 1 }, { 4, 3 }, { 1, 3 } };

	private static final int[] EXPECTED = { 0, 1, 2, 0, 1, 2 };

	/** One column per point: x, y and the constant bias feature (the last row, as SVM expects). */
	private static CLILDoubleMatrix data(double[][] points) {
		CLILDoubleMatrix data = new CLILDoubleMatrix(3);
		for (double[] p : points) {
			// The constant 1 is appended to every column, so training and test data have the same
			// three rows.
			data.addColumn(new double[] { p[0], p[1], 1 });
		}
		return data;
	}

	private static int[] trainAndClassify(SupervisedClassifierTrainer trainer) {
		Classifier classifier = trainer.train(data(TRAINING), new DenseIntVector(LABELS), 3);
		// The results hold 3 classes for each of the 6 test columns, matching the class count
		// given to train.
		ClassificationResults results = BasicClassificationResults.create(3, TEST.length);
		classifier.classify(data(TEST), results);
		int[] labels = new int[TEST.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = results.getLabels().get(i);
		}
		return labels;
	}

	@Test
	void maxEnt() {
		assertArrayEquals(EXPECTED, trainAndClassify(new MaxEntTrainer()));
	}

	@Test
	void svm() {
		assertArrayEquals(EXPECTED, trainAndClassify(new SVMTrainer()));
	}

	@Test
	void libSvm() {
		// Seeds libsvm's shared random source so the run is repeatable, then installs an empty
		// print function to silence its output.
		svm.rand.setSeed(0);
		svm.svm_set_print_string_function(s -> { });
		assertArrayEquals(EXPECTED, trainAndClassify(new LibSVMClassifierTrainer()));
	}
}
