package cz.zcu.fav.liks.ml.features;

/**
 * Feature filter implementation representing simple feature selection class.
 * Features given by user are selected.<br>
 * <span style="color:red">THREAD-SAFE: Yes</span>
 * 
 * @see DoubleMatrix
 * 
 */
public class SimpleSelectionFilter implements FeatureFilter {

    /** Array of booleans if i-th element is on {@code true} */
    private boolean[] filter;

    /** Active features */
    private int activeFeatures;

    /**
     * Creates filter keeping features whose flag is {@code true}.
     * 
     * @param filter selection flag for each feature
     * @param activeFeatures number of selected features
     */
    public SimpleSelectionFilter(boolean[] filter, int activeFeatures) {
	super();
	this.filter = filter;
	this.activeFeatures = activeFeatures;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double[] filter(double[] features) {
	// activeFeatures must equal the number of true flags over the input, and the flag array must
	// be at least as long as the input. Flags {true,false,true} on {4,5,6} give {4,6}.
	double[] filtered = new double[activeFeatures];
	int actual = 0;
	for (int i = 0; i < features.length; i++) {
	    if (filter[i]) {
		filtered[actual] = features[i];
		actual++;
	    }
	}
	return filtered;
    }
}
