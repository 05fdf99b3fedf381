/*
 * Adapts the injected ScheduledExecutorService to the plain Executor interface, so callers depend
 * only on Executor while the work runs on the shared pool.
 */
package com.velnevel.AntikAuktionDK.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs background work on the application's shared scheduled pool.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        // Runs with no delay; a pool that has been shut down rejects the task with
        // RejectedExecutionException.
        _executor.execute(command);
    }
}
