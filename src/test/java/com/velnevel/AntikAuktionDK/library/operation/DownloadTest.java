/*
 * Checks folio downloads against the server managed by the rule. A missing archive must fail with
 * an IOException, and a download cancelled at its first progress change must end cancelled with no
 * throwable; in neither case may the folio become installed or leave files behind. The last test
 * drives the static download manager that BaseFolioDownload and FolioArchive share. It checks that
 * the manager cancels all but the newest monitored download, then cancels that one when told its
 * folio is archived.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import static com.velnevel.AntikAuktionDK.TestSupport.get;
import static org.junit.Assert.*;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.TestSupport;
import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * A JUnit rule is applied around each test method, so each test gets its own setup and
     * teardown of the server.
     */
    @Rule public final TestSupport.StubServerRule _server = new TestSupport.StubServerRule();
    private final ModificationKey _key = new ModificationKey();

    @Test
    public void aFailedDownloadLeavesTheFolioAsItWas() throws Exception {
        FolioDownload download = get(OperationFactory.class).createFolioDownload(folio("missing"));
        // Runnable::run runs the download on the calling thread, so it has ended, one way or the
        // other, by the time start returns.
        download.start(Runnable::run);
        assertTrue(download.getThrowable() instanceof IOException);
        assertUntouched(download.getFolio());
    }

    @Test
    public void aCancelledDownloadEndsWithoutAFailureOrFiles() throws Exception {
        final FolioDownload download = get(OperationFactory.class).createFolioDownload(folio("antik-2026-11"));
        // Only the first change of each notification is inspected, so cancelling happens once a
        // progress change leads a notification.
        download.getFolio().getChangedSignal().add(changes -> {
            if (changes.get(0).getPropertyName().equals("progress")) {
                download.cancel();
            }
        });
        download.start(Runnable::run);
        // A cancelled download must report neither a failure nor any installed content.
        assertTrue(download.isCancelled());
        assertNull(download.getThrowable());
        assertUntouched(download.getFolio());
    }

    @Test
    public void theManagerKeepsTheNewestDownloadOnTop() throws Exception {
        OperationFactory factory = get(OperationFactory.class);
        FolioDownload oldest = factory.createFolioDownload(folio("a"));
        FolioDownload older = factory.createFolioDownload(folio("b"));
        FolioDownload newest = factory.createFolioDownload(folio("c"));
        assertTrue(BaseFolioDownload._downloadManager instanceof StackDownloadManager);
        // Both classes hold the same manager instance, so downloads and archive operations are
        // tracked together.
        assertSame(FolioArchive._downloadManager, BaseFolioDownload._downloadManager);
        for (FolioDownload download : new FolioDownload[] { oldest, older, newest }) {
            BaseFolioDownload._downloadManager.monitor(download);
        }
        // Of the three downloads, monitored oldest to newest, the newest was added last and counts
        // as the top, so only the other two are cancelled.
        BaseFolioDownload._downloadManager.clearDownloadQueueExceptTop();
        assertTrue(oldest.isCancelled() && older.isCancelled());
        assertFalse(newest.isCancelled());
        // Telling the manager that the newest download's folio is archived cancels that download
        // as well.
        BaseFolioDownload._downloadManager.informOfArchive(newest.getFolio());
        assertTrue(newest.isCancelled());
    }

    private Folio folio(String id) throws Exception {
        Folio folio = new Folio(_key, id);
        String server = get(SettingsService.class).getString("Endpoints/DirectEntitlement");
        // The archive URL is the DirectEntitlement endpoint from settings plus /folios/{id}.zip.
        // An id the server has no folder for, such as "missing", gives the failed download.
        folio.setProperty(_key, "archiveUrl", server + "/folios/" + id + ".zip");
        return folio;
    }

    /**
     * Checks both the folio's flags and the disk: neither a folder named by the id nor the id's
     * .zip file may remain in the folios directory under the app's files directory.
     */
    private static void assertUntouched(Folio folio) {
        assertFalse(folio.isInstalled());
        assertFalse(folio.isViewable());
        assertNull(folio.getRoot());
        File folios = new File(MainApplication.getAppContext().getFilesDir(), "folios");
        assertFalse(new File(folios, folio.getId()).exists());
        assertFalse(new File(folios, folio.getId() + ".zip").exists());
    }
}
