/*
 * Adds a HashMap index from each key to its node in the linked chain of IterableLinkedMap, so find
 * is a hash lookup. putIfAbsent appends and indexes in one step. remove unlinks through super and
 * then drops the index. Together they keep the index and the chain in step.
 */
package cn.caltelio.antifraud;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IterableHashMap<K, V> extends IterableLinkedMap<K,V>
{
    private HashMap<K, Node<K, V>> map = new HashMap<>();

    @Override
    public V putIfAbsent(K key, V v)
    {
        // An existing key keeps its value and its place in the chain, and that value is returned.
        Node<K, V> node = find(key);
        if (node != null)
        {
            return node.value;
        } else
        {
            map.put(key, append(key, v));
            return null;
        }
    }

    @Override
    protected Node<K, V> find(K k)
    {
        return map.get(k);
    }

    @Override
    public V remove(K key)
    {
        V old = super.remove(key);
        map.remove(key);
        return old;
    }

    public boolean contains(K k)
    {
        return map.containsKey(k);
    }

    // Entry linked before the given key, or null if the key is absent
    public Map.Entry<K, V> getEntry(K k)
    {
        if (contains(k))
        {
            return map.get(k).previous;
        } else
        {
            return null;
        }
    }
}
