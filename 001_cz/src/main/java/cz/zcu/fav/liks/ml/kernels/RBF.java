/*
 * Computes a Gaussian similarity, exp(-squared distance / (2·gamma²)), between every data column
 * and every landmark column, and writes it to newData at row landmark, column data point; data and
 * landmarks must have the same row count.
 */
package cz.zcu.fav.liks.ml.kernels;

import cz.zcu.fav.liks.math.la.DoubleMatrix;

public class RBF implements Kernel {
	
	private static final long serialVersionUID = -3952367753012632668L;
	
	private DoubleMatrix landmarks;
	private double multiplier;

	public RBF(DoubleMatrix landmarks, double gamma) {
		this.landmarks = landmarks;
		// With gamma 2 the multiplier is -1/8, so a squared distance of 8 gives exp(-1), about
		// 0.37.
		this.multiplier = -1.0/(2*gamma*gamma);
	}
	
	@Override
	public void kernelFunction(DoubleMatrix data, DoubleMatrix newData) {
		for(int ci=0; ci<data.columns();ci++){
			for(int li=0;li<landmarks.columns();li++){
				// squared distance over all rows, a sparse column skips its zeros
				double similarity = 0.0;
				for(int ri=0;ri<data.rows();ri++){
					double difference = data.get(ri,ci)-landmarks.get(ri,li);
					similarity+=difference*difference;
				}
				similarity = Math.exp(multiplier*similarity);
				newData.set(li,ci,similarity);
			}
		}
	}


}
