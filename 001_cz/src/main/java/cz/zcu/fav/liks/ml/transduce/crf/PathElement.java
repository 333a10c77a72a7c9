/*
 * Node of a backward-linked path: each node holds a label and its predecessor, so many paths can
 * share one prefix. toString prints from the head, for example "|2, 0, 1"; the no-argument
 * constructor gives label -1 and no predecessor.
 */
package cz.zcu.fav.liks.ml.transduce.crf;

/**
 * Linked list implementation. Used internally by CRF classifier.
 */
public class PathElement {

	private PathElement prev;
	private int label;

	public PathElement() {
		prev = null;
		label = -1;
	}

	public PathElement(PathElement prev, int label) {
		this.prev = prev;
		this.label = label;
	}

	public String toString() {
		if (prev == null) {
			return new StringBuilder("|").append(label).toString();
		}
		return new StringBuilder(prev.toString()).append(", ").append(label)
				.toString();
	}

	public PathElement getPrev() {
		return prev;
	}

	public void setPrev(PathElement prev) {
		this.prev = prev;
	}

	public int getLabel() {
		return label;
	}

	public void setLabel(int label) {
		this.label = label;
	}

}
