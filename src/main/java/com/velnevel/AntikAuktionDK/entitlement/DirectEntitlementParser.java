/*
 * Builds the XML body that carries sign-in credentials, and reads the sign-in reply back into a
 * DirectEntitlementResponse. createCredentialsPayload escapes both values as XML content and fills
 * a fixed credentials template. parseSignInResponse walks the stream with a pull parser obtained
 * from the inherited createParser, keeps the result attributes and the token text, and sends other
 * elements to skipTag. The parser keeps no state of its own between calls.
 */
package com.velnevel.AntikAuktionDK.entitlement;

import com.velnevel.AntikAuktionDK.utils.BaseXmlParser;
import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser {

    @Inject
    DirectEntitlementParser() {}
    
    public String createCredentialsPayload(String username, String password) throws DirectEntitlementParserException
    {
        Escaper xmlEscaper = XmlEscapers.xmlContentEscaper();
        // Null inputs become empty strings, so the escaper never receives null and a null username
        // yields an empty emailAddress element.
        username = (null == username) ? "" : username;
        password = (null == password) ? "" : password;
        return String.format("<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>", 
            xmlEscaper.escape(username),
            xmlEscaper.escape(password));
    }
    
    public DirectEntitlementResponse parseSignInResponse(InputStream inputStream) throws DirectEntitlementParserException {
        DirectEntitlementResponse response = new DirectEntitlementResponse();
        if (null != inputStream) {
            try {
                XmlPullParser parser = createParser(inputStream);
                // The loop stops at the first END_TAG it reads itself; because result is not
                // skipped, elements nested in it are visited by this same loop.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getName();
                    if (name.equals("result")) {
                        // A missing httpResponseCode attribute passes null to parseInt, which
                        // throws NumberFormatException and is rethrown below as a parser
                        // exception; a missing errorCode simply stays null.
                        response.httpResponseCode = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
                        response.errorCode = parser.getAttributeValue(null, "errorCode");
                        //Keep reading to get token, dont skip tag.
                    } else if (name.equals("authToken")) {
                        response.token = readXmlTextNoFail(parser);
                    } else {
                        // Elements other than result and authToken go to skipTag and are not
                        // recorded in the response.
                        skipTag(parser);
                    }
                }
            }
            catch (IOException e)
            {
                // All three failure kinds are wrapped in the same checked exception, so callers
                // handle a single type.
                throw new DirectEntitlementParserException(e);
            }
            catch (XmlPullParserException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            catch(NumberFormatException e)
            {
                //malformed xml
                throw new DirectEntitlementParserException(e);
            }
            finally
            {
                // The stream is closed on success and on failure; any error from close is
                // discarded so it cannot replace an exception already being thrown.
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // With a null stream nothing is read, and the defaults are returned: code -1, with a null
        // token and a null error code.
        return response;
    }
}
