/*
 * Reports device and network facts to JavaScript under the name deviceService. getInitJson takes a
 * snapshot of the device id, OS release, device name, whether a purchasing service exists, online
 * state and network type. onActivate subscribes to NetworkUtils' network-changed signal so that
 * each later change is pushed through sendUpdate.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.purchasing.PurchasingServiceFactory;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.NetworkType;
import com.velnevel.AntikAuktionDK.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {

	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

	@Inject
	DeviceApi(
			DeviceUtils deviceUtils,
			NetworkUtils networkUtils,
			PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}

	@Override
	public String getName() {
		return "deviceService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			JSONObject update = new JSONObject();

			json.put("path", getName());
			update.put("deviceId", _deviceUtils.getDeviceId());	
			update.put("os", "Android " + Build.VERSION.RELEASE);
			update.put("deviceName", _deviceUtils.getDeviceName());
			// True exactly when the factory returns a non-null purchasing service.
			update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			update.put("isOnline", _networkUtils.isOnline());
			update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			// The visitor id reuses the device id, so both keys hold the same value.
			update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
			
			json.put("update",  update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			json = null;
		}

		return json;
	}

	@Override
	public JSONObject onActivate() {

		// Runs only on the service's first activation (JsApiService.activate), so one handler is registered.
		_networkChangeHandler = new Signal.Handler<NetworkInfo>() {
			@Override
			public void onDispatch(NetworkInfo networkInfo) {

				JSONObject json = new JSONObject();
				JSONObject update = new JSONObject();
				// A null or disconnected NetworkInfo is reported as offline with the UNKNOWN type.
				// A connected one gives isOnline true and the type derived by
				// NetworkType.getNetworkType.
				boolean isOnline = networkInfo != null && networkInfo.isConnected();

				try {
					update.put("networkType", isOnline ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
					update.put("isOnline", isOnline);
					json.put("update", update);
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}

				// Sent even when a put failed, in which case the update key may be absent. The
				// message has no path key.
				sendUpdate(json);
			}
		};

		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

		return super.onActivate();
	}

	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;
}
