package cz.zcu.fav.liks.ml.cluster.fuzzycmeans;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

import java.util.List;
import java.util.Set;

/**
 * Results of Fuzzy C-Means clustering.
 */
public class FuzzyCMeansResults implements ClusteringResults {

	/**
	 * Default result processor for cases where no processor has been specified.
	 */
	private static final ResultProcessor defaultProcessor = new MajorityResultProcessor();
	
	/**
	 * Matrix containing the degrees of membership of instances for each cluster.
	 */
	private DoubleMatrix probabilities;
	
	/**
	 * Result processor.
	 */
	private ResultProcessor processor;
	
	
	/**
	 * Instantiates <code>FuzzyCMeansResults</code>.
	 * 
	 * @param probabilities matrix containing the degrees of membership of instances
	 * for each cluster
	 */
	public FuzzyCMeansResults(DoubleMatrix probabilities) {
		// The matrix has one row per cluster and one column per data point.
		this.probabilities = probabilities;
	}

	
	/**
	 * Returns the live matrix that cluster writes memberships into.
	 */
	public DoubleMatrix getProbabilities() {
		return probabilities;
	}
	
	
	/**
	 * Creates a new empty <code>FuzzyCMeansResults</code> object.
	 * 
	 * @param numClasses number of classes
	 * @param numDataPoints number of data points or instances
	 * @return a new empty result object
	 */
	public static FuzzyCMeansResults create(int numClasses, int numDataPoints) {
		// Starts zero-filled; clustering overwrites every entry.
		DoubleMatrix probabilities = new DenseDoubleMatrix(numClasses, numDataPoints);
		return new FuzzyCMeansResults(probabilities);
	}

	
	/**
	 * Creates an array of new empty <code>FuzzyCMeansResults</code> objects. Each
	 * is suitable for storing the results of clustering for the corresponding matrix
	 * in the supplied array - i.e. the dimensions are correct.
	 * 
	 * @param data data matrices for clustering; order and number must correspond
	 * to the results that the array will later be filled with
	 * @param numClasses number of classes
	 * @return array containing the newly created <code>FuzzyCMeansResults</code>
	 * objects
	 */
	public static FuzzyCMeansResults[] create(DoubleMatrix[] data, int numClasses) {
		FuzzyCMeansResults[] results = new FuzzyCMeansResults[data.length];
		for (int i=0; i<data.length; i++) {
			// Each result is sized to the column count of the matching data matrix.
			DoubleMatrix probabilities = new DenseDoubleMatrix(numClasses, data[i].columns());
			results[i] = new FuzzyCMeansResults(probabilities);
		}
		return results;
	}


	/**
	 * Returns the clusters as computed by the set result processor, or by the
	 * default majority processor if none has been set.
	 */
	@Override
	public List<Set<Integer>> getClusters() {
		// A null processor falls back to majority assignment.
		if(processor != null){
			return processor.getClusters(probabilities);
		}
		return defaultProcessor.getClusters(probabilities);
	}

	@Override
	public Set<Integer> getClustersForIndex(int index) {
		if(processor != null){
			return processor.getClustersForIndex(index, probabilities);
		}
		return defaultProcessor.getClustersForIndex(index, probabilities);
	}


	@Override
	public int getNumClusters() {
		// The cluster count is taken from the row count of the membership matrix.
		return probabilities.rows();
	}


	public ResultProcessor getProcessor() {
		return processor;
	}


	/**
	 * Passing null restores the default majority processor.
	 */
	public void setProcessor(ResultProcessor processor) {
		this.processor = processor;
	}

}
