/*
 * Turns the merge trees built by the clustering into flat sets of point indices for a requested
 * cluster count. Each query sorts the roots by descending sequence, then undoes the latest
 * remaining merge until enough clusters exist or nothing is left to undo. It then walks each
 * subtree to collect its leaf indices, so a point shared through a fuzzy merge can land in more
 * than one set.
 */
package cz.zcu.fav.liks.ml.cluster.hierarchical;

import cz.zcu.fav.liks.ml.cluster.ClusteringResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class HierarchicalClusteringResults implements ClusteringResults {

	/**
	 * Top-level nodes left when clustering stopped: unmerged points, which are leaves, and the
	 * last merge of each cluster.
	 */
	private List<Merge> roots;

	private int defaultNumClusters;

	public HierarchicalClusteringResults(List<Merge> roots,
			int defaultNumClusters) {
		super();
		this.roots = roots;
		this.defaultNumClusters = defaultNumClusters;
	}

	/**
	 * Cluster order follows HashSet iteration over Merge, which defines no equals or hashCode, so
	 * the order may differ between calls; leaves are gathered depth-first into a set.
	 */
	public List<Set<Integer>> getClusters(int numClusters) {
		LinkedList<Merge> sortedMerges = new LinkedList<Merge>();
		this.addToSortedList(this.roots, sortedMerges);

        HashSet<Merge> clusters = this.getClusterRoots(sortedMerges, numClusters, roots);

        LinkedList<Merge> stack = new LinkedList<Merge>();
        List<Set<Integer>> cs = new ArrayList<Set<Integer>>();
        for (Merge cluster : clusters) {
            Set<Integer> set = new HashSet<Integer>();
            cs.add(set);
            stack.clear();
            stack.addFirst(cluster);
            while (!stack.isEmpty()) {
                Merge m = stack.removeFirst();
                Merge left = m.getLeft();
                if (left == null) {
                    set.add(m.getIndex());
                } else {
                    stack.addFirst(left);
                    stack.addFirst(m.getRight());
                }
            }
        }
        return cs;
	}

	/**
	 * Returns positions, within the list this call builds for itself, of every cluster that
	 * contains the index; an empty set means no cluster contains it.
	 */
	public Set<Integer> getClustersForIndex(int numClusters, int index) {
		List<Set<Integer>> clusters = getClusters(numClusters);
		Set<Integer> indices = new HashSet<Integer>();
		for (int i = 0; i < clusters.size(); i++) {
			if (clusters.get(i).contains(index)) {
				indices.add(i);
			}
		}
		return indices;
	}

	@Override
	public List<Set<Integer>> getClusters() {
		return getClusters(defaultNumClusters);
	}

	@Override
	public Set<Integer> getClustersForIndex(int index) {
		return getClustersForIndex(defaultNumClusters, index);
	}
	
	@Override
	public int getNumClusters() {
		return defaultNumClusters;
	}

	/**
	 * Example: roots {A seq 5}, where A splits into B seq 3 and C seq 4, with numClusters 3.
	 * Undoing A gives {B, C} and queues C before B; undoing C gives B plus C's two children, and
	 * the loop stops at three. Fewer clusters come back when only leaves remain.
	 */
	private HashSet<Merge> getClusterRoots(LinkedList<Merge> sortedMerges,
			int numClusters, List<Merge> roots) {
		HashSet<Merge> clusters = new HashSet<Merge>();
		clusters.addAll(roots);
		while (!sortedMerges.isEmpty() && clusters.size() < numClusters) {
			Merge smallest = sortedMerges.removeFirst();
			Merge left = smallest.getLeft();
			Merge right = smallest.getRight();
			if (left == null) { // a single point, no merge to undo
				continue;
			}
			if (!smallest.isFuzzy()) {
				boolean removed = clusters.remove(smallest);
				if (!removed) {
					throw new IllegalStateException(
							"Merge is missing in the list of clusters.");
				}
				clusters.add(left);
				clusters.add(right);
			} else {
				boolean removed = clusters.remove(smallest);
				if (!removed) {
					throw new IllegalStateException(
							"Merge is missing in the list of clusters.");
				}
				// On a fuzzy merge the right child is a point already owned by another cluster, so
				// only the left side becomes a cluster again.
				clusters.add(left);
			}
			addToSortedList(left, right, sortedMerges);
		}
		return clusters;
	}

	/**
	 * Add nodes to sorted list with respect to their sequence.
	 * 
	 * @param left
	 * @param right
	 * @param sortedMerges
	 */
	private void addToSortedList(Merge left, Merge right,
			LinkedList<Merge> sortedMerges) {
		boolean leftAdded = false;
		boolean rightAdded = false;

		ListIterator<Merge> iterator = sortedMerges.listIterator();
		// Leaves are never queued: a left child with no left link, or a right child with no right
		// link, counts as already placed.
		if (left.getLeft() == null) {
			leftAdded = true;
		}
		if (right.getRight() == null) {
			rightAdded = true;
		}
		while (!leftAdded || !rightAdded) {
			if (!iterator.hasNext()) {
				// No queued merge is older than the pending children, so they are appended, newer
				// first.
				if (!leftAdded && !rightAdded) {
					boolean b = left.getSequence() > right.getSequence();
					iterator.add(b ? left : right);
					iterator.add(b ? right : left);
				} else if (!leftAdded) {
					iterator.add(left);
				} else if (!rightAdded) {
					iterator.add(right);
				}
				break;
			}
			int sequence = iterator.next().getSequence();
			int leftSequence = left.getSequence();
			int rightSequence = right.getSequence();

			// Both children are pending and both are newer than this entry, so step back and
			// insert them before it, keeping the descending order.
			if (!leftAdded && !rightAdded && leftSequence > sequence
					&& rightSequence > sequence) {
				iterator.previous();
				boolean b = left.getSequence() > right.getSequence();
				iterator.add(b ? left : right);
				iterator.add(b ? right : left);
				break;
			}
			if (!leftAdded && leftSequence > sequence) {
				iterator.previous();
				iterator.add(left);
				iterator.next();
				leftAdded = true;
				continue;
			}
			if (!rightAdded && rightSequence > sequence) {
				iterator.previous();
				iterator.add(right);
				iterator.next();
				rightAdded = true;
				continue;
			}
		}
	}

	/**
	 * Build list of roots sorted by descending sequence.
	 * 
	 * @param roots
	 * @param sortedMerges
	 */
	private void addToSortedList(List<Merge> roots,
			LinkedList<Merge> sortedMerges) {
		// Each root goes before the first entry with a smaller sequence, so equal sequences keep
		// input order and leaves, with sequence -1, sit at the end.
		for (Merge root : roots) {
			int rootSeq = root.getSequence();
			ListIterator<Merge> iterator = sortedMerges.listIterator();
			while (true) {
				if (!iterator.hasNext()) {
					iterator.add(root);
					break;
				}
				int seq = iterator.next().getSequence();
				if (rootSeq > seq) {
					iterator.previous();
					iterator.add(root);
					break;
				}
			}
		}
	}
}
