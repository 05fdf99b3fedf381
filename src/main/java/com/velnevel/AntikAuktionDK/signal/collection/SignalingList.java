/*
 * Read-only list view for consumers: size, indexed access, array copy and iteration, plus signals
 * carrying added, removed or reordered elements.
 */
package com.velnevel.AntikAuktionDK.signal.collection;

import com.velnevel.AntikAuktionDK.signal.Signal;

import java.util.List;

public interface SignalingList<E> extends Iterable<E>
{
	public int size();
	public E get(int index);
	public <T> T[] toArray(T[] array);

	public Signal<List<E>> getAddSignal();
	public Signal<List<E>> getRemoveSignal();
	public Signal<List<E>> getReorderSignal();
}
