package com.velnevel.AntikAuktionDK.signal;

/**
 * An event that handlers can listen to. Handlers run on the thread that dispatches.
 */
public interface Signal<T> {
    interface Handler<T> {
        void onDispatch(T argument);
    }

    void add(Handler<T> handler);

    /**
     * The handler is removed before its first call.
     */
    void addOnce(Handler<T> handler);

    /**
     * Removing a handler that was never added, or null, does nothing.
     */
    void remove(Handler<T> handler);
}
