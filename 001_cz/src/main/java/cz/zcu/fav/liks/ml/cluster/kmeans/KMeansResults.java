/*
 * Holds one k-means run's output: a cluster-by-point matrix that the k-means classes here fill
 * with distances, and one hard cluster label per point. The factory methods size both parts from a
 * cluster count and a point count. The ClusteringResults views build cluster membership from the
 * labels alone.
 */
package cz.zcu.fav.liks.ml.cluster.kmeans;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KMeansResults implements ClusteringResults {

    private DoubleMatrix probabilities;
    private IntVector labels;

    public KMeansResults(DoubleMatrix probabilities, IntVector labels) {
        this.probabilities = probabilities;
        this.labels = labels;
    }

    public IntVector getLabels() {
        return labels;
    }

    public DoubleMatrix getProbabilities() {
        return probabilities;
    }

    /**
     * Gives probabilities numClasses rows and numDataPoints columns, and gives labels one entry
     * per point.
     */
    public static KMeansResults create(int numClasses, int numDataPoints) {

        DoubleMatrix probabilities = new DenseDoubleMatrix(numClasses, numDataPoints);
        IntVector labels = new DenseIntVector(numDataPoints);

        return new KMeansResults(probabilities, labels);
    }

    /**
     * Builds one independent result per input matrix, each sized by that matrix's column count.
     */
    public static KMeansResults[] create(DoubleMatrix[] data, int numClasses) {
        KMeansResults[] results = new KMeansResults[data.length];

        for (int i = 0; i < data.length; i++) {
            DoubleMatrix probabilities = new DenseDoubleMatrix(numClasses, data[i].columns());
            IntVector labels = new DenseIntVector(data[i].columns());

            results[i] = new KMeansResults(probabilities, labels);
        }

        return results;
    }

    @Override
    public List<Set<Integer>> getClusters() {
        ArrayList<Set<Integer>> clusters = new ArrayList<Set<Integer>>();
        for (int i = 0; i < probabilities.rows(); i++) {
            clusters.add(new HashSet<Integer>());
        }

        for (int i = 0; i < labels.size(); i++) {
            int label = labels.get(i);
            Set<Integer> set = clusters.get(label);
            set.add(i);
        }
        return clusters;

    }

    @Override
    public Set<Integer> getClustersForIndex(int index) {
        HashSet<Integer> set = new HashSet<Integer>();
        set.add(labels.get(index));
        return set;
    }

    @Override
    public int getNumClusters() {
        return probabilities.rows();
    }
}
