/*
 * Trains a libsvm C-SVC model with an RBF kernel from a matrix whose columns are instances and
 * rows are features, then wraps it in LibSVMClassifier. Each column becomes a node array with row
 * indices shifted to 1-based, matching the conversion done at classification time, and labels[ci]
 * supplies the class of column ci.
 */
package cz.zcu.fav.liks.ml.wrappers;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;

import java.util.ArrayList;

import libsvm.svm;
import libsvm.svm_model;
import libsvm.svm_node;
import libsvm.svm_parameter;
import libsvm.svm_problem;

public class LibSVMClassifierTrainer implements SupervisedClassifierTrainer {
	@Override
	public Classifier train(DoubleMatrix data, IntVector labels, int numClasses) {
		ArrayList<svm_node> nodes = new ArrayList<svm_node>();

		svm_problem problem = new svm_problem();
		problem.l = data.columns();
		problem.x = new svm_node[data.columns()][];
		problem.y = new double[data.columns()];

		for (int ci = 0; ci < data.columns(); ci++) {

			DoubleVectorIterator vecIt = data.column(ci).vectorIterator();
			// libsvm stores targets as doubles; the classifier casts predictions back to int.
			problem.y[ci] = labels.get(ci);
			while (vecIt.hasNext()) {
				vecIt.next();
				int ri = vecIt.getCurrentIndex();
				double value = vecIt.getCurrentValue();

				svm_node node = new svm_node();
				node.index = ri + 1;
				node.value = value;
				nodes.add(node);
			}
			problem.x[ci] = new svm_node[nodes.size()];
			problem.x[ci] = nodes.toArray(problem.x[ci]);
			nodes.clear();
		}

		svm_parameter param = new svm_parameter();
		param.svm_type = svm_parameter.C_SVC;
		param.kernel_type = svm_parameter.RBF;
		// degree, coef0, nu and p only matter for other kernel or SVM types; with C-SVC and RBF
		// the active settings are gamma = 1 and C = 1.
		param.degree = 3;
		param.gamma = 1;
		param.coef0 = 0;
		param.nu = 0.5;
		param.cache_size = 400;
		param.C = 1;
		param.eps = 1e-3;
		param.p = 0.1;
		param.shrinking = 1;
		// Probability training is on so the classifier's svm_check_probability_model test succeeds
		// and it writes per-class estimates instead of a one-hot column.
		param.probability = 1;
		param.nr_weight = 0;
		param.weight_label = new int[0];
		param.weight = new double[0];

		svm_model model = svm.svm_train(problem, param);
		return new LibSVMClassifier(model, numClasses);
		
	}
}
