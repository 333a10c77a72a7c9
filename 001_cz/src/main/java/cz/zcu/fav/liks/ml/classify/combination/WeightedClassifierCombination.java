package cz.zcu.fav.liks.ml.classify.combination;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.la.MatrixUtils;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;

import org.apache.log4j.Logger;

/**
 * Combination of classifiers. Outputs take the form of linear combination
 * of classifier outputs with predefined weights.
 * 
 */
public class WeightedClassifierCombination implements Classifier {
	
	private static final long serialVersionUID = -1169905467703036432L;
	
	/** The logger. */
	private static final Logger logger = Logger.getLogger(WeightedClassifierCombination.class);
	
	/** The classifiers to use for combination. */
	private Classifier[] classifiers;
	
	/** The weights for results. */
	private double[] weights;
	
	/** The number of classes. */
	private int numLabels;
	
	/**
	 * Instantiates a new weighted classifier combination.
	 *
	 * @param numLabels the number of classes
	 * @param classifiers the classifiers
	 * @param weights the weights
	 */
	public WeightedClassifierCombination(int numLabels, Classifier[] classifiers, double[] weights){
		this.classifiers = classifiers;
		this.weights = weights;
		this.numLabels = numLabels;
	}
	
	@Override
	public void classify(DoubleMatrix data, ClassificationResults results) {
		DoubleMatrix probabilities = results.getProbabilities();
		IntVector labels = results.getLabels();
		
		ClassificationResults[] individualResults = new ClassificationResults[classifiers.length];
		DoubleMatrix[] individualProbabilities = new DoubleMatrix[classifiers.length];
		
		logger.info("Running combined classifiers.");
		for(int i = 0; i < classifiers.length; i++) {
			// Every classifier gets fresh results sized numLabels × data columns, so each must
			// output that many labels.
			individualResults[i] = new BasicClassificationResults(new DenseDoubleMatrix(numLabels, data.columns()), new DenseIntVector(data.columns()));
			classifiers[i].classify(data, individualResults[i]);
			individualProbabilities[i] = individualResults[i].getProbabilities();
		}
		
		logger.info("Combining results.");
		// Weights pair with classifiers by array index.
		MatrixUtils.linearCombination(individualProbabilities, weights, probabilities);
		MatrixUtils.normalizeColumns(probabilities, probabilities);
		// The label for each data point is the row with the largest combined value.
		MatrixUtils.argmaxPerColumn(probabilities, labels);
	}
}
