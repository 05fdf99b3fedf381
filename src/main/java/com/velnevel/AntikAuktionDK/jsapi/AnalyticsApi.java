/*
 * Exposes analytics tracking to JavaScript under the name analyticsService. getInitJson answers
 * with only its path. call reads a method name, an event object and that event's variables from
 * the action data, then forwards them to TrackerService. The two purchase methods map to
 * trackFolioPurchaseExtra with a fixed start or complete event type. trackCustomEvent maps an
 * analyticsEvent name to one of ten custom event types through getCustomEventType and then calls
 * trackCustom.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import com.velnevel.AntikAuktionDK.analytics.PurchaseType;
import com.velnevel.AntikAuktionDK.analytics.TrackEventType;
import com.velnevel.AntikAuktionDK.analytics.TrackerService;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

	TrackerService _trackerService;
	
	@Inject 
	AnalyticsApi (TrackerService trackerService) { 
		_trackerService = trackerService;
	}

	@Override
	public String getName() {
		return "analyticsService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// Reset to null on failure so the caller receives null rather than a half-filled
			// object.
			json = null;
		}

		return json;
	}

	@Override
	protected void call(JsApiAction action) {

		try {
			// getString and getJSONObject throw when a key is absent, so an action missing method,
			// event or event.variables ends in the warning below, even when the method name is
			// unsupported.
			String method = action.data.getString("method");
			JSONObject event = action.data.getJSONObject("event");
			JSONObject variables = event.getJSONObject("variables");
			
			if (method.equals("trackPurchaseStart")) {
				// Optional fields use optString, which yields an empty string for an absent
				// variable. The fourth and sixth arguments are fixed empty strings and the seventh
				// and eighth are null, so no purchase price is sent at purchase start.
				_trackerService.trackFolioPurchaseExtra(
								TrackEventType.FOLIO_PURCHASE_START, 
								PurchaseType.fromString(variables.optString("entitlementCategory")),
								variables.optString("productId"), 
								"", 
								variables.optString("folioManifestId"), 
								"", 
								null, 
								null, 
								variables.optString("screenId"), 
								variables.optString("stackId"), 
								variables.optString("stackTitle"),
								variables.optString("customVariable1"), 
								variables.optString("customVariable2"), 
								variables.optString("customVariable3"), 
								variables.optString("customVariable4"),
								variables.optString("customVariable5"), 
								variables.optString("customVariable6"), 
								variables.optString("customVariable7"), 
								variables.optString("customVariable8"), 
								variables.optString("customVariable9"), 
								variables.optString("customVariable10"));
			}		
			else if (method.equals("trackPurchaseComplete")) {
				// Same argument layout as trackPurchaseStart, except that the sixth argument
				// carries purchasePrice.
				_trackerService.trackFolioPurchaseExtra(
								TrackEventType.FOLIO_PURCHASE_COMPLETE, 
								PurchaseType.fromString(variables.optString("entitlementCategory")),
								variables.optString("productId"), 
								"", 
								variables.optString("folioManifestId"), 
								variables.optString("purchasePrice"), 
								null, 
								null, 
								variables.optString("screenId"), 
								variables.optString("stackId"), 
								variables.optString("stackTitle"), 
								variables.optString("customVariable1"), 
								variables.optString("customVariable2"), 
								variables.optString("customVariable3"), 
								variables.optString("customVariable4"),
								variables.optString("customVariable5"), 
								variables.optString("customVariable6"), 
								variables.optString("customVariable7"), 
								variables.optString("customVariable8"), 
								variables.optString("customVariable9"), 
								variables.optString("customVariable10"));
			}	
			else if (method.equals("trackCustomEvent")) {
				// The event name is read from the event object, not from variables. An unknown
				// name such as customEvent11 yields null, and then nothing is tracked or logged.
				TrackEventType type = getCustomEventType(event.optString("analyticsEvent"));
				if(type != null) {
					_trackerService.trackCustom(type, 
												variables.optString("productId"), 
												variables.optString("folioManifestId"), 
												variables.optString("purchasePrice"), 
												variables.optString("screenId"), 
												variables.optString("stackId"), 
												variables.optString("stackTitle"), 
												variables.optString("customVariable1"), 
												variables.optString("customVariable2"), 
												variables.optString("customVariable3"),
												variables.optString("customVariable4"), 
												variables.optString("customVariable5"), 
												variables.optString("customVariable6"), 
												variables.optString("customVariable7"), 
												variables.optString("customVariable8"), 
												variables.optString("customVariable9"), 
												variables.optString("customVariable10"));
				}
			}		
			else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}
	
	/**
	 * Uses an exact, case-sensitive match: customEvent3 gives CUSTOM_EVENT3, while CustomEvent3,
	 * an empty string or null gives null.
	 */
	private TrackEventType getCustomEventType(String event) {
		
		TrackEventType type = null;
		if(event != null) {
			if(event.equals("customEvent1"))
				type = TrackEventType.CUSTOM_EVENT1;
			else if(event.equals("customEvent2"))
				type = TrackEventType.CUSTOM_EVENT2;
			else if(event.equals("customEvent3"))
				type = TrackEventType.CUSTOM_EVENT3;
			else if(event.equals("customEvent4"))
				type = TrackEventType.CUSTOM_EVENT4;
			else if(event.equals("customEvent5"))
				type = TrackEventType.CUSTOM_EVENT5;
			else if(event.equals("customEvent6"))
				type = TrackEventType.CUSTOM_EVENT6;
			else if(event.equals("customEvent7"))
				type = TrackEventType.CUSTOM_EVENT7;
			else if(event.equals("customEvent8"))
				type = TrackEventType.CUSTOM_EVENT8;
			else if(event.equals("customEvent9"))
				type = TrackEventType.CUSTOM_EVENT9;
			else if(event.equals("customEvent10"))
				type = TrackEventType.CUSTOM_EVENT10;
		}
		
		return type;
	}
}
