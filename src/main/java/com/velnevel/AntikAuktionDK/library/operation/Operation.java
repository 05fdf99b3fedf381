package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.model.ContentImpl;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A piece of background work. While it runs it is listed in the OperationManager; a
 * state-changing operation is also its owner's current state-changing operation. The work-done
 * signal fires when doWork ends, the removed signal once it left the manager. A cancelled
 * operation ends without a throwable.
 */
public abstract class Operation<P> {
    public static class DoubleStartException extends Exception {
        private static final long serialVersionUID = 1L;

        public DoubleStartException() {
            super("Operation was already started");
        }
    }

    /** The owner's key, so the work may change the content that owns it. */
    protected ModificationKey _key;

    @Inject OperationManager _operationManager;

    private final boolean _isStateChanging;
    private Object _owner;
    private boolean _started = false;
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable;
    private volatile P _progress;
    private final SignalFactory.SignalImpl<Operation<P>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<P>>();
    private final SignalFactory.SignalImpl<Operation<P>> _removedSignal = new SignalFactory.SignalImpl<Operation<P>>();

    public Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
    }

    public void setOwner(Object owner) {
        _owner = owner;
        if (owner instanceof ContentImpl) {
            _key = ((ContentImpl<?>) owner).grantKey(this);
        }
    }

    public Object getOwner() {
        return _owner;
    }

    protected abstract void doWork() throws Throwable;

    public synchronized void start(Executor executor) throws DoubleStartException {
        if (_started) {
            throw new DoubleStartException();
        }
        _started = true;
        ContentImpl<?> stateOwner = getStateOwner();
        if (stateOwner != null) {
            stateOwner.setCurrentStateChangingOperation(_key, this);
        }
        _operationManager.add(this);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runWork();
            }
        });
    }

    private void runWork() {
        try {
            throwIfCancelled();
            doWork();
        } catch (CancellationException e) {
            if (!_cancelled) {
                _throwable = e;
            }
        } catch (Throwable t) {
            _throwable = t;
            DpsLog.e(DpsLogCategory.LIBRARY, t, "%s failed", getClass().getSimpleName());
        }
        ContentImpl<?> stateOwner = getStateOwner();
        if (stateOwner != null && stateOwner.getCurrentStateChangingOperation() == this) {
            stateOwner.setCurrentStateChangingOperation(_key, null);
        }
        _workDoneSignal.dispatch(this);
        _operationManager.remove(this);
        _removedSignal.dispatch(this);
    }

    private ContentImpl<?> getStateOwner() {
        return _isStateChanging && _owner instanceof ContentImpl ? (ContentImpl<?>) _owner : null;
    }

    /**
     * The work stops at its next check; a blocking read or wait is not interrupted.
     */
    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    protected void throwIfCancelled() {
        if (_cancelled) {
            throw new CancellationException();
        }
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    public P getProgress() {
        return _progress;
    }

    /**
     * Also tells the owner's listeners, so a view of the owner can show the progress.
     */
    protected void setProgress(P progress) {
        _progress = progress;
        if (_owner instanceof ContentImpl) {
            ((ContentImpl<?>) _owner).dispatchChange("progress");
        }
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public Signal<Operation<P>> getRemovedSignal() {
        return _removedSignal;
    }
}
