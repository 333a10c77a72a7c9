/*
 * Checks that a feature filter set on a trained feature set removes rows from both the whole-list
 * matrix and each per-sequence matrix, for the plain and the parallel feature set. It also checks
 * that the parallel set applies a filter taken from the plain one.
 */
package cz.zcu.fav.liks.ml.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.lists.BasicInstanceList;

import examples.points.CoordinateFeature;

import org.junit.jupiter.api.Test;

class FeatureSetTest {

	@Test
	void filteredMatricesHaveTheFilteredRows() {
		// The test expects the second sequence to begin with the third point, since
		// sequences[1].get(0, 0) is its second coordinate 6.
		BasicInstanceList<Double[]> points = new BasicInstanceList<Double[]>(new Double[][] { { 1., 2. }, { 3., 4. }, { 5., 6. } }, null, new int[] { 0, 2 });
		FeatureSet<Double[]> set = new FeatureSet<Double[]>();
		set.add(new CoordinateFeature(2));
		set.train(points);
		// keeps the second coordinate only
		set.setFeatureFilter(new SimpleSelectionFilter(new boolean[] { false, true }, 1));

		// Column 1 is the point (3, 4); after filtering only its second coordinate, 4, is left in
		// the single row.
		DoubleMatrix data = set.getData(points);
		assertEquals(1, data.rows());
		assertEquals(4., data.get(0, 1));
		DoubleMatrix[] sequences = set.getSequenceData(points);
		assertEquals(1, sequences[0].rows());
		assertEquals(1, sequences[1].rows());
		assertEquals(6., sequences[1].get(0, 0));

		ParallelFeatureSet<Double[]> parallel = new ParallelFeatureSet<Double[]>();
		parallel.add(new CoordinateFeature(2));
		parallel.train(points);
		// The parallel set is trained on its own but takes the same filter object, so it must end
		// up with the same single row.
		parallel.setFeatureFilter(set.getFeatureFilter());
		assertEquals(1, parallel.getData(points).rows());
		assertEquals(1, parallel.getSequenceData(points)[1].rows());
	}
}
