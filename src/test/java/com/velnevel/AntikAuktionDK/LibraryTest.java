/*
 * Drives the library screen end to end under Robolectric: listing and searching the catalogue,
 * folios for sale, downloading on a metered network, opening the reader, archiving, and listing
 * stored folios when no server answers. Each test starts the stub server itself when it needs one,
 * and tearDown stops it. openLibrary builds a LibraryActivity and waits until the list holds the
 * expected number of folios, after which the folio, row and button helpers read from that list's
 * adapter. Folios stored through PersistenceManager before a test opens the library are listed
 * beside those from the server.
 */
package com.velnevel.AntikAuktionDK;

import static com.velnevel.AntikAuktionDK.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnevel.AntikAuktionDK.folioview.FolioActivity;
import com.velnevel.AntikAuktionDK.library.operation.FolioDownload;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private StubServer _server;
    private ListView _list;

    @Before
    public void setUp() {
        // The loader is process-wide; the module configures it again for this test's app.
        if (ImageLoader.getInstance().isInited()) {
            // Destroying it lets the new application's graph initialise the loader again with its
            // own configuration.
            ImageLoader.getInstance().destroy();
        }
    }

    @After
    public void tearDown() {
        // Tests run without a server leave the field null.
        if (_server != null) {
            _server.stop();
        }
    }

    @Test
    public void theCatalogueListsNewestFirstWithCoversAndTheSearchNarrowsIt() throws Exception {
        _server = startStubServer();
        View content = openLibrary(2);
        // Position 0 holds the later issue, so the list is sorted newest first.
        assertEquals("December 2026", folio(0).getFolioNumber());
        assertEquals("November 2026", folio(1).getFolioNumber());
        ImageView cover = findViews(row(0), ImageView.class).get(0);
        // Covers load asynchronously, so the test polls until the image view gets a drawable.
        waitUntil("the cover is shown", () -> cover.getDrawable() != null);

        // The search matches part of the folio number regardless of case: "novem" matches
        // "November 2026".
        findViews(content, EditText.class).get(0).setText("novem");
        waitUntil("the list is narrowed", () -> _list.getAdapter().getCount() == 1);
        assertEquals("November 2026", folio(0).getFolioNumber());

        // Opened again, the library shows the search that still narrows it.
        EditText search = findViews(openLibrary(1), EditText.class).get(0);
        // The new activity starts with the stored search text and the one-item list it produces.
        assertEquals("novem", search.getText().toString());
        // Clearing the text brings back every folio.
        search.setText("");
        waitUntil("all folios show again", () -> _list.getAdapter().getCount() == 2);
    }

    @Test
    public void aFolioForSaleShowsItsPriceAndIsNotDownloaded() throws Exception {
        // Two folios are stored before the server starts, one with a price and one with a
        // subscription entitlement type, so the library lists four.
        ModificationKey key = new ModificationKey();
        for (String[] sale : new String[][] { { "Betalt", "price", "29 kr" }, { "Abonnement", "entitlementType", "subscription" } }) {
            Folio folio = new Folio(key, sale[0]);
            folio.setProperty(key, "folioNumber", sale[0]);
            folio.setProperty(key, sale[1], sale[2]);
            get(PersistenceManager.class).persist(folio);
        }
        _server = startStubServer();
        openLibrary(4);
        assertEquals("Buy", button(0).getText());
        // The stored price text replaces the download label, and that button is disabled.
        assertEquals("29 kr", button(1).getText());
        assertFalse(button(1).isEnabled());
        assertTrue(button(2).isEnabled());

        button(1).performClick();
        // Runs pending main-looper tasks so any dialog the click posted would already exist.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The click must start no operation, so the folio stays unviewable.
        assertNull(folio(1).getCurrentStateChangingOperation());
        assertFalse(folio(1).isViewable());
    }

    @Test
    public void downloadAsksOnAMeteredNetworkThenViewsAndArchives() throws Exception {
        _server = startStubServer();
        openLibrary(2);
        // Robolectric's active network is a mobile one, which is metered.
        Folio november = folio(1);
        final List<Integer> percents = Collections.synchronizedList(new ArrayList<Integer>());
        // Records the percent each time a change's first property is progress; the list is
        // synchronized because the handler can run on another thread than the test.
        november.getChangedSignal().add(changes -> {
            if (changes.get(0).getPropertyName().equals("progress")) {
                percents.add(((FolioDownload) november.getCurrentStateChangingOperation()).getProgress().getPercentDownloaded());
            }
        });
        assertEquals("Download", button(1).getText());
        button(1).performClick();
        waitUntil("the metered-network warning shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The neutral button lets the download go ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitUntil("the folio is viewable", november::isViewable);
        // The last progress change must report the download as complete.
        assertEquals(Integer.valueOf(100), percents.get(percents.size() - 1));
        // Files of the downloaded folio are unpacked under its root folder.
        assertTrue(new File(november.getRoot(), "kontakt/page.png").isFile());
        assertEquals("View", button(1).getText());

        // Remember stops the asking.
        ShadowAlertDialog.reset();
        button(0).performClick();
        waitUntil("the other folio is viewable", () -> folio(0).isViewable());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        button(1).performClick();
        // Clicking View starts FolioActivity with the folio's id in the folioId extra.
        Intent reader = shadowOf(MainApplication.getApplication()).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(november.getId(), reader.getStringExtra("folioId"));

        // Kept before archiving, because the folder must be checked after the folio is
        // uninstalled.
        File root = november.getRoot();
        // A long press on the row archives the folio, deleting its folder and making it
        // downloadable again.
        row(1).performLongClick();
        waitUntil("the folio is archived", () -> !november.isInstalled());
        assertFalse(root.exists());
        assertEquals("Download", button(1).getText());
    }

    @Test
    public void withTheServerDownTheStoredFoliosStillList() throws Exception {
        // Only one stored free folio exists and no server is started, so the catalogue update
        // fails.
        ModificationKey key = new ModificationKey();
        Folio stored = new Folio(key, "stored");
        stored.setProperty(key, "free", "true");
        stored.setProperty(key, "folioNumber", "Stored");
        get(PersistenceManager.class).persist(stored);

        openLibrary(1);
        assertEquals("Stored", folio(0).getFolioNumber());
        // The failure is only logged under the Dps.LIBRARY tag; the stored folio stays listed.
        waitUntil("the failure is logged", () -> ShadowLog.getLogsForTag("Dps.LIBRARY").stream()
                .anyMatch(log -> log.msg.equals("LibraryUpdate failed")));
    }

    /**
     * Waits first for the list view to appear and then for its adapter to reach folioCount,
     * keeping the list in _list for the helpers below.
     */
    private View openLibrary(int folioCount) {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitUntil("the list shows", () -> !findViews(content, ListView.class).isEmpty());
        _list = findViews(content, ListView.class).get(0);
        waitUntil("the folios are listed", () -> _list.getAdapter().getCount() == folioCount);
        return content;
    }

    private Folio folio(int position) {
        return (Folio) _list.getAdapter().getItem(position);
    }

    private View row(int position) {
        // Builds a fresh row with no recycled view, so its widgets show the folio's current state.
        return _list.getAdapter().getView(position, null, _list);
    }

    private Button button(int position) {
        // The first button in the row, the one whose label and state the tests check.
        return findViews(row(position), Button.class).get(0);
    }
}
