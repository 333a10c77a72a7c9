package cz.zcu.fav.liks.ml.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.measure.EuclideanDistance;
import cz.zcu.fav.liks.ml.cluster.fuzzycmeans.FuzzyCMeans;
import cz.zcu.fav.liks.ml.cluster.fuzzycmeans.FuzzyCMeansResults;
import cz.zcu.fav.liks.ml.cluster.fuzzycmeans.RelativeThresholdResultProcessor;
import cz.zcu.fav.liks.ml.cluster.fuzzycmeans.SphericalFuzzyCMeans;
import cz.zcu.fav.liks.ml.cluster.fuzzycmeans.ThresholdResultProcessor;
import cz.zcu.fav.liks.ml.cluster.hierarchical.FuzzyAgglomerativeClusteringV2;
import cz.zcu.fav.liks.ml.cluster.hierarchical.HierarchicalClusteringResults;
import cz.zcu.fav.liks.ml.cluster.kmeans.KMeans;
import cz.zcu.fav.liks.ml.cluster.kmeans.SphericalKMeans;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The clusterings draw their initial centroids from an unseeded Random, so
 * the groups are laid out to be found from any start: a line between two
 * points of one group never splits the other group.
 */
public class ClusteringTest {

	/**
	 * Points 0-2 lie around (10, 1), points 3-5 around (1, 10): apart both in
	 * distance and in direction, mirrored by the line x = y.
	 */
	private static final double[][] TWO_GROUPS = { { 10, 0 }, { 10, 1 }, { 10, 2 }, { 0, 10 }, { 1, 10 }, { 2, 10 } };

	/**
	 * Compared as sets, so the numbering of the clusters does not matter.
	 */
	private static final Set<Set<Integer>> GROUPS = Set.of(Set.of(0, 1, 2), Set.of(3, 4, 5));

	/** New points near each of the groups. */
	private static final DoubleMatrix NEW_POINTS = points(new double[][] { { 12, 1 }, { 1, 12 } });

	/** Data matrix with the points as columns. */
	private static DoubleMatrix points(double[]... points) {
		// Rows are dimensions and columns are points. Every point must have as many coordinates as
		// the first one.
		DoubleMatrix m = new DenseDoubleMatrix(points[0].length, points.length);
		for (int ci = 0; ci < points.length; ci++) {
			for (int ri = 0; ri < points[ci].length; ri++) {
				m.set(ri, ci, points[ci][ri]);
			}
		}
		return m;
	}

	private static Set<Set<Integer>> groups(List<Set<Integer>> clusters) {
		// Ignores cluster order. Two equal clusters would collapse into one entry.
		return new HashSet<Set<Integer>>(clusters);
	}

	/** Clusters the two groups, then the trained clustering puts new points into their groups' clusters. */
	private static void assertClustersAndTrains(Clustering clustering) {
		ClusteringResults results = clustering.cluster(points(TWO_GROUPS));
		assertEquals(GROUPS, groups(results.getClusters()));

		ClusteringResults trained = clustering.getTrainedClustering().cluster(NEW_POINTS);
		// The trained clustering must keep the numbering: a new point gets the same cluster as its
		// group's point.
		assertEquals(results.getClustersForIndex(0), trained.getClustersForIndex(0));
		assertEquals(results.getClustersForIndex(3), trained.getClustersForIndex(1));
	}

	@Test
	public void kMeans() {
		assertClustersAndTrains(new KMeans(2));
	}

	@Test
	public void sphericalKMeans() {
		assertClustersAndTrains(new SphericalKMeans(2));
	}

	@Test
	public void kMeansRefillsEmptiedClustersWithoutEmptyingAnother() {
		// four clusters for four points, all are the initial centroids; each pair of equal points
		// goes to its first cluster, and each pair must give one point to the cluster after it
		DoubleMatrix data = points(new double[][] { { 10, 0 }, { 10, 0 }, { 0, 10 }, { 0, 10 } });
		for (Clustering clustering : List.of(new KMeans(4), new SphericalKMeans(4))) {
			// The timeout catches a refill of empty clusters that never ends.
			ClusteringResults results = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> clustering.cluster(data));
			assertEquals(Set.of(Set.of(0), Set.of(1), Set.of(2), Set.of(3)), groups(results.getClusters()));
		}
	}

	@Test
	public void fuzzyCMeans() {
		assertClustersAndTrains(new FuzzyCMeans(2, 2, 1e-6));
	}

	@Test
	public void sphericalFuzzyCMeans() {
		assertClustersAndTrains(new SphericalFuzzyCMeans(2, 2, 1e-6));
	}

	@Test
	public void fuzzyCMeansPointBetweenGroupsBelongsToBoth() {
		// copyOf pads with null, which the next line replaces. (5, 5) lies on x = y, as far from
		// one group as from the other.
		double[][] withMiddle = Arrays.copyOf(TWO_GROUPS, 7);
		withMiddle[6] = new double[] { 5, 5 };
		FuzzyCMeansResults results = FuzzyCMeansResults.create(2, withMiddle.length);
		new FuzzyCMeans(2, 2, 1e-6).cluster(points(withMiddle), results);

		// majority: each point in exactly one cluster
		List<Set<Integer>> majority = results.getClusters();
		// The majority puts the middle point into exactly one cluster. Which one is not fixed, so
		// it is removed before comparing.
		assertEquals(1, results.getClustersForIndex(6).size());
		majority.forEach(cluster -> cluster.remove(6));
		assertEquals(GROUPS, groups(majority));

		// thresholds: the point in the middle has about half membership in both
		Set<Set<Integer>> fuzzy = Set.of(Set.of(0, 1, 2, 6), Set.of(3, 4, 5, 6));
		// About half membership in each cluster lies above 0.4, so the middle point joins both.
		// Group points stay in only their own cluster.
		results.setProcessor(new ThresholdResultProcessor(0.4));
		assertEquals(fuzzy, groups(results.getClusters()));
		assertEquals(Set.of(0, 1), results.getClustersForIndex(6));
		// With 0.8 the middle point's two near-equal memberships both pass, while point 0 keeps
		// one cluster.
		results.setProcessor(new RelativeThresholdResultProcessor(0.8));
		assertEquals(fuzzy, groups(results.getClusters()));
		assertEquals(1, results.getClustersForIndex(0).size());
	}

	@Test
	public void fuzzyAgglomerativeClustering() {
		// Three groups of three points each lie 1 apart, and the groups are at least 10 apart.
		// Indices are interleaved so that groups don't follow index order.
		DoubleMatrix data = points(new double[][] { { 0, 0 }, { 20, 0 }, { 10, 10 }, { 0, 1 }, { 21, 0 }, { 10, 11 },
				{ 1, 0 }, { 20, 1 }, { 11, 10 } });
		Set<Set<Integer>> groups = Set.of(Set.of(0, 3, 6), Set.of(1, 4, 7), Set.of(2, 5, 8));
		ClusteringResults results = new FuzzyAgglomerativeClusteringV2(new EuclideanDistance(), 3, 2).cluster(data);
		assertEquals(3, results.getNumClusters());
		assertEquals(groups, groups(results.getClusters()));
		List<Set<Integer>> clusters = results.getClusters();
		for (int c = 0; c < clusters.size(); c++) {
			for (int point : clusters.get(c)) {
				// Each point belongs to its own cluster only, with no fuzzy membership elsewhere.
				assertEquals(Set.of(c), results.getClustersForIndex(point));
			}
		}

		// merged into one cluster, the tree is cut back into the groups by undoing the last merges
		HierarchicalClusteringResults all = (HierarchicalClusteringResults) new FuzzyAgglomerativeClusteringV2(
				new EuclideanDistance(), 1, 2).cluster(data);
		assertEquals(Set.of(Set.of(0, 1, 2, 3, 4, 5, 6, 7, 8)), groups(all.getClusters()));
		// Cutting the tree at three clusters undoes the two last merges.
		assertEquals(groups, groups(all.getClusters(3)));
		// Point 4 lies in the single cluster 0.
		assertEquals(Set.of(0), all.getClustersForIndex(4));
	}

	@Test
	public void fuzzyAgglomerativeClusteringTakesNeighbourOfFuzzyPoint() {
		// {2, 3} and {0, 1, 4} form; 0 joins {2, 3} fuzzily at about 7, then 1 (2 from 0) at 2 * 2; next merge is over 7.5
		DoubleMatrix data = points(new double[][] { { 4 }, { 6 }, { 0 }, { 1 }, { 10 } });
		ClusteringResults results = new FuzzyAgglomerativeClusteringV2(new EuclideanDistance(), 7.5, 2).cluster(data);
		assertEquals(Set.of(Set.of(0, 1, 4), Set.of(0, 1, 2, 3)), groups(results.getClusters()));
	}
}
