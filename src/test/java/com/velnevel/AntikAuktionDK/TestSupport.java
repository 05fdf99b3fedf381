/*
 * Helpers for the Robolectric tests: they fetch services from the application graph, run the main
 * looper until a condition holds, start the stub server on the catalogue endpoint's port, open the
 * reader on a folio folder, and search a view tree. A test usually opens a folder with openFolder
 * and then calls waitUntil with a findText check, because the reader draws its articles only after
 * background work posts to the main thread. StubServerRule starts the server before each test and
 * stops it after.
 */
package com.velnevel.AntikAuktionDK;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.folioview.FolioActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Helpers shared by the tests.
 */
public final class TestSupport {
    /**
     * These folders are resolved against the working directory of the test run, and the same
     * FOLIOS folder is passed to the stub server.
     */
    public static final File FOLIOS = new File("stubs/folios");
    public static final File PORTRAIT_FOLIO = new File(FOLIOS, "antik-2026-11");
    public static final File LANDSCAPE_FOLIO = new File(FOLIOS, "antik-2026-12");

    private TestSupport() {}

    /**
     * Returns whatever instance the application's graph holds for the type.
     */
    public static <T> T get(Class<T> type) {
        return MainApplication.getApplication().getApplicationGraph().get(type);
    }

    /**
     * Runs the main looper until the condition holds; background work goes on meanwhile.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 20 seconds after the call. Each round idles the main looper and checks
        // the condition before it checks the deadline, so a condition that turns true in the last
        // round still passes.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Running the queued main-thread work first lets results that background threads
            // posted take effect before the check.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, and that is the only way out of the loop apart from
                // the condition holding.
                fail("Timed out waiting until " + what);
            }
            try {
                // The short sleep gives background threads time to run between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The stub server on the port the shipped settings name.
     */
    public static StubServer startStubServer() throws IOException {
        // Only the port is taken from the configured catalogue URL. The host part plays no role
        // here.
        int port = Uri.parse(get(SettingsService.class).getString("Endpoints/Catalogue")).getPort();
        return StubServer.start(FOLIOS, port);
    }

    /**
     * Runs the stub server around each test of a class.
     */
    public static class StubServerRule extends ExternalResource {
        /**
         * Set in before and stopped in after. If starting throws, ExternalResource skips after, so
         * stop is never reached on a null server.
         */
        private StubServer _server;

        @Override
        protected void before() throws IOException {
            _server = startStubServer();
        }

        @Override
        protected void after() {
            _server.stop();
        }
    }

    public static ActivityController<FolioActivity> openFolder(File folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
                .putExtra("folio_dir", folder.getAbsolutePath());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        // Articles are still drawn later, so callers wait for them.
        return Robolectric.buildActivity(FolioActivity.class, intent).setup();
    }

    /**
     * Pre-order, depth-first: the root comes before its children, and children come in child
     * order. So get(0) is the first match in that order, and the list is empty when nothing
     * matches.
     */
    public static <T extends View> List<T> findViews(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findViews(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The view below root that shows the text, or null.
     */
    public static TextView findText(View root, String text) {
        for (TextView view : findViews(root, TextView.class)) {
            // contentEquals compares characters only, so styled text with the same characters
            // matches too. The first match in findViews order is returned.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }
}
