/*
 * Node of a path stored backwards: each element holds one label and a link to the element before
 * it.
 */
package cz.zcu.fav.liks.ml.transduce.hmm;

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

	@Override
	public String toString() {
		// The first element prints as "|" plus its label, so a two-element path with labels 0 then
		// 2 prints "|0, 2".
		if (prev == null)
			return "|" + label;
		return prev.toString() + ", " + label;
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
