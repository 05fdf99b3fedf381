/*
 * Parses folio manifests into Folio, Article and ArticleDescriptor objects with an XmlPullParser
 * from BaseXmlParser. The top-level and catalogue readers both go through readFolio, which stores
 * attributes and metadata as folio properties and adds one Article for each articles child.
 * readArticleFolioXml collects the page image and overlays; readOverlay reads each overlay's
 * states and onEvent bindings, and readAction builds their actions recursively. Each public reader
 * wraps any exception in FolioReaderException and closes the stream in its finally block.
 */
package com.velnevel.AntikAuktionDK.foliomodel.parser;

import android.net.Uri;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.BaseOverlayAction;
import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.foliomodel.OpenLinkAction;
import com.velnevel.AntikAuktionDK.foliomodel.Overlay;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayAction;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayActionGroup;
import com.velnevel.AntikAuktionDK.foliomodel.SleepOverlayAction;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.vo.ArticleDescriptor;
import com.velnevel.AntikAuktionDK.utils.BaseXmlParser;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the manifests of README's folio format: a folio's Folio.xml, an article's Folio.xml, and
 * the catalogue, whose entries have the form of a folio element.
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {
    @Inject
    public FolioXmlReader() {}

    /**
     * The folio starts a content tree of its own, rooted at the given folder.
     */
    public Folio readTopLevelFolioXml(InputStream inputStream, Uri root) throws FolioReaderException {
        try {
            XmlPullParser parser = createParser(inputStream);
            // Moves from the document start to the root element, which readFolio requires to be a
            // folio start tag.
            parser.nextTag();
            ModificationKey key = new ModificationKey();
            Folio folio = readFolio(parser, key);
            folio.setRoot(key, new File(root.getPath()));
            return folio;
        } catch (Exception e) {
            // XML errors, number-format errors and a null from an absent required attribute all
            // reach the caller as FolioReaderException.
            throw new FolioReaderException(e);
        } finally {
            close(inputStream);
        }
    }

    public List<Folio> readCatalogue(InputStream inputStream) throws FolioReaderException {
        try {
            XmlPullParser parser = createParser(inputStream);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "catalogue");
            List<Folio> folios = new ArrayList<Folio>();
            // nextTag returns END_TAG at the catalogue's end tag, which ends the loop; every child
            // must be a folio element, and each gets its own ModificationKey.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                folios.add(readFolio(parser, new ModificationKey()));
            }
            return folios;
        } catch (Exception e) {
            throw new FolioReaderException(e);
        } finally {
            close(inputStream);
        }
    }

    /**
     * The page image and overlays of one article; image paths are taken from the article's
     * folder. An article has a single page, so its layout does not depend on the binding.
     */
    public ArticleDescriptor readArticleFolioXml(InputStream inputStream, File root, boolean rightBinding) throws FolioReaderException {
        try {
            XmlPullParser parser = createParser(inputStream);
            parser.nextTag();
            // Any other root element makes require throw, which becomes FolioReaderException.
            parser.require(XmlPullParser.START_TAG, null, "article");
            ArticleDescriptor descriptor = new ArticleDescriptor();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("page")) {
                    // A later page element replaces an earlier one; a page with no image attribute
                    // makes new File(root, null) throw NullPointerException.
                    descriptor.pageImage = new File(root, parser.getAttributeValue(null, "image"));
                    // skipTag is relied on to leave the parser on this element's end tag, so the
                    // next nextTag reaches the following sibling.
                    skipTag(parser);
                } else if (parser.getName().equals("overlays")) {
                    // The inner loop ends at the overlays end tag, because readOverlay finishes on
                    // each overlay's own end tag.
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        Overlay overlay = readOverlay(parser, root);
                        // readOverlay returns null for an unknown type, so that overlay is left
                        // out while the rest of the article still loads.
                        if (overlay != null) {
                            descriptor.overlays.add(overlay);
                        }
                    }
                } else {
                    skipTag(parser);
                }
            }
            return descriptor;
        } catch (Exception e) {
            throw new FolioReaderException(e);
        } finally {
            close(inputStream);
        }
    }

    /**
     * Needs the parser on a folio start tag and returns with it on that folio's end tag. Every
     * attribute, the id included, is also stored as a property under its own name.
     */
    private Folio readFolio(XmlPullParser parser, ModificationKey key) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "folio");
        Folio folio = new Folio(key, parser.getAttributeValue(null, "id"));
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            folio.setProperty(key, parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("metadata")) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    // Each metadata child becomes a property named after its element, with its
                    // text trimmed.
                    folio.setProperty(key, parser.getName(), readXmlTextNoFail(parser).trim());
                }
            } else if (parser.getName().equals("articles")) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    // The child's element name is not checked; any element here becomes an Article
                    // from its id and title attributes, and its content is skipped.
                    folio.addArticle(key, new Article(folio, parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "title")));
                    skipTag(parser);
                }
            } else {
                skipTag(parser);
            }
        }
        return folio;
    }

    /**
     * Null, after a log line, for an overlay type this reader does not know.
     */
    private Overlay readOverlay(XmlPullParser parser, File root) throws Exception {
        // Called with the parser on an overlay start tag; it returns on that overlay's end tag
        // whether or not the type was known.
        Overlay overlay = new Overlay();
        overlay.id = parser.getAttributeValue(null, "id");
        String type = parser.getAttributeValue(null, "type");
        try {
            // valueOf needs the upper-cased name, so type="multistate" maps to
            // OverlayType.MULTISTATE; a missing type attribute throws NullPointerException here,
            // which this catch does not handle.
            overlay.type = OverlayType.valueOf(type.toUpperCase());
        } catch (IllegalArgumentException e) {
            DpsLog.w(DpsLogCategory.FOLIO_PROCESSING, "Skipping overlay of unknown type " + type);
            skipTag(parser);
            return null;
        }
        // Position and size are page pixels, default to 0 when absent, and a non-numeric value
        // throws NumberFormatException.
        overlay.x = intAttribute(parser, "x", 0);
        overlay.y = intAttribute(parser, "y", 0);
        overlay.width = intAttribute(parser, "width", 0);
        overlay.height = intAttribute(parser, "height", 0);
        overlay.label = parser.getAttributeValue(null, "label");
        overlay.background = parser.getAttributeValue(null, "background");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("state")) {
                String image = parser.getAttributeValue(null, "image");
                // An image state is stored as its path under the article folder; otherwise the
                // color attribute is kept as written.
                overlay.states.add(image != null ? new File(root, image).getPath() : parser.getAttributeValue(null, "color"));
                skipTag(parser);
            } else if (parser.getName().equals("onEvent")) {
                OnEventOverlayBinding binding = new OnEventOverlayBinding();
                // Only names in OnEventOverlayBinding.Type are accepted, of which TAP is the only
                // one; any other throws IllegalArgumentException and fails the article.
                binding.type = OnEventOverlayBinding.Type.valueOf(parser.getAttributeValue(null, "type").toUpperCase());
                // Steps into the single action child; readAction returns on that action's end tag.
                parser.nextTag();
                binding.action = readAction(parser);
                // Expects exactly one action child, so this reaches the onEvent end tag and the
                // overlay loop continues with the next sibling.
                parser.nextTag();
                overlay.bindings.add(binding);
            } else {
                skipTag(parser);
            }
        }
        return overlay;
    }

    /**
     * Reads the action element at the parser and ends on its end tag.
     */
    private BaseOverlayAction readAction(XmlPullParser parser) throws Exception {
        BaseOverlayAction result;
        String element = parser.getName();
        // Groups recurse on each child element, so sequences and parallels can nest to any depth;
        // the loop ends on the group's own end tag.
        if (element.equals("sequence") || element.equals("parallel")) {
            OverlayActionGroup group = new OverlayActionGroup();
            group.type = element.equals("sequence") ? OverlayActionGroup.Type.SEQUENCE : OverlayActionGroup.Type.PARALLEL;
            // Defaults to 1; a negative count means the group loops until cancelled.
            group.loopCount = intAttribute(parser, "loopCount", 1);
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                group.actions.add(readAction(parser));
            }
            result = group;
        } else {
            if (element.equals("sleep")) {
                SleepOverlayAction sleep = new SleepOverlayAction();
                sleep.timeInMs = intAttribute(parser, "timeInMs", 0);
                sleep.loopCount = intAttribute(parser, "loopCount", 1);
                result = sleep;
            } else if (element.equals("openLink")) {
                OpenLinkAction link = new OpenLinkAction();
                link.uri = Uri.parse(parser.getAttributeValue(null, "uri"));
                // Boolean.parseBoolean is true only for "true" in any case, so a missing or
                // different value gives false.
                link.openInApp = Boolean.parseBoolean(parser.getAttributeValue(null, "openInApp"));
                link.requestConfirmation = Boolean.parseBoolean(parser.getAttributeValue(null, "requestConfirmation"));
                result = link;
            } else if (element.equals("action")) {
                OverlayAction action = new OverlayAction();
                action.target = parser.getAttributeValue(null, "target");
                action.name = parser.getAttributeValue(null, "name");
                // Read for every action and defaulting to 0, though only goToState uses it in
                // MultiStateOverlayView.
                action.state = intAttribute(parser, "state", 0);
                result = action;
            } else {
                // An unknown element still goes through the skipTag below, so parsing carries on
                // after it.
                result = new BaseOverlayAction();
            }
            // Every leaf action, known or not, skips its content and ends on its own end tag, as
            // the group loop and onEvent handling expect.
            skipTag(parser);
        }
        return result;
    }

    private static int intAttribute(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // Surrounding spaces are trimmed, so " 12 " gives 12; a non-integer throws
        // NumberFormatException, which the public readers wrap.
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    private static void close(InputStream inputStream) {
        try {
            // Close failures are ignored so they cannot replace the result or the exception from
            // the try block.
            inputStream.close();
        } catch (IOException | RuntimeException ignored) {
        }
    }
}
