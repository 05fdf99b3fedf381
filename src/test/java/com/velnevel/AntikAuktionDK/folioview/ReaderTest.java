/*
 * Drives FolioActivity and NavigationController over the sample folios and over folios built in
 * code. The tests cover the HUD and the table of contents, leaving for the library, closing on an
 * unreadable folio or an unsuitable orientation, which moves navigation saves, and reopening at
 * the saved article. One test checks that the reader closes when the folio's storage volume is
 * removed. Some tests run the whole activity and wait for drawn text. Others call
 * NavigationController, PersistenceManager and FolioParse directly. rightBoundFolio builds a
 * three-article folio bound to the right, which opens at article index 2.
 */
package com.velnevel.AntikAuktionDK.folioview;

import static com.velnevel.AntikAuktionDK.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.velnevel.AntikAuktionDK.LibraryActivity;
import com.velnevel.AntikAuktionDK.R;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.folioview.controller.NavigationController;
import com.velnevel.AntikAuktionDK.folioview.toc.TocListView;
import com.velnevel.AntikAuktionDK.folioview.view.FolioDrawerLayout;
import com.velnevel.AntikAuktionDK.library.model.LibraryModel;
import com.velnevel.AntikAuktionDK.library.operation.FolioParse;
import com.velnevel.AntikAuktionDK.library.operation.OperationFactory;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.PropertyChange;
import com.velnevel.AntikAuktionDK.model.ScrollPosition;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;
import com.velnevel.AntikAuktionDK.utils.factories.StreamFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Rule public TemporaryFolder _temp = new TemporaryFolder();

    @Test
    public void opensAFolderAndReadsItsArticles() {
        FolioActivity activity = openFolder(PORTRAIT_FOLIO).get();
        View content = activity.findViewById(android.R.id.content);
        waitUntil("the first article is drawn", () -> findText(content, "Næste farve") != null);

        // A tap that no overlay takes toggles the HUD.
        assertFalse(activity.getActionBar().isShowing());
        long now = SystemClock.uptimeMillis();
        // A down and an up at (10, 10), 50 ms apart, form a plain tap on a spot that no overlay
        // takes.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Moves the paused main looper's clock on by 500 ms, so work posted with a delay inside
        // that span runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.getActionBar().isShowing());

        // The table of contents lists the titles; a tap shows that article and back returns.
        FolioDrawerLayout drawer = findViews(content, FolioDrawerLayout.class).get(0);
        shadowOf(activity).clickMenuItem(R.id.toc);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        TocListView toc = findViews(content, TocListView.class).get(0);
        // Adapter item 1 is the calendar article. Clicking position 1 below shows it and closes
        // the drawer.
        assertEquals("Auktionskalender", ((Article) toc.getAdapter().getItem(1)).getTitle());
        toc.performItemClick(null, 1, 1);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertNotNull(findText(content, "Katalog i appen"));
        shadowOf(activity).clickMenuItem(R.id.back);
        assertNotNull(findText(content, "Næste farve"));

        // Home opens the library and closes the reader.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(LibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void parseStartsAtTheArticleInFocus() throws Exception {
        Folio folio = readSampleFolio();
        final List<String> parsed = Collections.synchronizedList(new ArrayList<String>());
        for (final Article article : folio.getArticles()) {
            // A change to an article's "descriptor" property is taken as the sign that the article
            // has been parsed, and its id is recorded in order.
            article.getChangedSignal().add(changes -> {
                for (PropertyChange<?> change : changes) {
                    if (change.getPropertyName().equals("descriptor")) {
                        parsed.add(article.getId());
                    }
                }
            });
        }
        // Focus index 1 names the calendar article, which must therefore be parsed first, before
        // the others in their folio order.
        FolioParse parse = get(OperationFactory.class).createFolioParse(folio, 1);
        // Runnable::run runs the parse on this thread, so it is finished before the assertions.
        parse.start(Runnable::run);
        assertNull(parse.getThrowable());
        assertEquals(Arrays.asList("kalender", "forside", "kontakt"), parsed);
        assertEquals(3, parse.getProgress().parsedArticles);
    }

    @Test
    public void readerClosesOnAFolioItCannotRead() throws Exception {
        // An empty folder has no Folio.xml, and the reader is already finishing after create.
        assertTrue(create(folderIntent(_temp.newFolder())).isFinishing());

        File broken = _temp.newFolder();
        Files.copy(new File(PORTRAIT_FOLIO, "Folio.xml").toPath(), new File(broken, "Folio.xml").toPath());
        new File(broken, "forside").mkdir();
        // The top-level Folio.xml reads fine, but the forside article's XML is cut off. So the
        // reader opens first and then closes with the toast.
        Files.write(new File(broken, "forside/Folio.xml").toPath(), "<article><page".getBytes());
        FolioActivity activity = openFolder(broken).get();
        waitUntil("the reader closes", activity::isFinishing);
        assertEquals(activity.getString(R.string.cannot_read_folio_on_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orientationFollowsTheFolioAndTheDevice() {
        // Created only: on a portrait device the reader waits for the turn, which Robolectric does
        // not make.
        FolioActivity landscape = create(folderIntent(LANDSCAPE_FOLIO));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, landscape.getRequestedOrientation());
        assertFalse(landscape.isFinishing());

        // A device with only a portrait screen cannot show a landscape-only folio.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT, true);
        FolioActivity refused = create(folderIntent(LANDSCAPE_FOLIO));
        // The refusal shows up only after the main looper runs what create posted.
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());
        assertEquals(refused.getString(R.string.cannot_read_folio_on_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationSavesOnlyTheMovesThatAskForIt() throws Exception {
        Folio folio = rightBoundFolio(new ModificationKey());
        NavigationController navigation = get(NavigationController.class);
        navigation.setCurrentFolio(folio);
        // A freshly set right-bound folio starts at index 2.
        assertEquals(2, navigation.getCurrentArticleIndex());

        navigation.handleGoToUri(Uri.parse("goto://a"));
        assertFalse(navigation.canGoToPreviousReadingPosition());
        navigation.handleNavToUri(Uri.parse("navto://b"));
        navigation.handleNavToUri(Uri.parse("navto://missing"));
        // Index 7 is beyond the three articles. After the navto to b, the navto to an unknown id
        // and this move, the reader sits at index 1, and the folio's scroll position keeps focus
        // index 1.
        navigation.goToArticle(7, true);
        assertEquals(1, navigation.getCurrentArticleIndex());
        assertEquals(1, folio.getScrollPosition().getFocusIndex());
        navigation.goToLastSavedPosition();
        // Two back steps are needed to reach index 0 and use up every saved position.
        navigation.goToLastSavedPosition();
        assertEquals(0, navigation.getCurrentArticleIndex());
        assertFalse(navigation.canGoToPreviousReadingPosition());
    }

    @Test
    public void aFolioOpenedAgainStartsAtTheSavedArticle() throws Exception {
        ActivityController<FolioActivity> first = openFolder(PORTRAIT_FOLIO);
        // A saved move to index 2, and then pause, which stores the folio.
        first.get()._navigationController.goToArticle(2, true);
        first.pause();
        PersistenceManager persistence = get(PersistenceManager.class);
        waitUntil("the folio is stored", () -> {
            try {
                List<Folio> stored = persistence.loadFolios(new ModificationKey());
                // Errors while the folio is still being stored count as not yet done. Exactly one
                // stored folio with focus index 2 ends the wait.
                return stored.size() == 1 && stored.get(0).getScrollPosition().getFocusIndex() == 2;
            } catch (Exception e) {
                return false;
            }
        });

        // As after a restart, a new library model loads it, with its articles from its manifest.
        LibraryModel reloaded = new LibraryModel(persistence, get(FolioXmlReader.class), get(StreamFactory.class));
        // The stored folio is keyed by its folder name.
        Folio stored = reloaded.getFolios().get("antik-2026-11");
        assertTrue(stored.isViewable());
        assertEquals(3, stored.getArticles().size());

        get(LibraryModel.class).getFolios().put(stored.getId(), stored);
        FolioActivity reopened = openById(stored.getId());
        assertEquals(2, reopened._navigationController.getCurrentArticleIndex());
        View content = reopened.findViewById(android.R.id.content);
        waitUntil("the saved article is drawn", () -> findText(content, "Blink to gange") != null);
    }

    @Test
    public void aRightBoundFolioLeftAtItsFirstArticleReopensThere() throws Exception {
        ModificationKey key = new ModificationKey();
        Folio folio = rightBoundFolio(key);
        PersistenceManager persistence = get(PersistenceManager.class);
        persistence.persist(folio);
        // A right-bound folio that has not moved is stored with ScrollPosition.BEGINNING.
        assertEquals(ScrollPosition.BEGINNING, persistence.loadFolios(key).get(0).getScrollPosition());

        NavigationController navigation = get(NavigationController.class);
        navigation.setCurrentFolio(folio);
        // An unsaved move to index 0. It is persisted just below, so the reload must start at 0
        // and not at the right-bound start index of 2.
        navigation.goToArticle(0, false);
        persistence.persist(folio);
        // As after a restart: the stored folio opens at the article it was left at.
        navigation.setCurrentFolio(persistence.loadFolios(key).get(0));
        assertEquals(0, navigation.getCurrentArticleIndex());
    }

    @Test
    public void readerClosesWhenTheFoliosVolumeGoes() throws Exception {
        // The volume is mounted first, so the reader opens before the removal.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ModificationKey key = new ModificationKey();
        Folio folio = new Folio(key, "on-card");
        folio.setProperty(key, "orientation", "portrait");
        folio.addArticle(key, new Article(folio, "forside", "Forside"));
        folio.setRoot(key, PORTRAIT_FOLIO);
        folio.setViewable(key, true);
        // The folio lies on PORTRAIT_FOLIO's files but is marked as living on the "external"
        // volume.
        folio.setVolumeId(key, "external");
        get(LibraryModel.class).getFolios().put(folio.getId(), folio);
        FolioActivity activity = openById(folio.getId());
        assertFalse(activity.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Both the storage state and the broadcast report the removal. The idle below delivers the
        // broadcast.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///storage/card")));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private static Folio rightBoundFolio(ModificationKey key) throws Exception {
        Folio folio = new Folio(key, "rtl");
        // With right binding, the reader opens at index 2 of these three articles.
        folio.setProperty(key, "bindingDirection", "right");
        for (String id : new String[] { "a", "b", "c" }) {
            folio.addArticle(key, new Article(folio, id, id));
        }
        return folio;
    }

    private static Folio readSampleFolio() throws Exception {
        return get(FolioXmlReader.class).readTopLevelFolioXml(new FileInputStream(new File(PORTRAIT_FOLIO, "Folio.xml")), Uri.fromFile(PORTRAIT_FOLIO));
    }

    private static Intent folderIntent(File folder) {
        return new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", folder.getAbsolutePath());
    }

    private static FolioActivity create(Intent intent) {
        // Only onCreate runs, which is enough for the checks on refusal and orientation.
        return Robolectric.buildActivity(FolioActivity.class, intent).create().get();
    }

    private static FolioActivity openById(String folioId) {
        // Opens by library id through the "folioId" extra, so the folio must already be in the
        // app's LibraryModel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folioId", folioId);
        return Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
    }
}
