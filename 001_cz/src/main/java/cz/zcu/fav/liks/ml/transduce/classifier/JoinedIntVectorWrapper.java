/*
 * Joins label vectors end to end into one vector, so the index runs through the first vector, then
 * the second, and so on. Random access maps an index to a vector and a position inside it by
 * subtracting vector sizes; for sizes 2 and 3, index 3 maps to vector 1, position 1. Writes go
 * straight to the underlying vectors.
 */
package cz.zcu.fav.liks.ml.transduce.classifier;

import cz.zcu.fav.liks.math.la.AbstractIntVector;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.math.la.IntVectorIterator;

/**
 * An auxiliary class that is used to join various sequences and to provide
 * simple access to labels of sequences.
 */
public class JoinedIntVectorWrapper extends AbstractIntVector {

	private static final long serialVersionUID = 4434140508550729171L;

	private IntVector[] labels;
	/**
	 * Total length, summed once at construction.
	 */
	private int size;

	public JoinedIntVectorWrapper(IntVector[] labels) {
		this.labels = labels;
		size = 0;
		for (int i = 0; i < labels.length; i++) {
			size += labels[i].size();
		}
	}

	private int getVectorIndex(int index) {
		for (int i = 0; i < labels.length; i++) {
			index -= labels[i].size();
			if (index < 0) {
				return i;
			}
		}

		throw new IndexOutOfBoundsException();
	}

	private int getInsideIndex(int index) {
		int tmp = index;
		for (int i = 0; i < labels.length; i++) {
			index = tmp - labels[i].size();
			if (index < 0) {
				return tmp;
			}
			tmp = index;
		}

		throw new IndexOutOfBoundsException();
	}

	@Override
	public int get(int index) {
		int vectorIndex = getVectorIndex(index);
		int insideIndex = getInsideIndex(index);
		return labels[vectorIndex].get(insideIndex);
	}

	@Override
	public void set(int index, int value) {
		int vectorIndex = getVectorIndex(index);
		int insideIndex = getInsideIndex(index);
		labels[vectorIndex].set(insideIndex, value);
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public IntVectorIterator vectorIterator() {
		return new ThisVectorIterator();
	}

	/**
	 * Walks the joined vector in order, keeping the current vector and inner position so that a
	 * step does not rescan the sizes from the start.
	 */
	private class ThisVectorIterator implements IntVectorIterator {

		private int vectorIndex;
		private int insideIndex;
		private int index;

		public ThisVectorIterator() {
			insideIndex = -1;
			vectorIndex = 0;
			index = -1;
		}

		/**
		 * Depends only on the overall count, not on the position inside the current vector.
		 */
		public boolean hasNext() {
			if (index < size - 1) {
				return true;
			}

			return false;
		}

		public void next() {
			index++;

			insideIndex++;
			// Past the end of the current vector, moves to position 0 of the next one.
			if (insideIndex >= labels[vectorIndex].size()) {
				if (vectorIndex >= labels.length) {
					throw new IndexOutOfBoundsException();
				} else {
					insideIndex = 0;
					vectorIndex++;
				}

			}
		}

		public int getCurrentIndex() {
			return index;
		}

		public int getCurrentValue() {
			return labels[vectorIndex].get(insideIndex);
		}

		public void reset() {
			insideIndex = -1;
			vectorIndex = 0;
			index = -1;
		}

	}

}
