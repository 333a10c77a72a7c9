/*
 * Runs fuzzy c-means on a matrix whose columns are data points and whose rows are features, giving
 * a membership matrix with one row per cluster and one column per point. Centroids are seeded with
 * randomly chosen distinct data columns. The code then alternates between rebuilding each centroid
 * as the membership-weighted mean of all points and recomputing memberships from Euclidean
 * distances, stopping once the largest membership change in a pass is at most epsilon. The
 * centroids field is shared by cluster, the logging sum and getTrainedClustering, so
 * getTrainedClustering needs a prior cluster call.
 */
package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleVector;
import cz.zcu.fav.liks.math.la.DoubleVectorIterator;
import cz.zcu.fav.liks.math.measure.EuclideanDistance;
import cz.zcu.fav.liks.ml.cluster.Clustering;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

import java.util.Arrays;
import java.util.Random;

import org.apache.log4j.Logger;

public class FuzzyCMeans  implements Clustering {

	private static final Logger logger = Logger.getLogger(FuzzyCMeans.class);
			
	private int numClusters;

	private DenseDoubleMatrix centroids;

	/**
	 * Exponent m applied to memberships as weights; calcMembership divides by m-1, so it needs m
	 * above 1.
	 */
	private double fuzzyness;
	
	private double epsilon;

	private EuclideanDistance distance;


	public FuzzyCMeans(int numClusters, double fuzzyness, double epsilon) {
		this.numClusters = numClusters;
		this.fuzzyness = fuzzyness;
		this.epsilon = epsilon;
		distance = new EuclideanDistance();
	}

	public DenseDoubleMatrix getCentroids() {
		return centroids;
	}


	public int getNumClusters() {
		return numClusters;
	}
	
	
	public void cluster(DoubleMatrix data, FuzzyCMeansResults results) {
		// Updated in place, so the caller's results object ends up holding the final memberships;
		// it must be numClusters by data.columns().
		DoubleMatrix probabilities = results.getProbabilities();
		
		// allocate memory
		centroids = new DenseDoubleMatrix(new double[numClusters][data.rows()]);
		
		// initialize
		getRandomCentroids(data);
		// The change returned here is not used, because the do-while always performs at least one
		// update before testing it.
		calcMembership(data, centroids, probabilities);
		
		// loop until memberships stop changing by more than epsilon
		double maxDifference = 0.0;
		int iter = 0;
		do {

			logger.info("Iteration: " + iter);
			iter++;
			
			// clear centroids
			for (int cri=0; cri<centroids.rows(); cri++) {
				// Zeroing is needed because the update below adds into the existing entries.
				for (int cci=0; cci<centroids.columns(); cci++) {
					centroids.set(cri, cci, 0.0);
				}
			}
			
			// calculate new centroids
			// for each centroid
			for (int cri=0; cri<centroids.rows(); cri++) {
				// Total weight over all points; dividing the accumulated sum by it gives the
				// weighted mean.
				double normalizer = 0.0;
				// for each data vector
				for (int dci=0; dci<data.columns(); dci++) {
					DoubleVectorIterator iterator = data.column(dci).vectorIterator();
					double membershipWeight = Math.pow(probabilities.get(cri, dci), fuzzyness);
					while (iterator.hasNext()) {
						iterator.next();
						int index = iterator.getCurrentIndex();
						double value = iterator.getCurrentValue();
						value = centroids.get(cri, index) + value*membershipWeight;
						centroids.set(cri, index, value);
					}
					normalizer += membershipWeight;
				}
				for (int cci=0; cci<centroids.columns(); cci++) {
					double value = centroids.get(cri, cci);
					centroids.set(cri, cci, value/normalizer);
				}
			}
			
			// calculate weighted sum of squared distances
			if (logger.isTraceEnabled()) {
				double sum = getWeightedSumSquaredDistances(probabilities, data);
				logger.trace("Weighted Summed Square Distances: " + sum);
			}
			
			// calculate new membership
			maxDifference = calcMembership(data, centroids, probabilities);
			
			if (logger.isDebugEnabled()) {
				double sum = getWeightedSumSquaredDistances(probabilities, data);
				logger.debug("Weighted Summed Square Distances: " + sum);
			}
			
		} while (maxDifference > epsilon);
		
		logger.info("Fuzzy C-Means converged.");
		
	}

	
	public double calcMembership(DoubleMatrix data, DenseDoubleMatrix centroids, DoubleMatrix probabilities) {

		
		// With no data columns this is returned unchanged and the loop in cluster ends.
		double maxDifference = -Double.MAX_VALUE;
		
		double exponent = 2.0/(fuzzyness - 1);
		double[] dist = new double[centroids.rows()];
		
		// for each column - data point
		for (int dci=0; dci<data.columns(); dci++) {
			DoubleVector column = data.column(dci);
			
			// precalc distances
			for (int k=0; k<centroids.rows(); k++) {
				dist[k] = Math.pow(distance.getDistance(centroids.row(k), column), exponent);
			}
			
			// loop through centroids (rows)
			int cri = 0;
			while (cri < centroids.rows()) {

				double value = 0.0;
				
				// Handled apart because the ratio formula would divide by this zero.
				if (dist[cri] == 0) {
					// the point lies on this centroid, so it fully belongs to it
					for (int ncri=0; ncri<centroids.rows(); ncri++) {
						
						if (ncri!=cri) {
							// value is still 0 here, so this measures the change to the new
							// membership of 0.
							double difference = Math.abs(probabilities.get(ncri, dci) - value);
							if (difference > maxDifference) {
								maxDifference = difference;
							}
							probabilities.set(ncri, dci, 0.0);
						}
					}
					double difference = Math.abs(probabilities.get(cri, dci) - 1.0);
					if (difference > maxDifference) {
						maxDifference = difference;
					}
					probabilities.set(cri, dci, 1.0);
					// All memberships of this point are now set, including those of clusters
					// handled before cri, so the remaining clusters are skipped.
					break;
					
				} else {

					// loop through centroids
					for (int k=0; k<centroids.rows(); k++) {
						
						// add distance value
						value += dist[cri] / dist[k];
						
					}
					// Inverse of the sum of dist[cri]/dist[k]; e.g. distances 1 and 2 with m=2
					// give stored values 1 and 4, so memberships 1/(1+0.25)=0.8 and 1/(4+1)=0.2,
					// which sum to 1.
					value = 1.0 / value;
					
					// now set the probabilities and keep track of the maximum difference
					double difference = Math.abs(probabilities.get(cri, dci) - value);
					if (difference > maxDifference) {
						maxDifference = difference;
					}
					probabilities.set(cri, dci, value);
					
					cri++;
				}
			}
	
		}
		
		return maxDifference;
	}
	
	
	/**
	 * Objective for logging: squared distance times u^m, summed over every cluster and point.
	 */
	private double getWeightedSumSquaredDistances(DoubleMatrix probabilities, DoubleMatrix data) {
		double sum = 0;
		double[] centroidsSum = new double[centroids.rows()];
		for (int cri=0; cri<centroids.rows(); cri++) {
			DoubleVector centroid = centroids.row(cri);
			for (int dci=0; dci<data.columns(); dci++) {
				DoubleVector column = data.column(dci);
				double d = distance.getDistance(column, centroid);
				sum += d*d*Math.pow(probabilities.get(cri, dci), fuzzyness);
				centroidsSum[cri] += d*d*Math.pow(probabilities.get(cri, dci), fuzzyness);
			}
		}
		return sum;
	}

	
	/**
	 * Set the centroids to some random values.
	 */
	private void getRandomCentroids(DoubleMatrix data) {
		
		Random rnd = new Random();
		
		// choose rows randomly from the data array
		int[] indeces = new int[centroids.rows()];
		// Marks empty slots with -1, which nextInt never returns, so they cannot match a
		// candidate.
		for (int i=0; i<indeces.length; i++) {
			indeces[i] = -1;
		}
		for (int i=0; i<centroids.rows(); i++) {
			boolean fine = false;
			
			int index = -1;
			// Redraws until the column is unused; needs at least numClusters data columns,
			// otherwise no unused index remains.
			while (!fine) {
				index = rnd.nextInt(data.columns());
				fine = true;
				for (int j=0; j<indeces.length; j++) {
					if (indeces[j] == index) {
						fine = false;
						break;
					}
				}
			}
			indeces[i] = index;
		}
		Arrays.sort(indeces);
		
		for (int i=0; i<centroids.rows(); i++) {
			DoubleVectorIterator column = data.column(indeces[i]).vectorIterator();
			while (column.hasNext()) {
				column.next();
				centroids.set(i, column.getCurrentIndex(), column.getCurrentValue());
			}
		}
		
	}

	@Override
	public ClusteringResults cluster(DoubleMatrix data) {
		FuzzyCMeansResults results = FuzzyCMeansResults.create(numClusters, data.columns());
		cluster(data, results);
		return results;
	}

	@Override
	public Clustering getTrainedClustering() {
		// Built from the centroids of the latest cluster call; before any call they are null.
		return new TrainedFuzzyCMeans(centroids, fuzzyness);
	}
	
}
