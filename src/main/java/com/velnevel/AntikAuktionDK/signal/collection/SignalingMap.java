/*
 * Read-only map view for consumers, exposing lookups, keys, values and a copy through clone, plus
 * add and remove signals that carry only the affected values, never keys.
 */
package com.velnevel.AntikAuktionDK.signal.collection;

import com.velnevel.AntikAuktionDK.signal.Signal;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SignalingMap<K, V>
{
	public boolean containsKey(Object key);
	public boolean containsValue(Object value);
	public V get(Object key);
	public boolean isEmpty();
	public int size();
	public Collection<V> values();
	public Set<K> keySet();
	public Map<K, V> clone();

	public Signal<List<V>> getAddSignal();
	public Signal<List<V>> getRemoveSignal();
}
