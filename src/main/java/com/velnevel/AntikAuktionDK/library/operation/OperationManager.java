/*
 * Keeps the running operations in an observable signaling list. Operation.start adds each one
 * before scheduling its work, and runWork removes it after the work-done signal. add and remove
 * are synchronized and package-private.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.signal.collection.SignalingArrayList;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The operations that are running now.
 */
@Singleton
public class OperationManager {
    private final SignalingArrayList<Operation<?>> _currentOperations = new SignalingArrayList<Operation<?>>();

    @Inject
    public OperationManager() {}

    public SignalingList<Operation<?>> getCurrentOperations() {
        return _currentOperations;
    }

    synchronized void add(Operation<?> operation) {
        _currentOperations.add(operation);
    }

    synchronized void remove(Operation<?> operation) {
        _currentOperations.remove(operation);
    }
}
