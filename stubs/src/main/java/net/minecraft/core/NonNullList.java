// Stand-in for Minecraft's NonNullList: a list that never holds null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** A list without nulls. */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    /** A growable empty list. */
    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>(), null);
    }

    /** A fixed-size list filled with {@code defaultValue}. */
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        List<E> backing = new ArrayList<>(Collections.nCopies(size, defaultValue));
        return new NonNullList<>(backing, defaultValue);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E element) {
        return list.set(index, Objects.requireNonNull(element));
    }

    /** Adds at the index; only growable lists (made by {@link #create()}) accept this. */
    @Override
    public void add(int index, E element) {
        if (defaultValue != null) throw new UnsupportedOperationException("fixed-size list");
        list.add(index, Objects.requireNonNull(element));
    }

    /** Removes at the index; only growable lists accept this. */
    @Override
    public E remove(int index) {
        if (defaultValue != null) throw new UnsupportedOperationException("fixed-size list");
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    /** Fixed-size lists get the default in every entry (size kept); growable lists become empty. */
    @Override
    public void clear() {
        if (defaultValue == null) {
            list.clear();
        } else {
            for (int i = 0; i < list.size(); i++) list.set(i, defaultValue);
        }
    }
}
