/*
 * Checks DirectEntitlementParser in both directions. Credential payloads escape XML characters and
 * write null values as empty elements. Sign-in responses yield the HTTP code, the error code and
 * the token, and unknown child elements are skipped. A null stream gives code -1, while a missing
 * or non-numeric httpResponseCode, or cut-off XML, raises DirectEntitlementParserException.
 */
package com.velnevel.AntikAuktionDK.entitlement;

import static com.velnevel.AntikAuktionDK.TestSupport.get;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementParserTest {
    private final DirectEntitlementParser _parser = get(DirectEntitlementParser.class);

    @Test
    public void payloadsAreEscapedAndResponsesRead() throws Exception {
        // & becomes &amp;, and < and > become &lt; and &gt;, inside each element.
        assertEquals("<credentials><emailAddress>a&amp;b@x</emailAddress><password>&lt;p&gt;</password></credentials>",
                _parser.createCredentialsPayload("a&b@x", "<p>"));
        assertEquals("<credentials><emailAddress></emailAddress><password></password></credentials>",
                _parser.createCredentialsPayload(null, null));

        DirectEntitlementResponse ok = parse("<result httpResponseCode=\"200\" errorCode=\"\"><authToken>t1</authToken><extra><x/></extra></result>");
        assertEquals(200, ok.httpResponseCode);
        assertEquals("t1", ok.token);
        DirectEntitlementResponse refused = parse("<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"><authToken/></result>");
        assertEquals("InvalidCredentials", refused.errorCode);
        // An empty authToken element gives an empty token, not null.
        assertEquals("", refused.token);
        // A null stream is not an error here. It yields a response with code -1.
        assertEquals(-1, _parser.parseSignInResponse(null).httpResponseCode);

        for (String malformed : new String[] { "<result errorCode=\"x\"/>", "<result httpResponseCode=\"two\"/>", "<result" }) {
            try {
                parse(malformed);
                fail("Accepted " + malformed);
            } catch (DirectEntitlementParserException expected) {
            }
        }
    }

    private DirectEntitlementResponse parse(String xml) throws Exception {
        // The bytes are UTF-8, as the parser reads them from a stream.
        return _parser.parseSignInResponse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }
}
