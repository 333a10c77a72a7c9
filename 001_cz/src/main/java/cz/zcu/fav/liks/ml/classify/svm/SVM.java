/*
 * Scores items with one weight row per class and squashes the scores into per-class probabilities
 * and a predicted label.
 */
package cz.zcu.fav.liks.ml.classify.svm;

import cz.zcu.fav.liks.math.la.DoubleCellOperation;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;

/**
 * This class implements Support Vector machine classifier. It uses trained params and do the classification of new items.
 * 
 */
public class SVM implements Classifier {
	private static final long serialVersionUID = 6722896338695970709L;
	private DoubleMatrix params;

	public SVM(DoubleMatrix params) {
		this.params = params;
	}
	
	public void classify(DoubleMatrix data, ClassificationResults results) {
		DoubleMatrix probabilities = results.getProbabilities();
		IntVector labels = results.getLabels();
		
		data.inverseMultiply(params, probabilities);

		DoubleCellOperation operation = new DoubleCellOperation() {
			public double execute(double cellValue) {
				// Logistic sigmoid maps any score into (0, 1), so every column sums to a positive
				// number before normalizing; scores 0 and 2 give 0.5 and 0.881, then 0.362 and
				// 0.638.
				return 1/(1+Math.exp(-cellValue));
			}

		};
		probabilities.forEachCell(operation);

		probabilities.normalizeColumns();

		probabilities.argmaxPerColumn(labels);
	}

}
