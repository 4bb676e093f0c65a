/*
 * Caches the first result of the subclass's read: double-checked locking on a volatile flag runs
 * read at most once, and later parameters are ignored.
 */
package com.ralterix.android.ad.utils;

public abstract class OnceReadValue<P,T> {
    private volatile boolean isRead = false;

    private T cacheValue;

    public T get(P p) {
        if (isRead) {
            return cacheValue;
        }

        synchronized (this) {
            if (!isRead) {
                cacheValue = read(p);
                isRead = true;
            }
        }
        return cacheValue;
    }

    protected abstract T read(P parameter);
}
