package cz.zcu.fav.liks.ml.cluster.hierarchical;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.measure.Distance;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Implements Agglomerative clustering with Lance-Williams formula for update of
 * dissimilarity matrix after joining step.
 * 
 */
public class FuzzyAgglomerativeClusteringV2 implements Clustering {

    /**
     * Negative matrix entries mark membership: -1 - d records that a point joined that cluster at
     * distance d, e.g. d = 2.5 is stored as -3.5.
     */
    private static final Logger logger = Logger.getLogger(FuzzyAgglomerativeClusteringV2.class);

    // parameters
    private Distance distance;
    /**
     * Stop once unmerged points plus clusters drop to this count; 0 never triggers the stop.
     */
    private int expectedNumClusters;
    /**
     * Stop when the closest valid pair is farther than this; Double.MAX_VALUE disables the check.
     */
    private double maxDistance;
    /**
     * Base of the logarithm in getMultiplier; it must be positive and not 1, since its logarithm
     * is the divisor.
     */
    private double fuzzyness;

    public FuzzyAgglomerativeClusteringV2(Distance distance, int numClusters, double fuzzyness) {
        this.distance = distance;
        this.expectedNumClusters = numClusters;
        this.maxDistance = Double.MAX_VALUE;
        this.fuzzyness = fuzzyness;
    }

    public FuzzyAgglomerativeClusteringV2(Distance distance, double maxDistance, double fuzzyness) {
        this.distance = distance;
        this.maxDistance = maxDistance;
        this.expectedNumClusters = 0;
        this.fuzzyness = fuzzyness;
    }

    public FuzzyAgglomerativeClusteringV2(Distance distance, int numClusters, double maxDistance, double fuzzyness) {
        this.distance = distance;
        this.maxDistance = maxDistance;
        this.expectedNumClusters = numClusters;
        this.fuzzyness = fuzzyness;
    }

    @Override
    public ClusteringResults cluster(DoubleMatrix data) {
        // Points are the columns of data. Each new cluster takes two unmerged points and no later
        // step adds one, so at most columns / 2 clusters exist at once; e.g. 7 points give 3
        // cluster slots.
        int maxNumClusters = data.columns() / 2;

        int numClusters = 0;
        int numPoints = data.columns();

        // Leaves for points 0..numPoints-1 with sequence -1; cluster slots follow in the same
        // order as in the distance matrix.
        Merge merges[] = new Merge[numPoints + maxNumClusters];
        for (int i = 0; i < numPoints; i++) {
            merges[i] = new Merge(false, -1, null, null, i, -1);
        }
        // Marks points already in a cluster; such a point may still join further clusters as a
        // fuzzy member.
        boolean used[] = new boolean[numPoints];
        // numUnused + numClusters is the current number of top-level groups.
        int numUnused = numPoints;

        // points occupy the first rows and columns, clusters are appended after them
        DenseSymmetricSquareDoubleMatrix distanceMatrix = new DenseSymmetricSquareDoubleMatrix(numPoints
                + maxNumClusters);

        // compute pairwise distances of all points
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
        int iter = -1;
        while (true) {
            iter++;
            logger.info("Iteration: " + iter);
            // find minimum distance
            double min = Double.MAX_VALUE;
            int minRow = -1;
            int minColumn = -1;
            for (int ri = 0; ri < numPoints + numClusters; ri++) {
                // A clustered point is only compared with clusters, so it can join another cluster
                // fuzzily but never forms a new pair.
                int start = (ri < numPoints && (used[ri])) ? numPoints : ri + 1;
                for (int ci = start; ci < numPoints + numClusters; ci++) {
                    // An unmerged point is never paired with a point that is already clustered.
                    if (ri < numPoints && ci < numPoints && used[ci]) {
                        continue;
                    }
                    double d = distanceMatrix.get(ri, ci);
                    if (d < 0) {
                        // invalid selection
                        continue;
                    }
                    // Strict comparison keeps the first pair in scan order on ties.
                    if (d < min) {
                        min = d;
                        minRow = ri;
                        minColumn = ci;
                    }
                }
            }
            // if minimum distance is higher than threshold, then stop
            if (min > maxDistance) {
                logger.info("Converged. Distance is higher than threshold.");
                break;
            }
            // if both equals -1 all objects were merged to one cluster
            if (minRow < 0) {
                logger.info("Converged. All points and clusters were merged to one cluster.");
                break;
            }
            // otherwise find out which pair was found to be closest
            if (minRow < numPoints && minColumn < numPoints) {
                if (used[minRow] || used[minColumn]) {
                    continue;
                }
                // both are objects
                // split cluster in matrix
                // all from left and right until the end of matrices has to be
                // computed as for clusters
                mergePointPoint(distanceMatrix, minRow, minColumn, numPoints + numClusters, numPoints, numClusters,
                        used);

                // create a cluster for this merge
                merges[numPoints + numClusters] = new Merge(false, min, merges[minRow], merges[minColumn], numPoints
                        + numClusters, iter);

                // mergePointPoint ran before this increment, so it wrote row numPoints +
                // numClusters and updated only the older clusters.
                numClusters++;
                used[minRow] = true;
                used[minColumn] = true;
                numUnused -= 2;
                // e.g. 10 points with 4 unmerged and 2 clusters give 6 groups.
                if (numUnused + numClusters <= expectedNumClusters) {
                    logger.info("Converged. Number of clusters reached a limit.");
                    break;
                }
            } else if (minRow < numPoints) {
                // row is object, column is cluster
                if (!used[minRow]) {
                    mergePointCluster(distanceMatrix, minRow, minColumn, numPoints, numClusters, used);

                    // index of the left is inherited by parent (old cluster and
                    // minRow identified by column is merged)
                    merges[minColumn] = new Merge(false, min, merges[minColumn], merges[minRow], minColumn, iter);
                    used[minRow] = true;
                    numUnused--;
                    if (numUnused + numClusters <= expectedNumClusters) {
                        logger.info("Converged. Number of clusters reached a limit.");
                        break;
                    }
                } else {
                    // special case of fuzzy clustering
                    mergeFuzzyPointCluster(distanceMatrix, minRow, minColumn, numPoints, numClusters, used);

                    // A fuzzy merge adds a clustered point to a second cluster without changing
                    // the group count, so no stopping check follows.
                    merges[minColumn] = new Merge(true, min, merges[minColumn], merges[minRow], minColumn, iter);
                }
            } else if (minColumn < numPoints) {
                // row is cluster, column is object
                if (!used[minColumn]) {
                    mergePointCluster(distanceMatrix, minColumn, minRow, numPoints, numClusters, used);

                    // index of the left is inherited by parent (old cluster and
                    // minColumn identified by row is merged)
                    merges[minRow] = new Merge(false, min, merges[minRow], merges[minColumn], minRow, iter);
                    used[minColumn] = true;
                    numUnused--;
                    if (numUnused + numClusters <= expectedNumClusters) {
                        logger.info("Converged. Number of clusters reached a limit.");
                        break;
                    }
                } else {
                    // special case of fuzzy clustering
                    mergeFuzzyPointCluster(distanceMatrix, minColumn, minRow, numPoints, numClusters, used);

                    merges[minRow] = new Merge(true, min, merges[minRow], merges[minColumn], minRow, iter);

                }
            } else {
                // both are clusters
                int lower = (minRow < minColumn ? minRow : minColumn);
                int higher = (minRow >= minColumn ? minRow : minColumn);

                // The merged row overwrites lower; higher is then dropped.
                mergeClusters(distanceMatrix, lower, higher, lower, numPoints + numClusters, numPoints);

                // left is older
                merges[lower] = new Merge(false, min, merges[lower], merges[higher], lower, iter);

                // if the removed element is somewhere in middle, swap it with
                // the last element
                if (higher != numPoints + numClusters - 1) {
                    move(distanceMatrix, numPoints + numClusters - 1, higher, numPoints + numClusters - 1);
                    // The new Merge at lower already holds the old merges[higher], so it can be
                    // overwritten here; cluster slots stay contiguous from numPoints.
                    merges[higher] = merges[numPoints + numClusters - 1];
                }
                // last element is no longer valid
                merges[numPoints + numClusters - 1] = null;

                // The freed last slot is reused by the next point-point merge.
                numClusters--;
                if (numUnused + numClusters <= expectedNumClusters) {
                    logger.info("Converged. Number of clusters reached a limit.");
                    break;
                }
            }
            if (logger.isDebugEnabled()) {
                logger.debug("Merged: [" + minRow + ", " + minColumn + "] \tDistance: " + min);
                if (logger.isTraceEnabled()) {
                    logger.trace("\n" + distanceMatrix);
                    logger.trace(Arrays.toString(used));
                }
            }
        }

        // Roots are unmerged points followed by live cluster slots; the default count equals their
        // number.
        ArrayList<Merge> ms = new ArrayList<Merge>();
        for (int i = 0; i < numPoints; i++) {
            if (!used[i]) {
                ms.add(merges[i]);
            }
        }
        for (int i = numPoints; i < numPoints + numClusters; i++) {
            ms.add(merges[i]);
        }
        return new HierarchicalClusteringResults(ms, numUnused + numClusters);
    }

    /**
     * Move element with index {@code from} to row and column with index {@code
     * to}
     * 
     * @param distanceMatrix
     *            matrix to move data row and column
     * @param from
     * @param to
     * @param size
     */
    private void move(DenseSymmetricSquareDoubleMatrix distanceMatrix, int from, int to, int size) {
        // The from row is zeroed and lies outside the searched range once numClusters is
        // decremented; the to-to diagonal is forced to 0.
        for (int i = 0; i < size; i++) {
            double d = distanceMatrix.get(from, i);
            if (to == i) {
                distanceMatrix.set(to, i, 0);
            } else {
                distanceMatrix.set(to, i, d);
            }
            distanceMatrix.set(from, i, 0);
        }
    }

    /**
     * Builds row result from points one and two: other points get the minimum of the two
     * distances, clusters the maximum; both points are marked as members with -1 - their pair
     * distance, e.g. 2 becomes -3.
     */
    private void mergePointPoint(DenseSymmetricSquareDoubleMatrix distanceMatrix, int one, int two, int result,
            int numPoints, int numClusters, boolean[] used) {

        double myDistance = distanceMatrix.get(one, two);
        
        // update distances of clusters
        for (int i = 0; i < numPoints; i++) {
            if (i == one) {
                distanceMatrix.set(result, i, -1 - myDistance);
                continue;
            }

            if (i == two) {
                distanceMatrix.set(result, i, -1 - myDistance);
                continue;
            }

            double d1 = distanceMatrix.get(one, i);
            double d2 = distanceMatrix.get(two, i);

            if (used[i]) {
                // if this object belongs to a cluster, then compute membership
                // and re-eavluate distance

                // compute minimal distance of two objects from same set as that
                // found
                double d = Math.min(d1, d2);

                // get neighboring cluster and its distance
                double otherDistance = getClosestDistance(distanceMatrix, i, numClusters, numPoints);

                // recompute fuzzyness if we change the cluster
                double multiplier = getMultiplier(d, otherDistance);

                distanceMatrix.set(result, i, d * multiplier);
            } else {
                distanceMatrix.set(result, i, Math.min(d1, d2));
            }
        }

        // re-calculate all distances from clusters to clusters and objects to
        // clusters
        for (int j = 0, i = numPoints; j < numClusters; j++, i++) {
            double d1 = distanceMatrix.get(one, i);
            double d2 = distanceMatrix.get(two, i);

            // d1 and d2 are read before cluster i's distances to one and two are rescaled below,
            // so the maximum uses the unscaled values.
            distanceMatrix.set(result, i, Math.max(d1, d2));

            if (i != result) {
                // change memberships of these objects to this cluster and thus
                // re-eavluate distance
                double multiplier = getMultiplier(d1, myDistance);
                distanceMatrix.set(i, one, d1 * multiplier);

                multiplier = getMultiplier(d2, myDistance);
                distanceMatrix.set(i, two, d2 * multiplier);
            }
        }
    }

    /**
     * Merge point {@code point} to cluster with index {@code cluster}
     * 
     * @param distanceMatrix
     * @param point
     * @param cluster
     * @param numPoints
     * @param numClusters
     */
    private void mergePointCluster(DenseSymmetricSquareDoubleMatrix distanceMatrix, int point, int cluster,
            int numPoints, int numClusters, boolean[] used) {

        double pointClusterDistance = distanceMatrix.get(point, cluster);
        
        // update distances of clusters
        for (int i = 0; i < numPoints; i++) {
            if (i == point) {
                // mark the point as a member of the cluster
                distanceMatrix.set(cluster, i, -1 - pointClusterDistance);
                continue;
            }
            
            double d1 = distanceMatrix.get(point, i);
            double d2 = distanceMatrix.get(cluster, i);
            
            // invalid selection
            if (d2 < 0) {
                continue;
            }

            if (used[i]) {
                // if this object belongs to a cluster, then compute membership
                // and re-eavluate distance

                // get neighboring cluster and its distance
                double otherDistance = getClosestDistance(distanceMatrix, i, numClusters, numPoints);

                // recompute fuzzyness if we change the cluster
                double multiplier = getMultiplier(d1, otherDistance);

                // Taking the minimum with the existing entry means the grown cluster is never
                // farther from a point than before.
                distanceMatrix.set(cluster, i, Math.min(d2, d1 * multiplier));
            } else {
                distanceMatrix.set(cluster, i, Math.min(d2, d1));
            }
        }

        // re-calculate all distances from clusters to clusters
        for (int j = 0, i = numPoints; j < numClusters; j++, i++) {
            if (i == cluster) {
                continue;
            }
            double d1 = distanceMatrix.get(point, i);
            double d2 = distanceMatrix.get(cluster, i);

            // Cluster-to-cluster distance is the maximum of the two.
            distanceMatrix.set(cluster, i, Math.max(d1, d2));

            // change memberships of all other clusters to this cluster and thus re-eavluate distance
            double multiplier = getMultiplier(d1, pointClusterDistance);
            // The now-used point's distance to every other cluster is scaled, with its distance to
            // this cluster as the alternative.
            distanceMatrix.set(i, point, d1 * multiplier);
        }
    }

    /**
     * Like mergePointCluster for a point that is already clustered: it only receives a membership
     * marker, distances of unmerged points to the cluster stay unchanged and cluster-to-cluster
     * distances are not updated.
     */
    private void mergeFuzzyPointCluster(DenseSymmetricSquareDoubleMatrix distanceMatrix, int point, int cluster,
            int numPoints, int numClusters, boolean[] used) {
        double pointClusterDistance = distanceMatrix.get(point, cluster);

        // update distances of clusters
        for (int i = 0; i < numPoints; i++) {
            if (i == point) {
                // mark the point as a member of the cluster
                distanceMatrix.set(cluster, i, -1 - pointClusterDistance);
                continue;
            }
            
            double d1 = distanceMatrix.get(point, i);
            double d2 = distanceMatrix.get(cluster, i);

            // invalid selection
            if (d2 < 0) {
                continue;
            }
            
            if (used[i]) {
                // if this object belongs to a cluster, then compute membership
                // and re-eavluate distance

                // get neighboring cluster and its distance
                double otherDistance = getClosestDistance(distanceMatrix, i, numClusters, numPoints);

                // recompute fuzzyness if we change the cluster
                double multiplier = getMultiplier(d1, otherDistance);

                distanceMatrix.set(cluster, i, Math.min(d2, d1 * multiplier));
            }
        }
    }

    /**
     * Merge clusters {@code one} and {@code two} into cluster with index {@code result}
     * 
     * @param distanceMatrix
     * @param one
     * @param two
     * @param result
     * @param size
     * @param numPoints
     */
    private void mergeClusters(DenseSymmetricSquareDoubleMatrix distanceMatrix, int one, int two, int result, int size,
            int numPoints) {
        for (int i = 0; i < size; i++) {
            if (i == result) {
                continue;
            }

            double d1 = distanceMatrix.get(one, i);
            double d2 = distanceMatrix.get(two, i);

            // Both negative: the maximum keeps the marker nearer -1, i.e. the smaller membership
            // distance; e.g. -1.5 and -3 keep -1.5.
            if (d1 < 0 && d2 < 0) {
                // both fuzzy
                distanceMatrix.set(result, i, Math.max(d1, d2));
            } else if (i < numPoints) {
                // at least one is normal
                distanceMatrix.set(result, i, Math.min(d1, d2));
            } else {
                // distance to another cluster
                distanceMatrix.set(result, i, Math.max(d1, d2));
            }
        }
    }

    /**
     * Get distance of closest cluster from given point.
     * 
     * @param distanceMatrix
     * @param point
     *            index of point
     * @param numClusters
     * @param numPoints
     * @return
     */
    private double getClosestDistance(DenseSymmetricSquareDoubleMatrix distanceMatrix, int point, int numClusters,
            int numPoints) {
        // The largest marker belongs to the nearest cluster; e.g. markers -3.5 and -1.2 give 0.2.
        // With no marker the result is Double.MAX_VALUE, as the +1 is lost in rounding.
        double maxBelowZero = -Double.MAX_VALUE;
        for (int i = numPoints; i < numPoints + numClusters; i++) {
            double d = distanceMatrix.get(point, i);

            // change in memberships of clusters does NOT affect this object
            if (d >= 0) {
                continue;
            }
            
            if (d > maxBelowZero) {
                maxBelowZero = d;
            }
        }
        return -(maxBelowZero + 1);
    }

    /**
     * membership = other / (other + my), above 0.5 when my < other. E.g. my = 1, other = 3,
     * fuzzyness = 2: membership 0.75, multiplier 1 - ln 0.75 / ln 2 ≈ 1.415. my = 0 gives
     * multiplier 1; my + other = 0 gives NaN.
     */
    private double getMultiplier(double myDistance, double otherDistance) {
        // compute membership
        double membership = 1 - (myDistance / (otherDistance + myDistance));

        // compute new multipliter of the distance
        double multiplier = 1 - (Math.log(membership) / Math.log(fuzzyness));

        if (membership > 0.5) {
            logger.warn("Membership > 0.5");
        }

        return multiplier;
    }

    /**
     * Always returns null.
     */
    @Override
    public Clustering getTrainedClustering() {
        return null;
    }

}
