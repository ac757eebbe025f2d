/*
 * Keeps key-value entries in insertion order in a doubly linked list of Node objects, and looks
 * keys up by scanning from head. Each iterator it returns is registered as a NodeRemovalListener
 * in a WeakHashMap, so remove() can tell live iterators to step past a node before unlinking it,
 * while iterators nobody holds can be collected. Ascending and descending iterators share
 * BaseIterator and differ only in which link they follow. HeadIterator reads head on its first
 * step and follows next links, so it also visits entries appended after it was created. Entries
 * cannot change: setValue throws, and putIfAbsent never replaces a value.
 */
package cn.caltelio.antifraud;

import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 使用双向链表实现的映射类
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * First node, null when the map is empty; head and tail are null together.
     */
    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * The Boolean values are unused; the map serves as a weak set of live iterators, so abandoned
     * ones drop out.
     */
    private WeakHashMap<NodeRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Kept by append and remove rather than counted, so size() takes constant time.
     */
    private int mSize = 0;

    /**
     * 将K和V包装成Node，添加到尾部
     * @param key K
     * @param v V
     * @return Node
     */
    protected Node<K, V> append(K key, V v) {
        Node<K, V> newNode = new Node<>(key, v);
        mSize++;
        // Empty list: the new node becomes both head and tail.
        if (tail == null) {
            head = newNode;
            tail = head;
            return newNode;
        }

        tail.next = newNode;
        newNode.previous = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * 返回一个从尾部开始，从头部递归结束的迭代器
     * @return Iterator
     */
    @SuppressWarnings("WeakerAccess")
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Starts at tail and stops at head, the reverse of iterator().
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * 返回一个迭代器，迭代器从head开始递归，到tail结束
     */
    public HeadIterator headIterator() {
        HeadIterator iterator = new HeadIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> eldest() {
        // Oldest entry, or null when empty.
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof IterableLinkedMap)) {
            return false;
        }

        IterableLinkedMap map = (IterableLinkedMap) o;
        if (size() != map.size()) {
            return false;
        }

        // Compares entries pairwise in order, so the same entries in a different order are
        // unequal.
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }

        return !(iterator1.hasNext() || iterator2.hasNext());
    }

    protected Node<K, V> find(K k) {
        Node<K, V> node = head;
        // Compares with each node's key.equals and returns null when no key matches.
        while (node != null && !node.key.equals(k)) {
            node = node.next;
        }
        return node;
    }

    @Override
    public int hashCode() {
        int h = 0;
        // A sum of entry hashes, so it does not depend on order.
        for (Map.Entry<K, V> entry : this) {
            h += entry.hashCode();
        }
        return h;
    }

    /**
     * 返回一个从头到尾递归的迭代器
     * @return Iterator
     */
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public V putIfAbsent(K key, V v) {
        // Returns the existing value without replacing it, or null after appending; a stored null
        // value also returns null.
        Node<K, V> entry = find(key);
        if (entry != null) {
            return entry.value;
        }
        append(key, v);
        return null;
    }

    /**
     * 删除指定K
     * @param k K
     * @return V 指定的K所对应的V
     */
    public V remove(K k) {
        Node<K, V> removed = find(k);
        if (removed == null) {
            return null;
        }

        mSize--;
        // Listeners are told before the node is unlinked, while its previous and next links still
        // point into the list, so iterators can step on from it.
        if (!iterators.isEmpty()) {
            for (NodeRemovalListener<K, V> listener : iterators.keySet()) {
                listener.onNodeRemoved(removed);
            }
        }

        // Unlinks the node and moves head or tail when the node sat at an end.
        if (removed.previous != null) {
            removed.previous.next = removed.next;
        } else {
            head = removed.next;
        }

        if (removed.next != null) {
            removed.next.previous = removed.previous;
        } else {
            tail = removed.previous;
        }

        removed.next = null;
        removed.previous = null;

        return removed.value;
    }

    public int size() {
        return mSize;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;

        Node<K, V> next;
        Node<K, V> previous;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof Node)) {
                return false;
            }

            Node node = (Node) o;
            // Equality needs a non-null key and value, since both are compared with equals.
            return key.equals(node.key) && value.equals(node.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // Uses the formula from the Map.Entry contract, combining the hashes of key and value.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    private class HeadIterator implements NodeRemovalListener<K, V>, Iterator{

        private boolean atStart = true;
        private Node<K, V> current;

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // When the current node is removed, the iterator steps back to its predecessor, so its
            // next step lands on the node after the removed one; with no predecessor it starts
            // again from head.
            if (node == current) {
                current = current.previous;
                atStart = current == null;
            }
        }

        public Map.Entry<K, V> nextEntry() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }
            // After the first step, more remains only if the current node has a successor.
            return current != null && current.next != null;
        }

        @Override
        public Object next() {
            return nextEntry();
        }
    }

    private static class DescendingIterator<K, V> extends BaseIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> nextNode(Node<K, V> node) {
            return node.previous;
        }

        @Override
        Node<K, V> prevNode(Node<K, V> node) {
            return node.next;
        }
    }

    @SuppressWarnings("WeakerAccess")
    static class AscendingIterator<K, V> extends BaseIterator<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> nextNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> prevNode(Node<K, V> node) {
            return node.previous;
        }
    }

    private static abstract class BaseIterator<K, V> implements NodeRemovalListener<K, V>, Iterator {

        Node<K, V> next;
        Node<K, V> end;

        BaseIterator(Node<K, V> next, Node<K, V> end) {
            this.end = end;
            this.next = next;
        }

        private Node<K, V> advance() {
            // Stops once the end node is returned; a null end means the list was empty or removals
            // cut the walk short.
            if (next == end || end == null) {
                return null;
            }
            return nextNode(next);
        }

        abstract Node<K, V> nextNode(Node<K, V> node);

        abstract Node<K, V> prevNode(Node<K, V> node);

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // If the removed node is both the next to return and the last to visit, the walk ends.
            if (end == node && node == next) {
                next = null;
                end = null;
            }

            // A removed end is replaced by its neighbour on the near side, and a removed next node
            // is skipped by advancing; for example, ascending over A, B, C with next at B,
            // removing B moves next to C.
            if (end == node) {
                end = prevNode(end);
            }

            if (next == node) {
                next = advance();
            }
        }

        public Map.Entry<K, V> nextEntry() {
            // Returns the node computed on the previous call and computes the following one now,
            // so hasNext is only a null check.
            Node<K, V> result = next;
            next = advance();
            return result;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object next() {
            return nextEntry();
        }
    }

    interface NodeRemovalListener<K, V> {

        void onNodeRemoved(Node<K, V> node);
    }
}
