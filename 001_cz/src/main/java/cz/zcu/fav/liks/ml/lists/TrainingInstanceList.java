/*
 * Instance list that also holds an integer label per index and a label count.
 */
package cz.zcu.fav.liks.ml.lists;

public interface TrainingInstanceList<T> extends InstanceList<T> {
	
	public TrainingListIterator<T> iterator();
	public int getLabel(int index);
	public int getLabelCount();
}
