// Stand-in for libGDX's Array (the type of Model.materials and animations): size and get.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.List;

public class Array<T> {
    public int size;
    private final List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
        size = items.size();
    }

    public T get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        return items.get(index);
    }
}
