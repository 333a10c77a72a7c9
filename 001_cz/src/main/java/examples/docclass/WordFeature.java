/*
 * Bag-of-words feature over word arrays: train counts each word across the training instances and
 * indexes those whose count exceeds the threshold. Extraction then sets 1.0 for each indexed word
 * in an instance and a single shared feature for every other word. train must run before the other
 * methods, since the word map only exists afterwards.
 */
package examples.docclass;

import cz.zcu.fav.liks.ml.features.Feature;
import cz.zcu.fav.liks.ml.features.FeatureVectorGenerator;
import cz.zcu.fav.liks.ml.lists.InstanceList;
import cz.zcu.fav.liks.ml.lists.ListIterator;

import java.util.HashMap;

public class WordFeature implements Feature<String[]> {

	
	private static final long serialVersionUID = 84002172988943223L;
	
	private HashMap<String, Integer> wordMap;
	
	private int threshold;
	
	public WordFeature(int threshold) {
		this.threshold = threshold;
	}

	@Override
	public int getNumberOfFeatures() {
		// ten posledni je neznamy od trenovaci mnoziny
		return wordMap.size() + 1;
	}

	@Override
	public void extractFeature(ListIterator<String[]> it, FeatureVectorGenerator generator) {
		String[] words = it.getRelative(0);
		for (String word : words) {
			Integer index = wordMap.get(word);
			if (index == null) {
				// Unknown words use index wordMap.size(), one past the last known word; with six
				// known words that is index 6, and the feature count is 7.
				generator.setFeature(wordMap.size(), 1.);
			} else {
				generator.setFeature(index, 1.);
			}
		}
	}

	@Override
	public void train(InstanceList<String[]> instances) {
		
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		
		ListIterator<String[]> iterator = instances.iterator();
		while (iterator.hasNext()) {
			String[] words = iterator.next();
			for (String word : words) {
				Integer count = counts.get(word);
				if (count == null) {
					counts.put(word, 1);
				}
				else {
					counts.put(word, count + 1);
				}
			}
		}
		
		wordMap = new HashMap<String, Integer>();
		int index = 0;
		// Indices follow HashMap iteration order, not the order words appeared in.
		for (String word : counts.keySet()) {
			int count = counts.get(word);
			if (count > threshold) {
				wordMap.put(word, index);
				index++;
			}
		}
	}

}
