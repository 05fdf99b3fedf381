/*
 * An ArrayList that reports changes through signals: successful adds dispatch the added elements
 * on the add signal, and clear and the remove methods dispatch the removed elements on the remove
 * signal. Each dispatch comes after the underlying list has changed, so listeners see the updated
 * contents. The signals come from a static SignalFactory that must be injected before the first
 * construction; no method here dispatches the reorder signal.
 */
package com.velnevel.AntikAuktionDK.signal.collection;

import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SignalingArrayList<E> extends ArrayList<E> implements SignalingList<E>
{
	/**
	 * Shared by every instance; the constructor dereferences it, so construction before injection
	 * throws a NullPointerException.
	 */
	@Inject
	static SignalFactory _signalFactory;

	private static final long serialVersionUID = 4281171889657403472L;

	protected final SignalFactory.SignalImpl<List<E>> _addSignal;
	protected final SignalFactory.SignalImpl<List<E>> _removeSignal;
	protected final SignalFactory.SignalImpl<List<E>> _reorderSignal;

	public SignalingArrayList()
	{
		super();
		_addSignal = _signalFactory.createSignal();
		_removeSignal = _signalFactory.createSignal();
		_reorderSignal = _signalFactory.createSignal();
	}

	@Override
	public boolean add(E object)
	{
		boolean isSuccessful;
		if(super.add(object))
		{
			// Each event carries its own fresh list, so a listener can keep or change it without
			// touching this list.
			List<E> addedItems = new ArrayList<E>();
			addedItems.add(object);
			_addSignal.dispatch(addedItems);
			isSuccessful = true;
		}
		else
		{
			isSuccessful = false;
		}
		return isSuccessful;
	}

	@Override
	public void add(int index, E object)
	{
		// An out-of-range index throws here, before anything is dispatched.
		super.add(index, object);
		List<E> addedItems = new ArrayList<E>();
		addedItems.add(object);
		_addSignal.dispatch(addedItems);
	}

	@Override
	public boolean addAll(Collection<? extends E> collection)
	{
		boolean isSuccessful;
		if(super.addAll(collection))
		{
			// The argument is copied, so later changes to it do not alter what listeners received;
			// both addAll forms report the whole argument, not insertion positions.
			_addSignal.dispatch(new ArrayList<E>(collection));
			isSuccessful = true;
		}
		else
		{
			isSuccessful = false;
		}
		return isSuccessful;
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> collection)
	{
		boolean isSuccessful;
		if(super.addAll(index, collection))
		{
			_addSignal.dispatch(new ArrayList<E>(collection));
			isSuccessful = true;
		}
		else
		{
			isSuccessful = false;
		}
		return isSuccessful;
	}

	@Override
	public void clear()
	{
		// An empty list dispatches nothing; the shallow clone is taken before clearing so the
		// removed elements can still be sent.
		if(!isEmpty())
		{
			@SuppressWarnings("unchecked") List<E> clone = (List<E>)clone();
			super.clear();
			_removeSignal.dispatch(clone);
		}
	}

	@Override
	public E remove(int index)
	{
		List<E> removedItems = new ArrayList<E>();
		E removedItem = super.remove(index);
		// A null slot is removed like any other, so it is dispatched too.
		removedItems.add(removedItem);
		_removeSignal.dispatch(removedItems);
		return removedItem;
	}

	@Override
	public boolean remove(Object object)
	{
		boolean isSuccessful;
		if(super.remove(object))
		{
			List<E> removedItems = new ArrayList<E>();
			// The argument is reported, not the stored element; the two are equal by equals but
			// may be different objects.
			@SuppressWarnings("unchecked") E e = (E)object;
			removedItems.add(e);
			_removeSignal.dispatch(removedItems);
			isSuccessful = true;
		}
		else
		{
			isSuccessful = false;
		}
		return isSuccessful;
	}

	@Override
	public boolean removeAll(Collection<?> collection)
	{
		boolean isSuccessful;
		// The removed copies are taken from this list, so an absent element is not reported and
		// each copy held more than once is.
		List<E> removedItems = new ArrayList<E>();
		for(E e : this)
		{
			if(collection.contains(e))
			{
				removedItems.add(e);
			}
		}
		if(super.removeAll(collection))
		{
			_removeSignal.dispatch(removedItems);
			isSuccessful = true;
		}
		else
		{
			isSuccessful = false;
		}
		return isSuccessful;
	}

	@Override
	public Signal<List<E>> getAddSignal()
	{
		return _addSignal;
	}

	@Override
	public Signal<List<E>> getRemoveSignal()
	{
		return _removeSignal;
	}

	@Override
	public Signal<List<E>> getReorderSignal()
	{
		return _reorderSignal;
	}
}
