/*
 * Decodes each sequence with a Viterbi search over label transitions, scored by weights indexed by
 * previous label, current label and feature. An extra last label serves as the start state and is
 * never emitted. For each column and real label, the best-scoring predecessor path is extended and
 * kept in a Paths buffer ranked by score. After the last column, the top path is traced back to
 * fill the labels and one-hot probabilities.
 */
package cz.zcu.fav.liks.ml.transduce.crf;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.transduce.Transducer;

/**
 * Conditional Random Fields Transducer.
 */
public class CRF implements Transducer {

	private static final long serialVersionUID = 954278134479770825L;

	// previous label x current label x feature
	private double[][][] params;

	private int labelCount;
	private int featureCount;

	public CRF(double[] params, int labelCount, int featureCount) {
		// Adds the start label, so numClasses 2 gives labelCount 3.
		this.labelCount = labelCount + 1;
		this.featureCount = featureCount;

		// Unpacks the flat optimizer vector; with labelCount 3 and featureCount 4, entry (1, 2, 3)
		// comes from index ((1*3)+2)*4+3 = 23.
		this.params = new double[this.labelCount][this.labelCount][this.featureCount];
		for (int i = 0; i < this.labelCount; i++) {
			for (int j = 0; j < this.labelCount; j++) {
				for (int k = 0; k < this.featureCount; k++) {
					this.params[i][j][k] = params[getIndex(i, j, k)];
				}
			}
		}
	}

	public void transduce(DoubleMatrix[] data, ClassificationResults[] results) {
		for (int di = 0; di < data.length; di++) {
			Paths paths = new Paths(labelCount);
			Paths newPaths = new Paths(labelCount);

			// Every path descends from the start label; its score of 1 is added to all candidates
			// alike, so it leaves the ranking unchanged.
			paths.add(new PathElement(null, labelCount - 1), 1);

			for (int ci = 0; ci < data[di].columns(); ci++) {
				DoubleVectorIterator column = data[di].column(ci)
						.vectorIterator();

				for (int c = 0; c < labelCount - 1; c++) {
					double max = -Double.MAX_VALUE;
					int best = 0;

					for (int p = 0; p < paths.size(); p++) {
						int label = paths.getPath(p).getLabel();
						double alpha = paths.getAlpha(p);

						double score = getScore(label, c, column) + alpha;
						if (score > max) {
							max = score;
							best = p;
						}
					}

					newPaths.add(new PathElement(paths.getPath(best), c), max);
				}

				// Swaps the buffers and empties the old one for the next column.
				Paths tmpPaths = paths;
				paths = newPaths;
				newPaths = tmpPaths;
				newPaths.clear();
			}

			DoubleMatrix probabilities = results[di].getProbabilities();
			IntVector ls = results[di].getLabels();

			// Index 0 holds the highest score, since Paths keeps its entries sorted in descending
			// order.
			PathElement tmp = paths.getPath(0);
			for (int i = data[di].columns() - 1; i >= 0; i--) {
				int label = tmp.getLabel();
				ls.set(i, label);

				for (int ri = 0; ri < probabilities.rows(); ri++) {
					probabilities.set(ri, i, 0);
				}
				probabilities.set(label, i, 1);

				tmp = tmp.getPrev();
			}
		}
	}

	/**
	 * Dot product of one transition's weights with the column, reading only the entries the
	 * iterator visits.
	 */
	private double getScore(int previous, int current,
			DoubleVectorIterator column) {
		double[] lambdas = params[previous][current];

		double sum = 0.0;

		column.reset();
		while (column.hasNext()) {
			column.next();
			int index = column.getCurrentIndex();
			double value = column.getCurrentValue();

			sum += lambdas[index] * value;
		}

		return sum;
	}

	private int getIndex(int previous, int current, int feature) {
		return ((previous * labelCount) + current) * featureCount + feature;
	}

}
