/*
 * Forward cursor over an instance list that also reports its position within the current sequence
 * and looks at neighbours by relative offset.
 */
package cz.zcu.fav.liks.ml.lists;

public interface ListIterator<T> {
	
	public boolean hasNext();
	
	public T next();
	public void reset();

	public T getCurrent();
	public T getRelative(int relativeIndex);

	public int getIndex();
	public int getSequenceIndex();
	public int getInSequenceIndex();
	
	public boolean isSequenceEnd();
	public boolean isSequenceStart();
}
