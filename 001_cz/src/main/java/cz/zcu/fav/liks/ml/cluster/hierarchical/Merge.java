/*
 * Node of the binary merge tree. A leaf has no left child and holds a point index with sequence
 * -1; an inner node records its two children, the merge distance, the matrix slot it occupied and
 * the iteration that created it.
 */
package cz.zcu.fav.liks.ml.cluster.hierarchical;

public class Merge {

	public Merge(boolean fuzzy, double distance, Merge left, Merge right,
			int index, int sequence) {
		super();
		this.fuzzy = fuzzy;
		this.distance = distance;
		this.left = left;
		this.right = right;
		this.index = index;
		this.sequence = sequence;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * When set, only left forms the cluster; right is a point it shares with another cluster.
	 */
	private boolean fuzzy;

	private double distance;

	private Merge left;

	private Merge right;

	private int index;

	private int sequence;

	public boolean isFuzzy() {
		return fuzzy;
	}

	public void setFuzzy(boolean fuzzy) {
		this.fuzzy = fuzzy;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public Merge getLeft() {
		return left;
	}

	public void setLeft(Merge left) {
		this.left = left;
	}

	public Merge getRight() {
		return right;
	}

	public void setRight(Merge right) {
		this.right = right;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
