package cz.zcu.fav.liks.ml.classify.bayes;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;

/**
 * Naive Bayes data points classifier.
 * 
 */
public class NaiveBayesClassifier implements Classifier {
	
	private static final long serialVersionUID = -6334858200209625014L;
	
	private Model model;
	
	public NaiveBayesClassifier(Model model) {
		this.model = model;
	}

	@Override
	public void classify(DoubleMatrix data, ClassificationResults results) {
		DoubleMatrix probabilities = results.getProbabilities();
		IntVector labels = results.getLabels();		
		
		// The model writes straight into the caller's containers, so they must match its label
		// count and the data's columns; GaussianModel, for example, writes one row per label.
		model.getProbabilities(data, probabilities, labels);
	}

}
