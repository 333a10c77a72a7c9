/*
 * Computes the weighted negative log-likelihood of a linear-chain CRF, with an L2 penalty, and its
 * gradient, for an L-BFGS style minimizer. The constructor sums gold-path feature counts once into
 * evd. Each compute call then runs a forward pass into alphas (caching edge scores), a backward
 * pass into betas, and sums the model's expected counts into evm. Each edge score is scaled by
 * that position's weight. The gradient is evm minus evd. getValue, getGradient and
 * getPartialDerivation return the last compute's results, so compute must run first.
 */
package cz.zcu.fav.liks.ml.transduce.crf;

import cz.zcu.fav.liks.math.DiffFunction;
import cz.zcu.fav.liks.math.MatrixFunctions;
import cz.zcu.fav.liks.math.Utils;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;

import java.util.Arrays;

public class WeightedCRFFunction implements DiffFunction {

	private double value;

	private double[] gradient;

	private double[] evm;

	private double[] evd;

	private double[][] alphas;

	private double[][] betas;

	private double[][] scores;

	private int numParams;

	private DoubleMatrix[] data;

	private DoubleVector[] weights;

	private IntVector[] labels;

	private int numClasses;

	private int numFeatures;

	public WeightedCRFFunction(DoubleMatrix[] data, DoubleVector[] weights,
			IntVector[] labels, int numClasses) {
		this.data = data;
		this.weights = weights;
		this.labels = labels;
		// One extra class is added; index numClasses - 1 is the start state that the first
		// position transitions from, and no gold label uses it.
		this.numClasses = numClasses + 1;

		// The feature count comes from the first matrix, so data must be non-empty and every
		// matrix must have the same number of rows.
		numFeatures = data[0].rows();
		numParams = numFeatures * this.numClasses * this.numClasses;
		int maxLength = -1;
		for (int di = 0; di < data.length; di++) {
			if (maxLength < data[di].columns())
				maxLength = data[di].columns();
		}

		evm = new double[numParams];
		evd = new double[numParams];
		gradient = new double[numParams];

		// The lattice buffers are sized for the longest sequence and reused by every sequence. Row
		// 0 of alphas is the start column, so alphas and betas need one row more than scores.
		alphas = new double[maxLength + 1][this.numClasses];
		betas = new double[maxLength + 1][this.numClasses];
		scores = new double[maxLength][this.numClasses * this.numClasses];

		// Gold counts do not depend on params, so they are computed once here, after evd has been
		// allocated.
		expectedValuesForData();
	}

	private void expectedValuesForData() {
		for (int di = 0; di < data.length; di++) {
			for (int ci = 0; ci < data[di].columns(); ci++) {
				int prevLabel = ci - 1 >= 0 ? labels[di].get(ci - 1)
						: numClasses - 1;
				int currentLabel = labels[di].get(ci);
				DoubleVectorIterator column = data[di].column(ci)
						.vectorIterator();
				while (column.hasNext()) {
					column.next();
					int index = column.getCurrentIndex();
					double value = column.getCurrentValue();
					evd[getIndex(prevLabel, currentLabel, index)] += value * weights[di].get(ci);
				}
			}
		}
	}

	@Override
	public void compute(double[] params) {
		value = 0;
		Arrays.fill(evm, 0);
		for (int di = 0; di < data.length; di++) {
			for (int c = 0; c < numClasses; c++) {
				// Only the start state has log probability 0 before the first position; betas
				// beyond the last position are 0 for every class.
				alphas[0][c] = c == numClasses - 1 ? 0 : Double.NEGATIVE_INFINITY;
				betas[data[di].columns()][c] = 0;
			}
			double prob = 0;

			for (int ci = 0; ci < data[di].columns(); ci++) {
				int prevLabel = ci - 1 >= 0 ? labels[di].get(ci - 1)
						: numClasses - 1;
				int currentLabel = labels[di].get(ci);
				double weight = weights[di].get(ci);
				DoubleVectorIterator column = data[di].column(ci)
						.vectorIterator();
				for (int c = 0; c < numClasses; c++) {
					double alpha = Double.NEGATIVE_INFINITY;
					for (int p = 0; p < numClasses; p++) {
						double score = 0;
						column.reset();
						while (column.hasNext()) {
							column.next();
							int index = column.getCurrentIndex();
							double value = column.getCurrentValue();
							score += params[getIndex(p, c, index)] * value;
						}
						// The whole edge score (prev p, current c) is scaled by the position
						// weight, so a weight of 0 gives that position's edges a score of 0.
						score *= weight;
						scores[ci][p * numClasses + c] = score;
						// Utils.addLogProbs is folded from negative infinity over all
						// predecessors; the gold edge's score is added to prob, which ends as the
						// gold path's score.
						alpha = Utils.addLogProbs(alpha, alphas[ci][p] + score);
						if (prevLabel == p && currentLabel == c) {
							prob += score;
						}
					}
					alphas[ci + 1][c] = alpha;
				}
			}

			// The log partition function is the log-space sum of the last alpha row.
			double norm = Double.NEGATIVE_INFINITY;
			for (int c = 0; c < numClasses; c++) {
				norm = Utils.addLogProbs(norm, alphas[data[di].columns()][c]);
			}

			for (int j = data[di].columns() - 1; j >= 0; j--) {
				for (int p = 0; p < numClasses; p++) {
					betas[j][p] = Double.NEGATIVE_INFINITY;
					for (int c = 0; c < numClasses; c++) {
						betas[j][p] = Utils.addLogProbs(betas[j][p],
								scores[j][p * numClasses + c] + betas[j + 1][c]);
					}
				}
			}

			for (int ci = 0; ci < data[di].columns(); ci++) {
				double weight = weights[di].get(ci);
				DoubleVectorIterator column = data[di].column(ci)
						.vectorIterator();
				for (int c = 0; c < numClasses; c++) {
					for (int p = 0; p < numClasses; p++) {
						// Log marginal of edge (p, c) at this position; after exp it weights the
						// feature values added into the expected counts.
						double tmp = alphas[ci][p]
								+ scores[ci][p * numClasses + c]
								+ betas[ci + 1][c] - norm;
						tmp = Math.exp(tmp);
						column.reset();
						while (column.hasNext()) {
							column.next();
							int index = column.getCurrentIndex();
							double value = column.getCurrentValue();
							evm[getIndex(p, c, index)] += value * tmp * weight;
						}
					}
				}
			}

			// Adds this sequence's negative log-likelihood, log Z minus the gold score.
			value += -(prob - norm);
		}

		// L2 penalty params^2/2, whose derivative params[j] is added to the gradient.
		for (int j = 0; j < params.length; j++) {
			evm[j] += params[j] / 1.0;
			value += params[j] * params[j] / 2.0;
		}

		MatrixFunctions.vectorMinusVector(evm, evd, gradient);
	}

	/**
	 * Example with 3 internal classes and 4 features: getIndex(1, 2, 3) = (1*3 + 2)*4 + 3 = 23,
	 * within numParams = 36.
	 */
	private int getIndex(int previous, int current, int feature) {
		return (previous * numClasses + current) * numFeatures + feature;
	}

	@Override
	public double getValue() {
		return value;
	}

	@Override
	public int getParamsCount() {
		return numParams;
	}

	@Override
	public void getGradient(double[] gradient) {
		System.arraycopy(this.gradient, 0, gradient, 0, this.gradient.length);
	}

	@Override
	public double getPartialDerivation(int index) {
		return gradient[index];
	}

}
