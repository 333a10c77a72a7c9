/*
 * Labels each sequence column by column with an ordinary classifier, left to right. Before a
 * column is classified, 1 is written into the row whose index is the previous predicted label (row
 * 0 for the first column), so the input matrices change in place. Per-column probabilities and
 * labels are copied into the caller's result matrices.
 */
package cz.zcu.fav.liks.ml.transduce.classifier;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.transduce.Transducer;

/**
 * Classifier that implements Transducer.
 */
public class TransducingClassifier implements Transducer {

	private static final long serialVersionUID = -6911937921782528752L;

	private Classifier classifier;
	private int numClasses;

	public TransducingClassifier(Classifier classifier, int numClasses) {
		this.classifier = classifier;
		this.numClasses = numClasses;
	}

	public void transduce(DoubleMatrix[] data, ClassificationResults[] results) {
		// Scratch result for a single column, overwritten by every classify call.
		ClassificationResults tmp = new BasicClassificationResults(
				new DenseDoubleMatrix(numClasses, 1), new DenseIntVector(1));

		for (int di = 0; di < data.length; di++) {

			DoubleMatrix probabilities = results[di].getProbabilities();
			IntVector labels = results[di].getLabels();
			// A new object over the same matrix and vector, so the values filled below land in
			// what the caller supplied.
			results[di] = new BasicClassificationResults(probabilities, labels);

			int lastLabel = 0;
			for (int ci = 0; ci < data[di].columns(); ci++) {
				data[di].set(lastLabel, ci, 1);

				DoubleMatrix columnView = data[di].column(ci);

				classifier.classify(columnView, tmp);
				lastLabel = tmp.getLabels().get(0);
				for (int l = 0; l < numClasses; l++) {
					probabilities.set(l, ci, tmp.getProbabilities().get(l, 0));
				}
				labels.set(ci, lastLabel);

			}
		}
	}
}
