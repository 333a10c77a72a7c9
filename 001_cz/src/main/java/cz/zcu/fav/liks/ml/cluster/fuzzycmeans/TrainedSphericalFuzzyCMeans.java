/*
 * Computes fuzzy memberships of data columns to fixed centroid rows under one minus cosine
 * similarity, writing them into a centroids-by-points results matrix; for each point it first
 * gathers an unnormalised weight per centroid, then divides each weight by their sum.
 */
package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.measure.CosineSimilarity;
import cz.zcu.fav.liks.math.measure.Distance;
import cz.zcu.fav.liks.math.measure.OneMinusSimilarityDistance;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

public class TrainedSphericalFuzzyCMeans implements Clustering {
	
	private DenseDoubleMatrix centroids;
	private Distance distance;
	private double fuzzyness;

	public TrainedSphericalFuzzyCMeans(DenseDoubleMatrix centroids, double fuzzyness) {
		this.centroids = centroids;
		this.fuzzyness = fuzzyness;
		distance = new OneMinusSimilarityDistance(new CosineSimilarity());
	}
	
	public void cluster(DoubleMatrix data, FuzzyCMeansResults results) {
		DoubleMatrix probabilities = results.getProbabilities();
		// Scratch weights, one per centroid, reused and fully overwritten for each point.
		double[] nominators = new double[centroids.rows()];
		double exponent = 1 / (fuzzyness - 1);
		for (int dci = 0; dci < data.columns(); dci++) {
			DoubleVector column = data.column(dci);
			double denominator = 0;
			for (int k = 0; k < centroids.rows(); k++) {
				double d =  distance.getDistance(centroids.row(k), column);
				// A negative distance is clamped to zero and so treated as an exact match.
				if (d < 0) {
					d = 0;
				}
				// The weight is d^(−1/(m−1)); with m = 2 and distances 0.2 and 0.6 the weights are
				// 5 and about 1.67, giving memberships 0.75 and 0.25. A zero distance yields an
				// infinite weight.
				nominators[k] = 1 / Math.pow(d, exponent);
				denominator += nominators[k];
			}
			for (int cri = 0; cri < centroids.rows(); cri++) {
				if (!Double.isInfinite(nominators[cri])) {
					double membershipValue = nominators[cri] / denominator;
					probabilities.set(cri, dci, membershipValue);
				}
				else {
					// An infinite weight marks a coincident centroid, which gets 1 while all
					// others get 0, and the remaining centroids are skipped.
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
