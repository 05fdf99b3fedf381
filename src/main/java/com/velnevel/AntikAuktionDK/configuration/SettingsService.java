/*
 * Parses the settings asset once, in the constructor, and keeps its root element. Reads walk
 * slash-separated paths down from the root, taking at each step the first direct child with that
 * name. If parsing fails, the failure is logged and the root stays null, so every string read
 * returns null and every number read returns 0.
 */
package com.velnevel.AntikAuktionDK.configuration;

import android.content.Context;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The build's settings, read once from assets/settings.xml. A path such as
 * "Endpoints/DirectEntitlement" names nested elements below the root.
 */
@Singleton
public class SettingsService {
    static final String SETTINGS_ASSET = "settings.xml";

    private Element _root;

    @Inject
    public SettingsService(Context context) {
        try {
            InputStream in = context.getAssets().open(SETTINGS_ASSET);
            try {
                _root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "Cannot read %s", SETTINGS_ASSET);
        }
    }

    public boolean isAdobeContentViewer() {
        // parseBoolean gives true only for "true" in any case; a missing element gives null, which
        // reads as false.
        return Boolean.parseBoolean(getString("AdobeContentViewer"));
    }

    /**
     * The trimmed text of the element, or null when the path names none.
     */
    public String getString(String path) {
        Element element = _root;
        // E.g. "Endpoints/DirectEntitlement" splits into two names; after the first missing step
        // the element stays null to the end.
        for (String name : path.split("/")) {
            element = element == null ? null : child(element, name);
        }
        // getTextContent includes the text of nested elements, and trim drops surrounding
        // whitespace.
        return element == null ? null : element.getTextContent().trim();
    }

    /**
     * 0 when the path names no element or no number.
     */
    public int getInteger(String path) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so a missing element
            // and text such as "abc" both give 0.
            return Integer.parseInt(getString(path));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Element child(Element parent, String name) {
        // Only direct children are searched, in document order; text and comment nodes are
        // skipped, and the first match wins.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }
}
