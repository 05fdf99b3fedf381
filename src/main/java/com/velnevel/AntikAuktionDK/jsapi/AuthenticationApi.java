/*
 * Bridges authentication state to JavaScript under the name authenticationService. getInitJson
 * reports the current authentication flag, user name and token. onActivate subscribes to the
 * provider's authentication-changed signal and, when the provider is an EntitlementService, to its
 * token-changed signal, pushing an update through sendUpdate on each dispatch. call acts only on
 * displaySignIn, which opens sign-in on the current LibraryActivity when the user is not yet
 * authenticated.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import android.app.Activity;

import com.velnevel.AntikAuktionDK.LibraryActivity;
import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.auth.AuthenticationProvider;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.entitlement.EntitlementService;
import com.velnevel.AntikAuktionDK.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

	private AuthenticationProvider _authenticationProvider = null;
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
	private Signal.Handler<String> _tokenChangedHandler = null;

	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}

	@Override
	public String getName() {
		return "authenticationService";
	}

	@Override
	public JSONObject onActivate() {

		// Runs only on the service's first activation (JsApiService.activate), so one handler is registered.
		_authenticationChangedHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean isAuth) {
				try {
					// Passes a null path, and org.json's put removes a key whose value is null, so
					// pushed updates carry no path entry.
					sendUpdate(getUpdateJson(null,isAuth));
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
		};

		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

		if (_authenticationProvider instanceof EntitlementService) {
			_tokenChangedHandler = new Signal.Handler<String>() {
				@Override
				public void onDispatch(String token) {
					try {
						// Sends a token-only update: isAuth is null, so only the token key is
						// written.
						sendUpdate(getTokenUpdateJson(null));
					} catch (JSONException e) {
						DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
					}
				}
			};

			EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
			entitlementService.getTokenChangedSignal().add(_tokenChangedHandler);
		}

		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			// Any other method, or displaySignIn while the user is already authenticated, is
			// ignored without a log.
			if (action.data.getString("method").equals("displaySignIn") && !_authenticationProvider.isAuthenticated()) {
				final Activity currentActivity = MainApplication.getCurrentActivity();
				// Nothing happens if the current activity is not a LibraryActivity. Otherwise
				// showAuthentication is posted to that activity's UI thread.
				if (currentActivity instanceof LibraryActivity) {
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((LibraryActivity) currentActivity).showAuthentication();
						}
					});
				}
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	private JSONObject getTokenUpdateJson(String path) throws JSONException {
		return getUpdateJson(path, null);
	}

	/**
	 * Token and user name become empty strings when they are null, including whenever the provider
	 * is not an EntitlementService. For example, isAuth true with no token gives {path,
	 * update:{isUserAuthenticated:true, userName:"", token:""}}, while isAuth null writes only
	 * update.token.
	 */
	private JSONObject getUpdateJson(String path, Boolean isAuth) throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject update = new JSONObject();

		String token = null;
		String userName = null;

		if (_authenticationProvider instanceof EntitlementService) {
			EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
			token = entitlementService.getToken();
			userName = entitlementService.getUserName();
		}

		json.put("path", path);
		if (isAuth != null) {
			update.put("isUserAuthenticated", isAuth);
			update.put("userName", (userName == null) ? "" : userName);
		}
		update.put("token", (token == null) ? "" : token);
		json.put("update", update);

		return json;
	}
}
