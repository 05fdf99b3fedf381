package com.velnevel.AntikAuktionDK.model;

import com.velnevel.AntikAuktionDK.library.operation.Operation;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;

import java.util.Collections;
import java.util.List;

/**
 * A model object whose changes are announced through its changed signal. Setters that change
 * its content take the ModificationKey of its content tree, which only the tree's creator and the
 * operations owned by the tree's objects hold.
 */
public abstract class ContentImpl<T> {
    private final ModificationKey modificationKey;
    private final SignalFactory.SignalImpl<List<PropertyChange<T>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<T>>>();
    private volatile Operation<?> _currentStateChangingOperation;

    /**
     * A null key starts a new content tree with a key of its own.
     */
    protected ContentImpl(ModificationKey key) {
        modificationKey = key != null ? key : new ModificationKey();
    }

    protected final ModificationKey getModificationKey() {
        return modificationKey;
    }

    /**
     * Hands the key to an operation that this object owns, and to no other.
     */
    public final ModificationKey grantKey(Operation<?> operation) {
        if (operation.getOwner() != this) {
            throw new IllegalArgumentException("Only an operation owned by this object gets its key");
        }
        return modificationKey;
    }

    protected final void checkKey(ModificationKey key) {
        if (key != modificationKey) {
            throw new IllegalArgumentException("Wrong modification key");
        }
    }

    public Signal<List<PropertyChange<T>>> getChangedSignal() {
        return _changedSignal;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(ModificationKey key, Operation<?> operation) {
        checkKey(key);
        _currentStateChangingOperation = operation;
        dispatchChange("currentStateChangingOperation");
    }

    @SuppressWarnings("unchecked")
    public void dispatchChange(String propertyName) {
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<T>((T) this, propertyName)));
    }
}
