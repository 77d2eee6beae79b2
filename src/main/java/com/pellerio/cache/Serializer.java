/*
 * Converts values of type T to String and back again.
 */
package com.pellerio.cache;

public interface Serializer<T> {

    public T fromString(String data);

    public String toString(T data);

}
