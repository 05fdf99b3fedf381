/*
 * Checks under Robolectric that the application graph and its small building blocks behave as the
 * rest of the app relies on: field injection into a fragment and an activity, settings lookup by
 * slash-separated paths, signal handler rules, the add and remove signals of the signaling list
 * and map, and tracking of the current activity across lifecycle steps. Objects come from
 * TestSupport.get, and the first test shows that what it returns is the same instance injection
 * supplies.
 */
package com.velnevel.AntikAuktionDK;

import static com.velnevel.AntikAuktionDK.TestSupport.get;
import static org.junit.Assert.*;

import android.app.Activity;

import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.entitlement.EntitlementService;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.persistence.ApplicationOpenHelper;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingArrayList;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingHashMap;
import com.velnevel.AntikAuktionDK.utils.ActivityLifecycleService;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApplicationGraphTest {
    @Test
    public void graphServesTheModuleBindings() throws Exception {
        NativeLibraryFragment fragment = new NativeLibraryFragment();
        LibraryActivity activity = new LibraryActivity();
        // Injecting straight into unattached instances checks the bindings without starting the
        // fragment or the activity.
        MainApplication.getApplication().getApplicationGraph().inject(fragment);
        MainApplication.getApplication().getApplicationGraph().inject(activity);

        // One process-wide loader whose disc cache ignores the query of an image's URI.
        assertSame(ImageLoader.getInstance(), fragment._imageLoader);
        assertEquals(fragment._imageLoader.getDiscCache().get("http://h/c.png?v=1"), fragment._imageLoader.getDiscCache().get("http://h/c.png?v=2"));
        // Different paths must still give different cache files, so the key depends on more than
        // the host.
        assertNotEquals(fragment._imageLoader.getDiscCache().get("http://h/c.png"), fragment._imageLoader.getDiscCache().get("http://h/d.png"));

        // Background work runs on the module's named scheduled pool.
        final String[] threadName = new String[1];
        // The latch lets the test wait for the pool thread, and the one-element array carries the
        // thread name out of the lambda, whose captured locals must be effectively final.
        final CountDownLatch ran = new CountDownLatch(1);
        get(BackgroundExecutor.class).execute(() -> {
            threadName[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        // Fails instead of hanging if the task does not run within five seconds.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Pool threads are named as the prefix plus a counter, such as "ScheduledExecutor-1".
        assertTrue(threadName[0].startsWith("ScheduledExecutor-"));

        // The shipped settings are not content-viewer mode, so the provider is the EntitlementService.
        assertSame(get(EntitlementService.class), activity._authenticationProvider);

        // The OrmLite helper's own members were injected, so it can create the folio table.
        assertEquals(0, get(ApplicationOpenHelper.class).getDao(Folio.class).countOf());
    }

    @Test
    public void settingsPathsNameNestedElements() {
        // Paths step from an element to a child with "/", and a missing element reads as null for
        // a string.
        SettingsService settings = get(SettingsService.class);
        // The entitlement endpoint points at the loopback address on some port.
        assertTrue(settings.getString("Endpoints/DirectEntitlement").startsWith("http://127.0.0.1:"));
        assertEquals(2, settings.getInteger("Endpoints/DirectEntitlementVersion"));
        assertNull(settings.getString("Endpoints/Missing"));
        assertEquals(0, settings.getInteger("Marketplace"));
        // Must be false, which the first test relies on when it expects EntitlementService as the
        // authentication provider.
        assertFalse(settings.isAdobeContentViewer());
    }

    @Test
    public void signalRules() {
        SignalFactory.SignalImpl<String> signal = get(SignalFactory.class).createSignal();
        List<String> calls = new ArrayList<String>();
        Signal.Handler<String> always = calls::add;
        signal.add(always);
        signal.addOnce(value -> calls.add("once " + value));
        // Removing null must not disturb the handlers already added.
        signal.remove(null);
        // Handlers run in the order they were added, giving "a" and then "once a".
        signal.dispatch("a");
        signal.remove(always);
        // The once-handler was dropped after its first dispatch and the other was removed, so "b"
        // reaches no handler.
        signal.dispatch("b");
        assertEquals(Arrays.asList("a", "once a"), calls);
    }

    @Test
    public void signalingArrayListRules() {
        SignalingArrayList<String> list = new SignalingArrayList<String>();
        List<List<String>> added = new ArrayList<List<String>>();
        List<List<String>> removed = new ArrayList<List<String>>();
        list.getAddSignal().add(added::add);
        list.getRemoveSignal().add(removed::add);

        list.add("a");
        list.add(0, "b");
        // An empty addAll dispatches nothing, as the expected added list has no empty entry.
        list.addAll(Collections.<String>emptyList());
        list.addAll(Arrays.asList("c", "d"));
        // Removing an absent element dispatches nothing.
        list.remove("missing");
        list.remove("a");
        list.add("c");
        // The list is now b, c, d, c; removeAll takes both c's and reports them in one list, and
        // the absent element adds nothing.
        list.removeAll(Arrays.asList("c", "missing"));
        list.clear();
        // Clearing an already empty list dispatches nothing, so clear is reported once, with b and
        // d.
        list.clear();

        // Each adding call dispatches one list of what it added, whether one element or several.
        assertEquals(Arrays.asList(Arrays.asList("a"), Arrays.asList("b"), Arrays.asList("c", "d"), Arrays.asList("c")), added);
        assertEquals(Arrays.asList(Arrays.asList("a"), Arrays.asList("c", "c"), Arrays.asList("b", "d")), removed);
    }

    @Test
    public void signalingHashMapRules() {
        SignalingHashMap<String, String> map = new SignalingHashMap<String, String>();
        List<List<String>> added = new ArrayList<List<String>>();
        List<List<String>> removed = new ArrayList<List<String>>();
        map.getAddSignal().add(added::add);
        map.getRemoveSignal().add(removed::add);

        map.put("k", "v1");
        // Replacing k's value signals v2 as an add and no removal of v1, since only one removal is
        // recorded in total.
        map.put("k", "v2");
        Map<String, String> more = new HashMap<String, String>();
        more.put("x", "vx");
        map.putAll(more);
        // Neither the empty putAll nor the removal of a missing key dispatches anything.
        map.putAll(new HashMap<String, String>());
        map.remove("missing");
        // Removes k and x in one removal signal holding their two values; the missing key is
        // skipped.
        map.removeAll(Arrays.asList("k", "missing", "x"));
        // The clone is a plain HashMap, so putting y into it reaches none of the original map's
        // signals and leaves the original empty.
        Map<String, String> copy = map.clone();
        copy.put("y", "vy");

        assertEquals(Arrays.asList(Arrays.asList("v1"), Arrays.asList("v2"), Arrays.asList("vx")), added);
        assertEquals(1, removed.size());
        assertEquals(2, removed.get(0).size());
        assertEquals(HashMap.class, copy.getClass());
        assertTrue(map.isEmpty());
    }

    @Test
    public void lifecycleSignalsTrackTheCurrentActivity() {
        ActivityLifecycleService lifecycle = get(ActivityLifecycleService.class);
        List<Activity> destroyed = new ArrayList<Activity>();
        lifecycle.getActivityDestroyedSignal().add(destroyed::add);

        // Setup runs the activity through create, start and resume.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        assertSame(controller.get(), MainApplication.getCurrentActivity());
        controller.pause();
        // Pausing clears the current activity, so callers see null until another activity resumes.
        assertNull(MainApplication.getCurrentActivity());
        controller.resume();
        assertSame(controller.get(), MainApplication.getCurrentActivity());
        controller.pause().stop().destroy();
        // Only the final destroy is reported; pausing and resuming again do not count.
        assertEquals(Collections.singletonList(controller.get()), destroyed);
    }
}
