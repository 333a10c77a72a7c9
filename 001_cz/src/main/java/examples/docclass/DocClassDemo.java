/*
 * Runs document classification end to end: two small word lists labelled 0 and 1 train a word
 * feature and a MaxEntTrainer classifier, then four unseen word lists pass through the same
 * feature set and are printed with their best label and per-label probabilities. The feature set
 * has to be trained before any getData call. Test data must go through that same set so feature
 * indices match the ones the classifier learned.
 */
package examples.docclass;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.SupervisedClassifierTrainer;
import cz.zcu.fav.liks.ml.classify.maxent.MaxEntTrainer;
import cz.zcu.fav.liks.ml.features.FeatureSet;
import cz.zcu.fav.liks.ml.lists.BasicInstanceList;
import cz.zcu.fav.liks.ml.lists.BasicTrainingInstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

import java.util.Arrays;

import org.apache.log4j.BasicConfigurator;

public class DocClassDemo {

	private static final String trainingData[][] = { 
			{"hokej", "gól", "trenér"},
			{"prezident", "politik", "parlament"},
  		};
	
	private static final int labels[] = {0,1};
	
	private static final int numLabels = 2;
	
	private static final String testData[][] = { 
			{"prezident", "navštívil", "parlament"},
			{"prezident", "hrál", "hokej"},
			{"prezident", "hrál", "hokej", "a", "kašlal", "na", "parlament"},
			{"prezident", "byl", "trenér", "a", "hrál", "hokej"},
  		};
	
	
	public static void main(String[] args) {
		BasicConfigurator.configure();
		
		// vytvoreni trenovaci sady
		BasicTrainingInstanceList<String[]> trainingSet = new BasicTrainingInstanceList<String[]>(trainingData, null, labels, numLabels);
		
		// vytvoreni sady priznaku (obsahuje zde pouze jeden)
		FeatureSet<String[]> set = new FeatureSet<String[]>();
		// Threshold 0 keeps every word that occurs at least once in training.
		set.add(new WordFeature(0));
		set.train(trainingSet);
		
		// ziskani trenovaciho setu
		DoubleMatrix trainingData = set.getData(trainingSet);
		IntVector trainingLabels = set.getLabels(trainingSet);
		
		// naucit model (nastavit parametry klasifikatoru)
		SupervisedClassifierTrainer trainer = new MaxEntTrainer();
		Classifier classifier = trainer.train(trainingData, trainingLabels, numLabels);
		
		// vytvoreni test setu (testovaci sada)
		BasicInstanceList<String[]> testSet = new BasicInstanceList<String[]>(testData, null);
		// Words such as "navštívil" never occur in training, so they all fall on the shared
		// unknown-word feature.
		DoubleMatrix data = set.getData(testSet);
		
		// kontejner pro vysledek - pravdepodobnosti a nejlepsi labely
		ClassificationResults results = BasicClassificationResults.create(numLabels, testSet.size());

		// uz jen zbyva klasifikovat
		classifier.classify(data, results);
		
		ListIterator<String[]> iterator = testSet.iterator();
		DoubleMatrix probabilities = results.getProbabilities();
		// This local shadows the static training labels and holds the predicted label per test
		// instance.
		IntVector labels = results.getLabels();
		for (int ci=0; ci < labels.size(); ci++) {
			// The iterator advances once per column, so each printed word list matches column ci.
			String[] words = iterator.next();
			System.out.println(Arrays.toString(words));
			System.out.println("Best label: " + labels.get(ci));
			for (int ri=0; ri < DocClassDemo.numLabels; ri++) {
				System.out.println(ri + " -> " + probabilities.get(ri, ci));
			}
			System.out.println();
		}
	}
}
