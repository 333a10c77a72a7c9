/*
 * Iterator that also reads the labels at and around the current position.
 */
package cz.zcu.fav.liks.ml.lists;

public interface TrainingListIterator<T> extends ListIterator<T> {
	
	public int getCurrentLabel();
	public int getRelativeLabel(int relativeIndex);
}
