/*
 * Builds HttpURLConnection objects. appendQuery URL-encodes parameters into the query string, and
 * createConnection sets the method, the conditional date and the extra headers, and writes a UTF-8
 * body when there is a payload. isHttpSuccessful is a static check for 2xx status codes.
 */
package com.velnevel.AntikAuktionDK.utils;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HttpUtils {
    @Inject
    public HttpUtils() {}

    public static boolean isHttpSuccessful(int responseCode) {
        // Example: 204 counts as success; 304 (not modified) and 199 do not.
        return responseCode >= 200 && responseCode < 300;
    }

    /**
     * Opens a connection with the parameters in the query string. A payload is written as the
     * body with the given content type, which connects; otherwise the caller connects. An
     * ifModifiedSince of 0 sends no If-Modified-Since header.
     */
    public HttpURLConnection createConnection(String url, List<NameValuePair> params, String payload,
            List<Header> headers, String contentType, String method, long ifModifiedSince) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(appendQuery(url, params)).openConnection();
        con.setRequestMethod(method);
        con.setIfModifiedSince(ifModifiedSince);
        if (headers != null) {
            for (Header header : headers) {
                con.setRequestProperty(header.getName(), header.getValue());
            }
        }
        if (payload != null) {
            // Output must be enabled before getOutputStream, which otherwise throws
            // ProtocolException.
            con.setDoOutput(true);
            if (contentType != null) {
                con.setRequestProperty("Content-Type", contentType);
            }
            // Getting the stream connects, so every header has to be set before this line.
            OutputStream out = con.getOutputStream();
            try {
                out.write(payload.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        return con;
    }

    private static String appendQuery(String url, List<NameValuePair> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        // Example: a.html?x=1 with param b=2 becomes a.html?x=1&b=2, and a.html becomes
        // a.html?b=2; after the first pair the separator is always &.
        char separator = url.contains("?") ? '&' : '?';
        for (NameValuePair param : params) {
            result.append(separator)
                    .append(URLEncoder.encode(param.getName(), "UTF-8"))
                    .append('=')
                    .append(param.getValue() == null ? "" : URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }
        return result.toString();
    }
}
