/*
 * Folds values into a running hash by multiplying by 37 and adding, recursing through arrays
 * element by element.
 */
package com.bradanex.vvroom.utils;

import java.lang.reflect.Array;

public final class HashCodeHelper {

    public static int combineHash(final int currentHash, int newHash) {
        // Overflow wraps silently. For example, combineHash(23, 5) = 851 + 5 = 856.
        return multiplyByPrime(currentHash) + newHash;
    }

    public static int combineHash(final int currentHash, Object object) {
        int hash = currentHash;
        // Null adds 0 but still multiplies, while an empty array leaves the hash unchanged.
        // Array.get boxes primitive elements, so their boxed hashCode is used.
        if (object == null) {
            hash = combineHash(hash, 0);
        } else if (!isArray2(object)) {
            hash = combineHash(hash, object.hashCode());
        } else {
            int length = Array.getLength(object);
            for (int i = 0; i < length; i++) {
                Object childObject = Array.get(object, i);
                hash = combineHash(hash, childObject);
            }
        }
        return hash;
    }

    private static int multiplyByPrime(int number) {
        return number * 37;
    }

    private static boolean isArray2(Object object) {
        Class<?> type = object.getClass();
        return type.isArray();
    }
}
