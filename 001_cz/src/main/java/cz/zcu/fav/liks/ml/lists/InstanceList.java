/*
 * Indexed collection of instances split into one or more sequences, traversed by its iterators.
 */
package cz.zcu.fav.liks.ml.lists;

import java.io.Serializable;

public interface InstanceList<T> extends Serializable {
	public ListIterator<T> iterator();
	public T get(int index);
	public int size();
	public int getNumSequences();
}
