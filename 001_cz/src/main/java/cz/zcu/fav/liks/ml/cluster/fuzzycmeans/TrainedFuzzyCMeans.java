/*
 * Assigns each data column a fuzzy c-means membership to every row of a fixed centroid matrix,
 * using Euclidean distance and the fuzziness exponent; the two-argument cluster fills a results
 * matrix laid out centroids by points, and the one-argument form first allocates that matrix.
 */
package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.measure.EuclideanDistance;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

public class TrainedFuzzyCMeans implements Clustering {
	
	private DenseDoubleMatrix centroids;
	private EuclideanDistance distance;
	private double fuzzyness;

	public TrainedFuzzyCMeans(DenseDoubleMatrix centroids, double fuzzyness) {
		this.centroids = centroids;
		this.fuzzyness = fuzzyness;
		distance = new EuclideanDistance();
	}
	
	public void cluster(DoubleMatrix data, FuzzyCMeansResults results) {
		DoubleMatrix probabilities = results.getProbabilities();
		for (int dci = 0; dci < data.columns(); dci++) {
			for (int cri = 0; cri < centroids.rows(); cri++) {
				double membershipValue = 0;
				DoubleVector column = data.column(dci);
				// Membership is 1 / Σk (d_i / d_k)^(2/(m−1)); with m = 2 and distances 1 and 3,
				// centroid 0 gets 1 / (1 + 1/9) = 0.9 and centroid 1 gets 1 / (9 + 1) = 0.1.
				double nominator = distance.getDistance(centroids.row(cri), column);
				if (nominator != 0) {
					for (int k = 0; k < centroids.rows(); k++) {
						double denominator = distance.getDistance(centroids.row(k), column);
						membershipValue += Math.pow(nominator / denominator, 2 / (fuzzyness - 1));
					}
					membershipValue = 1 / membershipValue;
					probabilities.set(cri, dci, membershipValue);
				}
				else {
					// A point lying exactly on this centroid gets membership 1 here and 0
					// everywhere else, overwriting values already set, and the break skips the
					// remaining centroids for this point.
					for (int ncri = 0; ncri < centroids.rows(); ncri++) {
						if (ncri != cri) {
							probabilities.set(ncri, dci, 0);
						}
					}
					probabilities.set(cri, dci , 1);
					break;
				}
			}
		}
	}

	@Override
	public ClusteringResults cluster(DoubleMatrix data) {
		FuzzyCMeansResults results = FuzzyCMeansResults.create(centroids.rows(), data.columns());
		cluster(data, results);
		return results;
	}

	@Override
	public Clustering getTrainedClustering() {
		return this;
	}

}
