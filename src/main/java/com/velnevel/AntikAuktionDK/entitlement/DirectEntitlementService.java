/*
 * Signs a user in against the direct entitlement server and returns the parsed reply. getToken
 * reads the protocol version and the endpoint from SettingsService. It sends the credentials
 * either as name-value parameters with GET or as an XML body with POST built by
 * DirectEntitlementParser, and adds app and device identifiers from DeviceUtils. It opens the
 * connection through HttpUtils and hands a successful response stream to the parser. Problems that
 * throw no exception come back as a response with default fields, which may carry a non-success
 * HTTP code.
 */
package com.velnevel.AntikAuktionDK.entitlement;

import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;
import com.velnevel.AntikAuktionDK.utils.HttpUtils;
import com.velnevel.AntikAuktionDK.utils.UriUtils;
import com.google.common.base.Strings;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@Singleton
public class DirectEntitlementService
{

    private HttpUtils _httpUtils = null;
    private SettingsService _settingsService = null;
    private DeviceUtils _deviceUtils;
    private DirectEntitlementParser _xmlParser;

    @Inject
    public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService, DeviceUtils deviceUtils, DirectEntitlementParser xmlParser)
    {
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _xmlParser = xmlParser;
    }
    
    public DirectEntitlementResponse getToken(String username, String password) throws Exception {
        HttpURLConnection con = null;
        DirectEntitlementResponse result = new DirectEntitlementResponse();
        // Empty credentials skip the network entirely and return the default response with code
        // -1.
        if (Strings.isNullOrEmpty(username) || Strings.isNullOrEmpty(password)) {
            DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
            return result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String payload = null;
        String method = "GET";
        // Version 1 sends email and password as parameters with GET, and version 2 sends them as
        // an XML body with POST. Any other value, say 3, sends neither and keeps GET, so only the
        // app and device parameters below go out.
        int version = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");
        if (version == 1) {
            params.add(new BasicNameValuePair("emailAddress", username));
            params.add(new BasicNameValuePair("password", password));
            payload = null;
        } else if (version == 2) {
            method = "POST";
            payload = _xmlParser.createCredentialsPayload(username, password);
        }
        params.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
        params.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
        params.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));

        try {
            String endpoint = _settingsService.getString("Endpoints/DirectEntitlement");
            if (!Strings.isNullOrEmpty(endpoint)) {
                List<Header> headers = new ArrayList<Header>();
                headers.add(new BasicHeader("Accept", "application/xml"));

                // The sign-in path is appended to the configured endpoint; the same parameter list
                // is passed for both methods, with payload null for version 1.
                con = _httpUtils.createConnection(UriUtils.combinePathParts(endpoint, "/SignInWithCredentials"), params, payload, headers,
                        "application/xml", method, 0L);
                if (null != con) {
                    con.connect();
                    int responseCode = con.getResponseCode();
                    // A non-success code is copied into the result without reading the body, so a
                    // caller sees, for example, 401 with a null token.
                    if (HttpUtils.isHttpSuccessful(responseCode) == false) {
                        result.httpResponseCode = responseCode;
                        DpsLog.e(DpsLogCategory.ENTITLEMENT, "Unsuccessful response code [%d] received from direct entitlement server.", responseCode);
                    } else {
                        // The parser closes the stream it is given and may throw
                        // DirectEntitlementParserException, which leaves getToken after the
                        // finally block has disconnected.
                        result = _xmlParser.parseSignInResponse(con.getInputStream());
                    }
                } else {
                    DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", endpoint);
                }
            } else {
                DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
            }
        } finally {
            // Disconnect runs on every path that created a connection, including exceptions thrown
            // by connect, getResponseCode or parsing.
            if (null != con) {
                con.disconnect();
            }
        }
        // Keeps the return value non-null on every normal exit, so callers can read its fields
        // without a null check.
        if (null == result) {
            result = new DirectEntitlementResponse();
        }
        return result;
    }

}
