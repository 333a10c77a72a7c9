/*
 * Stores instances in an array, optionally split into consecutive sequences by an array of start
 * indices, and walks them with iterators that each keep their own position. An iterator begins
 * before the first element. Each call to next() moves it forward and advances the sequence counter
 * when the position reaches the next start index. Lookups outside the array, and relative lookups
 * that leave the current sequence, return the artificial instance instead of failing. Without
 * start indices the whole list counts as one sequence.
 */
package cz.zcu.fav.liks.ml.lists;

import java.util.List;

public class BasicInstanceList<T> implements InstanceList<T> {

	private static final long serialVersionUID = -5863799016074625738L;

	/**
	 * Cursor state is current, the instance index, and sequenceIndex; both start at -1, so next()
	 * must be called before getCurrent or any sequence query.
	 */
	protected class BasicInstanceListIterator implements ListIterator<T> {

		protected int current;
		protected int sequenceIndex;
		
		public BasicInstanceListIterator() {
			this.current = -1;
			this.sequenceIndex = -1;
		}
		
		@Override
		public boolean hasNext() {
			if(this.current < instances.length-1){
				return true;
			}
			return false;
		}

		@Override
		public T next() {
			current++;
			// Advances by at most one sequence per call, so start indices are expected to ascend
			// from 0; that way the counter reaches sequence 0 on the first step.
			if(sequenceStarts!=null){
				if(sequenceIndex+1<sequenceStarts.length) {
					if(current>=sequenceStarts[sequenceIndex+1]){
						sequenceIndex++;
					}
				}
			}
			if((current<0)|(current>=instances.length)){ 
				throw new IndexOutOfBoundsException();
			}
			return instances[current];
		}

		@Override
		public void reset() {
			this.current = -1;
			this.sequenceIndex = -1;
		}

		@Override
		public T getCurrent() {
			return instances[current];
		}

		@Override
		public T getRelative(int relativeIndex) {
			// Example: with starts {0, 3} and the cursor at 4, an offset of -2 gives index 2,
			// which lies in sequence 0, so the artificial instance is returned.
			int index = current + relativeIndex;
			if((index<0)|(index>=instances.length)){
				return artificial;
			}
			if(isOutsideSequence(index)){
				return artificial;
			}
			return instances[index];
		}

		/**
		 * Whether the index lies in another sequence than the current instance,
		 * unless sequences may be crossed.
		 */
		protected boolean isOutsideSequence(int index) {
			if(crossSequence || sequenceStarts == null){
				return false;
			}
			return index<sequenceStarts[sequenceIndex]
					|| (sequenceIndex+1<sequenceStarts.length && index>=sequenceStarts[sequenceIndex+1]);
		}

		@Override
		public int getIndex() {
			return current;
		}

		@Override
		public int getSequenceIndex() {
			if(sequenceStarts == null){
				return 0;
			}
			return sequenceIndex;
		}

		@Override
		public int getInSequenceIndex() {
			if(sequenceStarts == null){
				return current;
			}
			// Example: with starts {0, 3} and the cursor at 4, this gives 1.
			return current-sequenceStarts[sequenceIndex];
		}

		@Override
		public boolean isSequenceEnd() {
			if(sequenceStarts==null){
				if(current+1 == instances.length) {
					return true;
				}
				return false;
			}
			// True when the next index is past the array or is the start of the following
			// sequence; for starts {0, 3} this holds at index 2 and at the last index.
			if((current+1 == instances.length) | 
					((sequenceIndex+1>=sequenceStarts.length) ? false : 
						sequenceStarts[sequenceIndex+1] == (current+1))){
				return true;
			}
			return false;
		}

		@Override
		public boolean isSequenceStart() {
			if(sequenceStarts==null){
				if(current == 0) {
					return true;
				}
				return false;
			}
			if(sequenceStarts[sequenceIndex]==current) {
				return true;
			}
			return false;
		}
		
	}	
	
	/**
	 * When true, relative lookups may reach into neighbouring sequences; only isOutsideSequence
	 * reads it, and it defaults to false.
	 */
	protected boolean crossSequence;
	/**
	 * Ascending start index of each sequence; null means a single sequence covering every
	 * instance.
	 */
	protected int[] sequenceStarts;
	protected int current;
	
	private T[]		instances;
	/**
	 * Returned for any index outside the array and, through iterators, for offsets that leave the
	 * current sequence, so callers get padding instead of an exception.
	 */
	private T		artificial;
	
	
	@SuppressWarnings("unchecked")
	public BasicInstanceList(List<T> instances, T artificial) {
		// The array is sized to the list, so toArray fills it rather than allocating another.
		this.instances = (T[]) new Object[instances.size()];
		this.instances = instances.toArray(this.instances);
		this.artificial = artificial;
		this.current = -1;
	}
	
	@SuppressWarnings("unchecked")
	public BasicInstanceList(List<T> instances, T artificial, List<Integer> sequenceStarts) {
		this.instances = (T[]) new Object[instances.size()];
		this.instances = instances.toArray(this.instances);
		if(sequenceStarts != null){
			this.sequenceStarts = new int[sequenceStarts.size()];
			for(int i=0;i<sequenceStarts.size();i++){
				this.sequenceStarts[i] = sequenceStarts.get(i);
			}
		}
		this.artificial = artificial;
		this.current = -1;
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show through this list.
	 */
	public BasicInstanceList(T[] instances, T artificial) {
		this.instances = instances;
		this.artificial = artificial;
		this.current = -1;
	}
	
	public BasicInstanceList(T[] instances, T artificial, int[] sequenceStarts) {
		this.instances = instances;
		this.artificial = artificial;
		this.current = -1;
		this.sequenceStarts = sequenceStarts;
	}
	

	@Override
	public T get(int index) {
		if((index<0)|(index>=instances.length)){
			return artificial;
		}
		return instances[index];
	}

	@Override
	public int size() {
		return instances.length;
	}

	@Override
	public int getNumSequences() {
		if(sequenceStarts == null){
			return 1;
		}
		return sequenceStarts.length;
	}

	@Override
	public ListIterator<T> iterator() {
		return new BasicInstanceListIterator();
	}

}
