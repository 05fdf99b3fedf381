package com.velnevel.AntikAuktionDK.jsapi;

import org.json.JSONObject;

/**
 * A call from a web page: the method and its arguments.
 */
public class JsApiAction {
    public final JSONObject data;

    public JsApiAction(JSONObject data) {
        this.data = data;
    }
}
