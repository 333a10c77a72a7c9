/*
 * Feature that reports a fixed feature count but adds nothing when extracting and does nothing
 * when trained.
 */
package cz.zcu.fav.liks.ml.util;

import cz.zcu.fav.liks.ml.features.Feature;
import cz.zcu.fav.liks.ml.features.FeatureVectorGenerator;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

public class EmptyFeature<T> implements Feature<T> {

	private static final long serialVersionUID = 348672123096052609L;
	
	private int numberOfFeatures;
	
	public EmptyFeature( int numberOfFeatures ) {
		this.numberOfFeatures = numberOfFeatures;
	}

	@Override
	public int getNumberOfFeatures() {
		return numberOfFeatures;
	}

	@Override
	public void extractFeature(ListIterator<T> instance, FeatureVectorGenerator fvg) {}
	
	@Override
	public void train( InstanceList<T> data ) {}

}
