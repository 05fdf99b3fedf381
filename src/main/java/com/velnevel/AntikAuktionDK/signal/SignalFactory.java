package com.velnevel.AntikAuktionDK.signal;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates signals. Only the creator holds the SignalImpl and can dispatch; others see a Signal.
 */
@Singleton
public class SignalFactory {
    @Inject
    public SignalFactory() {}

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    public static class SignalImpl<T> implements Signal<T> {
        private static final class Entry<T> {
            final Handler<T> handler;
            final boolean once;

            Entry(Handler<T> handler, boolean once) {
                this.handler = handler;
                this.once = once;
            }
        }

        // Copy-on-write, so handlers may add or remove handlers while a dispatch runs.
        private final CopyOnWriteArrayList<Entry<T>> _entries = new CopyOnWriteArrayList<Entry<T>>();

        @Override
        public void add(Handler<T> handler) {
            _entries.add(new Entry<T>(handler, false));
        }

        @Override
        public void addOnce(Handler<T> handler) {
            _entries.add(new Entry<T>(handler, true));
        }

        @Override
        public void remove(Handler<T> handler) {
            for (Entry<T> entry : _entries) {
                if (entry.handler == handler) {
                    _entries.remove(entry);
                }
            }
        }

        public void dispatch(T argument) {
            for (Iterator<Entry<T>> it = _entries.iterator(); it.hasNext(); ) {
                Entry<T> entry = it.next();
                // remove() tells whether this dispatch is the one that takes a once-handler, so a
                // concurrent dispatch cannot call it a second time.
                if (entry.once && !_entries.remove(entry)) {
                    continue;
                }
                entry.handler.onDispatch(argument);
            }
        }
    }
}
