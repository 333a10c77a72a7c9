package cz.zcu.fav.liks.ml.features;

import java.io.Serializable;

/**
 * Generator of a feature vector; features are written into a window set by
 * start and end points.
 */
public class FeatureVectorGenerator implements Serializable {

	/**
	 * Serial identifier.
	 */
	private static final long serialVersionUID = -656320334863310470L;

	/** Feature vector */
	private double[] vector;
	
	/** Start writing point */
	private int startPoint;
	
	/** End writing point */
	private int endPoint;
	
	/**
	 * Default constructor
	 * 
	 * @param vectorSize size of the vector
	 */
	public FeatureVectorGenerator(int vectorSize) {
		// The full vector is writable until setPoints narrows the window.
		this.vector = new double[vectorSize];
		this.startPoint = 0;
		this.endPoint = vector.length;
	}
	
	/**
	 * Sets points for writing feature value by
	 * {@link FeatureVectorGenerator#setFeature(int, double)} 
	 * 
	 * @param startPoint starting point for writing
	 * @param endPoint ending point for writing
	 */
	protected void setPoints(int startPoint, int endPoint) {
		// The window is [startPoint, endPoint), with the end exclusive and greater than the start.
		// A zero-width window, as for an extractor with no features, is rejected.
		if(startPoint >= vector.length || startPoint < 0) {
			throw new IndexOutOfBoundsException(startPoint + ": " +
				"Start point has to be between 0 and vector size(" +
				vector.length + ")");
		}
		if(endPoint > vector.length || endPoint < 0 || startPoint >= endPoint) {
			throw new IndexOutOfBoundsException(endPoint + ": " +
				"End point has to be between 0 and vector size(" +
				vector.length + ") and greater than start");
		}
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}
	
	/**
	 * Sets feature in the vector.
	 * 
	 * @param index index of the feature
	 * @param value value of the feature
	 */
	public void setFeature(int index, double value) {
		// The index is relative to the window; with window [3,5), index 1 writes vector[4].
		if(index >= (endPoint - startPoint) || index < 0) {
			throw new IndexOutOfBoundsException(index + ": " +
				"Index has to be between 0 and vector size(" +
				(endPoint - startPoint) + ")");
		}
		vector[startPoint + index] = value;
	}
	
	/**
	 * Returns features generator.
	 * 
	 * @return feature vector
	 */
	public double[] getFeatures() {
		// This returns the internal array itself, so reset and later writes change it.
		return vector;
	}
	
	/**
	 * Returns the value of the feature
	 * 
	 * @param index of the feature to get
	 * @return value of the feature at index
	 */
	public double getFeature(int index) {
		return vector[index];
	}

	/**
	 * Returns the size of the vector
	 * 
	 * @return the size of the vector
	 */
	public int size() {
		return vector.length;
	}
	
	/**
	 * Sets all values to zero. Points are returned to begin and end of the vector.
	 */
	public void reset() {
		for(int i = 0; i < vector.length; i++) {
			vector[i] = 0.0d;
		}
		startPoint = 0;
		endPoint = vector.length;
	}
}
