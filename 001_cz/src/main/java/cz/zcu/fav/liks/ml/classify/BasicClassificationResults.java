/*
 * Holds a class-probability matrix and a label vector that a classifier fills in place. The
 * factory methods allocate both, with classes as rows and one column and one label per data point.
 */
package cz.zcu.fav.liks.ml.classify;

import cz.zcu.fav.liks.math.la.DenseDoubleMatrix;
import cz.zcu.fav.liks.math.la.DenseIntVector;
import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;

/**
 * Basic container for classification results.
 * 
 */
public class BasicClassificationResults implements ClassificationResults {
    
    private DoubleMatrix probabilities;
    private IntVector labels;
    
    public BasicClassificationResults(DoubleMatrix probabilities, IntVector labels) {
        this.probabilities = probabilities;
        this.labels = labels;
    }

    @Override
    public IntVector getLabels() {
        return this.labels;
    }

    @Override
    public DoubleMatrix getProbabilities() {
        return this.probabilities;
    }
    
    /**
     * Creates new empty classification results.
     */
    public static BasicClassificationResults create(int numClasses, int numDataPoints) {
    	// Rows are classes and columns are data points, matching the column-per-point layout that
    	// classifiers read.
    	DoubleMatrix probabilities = new DenseDoubleMatrix(numClasses, numDataPoints);
    	IntVector labels = new DenseIntVector(numDataPoints);
    	
    	return new BasicClassificationResults(probabilities, labels);
    }

    /**
     * Creates new empty classification results for each data set.
     */
    public static BasicClassificationResults[] create(DoubleMatrix[] data, int numClasses) {
        // One container is made per data set, so an empty data array gives an empty result array.
        BasicClassificationResults[] results = new BasicClassificationResults[data.length];
        for (int i = 0; i < data.length; i++) {        
            // Each container is sized by the column count of its own data matrix, so data sets of
            // different sizes each get matching shapes.
            DoubleMatrix probabilities = new DenseDoubleMatrix(numClasses, data[i].columns());
            IntVector labels = new DenseIntVector(data[i].columns());
            results[i] =  new BasicClassificationResults(probabilities, labels);
        }
        
        return results;
    }
}
