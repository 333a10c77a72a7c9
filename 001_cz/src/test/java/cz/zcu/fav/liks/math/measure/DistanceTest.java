/*
 * Checks the column-wise distances and cosine similarities against hand-computed values.
 * assertDistances runs one measure on two fixed columns, first against a single vector and then
 * column by column against a second matrix. The cosine test checks that a zero column yields 0
 * similarity, not NaN from a zero norm.
 */
package cz.zcu.fav.liks.math.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseDoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVector;

public class DistanceTest {

	/** Distances of the columns (3, 4) and (1, 0): to (1, 0), then to the columns (0, 4) and (0, 2). */
	private static void assertDistances(Distance distance, double toVector0, double toVector1, double toMatrix0, double toMatrix1) {
		DenseDoubleMatrix a = new DenseDoubleMatrix(new double[][] { { 3, 1 }, { 4, 0 } });
		DoubleVector distances = new DenseDoubleVector(2);
		// Column (3, 4) to (1, 0) gives the square root of 2 * 2 + 4 * 4 = 20; column (1, 0) to
		// itself gives 0.
		distance.getDistance(a, new DenseDoubleVector(new double[] { 1, 0 }), distances);
		assertEquals(toVector0, distances.get(0), 1e-12);
		assertEquals(toVector1, distances.get(1), 1e-12);

		// Columns are paired by index: (3, 4) against (0, 4) gives 3, and (1, 0) against (0, 2)
		// gives the square root of 1 + 4 = 5.
		distance.getDistance(a, new DenseDoubleMatrix(new double[][] { { 0, 0 }, { 4, 2 } }), distances);
		assertEquals(toMatrix0, distances.get(0), 1e-12);
		assertEquals(toMatrix1, distances.get(1), 1e-12);
	}

	@Test
	public void distancesOfColumns() {
		assertDistances(new EuclideanDistance(), Math.sqrt(20), 0, 3, Math.sqrt(5));
		// cosines 0.6 and 1, then 16 / 20 and 0
		assertDistances(new OneMinusSimilarityDistance(new CosineSimilarity()), 0.4, 0, 0.2, 1);
	}

	@Test
	public void cosineOfAZeroColumnIsZero() {
		CosineSimilarity cosine = new CosineSimilarity();
		DenseDoubleMatrix a = new DenseDoubleMatrix(new double[][] { { 0, 3 }, { 0, 4 } });
		DenseDoubleMatrix zeros = new DenseDoubleMatrix(2, 2);
		// Every cosine here involves a zero vector, so the expected result is exactly 0.
		assertEquals(0, cosine.getSimilarity(zeros, a), 0);

		DoubleVector similarity = new DenseDoubleVector(2);
		cosine.getSimilarity(a, new DenseDoubleVector(new double[] { 3, 4 }), similarity);
		assertEquals(0, similarity.get(0), 0);
		assertEquals(1, similarity.get(1), 1e-12);

		// Column 1 of the zero matrix has no length, so its similarity with (3, 4) must also be
		// exactly 0.
		cosine.getSimilarity(a, zeros, similarity);
		assertEquals(0, similarity.get(1), 0);

		DenseDoubleMatrix similarities = new DenseDoubleMatrix(2, 2);
		// Cell (0, 1) involves the zero column 0, so it must be 0; cell (1, 1) pairs (3, 4) with
		// itself, giving 1.
		cosine.getSimilarity(a, a, similarities);
		assertEquals(0, similarities.get(0, 1), 0);
		assertEquals(1, similarities.get(1, 1), 1e-12);
	}

}
