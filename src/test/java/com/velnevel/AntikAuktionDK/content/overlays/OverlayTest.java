/*
 * Tests overlay actions in two ways: through the reader on the portrait sample folio, and in
 * isolation. In the reader, a tap runs a sequence that changes a MultiStateOverlayView after a
 * sleep, link taps either move with navto or goto or start an activity, and looping actions must
 * stop when their article or the reader goes away. The isolated tests build OverlayAction and
 * OverlayActionGroup objects by hand, run them through OverlayActionTasks, and use RecordingTarget
 * to see which action names reached it. The loop test reads BackgroundExecutor's private pool and
 * waits for it to hold no active or queued task.
 */
package com.velnevel.AntikAuktionDK.content.overlays;

import static com.velnevel.AntikAuktionDK.TestSupport.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.velnevel.AntikAuktionDK.WebViewActivity;
import com.velnevel.AntikAuktionDK.content.overlays.binding.IOverlayActionTarget;
import com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayActionTasks;
import com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayBindingActionService;
import com.velnevel.AntikAuktionDK.folioview.FolioActivity;
import com.velnevel.AntikAuktionDK.folioview.controller.NavigationController;
import com.velnevel.AntikAuktionDK.foliomodel.BaseOverlayAction;
import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.foliomodel.Overlay;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayAction;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayActionGroup;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /**
     * Holds the edited copy of the sample folio that the loop test builds.
     */
    @Rule public TemporaryFolder _temp = new TemporaryFolder();

    @Test
    public void aTapRunsItsSequenceAndTheStateChangesAfterTheSleep() {
        FolioActivity activity = openFolder(PORTRAIT_FOLIO).get();
        View content = activity.findViewById(android.R.id.content);
        waitUntil("the article is drawn", () -> findText(content, "Næste farve") != null);
        // The first MultiStateOverlayView in view order is taken as the lamp that the button
        // drives. Its state starts at 0.
        MultiStateOverlayView lamp = findViews(content, MultiStateOverlayView.class).get(0);

        // The time is read before the click, so the measured span covers the whole sequence up to
        // the state change.
        long tapped = System.currentTimeMillis();
        findText(content, "Næste farve").performClick();
        waitUntil("the state changes", () -> lamp.getCurrentState() == 1);
        // The unknown action between the sleep and the state change was skipped.
        assertTrue(System.currentTimeMillis() - tapped >= 500);
    }

    @Test
    public void leavingAnArticleOrTheReaderEndsItsLoops() throws Exception {
        // The sample folio with its sequence and its parallel group looping until cancelled.
        File folder = _temp.newFolder();
        // Files.walk yields each directory before its contents, so a file's parent folder exists
        // before the file is written.
        for (Path file : Files.walk(PORTRAIT_FOLIO.toPath()).collect(Collectors.toList())) {
            Path copy = folder.toPath().resolve(PORTRAIT_FOLIO.toPath().relativize(file));
            if (Files.isDirectory(file)) {
                Files.createDirectories(copy);
            } else {
                // Only .xml files are changed. Each loopCount of exactly one digit becomes -1, so
                // loopCount="2" turns into loopCount="-1", while a two-digit count would stay as
                // it is. Every other file is copied byte for byte.
                Files.write(copy, file.toString().endsWith(".xml")
                        ? new String(Files.readAllBytes(file), UTF_8).replaceAll("loopCount=\"\\d\"", "loopCount=\"-1\"").getBytes(UTF_8)
                        : Files.readAllBytes(file));
            }
        }
        // Reflection reads the executor's private pool so the test can count active and queued
        // tasks. Renaming the field _executor breaks this test.
        Field executor = BackgroundExecutor.class.getDeclaredField("_executor");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(get(BackgroundExecutor.class));
        ActivityController<FolioActivity> reader = openFolder(folder);
        View content = reader.get().findViewById(android.R.id.content);
        waitUntil("the article is drawn", () -> findText(content, "Næste farve") != null);
        MultiStateOverlayView lamp = findViews(content, MultiStateOverlayView.class).get(0);
        findText(content, "Næste farve").performClick();
        // From here the sequence keeps looping in the background, because its loopCount is now -1.
        waitUntil("the sequence turns the lamp", () -> lamp.getCurrentState() == 1);

        // This navto leaves the first article while its loop is still running.
        findText(content, "Kontakt (navto)").performClick();
        waitUntil("the contact article is drawn", () -> findText(content, "Blink to gange") != null);
        MultiStateOverlayView left = findViews(content, MultiStateOverlayView.class).get(0);
        findText(content, "Blink to gange").performClick();
        // The parallel group now loops on the contact article as well.
        waitUntil("the group turns the lamps", () -> left.getCurrentState() == 1);
        get(NavigationController.class).goToLastSavedPosition();
        // Passes only once the first article is drawn again and the pool is empty. That means the
        // loops of both the article that was left and the contact article have ended.
        waitUntil("no overlay task runs", () -> findText(content, "Næste farve") != null && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        MultiStateOverlayView shownAgain = findViews(content, MultiStateOverlayView.class).get(0);
        // The 700 ms pause, followed by an idle, gives any leftover task time to post a state
        // change. The lamp drawn anew must still show state 0.
        Thread.sleep(700);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shownAgain.getCurrentState());

        // Starts a loop again and then closes the reader while it runs. The pool must drain after
        // destroy.
        findText(content, "Næste farve").performClick();
        reader.get().finish();
        reader.pause().stop().destroy();
        waitUntil("no overlay task runs after the reader closed", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    @Test
    public void linkTapsNavigateOrOpenTheirTargets() {
        FolioActivity activity = openFolder(PORTRAIT_FOLIO).get();
        View content = activity.findViewById(android.R.id.content);
        NavigationController navigation = get(NavigationController.class);
        waitUntil("the article is drawn", () -> findText(content, "Kontakt (navto)") != null);

        findText(content, "Kontakt (navto)").performClick();
        // navto moves to index 2 and saves the position it left, so a previous reading position
        // now exists.
        waitUntil("navto moves", () -> navigation.getCurrentArticleIndex() == 2);
        assertTrue(navigation.canGoToPreviousReadingPosition());
        navigation.goToLastSavedPosition();
        waitUntil("the first article is back", () -> findText(content, "Kalender (goto)") != null);
        findText(content, "Kalender (goto)").performClick();
        waitUntil("goto moves", () -> navigation.getCurrentArticleIndex() == 1);
        // goto moves without saving. The one saved position was used up by goToLastSavedPosition,
        // so none is left.
        assertFalse(navigation.canGoToPreviousReadingPosition());
        waitUntil("the calendar is drawn", () -> findText(content, "Katalog i appen") != null);

        // A link asking for confirmation opens only after Yes, in the device's browser.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/"));
        // Robolectric's package manager resolves ACTION_VIEW for this URL only once a matching
        // ResolveInfo is registered. The package and class name belong to a made-up browser.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browse, browser);
        findText(content, "Hjemmeside (spørger først)").performClick();
        waitUntil("the confirmation shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // No activity may start while the confirmation is still open.
        assertNull(nextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent opened = waitForStart();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(browse.getData(), opened.getData());

        // In-app links open the app's browser; relative ones from the folio's folder.
        findText(content, "Katalog i appen").performClick();
        opened = waitForStart();
        // An in-app link starts WebViewActivity with the absolute URL as its data.
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.example.com/katalog", opened.getDataString());
        findText(content, "Om auktionen").performClick();
        // The relative link is resolved against the folio's folder, giving the file URL of
        // PORTRAIT_FOLIO's absolute path plus /HTMLResources/info.html.
        assertEquals("file://" + PORTRAIT_FOLIO.getAbsolutePath() + "/HTMLResources/info.html", waitForStart().getDataString());
    }

    @Test
    public void groupsRunTheirChildrenLoopCountTimesAndSkipUnsupportedOnes() {
        // A null article is enough here, because nothing looks up this target by article.
        RecordingTarget target = new RecordingTarget(null);
        // PARALLEL with loopCount 2 over three children, one of them a bare BaseOverlayAction. Two
        // supported children times two rounds gives the four names expected below, and the bare
        // action adds none.
        OverlayActionGroup parallel = group(OverlayActionGroup.Type.PARALLEL, 2, action(null, "a"), new BaseOverlayAction(), action(null, "b"));
        run(parallel, target);
        waitUntil("each child ran twice", () -> target.names().size() == 4);
        // Parallel children can finish in any order, so the names are sorted before they are
        // compared.
        Collections.sort(target.names());
        assertEquals(List.of("a", "a", "b", "b"), target.names());

        RecordingTarget none = new RecordingTarget(null);
        // loopCount 0 runs no child. The task runs on this thread and records nothing.
        OverlayActionTasks.createTaskForAction(group(OverlayActionGroup.Type.SEQUENCE, 0, action(null, "a")), none, "o", OnEventOverlayBinding.Type.TAP, get(OverlayBindingActionService.class)).run();
        assertTrue(none.names().isEmpty());
        // For a bare BaseOverlayAction, createTaskForAction returns null instead of a task.
        assertNull(OverlayActionTasks.createTaskForAction(new BaseOverlayAction(), none, "o", OnEventOverlayBinding.Type.TAP, get(OverlayBindingActionService.class)));
    }

    @Test
    public void aCancelledActionEndsItsSequence() throws Exception {
        Folio folio = new Folio(null, "f");
        Article article = new Article(folio, "a", "A");
        Overlay states = new Overlay();
        states.states.add("#000000");
        states.states.add("#FFFFFF");
        // An overlay that has left the page cancels the actions that reach it.
        MultiStateOverlayView gone = new MultiStateOverlayView(RuntimeEnvironment.getApplication(), article, states);
        RecordingTarget after = new RecordingTarget(article);
        OverlayBindingActionService bindings = get(OverlayBindingActionService.class);
        // Registering both views under the article lets the sequence reach "gone" and "after" by
        // name through the binding service.
        bindings.registerOverlay(article, "gone", gone);
        bindings.registerOverlay(article, "after", after);

        // A sequence that runs once: nextState on "gone", then "x" on "after". Because the first
        // action is cancelled, the sequence must stop there, so "gone" stays at 0 and "after"
        // records nothing.
        Runnable sequence = OverlayActionTasks.createTaskForAction(group(OverlayActionGroup.Type.SEQUENCE, 1, action("gone", "nextState"), action("after", "x")),
                after, "o", OnEventOverlayBinding.Type.TAP, bindings);
        // The task runs on its own thread while waitUntil keeps idling the main looper, so any
        // work the action posts there can run.
        Thread thread = new Thread(sequence);
        thread.start();
        waitUntil("the sequence ends", () -> !thread.isAlive());
        assertEquals(0, gone.getCurrentState());
        assertTrue(after.names().isEmpty());
    }

    private static Intent nextStartedActivity() {
        // Each call takes the next started intent off Robolectric's record and returns null when
        // there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForStart() {
        // The one-element array keeps the intent that the lambda took. Calling nextStartedActivity
        // again would have moved past it.
        Intent[] started = new Intent[1];
        waitUntil("an activity starts", () -> (started[0] = nextStartedActivity()) != null);
        return started[0];
    }

    private static void run(BaseOverlayAction action, RecordingTarget target) {
        get(BackgroundExecutor.class).execute(OverlayActionTasks.createTaskForAction(action, target, "o", OnEventOverlayBinding.Type.TAP, get(OverlayBindingActionService.class)));
    }

    /**
     * A null target is used by the group test, where the actions reach the RecordingTarget passed
     * in.
     */
    private static OverlayAction action(String target, String name) {
        OverlayAction action = new OverlayAction();
        action.target = target;
        action.name = name;
        return action;
    }

    private static OverlayActionGroup group(OverlayActionGroup.Type type, int loopCount, BaseOverlayAction... actions) {
        OverlayActionGroup group = new OverlayActionGroup();
        group.type = type;
        group.loopCount = loopCount;
        // Children are appended in argument order, which is the order a sequence runs them.
        Collections.addAll(group.actions, actions);
        return group;
    }

    /** An overlay that records the actions it runs and finishes each at once. */
    private static class RecordingTarget extends View implements IOverlayView, IOverlayActionTarget {
        /**
         * Null when the target is not tied to an article.
         */
        private final Article _article;
        /**
         * Synchronized because the children of a parallel group can add names from several pool
         * threads at once.
         */
        private final List<String> _names = Collections.synchronizedList(new ArrayList<String>());

        RecordingTarget(Article article) {
            super(RuntimeEnvironment.getApplication());
            _article = article;
        }

        List<String> names() {
            return _names;
        }

        @Override
        public Article getArticle() {
            return _article;
        }

        @Override
        public void executeAction(OverlayAction action, ExecutionDelegate delegate, OnEventOverlayBinding.Type event) {
            // The name is recorded before done is called, so by the time the group moves on the
            // list already holds it.
            _names.add(action.name);
            delegate.done();
        }
    }
}
