/*
 * Trains a centre feature on four labelled 2D points and checks the rows it produces per point.
 * The first rows hold the distance to each label's centre, followed by one indicator row per
 * centre that marks the nearer one.
 */
package examples.points;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.features.FeatureSet;
import cz.zcu.fav.liks.ml.lists.BasicTrainingInstanceList;

public class CenterFeatureTest {

	@Test
	public void distancesToCentresAndNearestCentreIndicator() {
		// centre of label 0 is (0,1), centre of label 1 is (5,1)
		Double[][] points = { { 0., 0. }, { 0., 2. }, { 4., 1. }, { 6., 1. } };
		BasicTrainingInstanceList<Double[]> instances = new BasicTrainingInstanceList<Double[]>(points, null, new int[] { 0, 0, 1, 1 }, 2);
		FeatureSet<Double[]> set = new FeatureSet<Double[]>();
		set.add(new CenterFeature(2));
		set.train(instances);

		DoubleMatrix data = set.getData(instances);

		// Point (0,0) lies at distance 1 from (0,1) and √(25+1) = √26 from (5,1), so centre 0 is
		// marked.
		assertArrayEquals(new double[] { 1, Math.sqrt(26), 1, 0 }, column(data, 0), 1e-12);
		// Point (4,1) lies at distances 4 and 1, so centre 1 is marked.
		assertArrayEquals(new double[] { 4, 1, 0, 1 }, column(data, 2), 1e-12);
	}

	/**
	 * Copies one matrix column into an array, one entry per row.
	 */
	private static double[] column(DoubleMatrix data, int ci) {
		double[] values = new double[data.rows()];
		for (int ri = 0; ri < values.length; ri++) {
			values[ri] = data.get(ri, ci);
		}
		return values;
	}

}
