/*
 * Trains a transducer by treating every column of every sequence as an independent example.
 * Sequences and labels are joined into single views and passed to the wrapped classifier trainer,
 * whose classifier is then wrapped for left-to-right labelling.
 */
package cz.zcu.fav.liks.ml.transduce.classifier;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;
import cz.zcu.fav.liks.ml.transduce.SupervisedTransducerTrainer;
import cz.zcu.fav.liks.ml.transduce.Transducer;

/**
 * A special trainer derived from SupervisedClassifierTrainer, that enables to
 * train Transducer using any of the SupervisedClassifierTrainer.
 */
public class TransducingClassifierTrainer implements
		SupervisedTransducerTrainer {

	private SupervisedClassifierTrainer trainer;

	public TransducingClassifierTrainer(SupervisedClassifierTrainer trainer) {
		this.trainer = trainer;
	}

	public Transducer train(DoubleMatrix[] data, IntVector[] labels,
			int numClasses) {

		// Views over the given arrays, not copies; each matrix's column count must equal its label
		// vector's size so the joined indices line up.
		DoubleMatrix joinedData = new JoinedDoubleMatrixWrapper(data);
		IntVector joinedLabels = new JoinedIntVectorWrapper(labels);

		Classifier classifier = trainer.train(joinedData, joinedLabels,
				numClasses);

		return new TransducingClassifier(classifier, numClasses);
	}

}
