package cz.zcu.fav.liks.ml.cluster.kmeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Set;

import org.junit.jupiter.api.Test;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.measure.CosineSimilarity;

public class SphericalKMeansTest {

	@Test
	public void emptiedClusterGetsAPointAndItsDirection() {
		// three clusters for three points, all are the initial centroids; (1,0) and (2,0)
		// share one direction, so the second centroid loses its point and must be refilled
		DenseDoubleMatrix data = new DenseDoubleMatrix(new double[][] { { 1, 2, 0 }, { 0, 0, 1 } });
		SphericalKMeans kmeans = new SphericalKMeans(3);
		KMeansResults results = KMeansResults.create(3, 3);

		// The timeout catches a refill of the emptied cluster that never ends.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> kmeans.cluster(data, results));

		CosineSimilarity cosine = new CosineSimilarity();
		for (int ci = 0; ci < 3; ci++) {
			int label = results.getLabels().get(ci);
			// Cosine 1 means every point has the direction of its centroid, including the refilled
			// one.
			assertEquals(1., cosine.getSimilarity(data.column(ci), kmeans.getCentroids().row(label)), 1e-12);
		}
		// No cluster may stay empty.
		for (Set<Integer> cluster : results.getClusters()) {
			assertFalse(cluster.isEmpty());
		}
	}

}
