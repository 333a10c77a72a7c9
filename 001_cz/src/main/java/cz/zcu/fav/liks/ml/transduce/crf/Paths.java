/*
 * Keeps up to nbest paths with their scores in two parallel lists, sorted by descending score so
 * that index 0 is the best.
 */
package cz.zcu.fav.liks.ml.transduce.crf;

import java.util.LinkedList;

/**
 * Multiple best Viterbi implementation.
 */
public class Paths {

	private LinkedList<PathElement> paths = new LinkedList<PathElement>();
	private LinkedList<Double> alphas = new LinkedList<Double>();
	private int nbest;

	public Paths(int nbest) {
		this.nbest = nbest;
	}

	public void add(PathElement path, double alpha) {

		// When full, a score below the last is rejected; otherwise it is inserted before the first
		// smaller score and the last entry is dropped. With nbest 2 and scores [5, 3], adding 4
		// gives [5, 4].
		if (nbest == paths.size()) {
			if (alphas.getLast() > alpha) {
				return;
			}

			for (int i = 0; i < nbest; i++) {
				if (alpha > alphas.get(i)) {
					paths.add(i, path);
					alphas.add(i, alpha);
					break;
				}
			}

			paths.removeLast();
			alphas.removeLast();

		} else {
			// When not full, the entry is inserted before the first strictly smaller score, so
			// equal scores keep their arrival order.
			for (int i = 0; i < nbest; i++) {
				if (i == paths.size()) {
					paths.add(path);
					alphas.add(alpha);
					break;
				}

				if (alpha > alphas.get(i)) {
					paths.add(i, path);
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
	 * Divides each score by the sum of all scores.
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
