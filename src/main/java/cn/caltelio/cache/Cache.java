/*
 * Key-value cache contract with plain and time-limited puts, removal, lookup and closing.
 */
package cn.caltelio.cache;

public interface Cache {

    void close();

    <V> boolean put(String key, V value);

    <V> boolean putWithTtl(String key, V value, long time);

    boolean remove(String key);

    <V> V get(String key);

}
