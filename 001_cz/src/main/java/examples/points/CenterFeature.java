/*
 * Learns one mean point per label from the labeled training points, then describes each point by
 * its Euclidean distance to every mean plus a one-hot mark of the nearest mean. train must run
 * before extractFeature, because it sets the label count and the means that extraction reads. The
 * feature count is twice the label count.
 */
package examples.points;

import cz.zcu.fav.liks.ml.features.Feature;
import cz.zcu.fav.liks.ml.features.FeatureVectorGenerator;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;
import cz.zcu.fav.liks.ml.lists.TrainingInstanceList;
import cz.zcu.fav.liks.ml.lists.TrainingListIterator;

public class CenterFeature implements Feature<Double[]> {

	private static final long serialVersionUID = 4090768842140272873L;
	private int dimension;
	private double[][] centers;
	/**
	 * Set only by train, so getNumberOfFeatures returns 0 until training has run.
	 */
	private int numLabels;
	
	public CenterFeature(int dimension) {
		this.dimension = dimension;
	}
	
	@Override
	public int getNumberOfFeatures() {
		return 2*numLabels;
	}

	@Override
	public void extractFeature(ListIterator<Double[]> it, FeatureVectorGenerator generator) {
		Double[] currentPoint = it.getRelative(0);
		double[] distances = new double[numLabels];
		// compute distance from each center and the nearest label
		double min = Double.MAX_VALUE;
		int best = 0;
		for (int j = 0; j < numLabels; j++) {
			distances[j] = 0;
			// Euclidean distance
			for (int i = 0; i < dimension; i++) {
				double diff = currentPoint[i]-centers[j][i]; 
				distances[j] += diff*diff;
			}
			distances[j] = Math.sqrt(distances[j]);
			// The strict comparison keeps the lowest index on ties; e.g. means (0,0) and (1,0)
			// with the point (0.6,0) give distances 0.6 and 0.4, so best becomes 1.
			if (distances[j] < min) {
				min = distances[j];
				best = j;
			}
			// label aware feature
			generator.setFeature(j, distances[j]);
		}
		// The indicator slots follow the distance slots; in the example above, feature 3 is set to
		// 1.
		generator.setFeature(numLabels+best, 1.);
	}

	@Override
	public void train(InstanceList<Double[]> list) {
		// The cast requires a labeled list, and each label read below must lie in 0..numLabels-1
		// to index counts and centers.
		TrainingInstanceList<Double[]> instances = (TrainingInstanceList<Double[]>) list;
		numLabels = instances.getLabelCount();
		centers = new double[numLabels][dimension];
		int[] counts = new int[numLabels];
		TrainingListIterator<Double[]> iterator = instances.iterator();
		while (iterator.hasNext()) {
			Double[] currentPoint = iterator.next();
			int label = iterator.getCurrentLabel();
			counts[label]++;
			for (int i = 0; i < dimension; i++) {
				centers[label][i] += currentPoint[i];
			}
		}
		for (int j = 0; j < numLabels; j++) {
			for (int i = 0; i < dimension; i++) {
				centers[j][i] /= counts[j];
			}
		}
	}

}
