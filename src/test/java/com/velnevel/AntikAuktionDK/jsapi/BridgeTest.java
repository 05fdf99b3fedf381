/*
 * These tests drive the bridge that the app's web pages use to reach native services. A page posts
 * JSON messages to the object registered on its web view, and a service answers by evaluating a
 * script on that page; the helpers read that script back as JSON. The first test walks the device,
 * configuration, authentication and analytics services in turn, the second checks that updates are
 * not repeated once per activation, and the third checks that the HTML library page loads with the
 * bridge attached.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import static com.velnevel.AntikAuktionDK.TestSupport.findViews;
import static com.velnevel.AntikAuktionDK.TestSupport.get;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.velnevel.AntikAuktionDK.HtmlLibraryFragment;
import com.velnevel.AntikAuktionDK.LibraryActivity;
import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.WebViewActivity;
import com.velnevel.AntikAuktionDK.entitlement.EntitlementService;
import com.velnevel.AntikAuktionDK.library.EntitlementBannerView;
import com.velnevel.AntikAuktionDK.library.HtmlLibraryView;
import com.velnevel.AntikAuktionDK.webview.DpsWebViewJavascriptInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * _page and _bridge are assigned only in the first test, and send, canOpen and lastMessage
     * read them, so a test must assign both before calling those helpers.
     */
    private ShadowWebView _page;
    private DpsWebViewJavascriptInterface _bridge;

    @Test
    public void pageMessagesReachEachServiceAndTheirAnswersReachThePage() throws Exception {
        // setup() takes the activity through its start-up calls, so the banner view exists and has
        // loaded its page before it is looked up.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The first EntitlementBannerView under the content root is used; get(0) throws if the
        // layout holds none.
        EntitlementBannerView banner = findViews(activity.findViewById(android.R.id.content), EntitlementBannerView.class).get(0);
        _page = shadowOf(banner);
        // The object the page script would call is taken from the shadow by its registered name,
        // so messages arrive exactly as from the page without running any JavaScript.
        _bridge = (DpsWebViewJavascriptInterface) _page.getJavascriptInterface(DpsWebViewJavascriptInterface.NAME);
        assertEquals("file:///android_asset/banner/index.html", _page.getLastLoadedUrl());

        // These expectations are what the device service reports before the test changes the
        // network.
        JSONObject device = send("{\"type\":\"activate\",\"path\":\"deviceService\"}", "deviceService").getJSONObject("update");
        assertFalse(device.getBoolean("isPurchasingEnabled"));
        assertEquals("MOBILE", device.getString("networkType"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow setter only changes what is reported, so the CONNECTIVITY_ACTION broadcast
        // below is what tells the app's receivers that the network changed.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // No message was posted for this update, so the device service has to push the new network
        // type on its own.
        assertEquals("WIFI", lastMessage("deviceService").getJSONObject("update").getString("networkType"));

        JSONObject configuration = send("{\"type\":\"activate\",\"path\":\"configurationService\"}", "configurationService");
        assertEquals(MainApplication.getApplication().getPackageName(), configuration.getJSONObject("update").getString("applicationID"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // The shadowed package manager resolves only intents registered like this, so the http URL
        // has a handler and the unknown scheme has none.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com/")), browser);
        assertTrue(canOpen("http://www.example.com/"));
        assertFalse(canOpen("unknownscheme://x"));

        JSONObject authentication = send("{\"type\":\"activate\",\"path\":\"authenticationService\"}", "authenticationService").getJSONObject("update");
        assertFalse(authentication.getBoolean("isUserAuthenticated"));
        assertEquals("", authentication.getString("token"));
        // displaySignIn sends nothing back to read; idling the looper lets the dialog be shown
        // before the latest one is checked.
        _bridge.postMessage("{\"type\":\"call\",\"path\":\"authenticationService\",\"data\":{\"method\":\"displaySignIn\"}}");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The analytics call is checked through the log instead of the page: the event name is
        // expected in upper case, and each variable is expected as name=value after it.
        _bridge.postMessage("{\"type\":\"call\",\"path\":\"analyticsService\",\"data\":{\"method\":\"trackCustomEvent\","
                + "\"event\":{\"analyticsEvent\":\"customEvent3\",\"variables\":{\"productId\":\"p1\"}}}}");
        assertTrue(ShadowLog.getLogsForTag("Dps.ANALYTICS").stream().anyMatch(log -> log.msg.equals("event CUSTOM_EVENT3 productId=p1")));

        // A message to no known service gets no answer.
        String before = _page.getLastEvaluatedJavascript();
        _bridge.postMessage("{\"type\":\"activate\",\"path\":\"noService\"}");
        ShadowLooper.idleMainLooper();
        // assertSame compares references, so any newly evaluated script, even one with the same
        // text, would fail here.
        assertSame(before, _page.getLastEvaluatedJavascript());
    }

    @Test
    public void eachPageGetsAnUpdateOnceHoweverOftenTheServiceWasActivated() {
        // Two fresh library activities each activate the authentication service from their banner,
        // then a recording view attached to the mediator activates it once more; signing out must
        // still send that view one update of each kind.
        String activate = "{\"type\":\"activate\",\"path\":\"authenticationService\"}";
        // The library's banner, and again after the library was opened anew.
        for (int i = 0; i < 2; i++) {
            LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
            EntitlementBannerView banner = findViews(library.findViewById(android.R.id.content), EntitlementBannerView.class).get(0);
            ((DpsWebViewJavascriptInterface) shadowOf(banner).getJavascriptInterface(DpsWebViewJavascriptInterface.NAME)).postMessage(activate);
        }
        List<String> messages = new ArrayList<String>();
        JsApiMediator mediator = get(JsApiMediator.class);
        // Scripts are recorded rather than run, so the list size is the number of messages sent to
        // this view.
        mediator.attach(new WebView(MainApplication.getApplication()) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                messages.add(script);
            }
        });
        mediator.handleMessage(activate);
        get(EntitlementService.class).signOut();
        ShadowLooper.idleMainLooper();
        // The answer to the activation, then one authentication and one token update.
        assertEquals(3, messages.size());
    }

    @Test
    public void theHtmlLibraryShowsItsPageWithTheBridge() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when findViews runs.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new HtmlLibraryFragment()).commitNow();
        View content = activity.findViewById(android.R.id.content);
        ShadowWebView library = shadowOf(findViews(content, HtmlLibraryView.class).get(0));
        assertEquals("file:///android_asset/library/index.html", library.getLastLoadedUrl());
        // Only the registration is checked here, not what the bridge does.
        assertNotNull(library.getJavascriptInterface(DpsWebViewJavascriptInterface.NAME));
    }

    /**
     * Sends canOpenURL with callback id "7" and expects the answer to carry the same id, which is
     * how a page could match an answer to its request. The url is pasted into the JSON text as it
     * is, so it must not contain a double quote.
     */
    private boolean canOpen(String url) throws Exception {
        JSONObject answer = send("{\"type\":\"call\",\"path\":\"configurationService\",\"data\":{\"method\":\"canOpenURL\",\"url\":\""
                + url + "\",\"callbackId\":\"7\"}}", "configurationService").getJSONObject("update");
        assertEquals("7", answer.getString("callbackId"));
        return answer.getBoolean("urlCanBeOpened");
    }

    /**
     * Idling the main looper runs work the bridge has queued, so any answer has been evaluated
     * before the last script is read. If the service sent nothing, an older script is read, and
     * the check in lastMessage fails unless that script names the same service.
     */
    private JSONObject send(String message, String service) throws Exception {
        _bridge.postMessage(message);
        ShadowLooper.idleMainLooper();
        return lastMessage(service);
    }

    /** The message of the last window.onDpsMessage(service, message) call made on the page. */
    private JSONObject lastMessage(String service) throws Exception {
        // The JSON is cut from the first '{' to the last '}', so the script must hold exactly one
        // object. The service is recognised by its quoted name followed by a comma and a space.
        String script = _page.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("(\"" + service + "\", "));
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }
}
