/*
 * Applies a trained MALLET CRF to sequences: each matrix in the input array is one sequence whose
 * columns are positions and rows are features. A matrix is converted to a FeatureVectorSequence
 * over the CRF's input alphabet and decoded. The resulting label strings are mapped back to
 * integer indices through the output alphabet, giving a label per position and a one-hot
 * probability column. data and results are parallel arrays, so results[i] must be sized for
 * data[i].
 */
package cz.zcu.fav.liks.ml.wrappers;

import cc.mallet.fst.CRF;
import cc.mallet.types.Alphabet;
import cc.mallet.types.FeatureVector;
import cc.mallet.types.FeatureVectorSequence;
import cc.mallet.types.Sequence;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.transduce.Transducer;

import java.util.ArrayList;

public class MalletCRF implements Transducer {
	private static final long serialVersionUID = -6179214517402090911L;

	private CRF crf;

	public MalletCRF(CRF crf) {
		this.crf = crf;
	}

	@Override
	public void transduce(DoubleMatrix[] data, ClassificationResults[] results) {
		for (int i = 0; i < data.length; i++) {
			FeatureVectorSequence fvs = transformSequence(data[i], crf
					.getInputAlphabet());
			Sequence s = crf.transduce(fvs);
			IntVector labels = results[i].getLabels();
			DoubleMatrix probabilities = results[i].getProbabilities();
			for (int j = 0; j < s.size(); j++) {
				String label = (String) s.get(j);
				// The trainer names each label by its index in order, so the string "2" maps back
				// to class 2.
				int l = crf.getOutputAlphabet().lookupIndex(label);

				labels.set(j, l);
				// Only the decoded label receives 1.0; no per-label marginals are computed.
				probabilities.set(l, j, 1.0);
			}
		}
	}

	private FeatureVectorSequence transformSequence(DoubleMatrix data,
			Alphabet featureAlphabet) {

		FeatureVector[] va = new FeatureVector[data.columns()];
		{
			ArrayList<Integer> indeces = new ArrayList<Integer>();
			ArrayList<Double> values = new ArrayList<Double>();

			for (int ci = 0; ci < va.length; ci++) {
				indeces.clear();
				values.clear();
				DoubleVectorIterator column = data.column(ci).vectorIterator();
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
				// Row indices are used directly as indices into the feature alphabet, where index
				// i was named "i" at training.
				va[ci] = new FeatureVector(featureAlphabet, is, vs);
			}
		}
		return new FeatureVectorSequence(va);
	}
}
