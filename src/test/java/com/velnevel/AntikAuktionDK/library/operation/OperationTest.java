/*
 * Checks an Operation's life cycle. Starting hands the work to an executor, makes the operation
 * its owner folio's state-changing operation and lists it with the manager; a second start is
 * refused. When the work ends, its exception is recorded and the owner is cleared. Two latches
 * hold the work until the checks made during the run are done, then let the test wait for the
 * work-done signal. It also checks that a cancelled operation skips its work and that a folio
 * refuses its key to an operation it does not own.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import static com.velnevel.AntikAuktionDK.TestSupport.get;
import static org.junit.Assert.*;

import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OperationTest {
    @Test
    public void startRunsTheWorkAndReportsItsEnd() throws Exception {
        ModificationKey key = new ModificationKey();
        final Folio owner = new Folio(key, "owner");
        // Until released, doWork blocks on the background executor, so the checks right after
        // start see the operation still running.
        final CountDownLatch release = new CountDownLatch(1);
        Operation<Void> operation = new Operation<Void>(true) {
            @Override
            protected void doWork() throws Exception {
                release.await();
                throw new IllegalStateException("failed");
            }
        };
        operation.setOwner(owner);
        // The manager is assigned by hand here.
        operation._operationManager = get(OperationManager.class);
        final CountDownLatch done = new CountDownLatch(1);
        // The work-done signal counts done down; waiting at most 5 seconds fails the test instead
        // of hanging it.
        operation.getWorkDoneSignal().add(op -> done.countDown());
        Executor executor = get(BackgroundExecutor.class);

        operation.start(executor);
        assertSame(operation, owner.getCurrentStateChangingOperation());
        assertTrue(get(OperationManager.class).getCurrentOperations().size() == 1);
        try {
            operation.start(executor);
            fail("A second start must be refused");
        } catch (Operation.DoubleStartException expected) {
        }
        // Releasing lets doWork throw. The exception is expected to be recorded by the operation,
        // not thrown to this thread.
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("failed", operation.getThrowable().getMessage());
        // The owner is cleared even though the work failed.
        assertNull(owner.getCurrentStateChangingOperation());

        // A cancelled operation ends without running and without a failure.
        Operation<Void> cancelled = new Operation<Void>(false) {
            @Override
            protected void doWork() {
                fail("A cancelled operation must not run");
            }
        };
        cancelled._operationManager = get(OperationManager.class);
        cancelled.cancel();
        // The operation is cancelled before start and runs on this thread. If doWork ran, its
        // fail() error would either escape here or be recorded, and the check below catches the
        // second case.
        cancelled.start(Runnable::run);
        assertNull(cancelled.getThrowable());

        // Only the owner's operations get its key.
        try {
            // This operation was never given an owner, so the folio must refuse it with
            // IllegalArgumentException.
            owner.grantKey(cancelled);
            fail("A foreign operation must not get the key");
        } catch (IllegalArgumentException expected) {
        }
    }
}
