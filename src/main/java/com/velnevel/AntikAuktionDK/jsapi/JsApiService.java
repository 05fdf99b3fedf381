package com.velnevel.AntikAuktionDK.jsapi;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import org.json.JSONObject;

/**
 * A service that web pages reach by its name through the JavaScript bridge. A page activates it
 * to get its state, calls its methods, and gets its updates.
 */
public abstract class JsApiService {
    private final SignalFactory.SignalImpl<JSONObject> _updateSignal = new SignalFactory.SignalImpl<JSONObject>();
    private boolean _activated;

    public abstract String getName();

    protected abstract JSONObject getInitJson();

    /**
     * A service without methods logs the call and ignores it.
     */
    protected void call(JsApiAction action) {
        DpsLog.w(DpsLogCategory.JS_BRIDGE, getName() + " has no methods to call");
    }

    /**
     * The answer to the service's first activation.
     */
    public JSONObject onActivate() {
        return getInitJson();
    }

    /**
     * The services are app-wide and onActivate registers their handlers, so it runs once in the
     * app's life; later activations, from any page, get the init JSON.
     */
    public synchronized JSONObject activate() {
        if (_activated) {
            return getInitJson();
        }
        _activated = true;
        return onActivate();
    }

    public Signal<JSONObject> getUpdateSignal() {
        return _updateSignal;
    }

    protected void sendUpdate(JSONObject json) {
        _updateSignal.dispatch(json);
    }
}
