/*
 * Assigns new data points to the nearest of a fixed set of centroids by Euclidean distance and
 * never changes the centroids. Each cluster call writes every point-to-centroid distance and the
 * index of the nearest centroid into a KMeansResults. The cluster count is the number of centroid
 * rows.
 */
package cz.zcu.fav.liks.ml.cluster.kmeans;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.measure.Distance;
import cz.zcu.fav.liks.math.measure.EuclideanDistance;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

public class TrainedKMeans implements Clustering {

    private Distance distance = new EuclideanDistance();
    /**
     * Held by reference; each row is one centroid, and its length must match data.rows().
     */
    private DenseDoubleMatrix centroids;

    public TrainedKMeans(DenseDoubleMatrix centroids) {
        this.centroids = centroids;
    }

    public DenseDoubleMatrix getCentroids() {
        return centroids;
    }

    public int getNumClusters() {
        return centroids.rows();
    }

    public void cluster(DoubleMatrix data, KMeansResults results) {
        DoubleMatrix probabilities = results.getProbabilities();
        IntVector labels = results.getLabels();

        // compute distances/probabilities
        for (int ci = 0; ci < data.columns(); ci++) {
            int best = 0;
            double min = Double.MAX_VALUE;

            DoubleVector column = data.column(ci);
            for (int i = 0; i < centroids.rows(); i++) {
                double d = distance.getDistance(column,
                        centroids.row(i));
                probabilities.set(i, ci, d);
                // Because the comparison is strict, the lower centroid index wins a tie.
                if (d < min) {
                    min = d;
                    best = i;
                }
            }

            labels.set(ci, best);
        }
    }

    @Override
    public ClusteringResults cluster(DoubleMatrix data) {
        // The results are sized from the centroid row count and the number of data columns.
        KMeansResults results = KMeansResults.create(centroids.rows(), data.columns());
        cluster(data, results);

        return results;
    }

    @Override
    public Clustering getTrainedClustering() {
        // Already trained, so it returns itself.
        return this;
    }
}
