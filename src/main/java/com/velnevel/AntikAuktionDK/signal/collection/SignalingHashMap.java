/*
 * A HashMap whose writes report values through two signals: put and putAll send new values on the
 * add signal, while clear, remove and removeAll send removed values on the remove signal, each
 * after the map has changed. Keys are never reported. Both signals come from a static
 * SignalFactory that must be injected before construction.
 */
package com.velnevel.AntikAuktionDK.signal.collection;

import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V>
{
	@Inject
	static SignalFactory _signalFactory;

	private static final long serialVersionUID = 6199928296346095212L;

	protected final SignalFactory.SignalImpl<List<V>> _addSignal;
	protected final SignalFactory.SignalImpl<List<V>> _removeSignal;

	public SignalingHashMap()
	{
		super();
		_addSignal = _signalFactory.createSignal();
		_removeSignal = _signalFactory.createSignal();
	}

	@Override
	public void clear()
	{
		List<V> removedElements = new ArrayList<V>(values());
		super.clear();
		if(!removedElements.isEmpty())
		{
			_removeSignal.dispatch(removedElements);
		}
	}

	@Override
	public V put(K key, V value)
	{
		// Dispatches even when an existing key is replaced; the replaced value is returned but not
		// sent on the remove signal.
		V oldValue = super.put(key, value);
		List<V> addedElements = new ArrayList<V>();
		addedElements.add(value);
		_addSignal.dispatch(addedElements);
		return oldValue;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map)
	{
		for(Map.Entry<? extends K, ? extends V> entry : map.entrySet())
		{
			// Calling super.put avoids one dispatch per entry, so one event carries all the
			// values.
			super.put(entry.getKey(), entry.getValue());
		}
		if(!map.isEmpty())
		{
			_addSignal.dispatch(new ArrayList<V>(map.values()));
		}
	}

	@Override
	public V remove(Object key)
	{
		V oldValue = super.remove(key);
		// An absent key and a key mapped to null both yield null, so neither dispatches.
		if(oldValue != null)
		{
			List<V> removedElements = new ArrayList<V>();
			removedElements.add(oldValue);
			_removeSignal.dispatch(removedElements);
		}
		return oldValue;
	}

	public void removeAll(List<? extends K> keys)
	{
		List<V> removedElements = new ArrayList<V>();
		for(K keyItem: keys)
		{
			V oldValue = super.remove(keyItem);
			if(oldValue != null)
			{
				removedElements.add(oldValue);

			}
		}
		if(!removedElements.isEmpty())
		{
			_removeSignal.dispatch(removedElements);
		}
	}

	@Override
	public Signal<List<V>> getAddSignal()
	{
		return _addSignal;
	}

	@Override
	public Signal<List<V>> getRemoveSignal()
	{
		return _removeSignal;
	}

	@Override
	public Map<K, V> clone()
	{
		// Returns a plain HashMap with no signals; keys and values are shared with this map.
		return new HashMap<K, V>(this);
	}
}
