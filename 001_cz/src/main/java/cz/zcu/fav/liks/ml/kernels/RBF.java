package cz.zcu.fav.liks.ml.kernels;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;

public class RBF implements Kernel {
	
	private static final long serialVersionUID = -3952367753012632668L;
	
	private DoubleMatrix landmarks;
	private double multiplier;

	public RBF(DoubleMatrix landmarks, double gamma) {
		this.landmarks = landmarks;
		this.multiplier = -1.0/(2*gamma*gamma);
	}
	
	@Override
	public void kernelFunction(DoubleMatrix data, DoubleMatrix newData) {
		for(int ci=0; ci<data.columns();ci++){
			for(int li=0;li<landmarks.columns();li++){
				// a fresh iterator per landmark, the previous one is exhausted
				DoubleVectorIterator iterator = data.column(ci).vectorIterator();
				double similarity = 0.0;
				while(iterator.hasNext()){
					iterator.next();
					double value = iterator.getCurrentValue();
					int ri = iterator.getCurrentIndex();
					double landmarkValue = landmarks.get(ri,li);
					similarity+=value*landmarkValue;
				}
				similarity = Math.exp(multiplier*similarity*similarity);
				newData.set(li,ci,similarity);
			}
		}
	}


}
