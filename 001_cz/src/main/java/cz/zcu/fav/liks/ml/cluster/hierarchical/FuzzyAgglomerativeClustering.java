/*
 * Runs agglomerative clustering over the columns of a data matrix, merging the closest pair of
 * points or clusters each round until a target count is reached, the closest distance exceeds a
 * threshold, or no candidate remains. Points and active clusters share one symmetric distance
 * matrix, with points first and contiguous cluster slots after them. Membership is recorded there
 * as negative entries and in a per point and cluster state table, so a point already in a cluster
 * can later join others as a fuzzy member.
 */
package cz.zcu.fav.liks.ml.cluster.hierarchical;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.measure.Distance;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class FuzzyAgglomerativeClustering implements Clustering {
	
	private static final Logger logger = Logger.getLogger(FuzzyAgglomerativeClustering.class);
	
	/**
	 * Membership states in the fuzzy table, with 0 meaning no link; merging two clusters keeps the
	 * strongest, ranked IN_CLUSTER, then FUZZY_IN_CLUSTER, then FUZZY_DISTANCE.
	 */
	private static final int FUZZY_DISTANCE = 2; //distance for cluster is same as to a close point in fuzzy
	private static final int FUZZY_IN_CLUSTER = 3;
	private static final int IN_CLUSTER = 1; 
	
	private Distance distance;
	private int expectedNumClusters;
	/**
	 * Largest merge distance allowed; it is Double.MAX_VALUE when only a cluster count is given,
	 * so that stop cannot trigger, because min starts there and only decreases.
	 */
	private double maxDistance;
	private double fuzzyness;
	
	public FuzzyAgglomerativeClustering(Distance distance, int numClusters, double fuzzyness) {
		this.distance = distance;
		this.expectedNumClusters = numClusters;
		this.maxDistance = Double.MAX_VALUE;
		this.fuzzyness = fuzzyness;
	}
	
	public FuzzyAgglomerativeClustering(Distance distance, double maxDistance, double fuzzyness) {
		this.distance = distance;
		this.maxDistance = maxDistance;
		this.expectedNumClusters = 0;
		this.fuzzyness = fuzzyness;
	}
	
	public FuzzyAgglomerativeClustering(Distance distance, int numClusters, double maxDistance, double fuzzyness) {
		this.distance = distance;
		this.maxDistance = maxDistance;
		this.expectedNumClusters = numClusters;
		this.fuzzyness = fuzzyness;
	}
	
	@Override
	public ClusteringResults cluster(DoubleMatrix data) {
		// Clusters are only created by merging two unclaimed points, so at most half the point
		// count exist at once; that bounds both the fuzzy table width and the extra matrix slots.
		int maxNumClusters = data.columns() / 2;
		int numClusters = 0;
		int numPoints = data.columns();
		boolean[] used = new boolean[numPoints];
		int[][] fuzzy = new int[numPoints][maxNumClusters];
		int numUnused = numPoints;
		DenseSymmetricSquareDoubleMatrix distanceMatrix = new DenseSymmetricSquareDoubleMatrix(numPoints + maxNumClusters);
		// Only pairs with ri < ci are computed, and the symmetric set fills both orders; the
		// diagonal stays 0 and is never scanned.
		for (int ri = 0; ri < numPoints; ri++) {
			for (int ci = ri + 1; ci < numPoints; ci++) {
				double d = distance.getDistance(data.column(ri), data.column(ci));
				distanceMatrix.set(ri, ci, d);
			}
		}
		if (logger.isTraceEnabled()) {
			logger.debug(distanceMatrix);
			logger.debug(Arrays.toString(used));
		}
		boolean converged = false;
		int iter = -1;
		while (numUnused + numClusters > expectedNumClusters) {
			iter++;
			logger.info("Iteration: " + iter);
			double min = Double.MAX_VALUE;
			int minRow = -1;
			int minColumn = -1;
			for (int ri = 0; ri < numPoints + numClusters; ri++) {
				// A claimed point is only paired with clusters, which is how fuzzy joins arise;
				// other rows scan only higher indices, so each pair is seen once.
				int start = (ri < numPoints && used[ri])?numPoints:ri + 1;
				for (int ci = start; ci < numPoints + numClusters; ci++) {
					if (ri < numPoints && ci < numPoints && used[ci]) {
						continue;
					}
					double d = distanceMatrix.get(ri, ci);
					// Negative entries encode membership as −1 − distance and are not merge
					// candidates.
					if (d < 0) {
						continue;
					}
					if (d < min) {
						min = d;
						minRow = ri;
						minColumn = ci;
					}
				}
			}
			if (min > maxDistance) {
				logger.info("Converged. Distance is higher than threshold.");
				converged = true;
				break;
			}
			if (minRow < 0) {
				logger.info("Converged. All points and clusters were merged to one cluster.");
				converged = true;
				break;
			}
			
			if (minRow < numPoints && minColumn < numPoints) {
				if (used[minRow] || used[minColumn]) {
					continue;
				}
				// The new cluster takes the first free slot, numPoints + numClusters, before the
				// count is incremented.
				mergePointPoint(distanceMatrix, minRow, minColumn, numPoints + numClusters, numPoints + numClusters, numPoints);	
				numClusters++;
				used[minRow] = true;
				used[minColumn] = true;
				numUnused -= 2;
				fuzzy[minRow][numClusters - 1] = IN_CLUSTER;
				fuzzy[minColumn][numClusters - 1] = IN_CLUSTER;
			}
			else if (minRow < numPoints) {
				if (!used[minRow]) {
					mergePointCluster(distanceMatrix, minRow, minColumn, numPoints + numClusters, numPoints);
					used[minRow] = true;
					fuzzy[minRow][minColumn - numPoints] = IN_CLUSTER;
					numUnused--;
				}
				else {
					// The point already belongs to a cluster, so it joins this one fuzzily while
					// its claimed flag and the unused count stay as they are.
					mergeFuzzyPointCluster(distanceMatrix, minRow, minColumn, numPoints + numClusters, numPoints, numClusters, fuzzy);
				}
			}
			else if (minColumn < numPoints) {
				if (!used[minColumn]) {
					mergePointCluster(distanceMatrix, minColumn, minRow, numPoints + numClusters, numPoints);
					used[minColumn] = true;
					fuzzy[minColumn][minRow - numPoints] = IN_CLUSTER;
					numUnused--;
				}
				else {
					mergeFuzzyPointCluster(distanceMatrix, minColumn, minRow, numPoints + numClusters, numPoints, numClusters, fuzzy);
				}
			}
			else { // merge clusters
				// The merged cluster lands in the lower slot, and unless higher is already last,
				// the last active cluster is moved into the higher slot so cluster indices stay
				// contiguous.
				int lower = (minRow < minColumn)?minRow:minColumn;
				int higher = (minRow >= minColumn)?minRow:minColumn;
				mergeClusters(distanceMatrix, lower, higher, lower, numPoints + numClusters);
				mergeFuzzy(fuzzy, lower - numPoints, higher - numPoints);
				numClusters--;
				if (higher != numPoints + numClusters) {
					move(distanceMatrix, numPoints + numClusters, higher, numPoints + numClusters);
				}
				// the last cluster's memberships move with it, its slot is freed
				for (int i = 0; i < numPoints; i++) {
					fuzzy[i][higher - numPoints] = fuzzy[i][numClusters];
					fuzzy[i][numClusters] = 0;
				}
			}
			
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder("Merged: [").append(minRow).append(", ").append(minColumn).append("] \tDistance: ").append(min).toString());
				if (logger.isTraceEnabled()) {
					logger.debug(distanceMatrix);
				}
				logger.debug(Arrays.toString(used));
			}
		}
		if (!converged) {
			logger.info("Converged. Number of clusters reached a limit.");
		}
		return null;
	}
	
	/**
	 * Writes into column lower only; the caller then overwrites or clears column higher during its
	 * slot shift.
	 */
	private void mergeFuzzy(int[][] fuzzy, int lower, int higher) {
		for (int i = 0; i < fuzzy.length; i++) {
			int newFuzzy = 0;
			if (fuzzy[i][lower] == IN_CLUSTER || fuzzy[i][higher] == IN_CLUSTER) {
				newFuzzy = IN_CLUSTER;
			}
			else if (fuzzy[i][lower] == FUZZY_IN_CLUSTER || fuzzy[i][higher] == FUZZY_IN_CLUSTER) {
				newFuzzy = FUZZY_IN_CLUSTER;
			}
			else if (fuzzy[i][lower] == FUZZY_DISTANCE || fuzzy[i][higher] == FUZZY_DISTANCE) {
				newFuzzy = FUZZY_DISTANCE;
			}
			fuzzy[i][lower] = newFuzzy;
		}
	}

	/**
	 * Copies row from into row to across the first size indices; symmetric storage makes the
	 * matching column follow.
	 */
	private void move(DenseSymmetricSquareDoubleMatrix distanceMatrix, int from, int to, int size) {
		for (int i = 0; i < size; i++) {
			double d = distanceMatrix.get(from, i);
			distanceMatrix.set(to, i, d);
		}
	}

	/**
	 * Builds the new cluster's row: the two members get −1 − d(one, two), other points get the
	 * nearer of the two distances and other clusters the farther.
	 */
	private void mergePointPoint(DenseSymmetricSquareDoubleMatrix distanceMatrix, int one, int two, int result, int size, int numPoints) {
		for (int i = 0; i < size; i++) {
			if (i == one) {
				distanceMatrix.set(result, i, -1 - distanceMatrix.get(one, two));
			}
			else if (i == two) {
				distanceMatrix.set(result, i, -1 - distanceMatrix.get(one, two));
			}
			else {
				double d1 = distanceMatrix.get(one, i);
				double d2 = distanceMatrix.get(two, i);
				if (i < numPoints) {
					distanceMatrix.set(result, i, Math.min(d1, d2));
				}
				else {
					distanceMatrix.set(result, i, Math.max(d1, d2));
				}
			}
		}
	}
	
	/**
	 * Updates the cluster row in place with the same rule as a pair merge and marks the point as a
	 * member with its encoded distance.
	 */
	private void mergePointCluster(DenseSymmetricSquareDoubleMatrix distanceMatrix, int point, int cluster, int size, int numPoints) {// cluster row/column is the result row/column
		for (int i = 0; i < size; i++) {
			if (i == point) {
				distanceMatrix.set(cluster, point, -1 - distanceMatrix.get(cluster, point));
			}
			else if (i == cluster) {
				continue;
			}
			else { // minimum to points, maximum to clusters
				double d1 = distanceMatrix.get(point, i);
				double d2 = distanceMatrix.get(cluster, i);
				if (i < numPoints) {
					distanceMatrix.set(cluster, i, Math.min(d1, d2));
				}
				else {
					distanceMatrix.set(cluster, i, Math.max(d1, d2));
				}
			}
		}
	}
	
	/**
	 * Weights the fuzzy join by comparing this cluster with the point's nearest owning cluster:
	 * with own distance 1 and fd = 3, membership = 1 − 3/4 = 0.25, and for fuzziness 2 the
	 * multiplier is 1 − ln 0.25 / ln 2 = 3.
	 */
	private void mergeFuzzyPointCluster(DenseSymmetricSquareDoubleMatrix distanceMatrix, int fuzzyPoint, int cluster, int size, int numPoints, int numClusters, int[][] fuzzy) { 
		fuzzy[fuzzyPoint][cluster - numPoints] = FUZZY_IN_CLUSTER;
		double maxBelowZero = - Double.MAX_VALUE;
		for (int i = numPoints; i < numPoints + numClusters; i++) {
			double d = distanceMatrix.get(fuzzyPoint, i);
			if (d >= 0) {
				continue;
			}
			if (d > maxBelowZero) {
				maxBelowZero = d; // max will be closest to zero = minimal distance to clusters
			}
		}
		double fd = distanceMatrix.get(fuzzyPoint, cluster); // distance of fuzzy point to cluster
		// The denominator is own distance + fd, so for a positive own distance the membership lies
		// in (0, 1] and shrinks as fd grows.
		double membership = 1 - fd / (-maxBelowZero - 1  + fd);
		double multiplier = 1 - (Math.log(membership) / Math.log(fuzzyness)); // from u^m 
		for (int i = 0; i < numPoints; i++) {
			if (i == fuzzyPoint) {
				distanceMatrix.set(cluster, i, -1 - distanceMatrix.get(fuzzyPoint, cluster));
			}
			else {
				double d1 = distanceMatrix.get(fuzzyPoint, i);
				double d2 = distanceMatrix.get(cluster, i);
				if (d2 < 0) {
					continue;
				}
				if (d1 < d2) {
					// The first time a point is pulled closer through this fuzzy member, it takes
					// the scaled distance outright and is tagged FUZZY_DISTANCE; later updates
					// keep the smaller of the old and scaled values.
					if (fuzzy[i][cluster - numPoints] < FUZZY_DISTANCE) {
						distanceMatrix.set(cluster, i, d1 * multiplier); 
						fuzzy[i][cluster - numPoints] = FUZZY_DISTANCE;
					}
					else {
						distanceMatrix.set(cluster, i, Math.min(d2, d1 * multiplier));
					}
				}
				else {
					distanceMatrix.set(cluster, i, d2);
				}
			}
			
		}
	}	
	
	/**
	 * When both entries are negative the point belongs to both clusters, and the entry closer to
	 * zero (the smaller encoded distance) is kept; otherwise min keeps any membership entry, or
	 * else the nearer distance.
	 */
	private void mergeClusters(DenseSymmetricSquareDoubleMatrix distanceMatrix, int one, int two, int result, int size) {
		for (int i = 0; i < size; i++) {
			double d1 = distanceMatrix.get(one, i);
			double d2 = distanceMatrix.get(two, i);
			if (d1 < 0 && d2 < 0) {
				distanceMatrix.set(result, i, Math.max(d1, d2));
			}
			else {
				distanceMatrix.set(result, i, Math.min(d1, d2));
			}
			
		}
	}

	@Override
	public Clustering getTrainedClustering() {
		return null;
	}
	
}
