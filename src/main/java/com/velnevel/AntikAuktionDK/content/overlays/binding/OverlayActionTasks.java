/*
 * Turns an overlay's action model into Runnables and runs them. Groups become a
 * ParallelActionTask, whose children run on the background executor and are awaited each pass, or
 * a SequenceActionTask, whose children run in order on the caller's thread. Sleeps become timed
 * waits, open-link actions become UI-thread navigation, and any other OverlayAction is handed to a
 * resolved target view. Cancellation travels as an unchecked CancellationException, raised by a
 * thread interrupt or by a target's cancel, and it ends the enclosing group's loop. Group children
 * wait on a latch until their target reports done or cancel; top-level actions do not wait.
 */
package com.velnevel.AntikAuktionDK.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.R;
import com.velnevel.AntikAuktionDK.analytics.TrackerService;
import com.velnevel.AntikAuktionDK.analytics.UrlDestination;
import com.velnevel.AntikAuktionDK.content.overlays.IOverlayView;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.BaseOverlayAction;
import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.foliomodel.OpenLinkAction;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayAction;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayActionGroup;
import com.velnevel.AntikAuktionDK.foliomodel.SleepOverlayAction;
import com.velnevel.AntikAuktionDK.foliomodel.parser.OverlayType;
import com.velnevel.AntikAuktionDK.folioview.controller.NavigationController;
import com.velnevel.AntikAuktionDK.folioview.model.FolioViewModel;
import com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler;
import com.velnevel.AntikAuktionDK.utils.FileUtils;
import com.velnevel.AntikAuktionDK.utils.UriUtils;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class OverlayActionTasks
{
    // =========================================================================
    // Public Class methods
    // =========================================================================
    public static Runnable createTaskForAction(BaseOverlayAction action, IOverlayView overlay, String overlayId, OnEventOverlayBinding.Type event, OverlayBindingActionService bindingActionService)
    {
        // Top-level actions are built with forGroup false, so a plain action returns right after
        // handing itself to its target, without waiting for it.
        return internalCreateTaskForAction(action, overlay, overlayId, event, bindingActionService, false);
    }


    // =========================================================================
    // Private Class Methods
    // =========================================================================
    private static Runnable internalCreateTaskForAction(BaseOverlayAction action, IOverlayView overlay, String overlayId, OnEventOverlayBinding.Type event, OverlayBindingActionService bindingActionService, boolean forGroup)
    {
        // The task stays null for a null action (instanceof fails on null), for unknown action
        // types, and for a group whose type is neither PARALLEL nor SEQUENCE; the null is logged
        // and returned.
        Runnable       task;
        task = null;
        if(action instanceof OverlayActionGroup)
        {
            OverlayActionGroup group;
            group = (OverlayActionGroup) action;
            if(group.type == OverlayActionGroup.Type.PARALLEL)
            {
                // A parallel group with exactly one child is replaced by that child's task,
                // keeping the caller's forGroup. This skips the executor hop, and the group's own
                // loopCount plays no part in that case.
                if(group.actions != null && group.actions.size() == 1)
                {
                    task = internalCreateTaskForAction(group.actions.get(0), overlay, overlayId, event, bindingActionService, forGroup);
                }
                else
                {
                    task = new ParallelActionTask(group, overlay, overlayId, event, bindingActionService);
                }
            }
            else
            if(group.type == OverlayActionGroup.Type.SEQUENCE)
            {
                // Sequence groups are always wrapped, even with a single child, so their loopCount
                // still applies.
                task = new SequenceActionTask(group, overlay, overlayId, event, bindingActionService);
            }
        }
        else
        if(action instanceof SleepOverlayAction)
        {
            int       totalTime;            // total time to sleep, in milliseconds.

            SleepOverlayAction sleepAction = (SleepOverlayAction)action;
            // For example, timeInMs 500 with loopCount 3 gives 1500 ms. A loopCount of 0 or below
            // counts as one pass, giving 500 ms.
            totalTime = sleepAction.timeInMs*(sleepAction.loopCount > 0 ? sleepAction.loopCount : 1);

            task = new SleepActionTask(totalTime);
        }
        else
        if(action instanceof OpenLinkAction)
        {
            OpenLinkAction openLink;

            openLink = (OpenLinkAction) action;

            // An open-link task needs only the overlay id, for tracking; it uses neither the
            // sender view nor the binding service.
            task = new OpenLinkActionTask(openLink, overlayId);
        }
        else
        if(action instanceof OverlayAction)
        {
            // Any other OverlayAction is run against a target view, and forGroup decides whether
            // that run waits for the target to finish.
            task = new SimpleActionTask((OverlayAction)action, overlay, event, bindingActionService, forGroup);
        }

        if(task == null)
        {
            // The caller gets null back; the group constructors drop such nulls from their child
            // lists.
            DpsLog.d(DpsLogCategory.OVERLAYS, "Asked to create unsupported action %s", (action != null ? action.getClass().getName() : "null"));
        }
        return task;
    }


    /**
     * A pass whose children took no target neither sleeps nor waits, so an interrupt that came
     * meanwhile is checked here, lest a group that was cancelled loop on.
     */
    private static void throwIfInterrupted() throws CancellationException
    {
        // Thread.interrupted() also clears the flag, so from here on only the
        // CancellationException carries the cancel onward.
        if(Thread.interrupted())
        {
            throw new CancellationException();
        }
    }


    // =========================================================================
    // Private Interface
    // =========================================================================
    private interface ActionTaskDelegate extends IOverlayActionTarget.ExecutionDelegate
    {
        // ------------------------------------------------------------------------
        // Public API
        // ------------------------------------------------------------------------
        /**
         * Wait for the task to finish. May block the calling thread; throws CancellationException if interrupted.
         */
        void await();


        /**
         * Check if the task got cancelled.
         * @return true if the task got cancelled.
         */
        boolean isCanceled();
    } /* interface */


    // =========================================================================
    // Private Classes
    // =========================================================================
    private static class SimpleActionTask implements Runnable
    {
        // ------------------------------------------------------------------------
        // Constructors
        // ------------------------------------------------------------------------
        SimpleActionTask(OverlayAction action, IOverlayView sender, OnEventOverlayBinding.Type event, OverlayBindingActionService bindingService, boolean forGroup)
        {
            _bindingService   = bindingService;
            _action           = action;
            _sender           = sender;
            _forGroup         = forGroup;
            _event            = event;
        }


        // ------------------------------------------------------------------------
        // Public API
        // ------------------------------------------------------------------------
        @Override
        public void run()
        {
            IOverlayActionTarget  target;

            // find out the target
            target = resolveTarget();
            // With no target the action is skipped quietly: nothing waits and nothing throws, so a
            // group moves on to its next child.
            if(target != null)
            {
                invokeActionOnTarget(target);
            }
        }


        // ------------------------------------------------------------------------
        // Private API
        // ------------------------------------------------------------------------
        private void invokeActionOnTarget(IOverlayActionTarget target)
        {
            // For a group child, the blocking delegate holds this thread until the target calls
            // done or cancel, so a sequence starts its next child only after this one ends. At top
            // level, await returns at once.
            ActionTaskDelegate  delegate;
            // execute
            if(_forGroup)
            {
                delegate = new BlockingDelegate();
            }
            else
            {
                delegate = new NonBlockingDelegate();
            }
            // The target may call done or cancel from any thread, before or after await starts;
            // the latch handles either order.
            target.executeAction(_action, delegate, _event);
            delegate.await();

            // was canceled?
            if(delegate.isCanceled())
            {
                // A cancel from the target becomes a CancellationException that ends the enclosing
                // group. With the non-blocking delegate isCanceled is always false, so top-level
                // actions never throw here.
                throw new CancellationException();
            }
        }


        /**
         * When both the sender's article and the action's target id are set, the target id is
         * looked up in that article, and the result is used only if it implements
         * IOverlayActionTarget; a failed lookup gives null and does not fall back. When either is
         * missing, the sender itself is used if it is a target.
         */
        private IOverlayActionTarget resolveTarget()
        {
            // find out the target
            IOverlayActionTarget  target;
            target = null;
            if(_sender.getArticle() != null && _action.target != null)
            {
                View      targetView;
                // find by path
                targetView = _bindingService.getOverlayById(_sender.getArticle(), _action.target);
                if(targetView instanceof IOverlayActionTarget)
                {
                    target = (IOverlayActionTarget)targetView;
                }
            }
            else
            {
                if(_sender instanceof IOverlayActionTarget)
                {
                    // def, fallback to the attached action sender
                    target = (IOverlayActionTarget) _sender;
                }
            }
            return target;
        }

        // ------------------------------------------------------------------------
        // Fields
        // ------------------------------------------------------------------------
        private final IOverlayView                    _sender;
        /**
         * True for children of a group; it selects the blocking delegate.
         */
        private final boolean                         _forGroup;
        private final OverlayBindingActionService     _bindingService;
        private final OverlayAction                   _action;
        private final OnEventOverlayBinding.Type      _event;
    } /* class */


    /**
     * Starts every child task on the background executor and waits for them all. The children are
     * built with forGroup true, so each one blocks its own executor thread while this one waits.
     */
    public static class ParallelActionTask implements Runnable
    {
        // --------------------------------------------------------------------------
        // Constructor
        // --------------------------------------------------------------------------
        ParallelActionTask(OverlayActionGroup group, IOverlayView overlay, String overlayId, OnEventOverlayBinding.Type event, OverlayBindingActionService bindingActionService)
        {
            // Injection happens first so that _backgroundExecutor is set before run. Child
            // ParallelActionTask and OpenLinkActionTask instances built below inject themselves
            // the same way.
            MainApplication.getApplication().getApplicationGraph().inject(this);

            _group  = group;

            // Children are built with forGroup true. Unsupported children come back null and are
            // dropped, so _tasks can be shorter than the group's action list.
            for(BaseOverlayAction action : _group.actions)
            {
                Runnable          task;
                task = internalCreateTaskForAction(action, overlay, overlayId, event, bindingActionService, true);
                if(task != null)
                {
                    _tasks.add(task);
                }
            }
        }


        // ------------------------------------------------------------------------
        // Public API
        // ------------------------------------------------------------------------
        @Override
        public void run()
        {
            // With no usable children, run goes straight to the log line.
            if(!_tasks.isEmpty())
            {
                try
                {
                    // A negative loopCount repeats until a CancellationException arrives, and 0
                    // runs no pass at all. For example, loopCount 3 runs passes with i = 3, 2, 1,
                    // so three passes, each waiting for every child.
                    if(_group.loopCount < 0)
                    {
                        // unlimited loop
                        while(true)
                        {
                            runActions();
                        }
                    }
                    else
                    {
                        // predetermined loop
                        for(int i = _group.loopCount; i > 0; i--)
                        {
                            runActions();
                        }
                    }
                }
                catch(CancellationException e)
                {
                    // we're done
                }
            }
            // Reached both after the last pass and after a cancellation.
            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with parallel action %s", _group.toString());
        }


        /**
         * Returns once every child of the pass has finished, so a pass never starts before the one
         * ahead of it has ended. An interrupt cancels the children still running and, like a
         * cancelled child, ends the group with a CancellationException.
         */
        private void runActions() throws CancellationException
        {
            // New futures are made each pass, because a FutureTask runs only once.
            List<Future<?>>       children = new ArrayList<Future<?>>();
            // Checked before submitting, so an interrupt that arrives between passes stops the
            // loop even when no child sleeps or waits.
            throwIfInterrupted();
            for(Runnable      task : _tasks)
            {
                // Wrapping the Runnable captures any exception it throws, which then surfaces from
                // get() as an ExecutionException instead of being lost on the executor thread.
                FutureTask<Void>  child = new FutureTask<Void>(task, null);
                children.add(child);
                _backgroundExecutor.execute(child);
            }
            try
            {
                // Children are awaited in list order. The first cancellation or interrupt leaves
                // this loop with the later futures still unawaited.
                for(Future<?>     child : children)
                {
                    waitFor(child);
                }
            }
            finally
            {
                // cancel(true) interrupts children still running, so their sleeps or latch waits
                // throw and they end. Futures that have already finished are unaffected, which
                // covers every child after a normal pass.
                for(Future<?>     child : children)
                {
                    child.cancel(true);
                }
            }
        }


        /**
         * Blocks until one child ends. An interrupt of this waiting thread becomes a
         * CancellationException. A child that ended with a CancellationException, because its
         * target cancelled or it was interrupted, rethrows that exception to end the group. Any
         * other child exception is logged, and the pass continues.
         */
        private static void waitFor(Future<?> child) throws CancellationException
        {
            try
            {
                child.get();
            }
            catch(InterruptedException e)
            {
                throw new CancellationException();
            }
            catch(ExecutionException e)
            {
                if(e.getCause() instanceof CancellationException)
                {
                    throw (CancellationException) e.getCause();
                }
                // Any other failure ends only that child, as it did on its own thread.
                DpsLog.e(DpsLogCategory.OVERLAYS, e.getCause());
            }
        }


        // ------------------------------------------------------------------------
        // Fields
        // ------------------------------------------------------------------------

        private final List<Runnable>                  _tasks = new ArrayList<Runnable>();
        private final OverlayActionGroup              _group;
        /**
         * Set by the inject call in the constructor, before any pass runs.
         */
        @Inject BackgroundExecutor                    _backgroundExecutor;
    }


    /**
     * Runs its children one after another on the calling thread, repeating them by loopCount with
     * the same rules as the parallel group. It needs no injection because nothing is handed to an
     * executor.
     */
    private static class SequenceActionTask implements Runnable
    {
        // --------------------------------------------------------------------------
        // Constructor
        // --------------------------------------------------------------------------
        SequenceActionTask(OverlayActionGroup group, IOverlayView overlay, String overlayId, OnEventOverlayBinding.Type event, OverlayBindingActionService bindingActionService)
        {
            _group  = group;

            for(BaseOverlayAction action : _group.actions)
            {
                Runnable          task;
                // forGroup true makes each simple child block until its target is done, which
                // keeps the children in order.
                task = internalCreateTaskForAction(action, overlay, overlayId, event, bindingActionService, true);
                if(task != null)
                {
                    _tasks.add(task);
                }
            }
        }


        // ------------------------------------------------------------------------
        // Public API
        // ------------------------------------------------------------------------
        @Override
        public void run()
        {
            if(!_tasks.isEmpty())
            {
                try
                {
                    // A negative loopCount loops until cancelled, and 0 runs nothing.
                    if(_group.loopCount < 0)
                    {
                        // unlimited loop
                        while(true)
                        {
                            runActions();
                        }
                    }
                    else
                    {
                        // predetermined loop
                        for(int i = _group.loopCount; i > 0; i--)
                        {
                            runActions();
                        }
                    }
                }
                catch(CancellationException e)
                {
                    // we're done
                }
            }

            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with sequence action %s", _group.toString());
        }


        private void runActions() throws CancellationException
        {
            // A CancellationException from any child, such as an interrupted sleep or a target
            // that cancelled, skips the remaining children and every later pass. Any other runtime
            // exception escapes run past the catch below.
            throwIfInterrupted();
            for(Runnable      task : _tasks)
            {
                task.run();
            }
        }


        // ------------------------------------------------------------------------
        // Fields
        // ------------------------------------------------------------------------

        private final List<Runnable>                  _tasks = new ArrayList<Runnable>();
        private final OverlayActionGroup              _group;
    } /* class */


    /**
     * Records tracking events for a link overlay, then navigates within the app or opens the URI,
     * asking the user first when the settings call for it. All of this work happens on the UI
     * thread.
     */
    public static class OpenLinkActionTask implements Runnable
    {
        // ------------------------------------------------------------------------
        // Constructor
        // ------------------------------------------------------------------------
        OpenLinkActionTask(OpenLinkAction action, String overlayId)
        {
            // Injection has to come before the relative-link branch, which reads _fileUtils and
            // _folioViewModel.
            MainApplication.getApplication().getApplicationGraph().inject(this);

            // for relative links
            if (action.uri != null  &&  action.uri.getScheme() == null)
            {
                File htmlResDir = _fileUtils.appendPathToFile(_folioViewModel.getCurrentFolio().getRoot(), "HTMLResources");


                // force uri to have file:// scheme
                this._uri = Uri.parse(action.uri.getPath().replaceFirst("HTMLResources", "file://" + htmlResDir.getAbsolutePath()));
            }
            else
            {
                this._uri = action.uri;
            }

            this._openInApp = action.openInApp;
            this._requestConfirmation = action.requestConfirmation;
            this._overlayId = overlayId;
        }

        // ------------------------------------------------------------------------
        // Public API
        // ------------------------------------------------------------------------

        @Override
        public void run()
        {
            // Everything below is handed to ThreadUtils to run on the UI thread, where navigation
            // and the confirmation dialog happen.
            _threadUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    final String scheme = _uri.getScheme();

                    if (scheme == null)
                    {
                        // This is reached, for example, by a relative path that contained no
                        // "HTMLResources" to replace.
                        DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot activate link because uri scheme is null.");
                    }
                    else
                    {
                        // The navto and goto schemes, matched case-insensitively, go to in-app
                        // navigation and are tracked only as overlay starts. Every other scheme is
                        // tracked as well, then opened.
                        if (scheme.equalsIgnoreCase("navto"))
                        {
                            // Track Overaly click
                            _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);

                            _navigationController.handleNavToUri(_uri);
                        }
                        else if (scheme.equalsIgnoreCase("goto"))
                        {
                            // Track Overaly click
                            _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);

                            _navigationController.handleGoToUri(_uri);
                        }
                        else
                        {
                            // Track Overaly click
                            _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);

                            // Track external URL end event
                            if (UriUtils.isHttpUri(_uri))
                            {
                                // The click is counted as an in-device-browser click even when
                                // _openInApp is set or the user later declines the dialog.
                                _trackerService.trackURLClicks(_uri.toString(), UrlDestination.IN_DEVICE_BROWSER, _overlayId, OverlayType.HYPERLINK);
                            }

                            // Confirmation is asked only for links that leave the app. With no
                            // current activity, the link is neither confirmed nor opened; the
                            // failure is only logged.
                            if (!_openInApp && _requestConfirmation) {

                                Activity currentActivity = MainApplication.getCurrentActivity();

                                if (currentActivity != null) {

                                    final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                                    builder.setTitle(R.string.monitor_external_link_title);
                                    builder.setMessage(R.string.monitor_external_link_message);
                                    builder.setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openUri();
                                        }
                                    });
                                    // "No" has no listener, so declining just dismisses the dialog
                                    // and leaves the link unopened.
                                    builder.setNegativeButton(R.string.button_no, null);
                                    builder.create().show();
                                } else {
                                    DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show external link dialog because the currentActivity is null");
                                }
                            }
                            else
                            {
                                openUri();
                            }
                        }
                    }

                }
            });
        } /* run() */

        /**
         * Shared by the dialog's Yes button and the direct path; it passes the in-app flag on to
         * the navigation controller.
         */
        private void openUri()
        {
            _navigationController.handleUri(_uri, _openInApp);
        }

        // ------------------------------------------------------------------------
        // Fields
        // ------------------------------------------------------------------------

        private final Uri                      _uri;
        private final boolean                  _openInApp;
        private final boolean                  _requestConfirmation;
        private final String                   _overlayId;

        @Inject NavigationController           _navigationController;
        @Inject TrackerService                 _trackerService;
        @Inject ExternalIntentHandler          _externalIntentHandler;
        @Inject FileUtils                      _fileUtils;
        @Inject FolioViewModel                 _folioViewModel;
        @Inject ThreadUtils                    _threadUtils;

    } /* class */

    /**
     * Sleeps the calling thread for the total time worked out from the action. An interrupt, such
     * as a parallel group's cancel(true), becomes a CancellationException that ends the enclosing
     * group.
     */
    private static class SleepActionTask implements Runnable
    {
        // ------------------------------------------------------------------------
        // Constructor
        // ------------------------------------------------------------------------
        SleepActionTask(int timeInMs)
        {
            _timeInMs = timeInMs;
        }

        // ------------------------------------------------------------------------
        // Public API
        // ------------------------------------------------------------------------
        @Override
        public void run()
        {
            try
            {
                // A total of 0 returns at once.
                Thread.sleep(_timeInMs);
            }
            catch(InterruptedException e)
            {
                throw new CancellationException();
            }
        } /* run() */


        // ------------------------------------------------------------------------
        // Fields
        // ------------------------------------------------------------------------
        private int _timeInMs;
    } /* class */


    /**
     * This class implements delegate proxy in order to block the task's finish waiting and allow to cancel
     * the task pending execution.
     */
    private final static class BlockingDelegate implements ActionTaskDelegate
    {
        @Override
        public void done()
        {
            // Releases await. Later calls change nothing, because the latch is already at zero.
            _flag.countDown();
        }


        @Override
        public void await()
        {
            try
            {
                // Waits with no timeout, and returns only after done or cancel.
                _flag.await();
            }
            catch(InterruptedException e)
            {
                throw new CancellationException();
            }
        }


        @Override
        public void cancel()
        {
            synchronized(this)
            {
                // The flag is set before the latch is released, so a waiter that wakes and calls
                // isCanceled sees true.
                _canceled = true;
                _flag.countDown();
            }
        }


        @Override
        public synchronized boolean isCanceled()
        {
            return _canceled;
        }


        // ----------------------------------------------------------------------
        // Fields
        // ----------------------------------------------------------------------
        private volatile boolean              _canceled = false;
        /**
         * A count of one means whichever of done or cancel comes first releases the waiter.
         */
        private final CountDownLatch          _flag     = new CountDownLatch(1);
    } /* class */


    /**
     * Used for top-level simple actions. await returns at once and done and cancel are ignored, so
     * the caller never learns whether or when the target finished, and isCanceled is always false.
     */
    private final static class NonBlockingDelegate implements ActionTaskDelegate
    {

        @Override
        public boolean isCanceled()
        {
            return false;
        }


        @Override
        public void done()
        {
        }


        @Override
        public void await()
        {
        }


        @Override
        public void cancel()
        {
        } /* cancel() */
    } /* class */
} /* class */
