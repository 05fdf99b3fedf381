/*
 * Keeps a name-to-service map, filled at construction from four injected services, and a map from
 * each activated service to the update handler it feeds. handleMessage parses the page's JSON. An
 * activate message subscribes once per service and then delivers the service's activate() result,
 * and a call message passes the data object to the service wrapped in a JsApiAction. Each delivery
 * builds a script and runs it on the UI thread against the attached web view, so attach must come
 * before any delivery.
 */
package com.velnevel.AntikAuktionDK.jsapi;

import android.webkit.WebView;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Routes one web view's messages to the services by name, and hands their answers and updates to
 * the page as calls of window.onDpsMessage(serviceName, message). A message is
 * {"type":"activate","path":name} or {"type":"call","path":name,"data":{"method":...}}.
 */
public class JsApiMediator {
    private final ThreadUtils _threadUtils;
    private final Map<String, JsApiService> _services = new HashMap<String, JsApiService>();
    private final Map<JsApiService, Signal.Handler<JSONObject>> _updateHandlers = new HashMap<JsApiService, Signal.Handler<JSONObject>>();
    private WebView _webView;

    @Inject
    public JsApiMediator(ThreadUtils threadUtils, AnalyticsApi analyticsApi, DeviceApi deviceApi,
            AuthenticationApi authenticationApi, ConfigurationApi configurationApi) {
        _threadUtils = threadUtils;
        // Services are keyed by getName(); if two share a name, the later one in this array
        // replaces the earlier.
        for (JsApiService service : new JsApiService[] { analyticsApi, deviceApi, authenticationApi, configurationApi }) {
            _services.put(service.getName(), service);
        }
    }

    public void attach(WebView webView) {
        _webView = webView;
    }

    /**
     * Stops the updates to the page.
     */
    public synchronized void detach() {
        for (Map.Entry<JsApiService, Signal.Handler<JSONObject>> entry : _updateHandlers.entrySet()) {
            entry.getKey().getUpdateSignal().remove(entry.getValue());
        }
        _updateHandlers.clear();
    }

    public synchronized void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // A missing "path" or "type" throws JSONException and is logged as malformed below,
            // even when the service is unknown; path is final so the handler can deliver updates
            // under the name the page used.
            final String path = json.getString("path");
            JsApiService service = _services.get(path);
            String type = json.getString("type");
            if (service == null) {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "No service named " + path);
            } else if (type.equals("activate")) {
                // A repeated activation reuses the existing subscription, so updates are not
                // doubled, but it still delivers a fresh activate() result.
                if (!_updateHandlers.containsKey(service)) {
                    Signal.Handler<JSONObject> handler = new Signal.Handler<JSONObject>() {
                        @Override
                        public void onDispatch(JSONObject update) {
                            deliver(path, update);
                        }
                    };
                    _updateHandlers.put(service, handler);
                    service.getUpdateSignal().add(handler);
                }
                deliver(path, service.activate());
            } else if (type.equals("call")) {
                // "data" must be a JSON object; if it is missing or not an object, the message
                // goes to the malformed-message log.
                service.call(new JsApiAction(json.getJSONObject("data")));
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unsupported message type " + type);
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Malformed message from the page");
        }
    }

    private void deliver(String serviceName, JSONObject message) {
        // The service name is quoted as a JS string and the message's JSON text is inserted as an
        // object literal. For example, "device" with {"a":1} gives window.onDpsMessage &&
        // window.onDpsMessage("device", {"a":1}); and the guard skips pages that lack the
        // function.
        final String script = "window.onDpsMessage && window.onDpsMessage(" + JSONObject.quote(serviceName) + ", " + message + ");";
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView calls must run on the UI thread; the null callback discards the script's
                // result.
                _webView.evaluateJavascript(script, null);
            }
        });
    }
}
