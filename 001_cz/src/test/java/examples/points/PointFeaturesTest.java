/*
 * Trains a maximum-entropy classifier on six 2D points in two groups, encoded by a centre feature
 * followed by a coordinate feature. It checks that new points take the label of the nearer group.
 * It also checks that the matrix rows hold centre distances, nearest-centre indicators and
 * coordinates, in that order.
 */
package examples.points;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.maxent.MaxEntTrainer;
import cz.zcu.fav.liks.ml.features.FeatureSet;
import cz.zcu.fav.liks.ml.lists.BasicInstanceList;
import cz.zcu.fav.liks.ml.lists.BasicTrainingInstanceList;

import org.junit.jupiter.api.Test;

class PointFeaturesTest {

	@Test
	void newPointsGetTheLabelOfTheNearGroup() {
		Double[][] coords = { { 0.1, 0.2 }, { 0.2, 0.1 }, { 0.3, 0.3 }, { 0.7, 0.9 }, { 0.8, 0.7 }, { 0.9, 0.8 } };
		int[] labels = { 0, 0, 0, 1, 1, 1 };
		BasicTrainingInstanceList<Double[]> instances = new BasicTrainingInstanceList<Double[]>(coords, null, labels, 2);
		FeatureSet<Double[]> set = new FeatureSet<Double[]>();
		set.add(new CenterFeature(2));
		set.add(new CoordinateFeature(2));
		set.train(instances);
		// The feature set is trained before getData, and the same trained set later encodes the
		// test points.
		Classifier classifier = new MaxEntTrainer().train(set.getData(instances), set.getLabels(instances), 2);

		// (0.4, 0.3) lies about 0.22 from (0.2, 0.2) and 0.64 from (0.8, 0.8), so group 0 is
		// expected even though its x is outside the training range 0.1 to 0.3.
		Double[][] points = { { 0.25, 0.15 }, { 0.85, 0.85 }, { 0.4, 0.3 } };
		BasicInstanceList<Double[]> test = new BasicInstanceList<Double[]>(points, null);
		DoubleMatrix data = set.getData(test);
		ClassificationResults results = BasicClassificationResults.create(2, test.size());
		classifier.classify(data, results);

		assertEquals(0, results.getLabels().get(0));
		assertEquals(1, results.getLabels().get(1));
		assertEquals(0, results.getLabels().get(2));
		// rows: distances to the centers (0.2, 0.2) and (0.8, 0.8), two nearest-center rows, then the coordinates
		assertEquals(6, data.rows());
		// Point 1, (0.85, 0.85), is 0.05 off (0.8, 0.8) on each axis; row 1 is its distance to the
		// label 1 centre.
		assertEquals(Math.hypot(0.05, 0.05), data.get(1, 1), 1e-9);
		// Point 0, (0.25, 0.15), differs from (0.2, 0.2) by +0.05 and -0.05, and the sign does not
		// affect hypot.
		assertEquals(Math.hypot(0.05, 0.05), data.get(0, 0), 1e-9);
		// Row 4 is the x coordinate of point 1, and row 5 is the y coordinate of point 0.
		assertEquals(0.85, data.get(4, 1), 1e-9);
		assertEquals(0.15, data.get(5, 0), 1e-9);
	}
}
