/*
 * Hands out one lazily built builder per primitive array type, and offers two helpers that turn
 * object arrays into a HashSet or a single-pass Iterable. Each getter checks its field, creates
 * the builder on first use and afterwards returns that same instance. A TypedArrayBuilders object
 * therefore owns at most one builder of each kind. The nested builder classes only supply
 * newArray, which allocates a default-filled primitive array of the requested length.
 */
package org.codehaus.jackson.map.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Holds lazily created, re-usable builders for primitive arrays, plus
 * small helpers for working with object arrays.
 */
public final class TypedArrayBuilders
{
    /**
     * Each field stays null until its getter first runs; being package-private, they can also be
     * read or reset by other code in this package.
     */
    BooleanArrayBuilder booleanBuilder = null;
    ByteArrayBuilder byteBuilder = null;
    ShortArrayBuilder shortBuilder = null;
    IntArrayBuilder intBuilder = null;
    LongArrayBuilder longBuilder = null;
    FloatArrayBuilder floatBuilder = null;
    DoubleArrayBuilder doubleBuilder = null;

    /**
     * Same pattern in all seven getters: the first call stores a new builder, and every later call
     * on this object returns that same instance, so all its callers share one builder.
     */
    public final BooleanArrayBuilder getBooleanBuilder()
    {
        if (booleanBuilder == null) {
            booleanBuilder = new BooleanArrayBuilder();
        }
        return booleanBuilder;
    }

    public final ByteArrayBuilder getByteBuilder()
    {
        if (byteBuilder == null) {
            byteBuilder = new ByteArrayBuilder();
        }
        return byteBuilder;
    }

    public final ShortArrayBuilder getShortBuilder()
    {
        if (shortBuilder == null) {
            shortBuilder = new ShortArrayBuilder();
        }
        return shortBuilder;
    }

    public final IntArrayBuilder getIntBuilder()
    {
        if (intBuilder == null) {
            intBuilder = new IntArrayBuilder();
        }
        return intBuilder;
    }

    public final LongArrayBuilder getLongBuilder()
    {
        if (longBuilder == null) {
            longBuilder = new LongArrayBuilder();
        }
        return longBuilder;
    }

    public final FloatArrayBuilder getFloatBuilder()
    {
        if (floatBuilder == null) {
            floatBuilder = new FloatArrayBuilder();
        }
        return floatBuilder;
    }

    public final DoubleArrayBuilder getDoubleBuilder()
    {
        if (doubleBuilder == null) {
            doubleBuilder = new DoubleArrayBuilder();
        }
        return doubleBuilder;
    }

    /*
    /**********************************************************************
    /* Convenience methods
    /**********************************************************************
     */
    
    /**
     * Builds a <code>HashSet</code> from the elements of an array;
     * a null array gives an empty set.
     */
    public static <T> HashSet<T> toSet(T[] elements)
    {
        // A new set on every call, so callers may change it without affecting the array.
        HashSet<T> result = new HashSet<T>();
        if (elements != null) {
            // HashSet drops repeats and keeps a null element once; for example {"a", "b", "a",
            // null} yields a set of three.
            for (T value : elements) {
                result.add(value);
            }
        }
        return result;        
    }
    
    /**
     * Wraps an array as a read-only {@link Iterable}.
     */
    public static <T> Iterable<T> asIterable(T[] elements)
    {
        // The array is not copied, so later writes to it show up in elements not yet returned; a
        // null array makes the first hasNext throw NullPointerException.
        return new ArrayIterator<T>(elements);
    }
    
    /**
     * One object serves as both Iterable and Iterator because iterator() returns this, so after
     * one full pass a second for-each over the same result sees no elements.
     */
    private final static class ArrayIterator<T>
        implements Iterable<T>, Iterator<T>
    {
        private final T[] _elements;

        /**
         * Index of the next element to return, running from 0 up to _elements.length.
         */
        private int _index;
        
        public ArrayIterator(T[] elements) {
            _elements = elements;
            _index = 0;
        }
        
        @Override
        public final boolean hasNext() { return _index < _elements.length; }
        @Override
        public final T next() {
            // Past the end, for example _index 3 on a length-3 array, this throws
            // NoSuchElementException as the Iterator contract requires, rather than an
            // ArrayIndexOutOfBoundsException.
            if (_index >= _elements.length) throw new NoSuchElementException();
            return _elements[_index++];
        }
        /**
         * An array cannot shrink, so remove always throws.
         */
        @Override
        public final void remove() { throw new UnsupportedOperationException(); }
        
        @Override
        public final Iterator<T> iterator() { return this; }
    }
    

    /*
    /**********************************************************************
    /* Concrete implementations
    /**********************************************************************
     */

    public final static class BooleanArrayBuilder
        extends ArrayBuilder<boolean[]>
    {
        /**
         * Allocates len elements, all false; a negative len throws NegativeArraySizeException.
         */
        @Override
        public final Object newArray(int len) { return new boolean[len]; }
    }

    public final static class ByteArrayBuilder
        extends ArrayBuilder<byte[]>
    {
        /**
         * Zero-filled; newArray(4) yields {0, 0, 0, 0}.
         */
        @Override
        public final Object newArray(int len) { return new byte[len]; }
    }

    public final static class ShortArrayBuilder
        extends ArrayBuilder<short[]>
    {
        @Override
        public final Object newArray(int len) { return new short[len]; }
    }

    public final static class IntArrayBuilder
        extends ArrayBuilder<int[]>
    {
        /**
         * Elements start at 0, and len must not be negative.
         */
        @Override
        public final Object newArray(int len) { return new int[len]; }
    }

    public final static class LongArrayBuilder
        extends ArrayBuilder<long[]>
    {
        @Override
        public final Object newArray(int len) { return new long[len]; }
    }

    public final static class FloatArrayBuilder
        extends ArrayBuilder<float[]>
    {
        /**
         * Elements start at 0.0f, and the same length rule applies.
         */
        @Override
        public final Object newArray(int len) { return new float[len]; }
    }

    public final static class DoubleArrayBuilder
        extends ArrayBuilder<double[]>
    {
        @Override
        public final Object newArray(int len) { return new double[len]; }
    }
}
