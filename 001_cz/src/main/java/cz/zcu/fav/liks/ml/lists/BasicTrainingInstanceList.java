/*
 * Extends the instance list with one integer label per instance and a stored label count; its
 * iterators read labels at the cursor or at an offset from it. Labels sit in a parallel array
 * indexed like the instances. Relative label lookups that leave the array, or the current sequence
 * unless crossing is allowed, give 0, just as instance lookups give the artificial instance.
 */
package cz.zcu.fav.liks.ml.lists;

import java.util.List;

public class BasicTrainingInstanceList<T> extends BasicInstanceList<T> implements TrainingInstanceList<T> {

	private static final long serialVersionUID = 5251043208395207441L;
	
	public class BasicTrainingInstanceListIterator extends BasicInstanceListIterator implements
			TrainingListIterator<T> {
		
		public BasicTrainingInstanceListIterator() {
			super();
		}

		@Override
		public int getRelativeLabel(int relativeIndex) {
			// Bounds are checked against labels.length, so the label array is expected to be as
			// long as the instance array.
			int index = current + relativeIndex;
			if((index<0)|(index>=labels.length)){
				return 0;
			}
			if(isOutsideSequence(index)){
				return 0;
			}
			return labels[index];
		}

		@Override
		public int getCurrentLabel() {
			return labels[current];
		}
	}

	private int[] labels;
	private int labelCount;


	public BasicTrainingInstanceList(List<T> instances, T artificial,
			List<Integer> labels, int labelsCount) {
		super(instances, artificial);
		// Each Integer is unboxed, so a null element throws NullPointerException.
		this.labels = new int[labels.size()];
		for(int i=0;i<this.labels.length;i++){
			this.labels[i] = labels.get(i);
		}
		// The label count is kept as given, not derived from the labels.
		this.labelCount = labelsCount;
	}
	
	public BasicTrainingInstanceList(List<T> instances, T artificial,
			List<Integer> labels, int labelsCount, List<Integer> sequenceStarts) {
		super(instances, artificial, sequenceStarts);
		this.labels = new int[labels.size()];
		for(int i=0;i<this.labels.length;i++){
			this.labels[i] = labels.get(i);
		}
		this.labelCount = labelsCount;
	}

	public BasicTrainingInstanceList(T[] instances, T artificial,
			int[] labels, int labelsCount, int[] sequenceStarts) {
		super(instances, artificial, sequenceStarts);
		this.labels = labels;
		this.labelCount = labelsCount;
	}
	
	public BasicTrainingInstanceList(T[] instances, T artificial,
			int[] labels, int labelsCount) {
		super(instances, artificial);
		this.labels = labels;
		this.labelCount = labelsCount;
	}

	@Override
	public int getLabel(int index) {
		return labels[index];
	}

	@Override
	public int getLabelCount() {
		return labelCount;
	}
	
	@Override
	public TrainingListIterator<T> iterator() {
		return new BasicTrainingInstanceListIterator();
	}
}
