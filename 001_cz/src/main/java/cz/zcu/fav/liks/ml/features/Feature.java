package cz.zcu.fav.liks.ml.features;

import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

import java.io.Serializable;

/**
 * Interface of object responsible for extracting feature sets from data.
 * 
 * <br/>
 * <span style="color:red">THREAD-SAFE: No</span>
 * 
 * @see InstanceList
 * @see ListIterator
 * @param <T> type of the data instance
 * 
 */
public interface Feature<T> extends Serializable {

    /**
     * Method should returns number of actual features that are extracted by
     * this object.
     * 
     * @return number of feature
     */
    public int getNumberOfFeatures();

    /**
     * Writes actual feature values into the generator.
     * 
     * @param i point to data processed
     * @param g generator where features are written. It should be able to
     *            set up to {@link #getNumberOfFeatures()} items, indexed from
     *            zero.
     */
    public void extractFeature(ListIterator<T> i, FeatureVectorGenerator g);

    /**
     * Trains feature extractor. Training is done before extraction by calling
     * {@link #train(InstanceList)} method. Some features do not require
     * training (in this case method is implemented empty).
     * 
     * @param data data to train feature
     */
    public void train(InstanceList<T> data);
}
