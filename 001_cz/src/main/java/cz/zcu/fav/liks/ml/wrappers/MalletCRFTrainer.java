/*
 * Trains a first-order linear-chain CRF with MALLET from parallel arrays of sequences and label
 * vectors. transform names features and labels by their decimal index and builds one Instance per
 * sequence, pairing a FeatureVectorSequence with a LabelSequence. train then adds CRF states from
 * the label alphabet, sizes the weights from the data, and maximizes label likelihood by gradient
 * optimization before wrapping the model in MalletCRF.
 */
package cz.zcu.fav.liks.ml.wrappers;

import cc.mallet.fst.CRF;
import cc.mallet.fst.CRFOptimizableByLabelLikelihood;
import cc.mallet.fst.CRFTrainerByValueGradients;
import cc.mallet.optimize.Optimizable;
import cc.mallet.types.Alphabet;
import cc.mallet.types.FeatureVector;
import cc.mallet.types.FeatureVectorSequence;
import cc.mallet.types.Instance;
import cc.mallet.types.InstanceList;
import cc.mallet.types.LabelSequence;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.transduce.SupervisedTransducerTrainer;
import cz.zcu.fav.liks.ml.transduce.Transducer;

import java.util.ArrayList;

public class MalletCRFTrainer implements SupervisedTransducerTrainer {
	@Override
	public Transducer train(DoubleMatrix[] data, IntVector[] labels, int numClasses) {

		InstanceList instances = transform(data, labels, numClasses);

		CRF crf = new CRF(instances.getDataAlphabet(), instances
				.getTargetAlphabet());
		// Order {1} makes each state depend on the previous label only; the final false is
		// fullyConnected, so only transitions seen in the training data are added.
		crf.addOrderNStates(instances, new int[] { 1 }, new boolean[1], null,
				null, null, false);
		// Weights are sized from the feature and state combinations present in the instances, so
		// this has to follow state creation.
		crf.setWeightsDimensionAsIn(instances, false);

		CRFOptimizableByLabelLikelihood optLabel = new CRFOptimizableByLabelLikelihood(
				crf, instances);
		Optimizable.ByGradientValue[] opts = new Optimizable.ByGradientValue[] { optLabel };
		CRFTrainerByValueGradients trainer = new CRFTrainerByValueGradients(
				crf, opts);
		trainer.train(instances);

		return new MalletCRF(crf);
	}

	private InstanceList transform(DoubleMatrix[] data, IntVector[] labels,
			int numClasses) {
		
		// Label i is named "i", so alphabet index and class number coincide; with numClasses 3 the
		// alphabet holds "0", "1", "2".
		String la[] = new String[numClasses];
		for (int i = 0; i < la.length; i++) {
			la[i] = i + "";
		}
		// The feature count comes from the first sequence alone, so every matrix should share its
		// row count and data must hold at least one matrix.
		int featureCount = data[0].rows();
		String fa[] = new String[featureCount];
		for (int i = 0; i < fa.length; i++) {
			fa[i] = i + "";
		}

		Alphabet labelAlphabet = new Alphabet(la);
		Alphabet featureAlphabet = new Alphabet(fa);


		InstanceList instances = new InstanceList(featureAlphabet,
				labelAlphabet);
		// transform data and labels
		
		ArrayList<Integer> indeces = new ArrayList<Integer>();
		ArrayList<Double> values = new ArrayList<Double>();

		for (int j = 0; j < data.length; j++) {
		
			LabelSequence labelSequence = new LabelSequence(labelAlphabet);
			FeatureVector[] va = new FeatureVector[data[j].columns()];
			{
				for (int ci = 0; ci < va.length; ci++) {
					indeces.clear();
					values.clear();
					DoubleVectorIterator column = data[j].column(ci)
							.vectorIterator();
					while (column.hasNext()) {
						column.next();
						indeces.add(column.getCurrentIndex());
						values.add(column.getCurrentValue());
					}
					int is[] = new int[indeces.size()];
					double vs[] = new double[values.size()];
					for (int i = 0; i < indeces.size(); i++) {
						is[i] = indeces.get(i);
						vs[i] = values.get(i);
					}
					va[ci] = new FeatureVector(featureAlphabet, is, vs);

					// One label is added per column, so labels[j] needs at least as many entries
					// as data[j] has columns.
					labelSequence.add(labels[j].get(ci));
				}
			}
			FeatureVectorSequence vectorSequence = new FeatureVectorSequence(va);
			// The sequence index j serves as the instance name; the source is left null.
			instances.add(new Instance(vectorSequence, labelSequence, j, null));
		}
		return instances;
	}
}
