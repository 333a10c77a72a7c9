/*
 * Keeps at most nbest path elements with their scores, ordered by score from highest to lowest.
 */
package cz.zcu.fav.liks.ml.transduce.hmm;

import java.util.LinkedList;

public class Paths {

	private LinkedList<PathElement> paths;

	private LinkedList<Double> alphas;

	private int nbest;

	public Paths(int nbest) {
		this.paths = new LinkedList<PathElement>();
		this.alphas = new LinkedList<Double>();
		this.nbest = nbest;
	}

	/**
	 * A new score goes before the first strictly smaller one, so ties stay in order of arrival.
	 * nbest must be positive: with 0, getLast runs on an empty list and throws.
	 */
	public void add(PathElement element, double alpha) {
		if (nbest == paths.size()) {
			// full: insert only if better than the worst kept path, then drop the worst
			if (alphas.getLast() >= alpha)
				return;
			// Example with nbest 2 and scores [5, 3]: adding 4 inserts at index 1, giving [5, 4,
			// 3], then the last is removed to leave [5, 4].
			for (int i = 0; i < nbest; i++) {
				if (alpha > alphas.get(i)) {
					paths.add(i, element);
					alphas.add(i, alpha);
					break;
				}
			}

			paths.removeLast();
			alphas.removeLast();
		} else {
			for (int i = 0; i < nbest; i++) {
				if (i == paths.size()) {
					paths.add(element);
					alphas.add(alpha);
					break;
				}
				if (alpha > alphas.get(i)) {
					paths.add(i, element);
					alphas.add(i, alpha);
					break;
				}
			}
		}

	}

	public PathElement getPath(int index) {
		return paths.get(index);
	}

	public double getAlpha(int index) {
		return alphas.get(index);
	}

	public void clear() {
		paths.clear();
		alphas.clear();
	}

	/**
	 * Divides each score by their sum; an empty list is left as is, and a zero sum gives infinite
	 * or NaN values.
	 */
	public void normalize() {
		double sum = 0;
		for (int i = 0; i < alphas.size(); i++) {
			sum += alphas.get(i);
		}
		for (int i = 0; i < alphas.size(); i++) {
			alphas.set(i, alphas.get(i) / sum);
		}
	}

	public int size() {
		return alphas.size();
	}

}
