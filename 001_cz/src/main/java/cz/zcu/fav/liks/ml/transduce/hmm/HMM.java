/*
 * Transducer with a no-argument constructor whose transduce call, as written, leaves outputResults
 * unchanged.
 */
package cz.zcu.fav.liks.ml.transduce.hmm;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.transduce.Transducer;

public class HMM implements Transducer {

	private static final long serialVersionUID = -1209048854833896250L;

	public HMM() {
	}

	@Override
	public void transduce(DoubleMatrix[] data,
			ClassificationResults[] outputResults) {
	}

}
