/*
 * Serves configuration data to JavaScript under the name configurationService. getInitJson returns
 * the application id, the marketing version and the viewer version. call answers canOpenURL
 * requests by asking ExternalIntentHandler whether the URL's Uri can be handled, then sends the
 * answer back tagged with the caller's callbackId.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import android.net.Uri;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {

	@Inject
	public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
		_deviceUtils = deviceUtils;
		_externalIntentHandler = externalIntentHandler;
	}

	@Override
	public String getName() {
		return "configurationService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			JSONObject update = new JSONObject();

			json.put("path", getName());

			//Return configuration
			update.put("applicationID", _deviceUtils.getApplicationId());
			update.put("applicationVersion", _deviceUtils.getMarketingVersion());
			update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());

			json.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// On a JSON failure the caller gets null instead of a partial object.
			json = null;
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {

		try {
			String method = action.data.getString("method");
			if (method.equals("canOpenURL")) {
				// getString throws for a missing url or callbackId, which leads to the warning
				// below. An empty value instead skips the reply entirely.
				String url = action.data.getString("url");
				String callbackId = action.data.getString("callbackId");

				if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
					JSONObject json = new JSONObject();
					JSONObject update = new JSONObject();

					// The reply holds only callbackId and urlCanBeOpened under update, with no
					// path key.
					update.put("callbackId", callbackId);
					update.put("urlCanBeOpened", canUrlBeOpened(url));
					json.put("update", update);

					sendUpdate(json);
				}
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	//region Private Helpers

	private boolean canUrlBeOpened(String url) {
		boolean canBeOpened = false;

		// Any exception from parsing or from the handler check is swallowed, so the answer
		// defaults to false.
		try {
			Uri uri = Uri.parse(url);
			canBeOpened = _externalIntentHandler.canHandleUri(uri);
		} catch (Exception ignored) {}

		return canBeOpened;
	}

	//endregion

	private DeviceUtils _deviceUtils;
	private ExternalIntentHandler _externalIntentHandler;
}
