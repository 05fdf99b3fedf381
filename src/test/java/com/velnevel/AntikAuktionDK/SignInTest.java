/*
 * Covers signing in and out three ways: through the library's menu and dialog, through the
 * entitlement service's token requests for both protocol versions, and through the distribution
 * service as authentication provider. A StubServerRule runs the stub server around each test, and
 * authenticationItem rebuilds the options menu to read which of sign in or sign out is offered.
 * The library test also follows the banner, which learns of the change through evaluated
 * JavaScript.
 */
package com.velnevel.AntikAuktionDK;

import static com.velnevel.AntikAuktionDK.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.velnevel.AntikAuktionDK.auth.AuthenticationException;
import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.distribution.DistributionService;
import com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementParser;
import com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementResponse;
import com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementService;
import com.velnevel.AntikAuktionDK.entitlement.EntitlementService;
import com.velnevel.AntikAuktionDK.library.EntitlementBannerView;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.HttpUtils;
import com.velnevel.AntikAuktionDK.webview.DpsWebViewJavascriptInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule public final TestSupport.StubServerRule _server = new TestSupport.StubServerRule();

    @Test
    public void usersSignInAndOutFromTheLibrary() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        EntitlementService entitlement = get(EntitlementService.class);
        // The banner page's own message goes through the same DpsNative bridge that pages use,
        // activating the authenticationService path.
        EntitlementBannerView banner = findViews(activity.findViewById(android.R.id.content), EntitlementBannerView.class).get(0);
        ((DpsWebViewJavascriptInterface) shadowOf(banner).getJavascriptInterface("DpsNative"))
                .postMessage("{\"type\":\"activate\",\"path\":\"authenticationService\"}");
        assertEquals("Sign in", authenticationItem(activity));

        shadowOf(activity).clickMenuItem(LibraryActivity.MENU_AUTHENTICATION);
        // Lets the dialog shown by the menu click appear before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = findViews(dialog.getWindow().getDecorView(), EditText.class);
        // The first field takes the user name and the second the password.
        fields.get(0).setText("reader@example.com");
        fields.get(1).setText("wrong");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A refused password shows the server's error code in the dialog.
        waitUntil("the refusal shows", () -> findText(dialog.getWindow().getDecorView(), "Sign-in failed (InvalidCredentials)") != null);
        fields.get(1).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty password fails with code -1, and the dialog stays open for another try.
        waitUntil("the empty field's failure shows", () -> findText(dialog.getWindow().getDecorView(), "Sign-in failed (-1)") != null);
        assertTrue(dialog.isShowing());

        fields.get(1).setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The right password closes the dialog and signs the user in.
        waitUntil("the dialog closes", () -> !dialog.isShowing());
        assertTrue(entitlement.isAuthenticated());
        assertEquals("reader@example.com", entitlement.getUserName());
        assertEquals("Sign out", authenticationItem(activity));
        // The banner is updated by JavaScript carrying the signed-in state and the user name.
        String bannerUpdate = shadowOf(banner).getLastEvaluatedJavascript();
        assertTrue(bannerUpdate.contains("\"isUserAuthenticated\":true") && bannerUpdate.contains("reader@example.com"));

        // Once a user is signed in, the same menu item signs out.
        shadowOf(activity).clickMenuItem(LibraryActivity.MENU_AUTHENTICATION);
        waitUntil("the user is signed out", () -> !entitlement.isAuthenticated());
        assertEquals("Sign in", authenticationItem(activity));
    }

    @Test
    public void bothEntitlementVersionsSignInWithAFreshToken() throws Exception {
        // Runs the same checks with the entitlement protocol version set to 1 and then to 2.
        for (final int version : new int[] { 1, 2 }) {
            // Overrides only the version path and passes every other path to the real settings.
            SettingsService settings = new SettingsService(RuntimeEnvironment.getApplication()) {
                @Override
                public int getInteger(String path) {
                    return path.equals("Endpoints/DirectEntitlementVersion") ? version : super.getInteger(path);
                }
            };
            // Built by hand so that it reads the overridden settings instead of the graph's.
            DirectEntitlementService service = new DirectEntitlementService(get(SignalFactory.class), get(HttpUtils.class),
                    settings, get(DeviceUtils.class), get(DirectEntitlementParser.class));
            DirectEntitlementResponse first = service.getToken("reader@example.com", "secret");
            DirectEntitlementResponse second = service.getToken("reader@example.com", "secret");
            assertEquals(200, first.httpResponseCode);
            assertNotNull(first.token);
            // Two requests with the same credentials must give different tokens.
            assertNotEquals(first.token, second.token);
            DirectEntitlementResponse refused = service.getToken("reader@example.com", "nope");
            // A refusal carries the server's error code and no token.
            assertEquals("InvalidCredentials", refused.errorCode);
            assertNull(refused.token);
        }
    }

    @Test
    public void theContentViewerProviderKeepsOnlyTheSignedInState() throws Exception {
        // Signs in directly through DistributionService, without the library screen.
        DistributionService distribution = get(DistributionService.class);
        try {
            distribution.signIn("reader@example.com", "nope");
            fail("A refused sign-in must fail");
        } catch (AuthenticationException expected) {
            // The exception's message is the server's error code.
            assertEquals("InvalidCredentials", expected.getMessage());
        }
        // A failed sign-in leaves the service signed out.
        assertFalse(distribution.isAuthenticated());
        distribution.signIn("reader@example.com", "secret");
        assertTrue(distribution.isAuthenticated());
        // Signing out clears the signed-in state again.
        distribution.signOut();
        assertFalse(distribution.isAuthenticated());
    }

    private static String authenticationItem(Activity activity) {
        // A fresh RoboMenu filled by onCreateOptionsMenu shows the titles the activity would show
        // at this moment.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The authentication item is expected to be the menu's first item.
        return menu.getItem(0).getTitle().toString();
    }
}
