/*
 * Partitions data points, stored as the columns of a matrix, into a fixed number of clusters by
 * spherical k-means, with one minus cosine similarity as the distance. cluster seeds the centroids
 * with distinct random points and then repeats a pass. Each pass assigns every point to its
 * nearest centroid, adds the point scaled to unit length into its cluster's sum, swaps the sums in
 * as the centroids, moves points into empty clusters, and stops when no centroid entry changed.
 * The centroids stay sums of unit vectors and are never divided by the counts. The final centroids
 * are kept in a field read by getCentroids and getTrainedClustering, so cluster must run first.
 */
package cz.zcu.fav.liks.ml.cluster.kmeans;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.la.IntVectorIterator;
import cz.zcu.fav.liks.math.measure.CosineSimilarity;
import cz.zcu.fav.liks.math.measure.Distance;
import cz.zcu.fav.liks.math.measure.OneMinusSimilarityDistance;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

import org.apache.log4j.Logger;

public class SphericalKMeans implements Clustering {

    private static final Logger logger = Logger.getLogger(SphericalKMeans.class);

    private int numClusters;
    private Distance distance;
    private DenseDoubleMatrix centroids;

    public SphericalKMeans(int numClusters) {
        this.numClusters = numClusters;
        distance = new OneMinusSimilarityDistance(new CosineSimilarity());
    }

    /**
     * Fills the given results in place; its matrix needs numClusters rows and data.columns()
     * columns, as KMeansResults.create builds it.
     */
    public void cluster(DoubleMatrix data, KMeansResults results) {
        DoubleMatrix probabilities = results.getProbabilities();
        IntVector labels = results.getLabels();

        // initialize centroids
        centroids = new DenseDoubleMatrix(new double[numClusters][data.rows()]);
        getRandomCentroids(data);

        // Receives this pass's sums; after the swap it holds the previous centroids for the
        // convergence comparison.
        DenseDoubleMatrix newCentroids = new DenseDoubleMatrix(new double[numClusters][data.rows()]);
        int[] counts = new int[numClusters];
        boolean converged = false;


        int iter = 0;
        // There is no iteration cap: the loop ends only when a pass reproduces the previous
        // centroids exactly.
        do {
            logger.info("Iteration: " + iter);
            iter++;

            // compute distances/probabilities and put datapoints to clusters
            // using one minus cosine similarity as the distance
            for (int ci = 0; ci < data.columns(); ci++) {
                int best = -1;
                double min = Double.MAX_VALUE;

                DoubleVector column = data.column(ci);
                for (int i = 0; i < centroids.rows(); i++) {
                    double d = distance.getDistance(column,
                            centroids.row(i));
                    // A negative distance is clamped to zero before it is stored and compared.
                    if (d < 0.0) {
                        d = 0.0;
                    }
                    // The distance is stored at (cluster, point); fillEmptyCentroids later reads
                    // it to rank points to move.
                    probabilities.set(i, ci, d);
                    // Because the comparison is strict, the lowest-numbered centroid wins a tie.
                    if (d < min) {
                        min = d;
                        best = i;
                    }
                }

                labels.set(ci, best);
                counts[best]++;

                // normalizing vector
                DoubleVectorIterator iterator = column.vectorIterator();
                // norm walks the iterator and then resets it, so the same iterator can walk the
                // point again for the sum; for example, the point (3, 4) has norm 5 and adds (0.6,
                // 0.8) to its cluster.
                double norm = norm(iterator);

                while (iterator.hasNext()) {
                    iterator.next();
                    int index = iterator.getCurrentIndex();
                    double value = iterator.getCurrentValue();
                    value /= norm;

                    value += newCentroids.get(best, index);
                    newCentroids.set(best, index, value);
                }

            }

            // compute new centroids
            DenseDoubleMatrix tmpCent = centroids;
            // Swapping rather than copying leaves centroids holding this pass's sums and
            // newCentroids the previous centroids, which are compared below and then zeroed for
            // the next pass.
            centroids = newCentroids;
            newCentroids = tmpCent;

            // fill empty centroids with points
            fillEmptyCentroids(counts, labels, probabilities, data);

            converged = true;

            for (int i = 0; i < centroids.rows(); i++) {
                for (int j = 0; j < centroids.columns(); j++) {
                    // Compares the raw sums directly, using exact floating-point equality.
                    if (centroids.get(i, j) != newCentroids.get(i, j)) {
                        converged = false;
                    }
                    newCentroids.set(i, j, 0);
                }
                // Here counts is read only by fillEmptyCentroids, because the centroids are not
                // averaged.
                counts[i] = 0;
            }

            if (logger.isDebugEnabled()) {
                // Debug-only total of the plain, unsquared distance from every point to its
                // labelled centroid.
                double sum = getSumDistances(labels, data);
                logger.debug("Summed Distances: " + sum);
            }
        } while (!converged);
        logger.info("Spherical K-Means converged.");
    }

    private double getSumDistances(IntVector labels, DoubleMatrix data) {
        double sum = 0.0f, d;

        IntVectorIterator iterator = labels.vectorIterator();
        while (iterator.hasNext()) {
            iterator.next();
            int index = iterator.getCurrentIndex();
            int value = iterator.getCurrentValue();

            d = distance.getDistance(data.column(index),
                    centroids.row(value));
            sum += d;
        }
        return sum;
    }

    /**
     * Moves one point into every cluster whose count is zero, taken from clusters that keep at
     * least one point. Candidates sit in three parallel lists sorted by ascending stored distance
     * and capped at the number of empty clusters, so the points nearest their own centroid move
     * first. Each moved point's unit vector is shifted between the centroid sums.
     */
    private void fillEmptyCentroids(int[] counts, IntVector labels, DoubleMatrix probabilities, DoubleMatrix data) {
        LinkedList<Integer> empties = new LinkedList<Integer>();
        LinkedList<Double> distances = new LinkedList<Double>();
        LinkedList<Integer> indeces = new LinkedList<Integer>();
        LinkedList<Integer> dataIndeces = new LinkedList<Integer>();

        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == 0) {
                empties.add(i);
            }
        }
        if (empties.size() == 0) {
            return;
        }
        // This sentinel with the largest double gives getLast a value before any candidate exists,
        // and it drops out once enough candidates are kept.
        indeces.addFirst(-1);
        distances.addFirst(Double.MAX_VALUE);
        dataIndeces.addFirst(-1);

        for (int i = 0; i < labels.size(); i++) {
            int clusterIndex = labels.get(i);

            // a cluster gives at most all but one of its points
            if (Collections.frequency(indeces, clusterIndex) < counts[clusterIndex] - 1) {
                double distance = probabilities.get(clusterIndex, i);

                // put data for possible movement
                double biggestDistance = distances.getLast();
                // Trace with two empty clusters and candidate distances 0.4, 0.2 and 0.3: [MAX]
                // becomes [0.4, MAX], then [0.2, 0.4] once MAX is trimmed, then [0.2, 0.3] once
                // 0.4 is trimmed.
                if (biggestDistance > distance) {
                    // sort following biggest distance
                    ListIterator<Double> distancesIterator = distances.listIterator();
                    int insertIndex = distances.size();
                    while (distancesIterator.hasNext()) {
                        int index = distancesIterator.nextIndex();
                        Double d = distancesIterator.next();
                        if (distance < d) {
                            insertIndex = index;
                            break;
                        }
                    }
                    distances.add(insertIndex, distance);
                    indeces.add(insertIndex, clusterIndex);
                    dataIndeces.add(insertIndex, i);

                    // shrinking memory in case list are longer than needed
                    if (distances.size() > empties.size()) {
                        distances.removeLast();
                        indeces.removeLast();
                        dataIndeces.removeLast();
                    }
                }


            }
        }

        // Empty clusters, in ascending index order, take candidates in ascending distance order.
        while (!empties.isEmpty()) {
            int emptyCluster = empties.removeFirst();
            int removeFrom = indeces.removeFirst();
            int dataIndex = dataIndeces.removeFirst();

            counts[removeFrom]--;
            counts[emptyCluster]++;

            labels.set(dataIndex, emptyCluster);
            // Records zero distance from the moved point to its new cluster; its old distance
            // entry is kept.
            probabilities.set(emptyCluster, dataIndex, 0.0f);

            DoubleVectorIterator column = data.column(dataIndex).vectorIterator();
            // The point is scaled by its own length, matching how it was added to its cluster's
            // sum during assignment.
            double norm = norm(column);
            while (column.hasNext()) {
                column.next();
                int i = column.getCurrentIndex();
                double value = column.getCurrentValue() / norm;
                //changing centroids
                centroids.set(emptyCluster, i, centroids.get(emptyCluster, i) + value);
                centroids.set(removeFrom, i, centroids.get(removeFrom, i) - value);
            }
            logger.debug("Filling empty cluster " + emptyCluster + " with point " + dataIndex);
        }
    }

    public DenseDoubleMatrix getCentroids() {
        return centroids;
    }

    public int getNumClusters() {
        return numClusters;
    }

    /**
     * Draws centroids.rows() distinct random column indices by redrawing taken ones, sorts them,
     * and copies those raw, unscaled points into the centroid rows. The redraw loop ends only if
     * data has at least as many columns as there are clusters.
     */
    private void getRandomCentroids(DoubleMatrix data) {
        Random rnd = new Random();
        int[] indeces = new int[centroids.rows()];
        for (int j = 0; j < indeces.length; j++) {
            // -1 marks an unfilled slot and cannot match a drawn index.
            indeces[j] = -1;
        }
        for (int i = 0; i < centroids.rows(); i++) {
            // find non used index for centroid
            boolean fine = false;
            int index = -1;
            while (!fine) {
                index = rnd.nextInt(data.columns());
                fine = true;
                for (int j = 0; j < indeces.length; j++) {
                    if (indeces[j] == index) {
                        fine = false;
                        break;
                    }
                }
            }
            indeces[i] = index;
        }

        Arrays.sort(indeces);
        for (int i = 0; i < centroids.rows(); i++) {
            // copy the chosen data point into the centroid
            DoubleVectorIterator column = data.column(indeces[i]).vectorIterator();
            while (column.hasNext()) {
                column.next();
                centroids.set(i,
                        column.getCurrentIndex(),
                        column.getCurrentValue());
            }

        }
    }

    @Override
    public ClusteringResults cluster(DoubleMatrix data) {
        KMeansResults results = KMeansResults.create(numClusters, data.columns());
        cluster(data, results);

        return results;
    }

    @Override
    public Clustering getTrainedClustering() {
        // The current matrix is passed by reference, so a later cluster call replaces this field
        // but not the matrix the returned object holds.
        return new TrainedSphericalKMeans(centroids);
    }

    /**
     * Length of the vector that the iterator walks; the iterator is reset for another walk.
     */
    private static double norm(DoubleVectorIterator iterator) {
        double norm = 0.0;
        while (iterator.hasNext()) {
            iterator.next();
            double value = iterator.getCurrentValue();
            norm += value * value;
        }
        iterator.reset();
        return Math.sqrt(norm);
    }
}
