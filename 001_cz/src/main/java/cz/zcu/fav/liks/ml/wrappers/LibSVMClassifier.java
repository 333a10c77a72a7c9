/*
 * Wraps a trained libsvm model as a Classifier: each column of the input matrix is one instance,
 * turned into a libsvm node array, predicted in turn, and written into the shared results
 * container as a label per column plus one probability per class row.
 */
package cz.zcu.fav.liks.ml.wrappers;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;

import java.util.ArrayList;

import libsvm.svm;
import libsvm.svm_model;
import libsvm.svm_node;

public class LibSVMClassifier implements Classifier {
	private static final long serialVersionUID = -6107106083922857338L;
	private svm_model model;

	public LibSVMClassifier(svm_model model, int numClasses) {
		this.model = model;
	}

	@Override
	public void classify(DoubleMatrix data, ClassificationResults results) {
		
		ArrayList<svm_node> nodes = new ArrayList<svm_node>();
		svm_node[][] newData = new svm_node[data.columns()][];
		for (int ci = 0; ci < data.columns(); ci++) {
			DoubleVectorIterator vecIt = data.column(ci).vectorIterator();
			while (vecIt.hasNext()) {
				vecIt.next();
				int ri = vecIt.getCurrentIndex();
				double value = vecIt.getCurrentValue();

				svm_node node = new svm_node();
				// libsvm feature indices are 1-based, so matrix row 0 becomes index 1; the trainer
				// applies the same shift and the two must stay in step.
				node.index = ri + 1;
				node.value = value;
				nodes.add(node);
			}
			newData[ci] = new svm_node[nodes.size()];
			newData[ci] = nodes.toArray(newData[ci]);
			nodes.clear();
		}

		DoubleMatrix probabilities = results.getProbabilities();
		IntVector labels = results.getLabels();
		boolean estimates = svm.svm_check_probability_model(this.model) == 1;
		
		for (int i = 0; i < newData.length; i++) {
			// The array is sized by the number of classes the model knows, which libsvm fills in
			// model.label order.
			double tmp[]  = new double[this.model.label.length];
			double label = svm.svm_predict_probability(this.model, newData[i], tmp);
			labels.set(i, (int)label);
			if (estimates) {
				for (int j = 0; j < tmp.length; j++) {
					// Estimates follow model.label order, not class value: with model.label = {1,
					// 0}, tmp[0] goes to row 1 and tmp[1] to row 0.
					probabilities.set(this.model.label[j], i, tmp[j]);
				}
			} else {
				// Without a probability model only the predicted class row gets 1.0; the other
				// rows keep whatever results already held.
				probabilities.set((int)label, i, 1.0);
			}
		}
	}
}
