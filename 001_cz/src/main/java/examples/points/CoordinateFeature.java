/*
 * Passes the first dimension coordinates of the current point straight through as features
 * 0..dimension-1; there is nothing to learn, so train is empty.
 */
package examples.points;

import cz.zcu.fav.liks.ml.features.Feature;
import cz.zcu.fav.liks.ml.features.FeatureVectorGenerator;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

public class CoordinateFeature implements Feature<Double[]> {

	private static final long serialVersionUID = -8805402554748787730L;
	private int dimension;
	
	public CoordinateFeature(int dimension) {
		this.dimension = dimension;
	}
	
	@Override
	public int getNumberOfFeatures() {
		return dimension;
	}

	@Override
	public void extractFeature(ListIterator<Double[]> it, FeatureVectorGenerator generator) {
		// Offset 0 is the point being described, and it needs at least dimension entries.
		Double[] currentPoint = it.getRelative(0);
		for (int i = 0; i < dimension; i++) {
			generator.setFeature(i, currentPoint[i]);
		}
	}

	@Override
	public void train(InstanceList<Double[]> instances) { }

}
