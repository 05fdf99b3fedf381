/*
 * Downloads a folio's zip archive over HTTP next to the folio's directory under folios in internal
 * storage, unpacks it into that directory, and parses its Folio.xml. Only when all three steps
 * succeed does doWork copy the manifest into the folio, mark the folio and its parts installed and
 * viewable, record the volume, and persist it. The archive file is deleted in every case. On
 * failure or cancellation the extracted directory is deleted too and the exception goes up to
 * Operation.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import android.net.Uri;

import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.FolioPart;
import com.velnevel.AntikAuktionDK.utils.FileUtils;
import com.velnevel.AntikAuktionDK.utils.HttpUtils;
import com.velnevel.AntikAuktionDK.utils.StorageLocation;
import com.velnevel.AntikAuktionDK.utils.StorageUtils;
import com.velnevel.AntikAuktionDK.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * Fetches the folio's archive, extracts it into the internal storage, reads the folio's manifest
 * and makes the folio viewable. A failed or cancelled download leaves no files and the folio as
 * it was.
 */
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {
    @Inject HttpUtils _httpUtils;
    @Inject StorageUtils _storageUtils;
    @Inject FileUtils _fileUtils;
    @Inject StreamFactory _streamFactory;
    @Inject FolioXmlReader _folioXmlReader;

    public FolioDownload(Folio folio) {
        super(folio);
    }

    @Override
    protected void doWork() throws Exception {
        StorageLocation location = _storageUtils.getLocation(StorageUtils.INTERNAL);
        // Example: folio id abc on a location rooted at R gives the directory R/folios/abc and the
        // archive R/folios/abc.zip.
        File folioDir = _fileUtils.appendPathToFile(_fileUtils.appendPathToFile(location.getRoot(), "folios"), _folio.getId());
        File archive = new File(folioDir.getPath() + ".zip");
        Folio manifest;
        try {
            fetch(archive);
            extract(archive, folioDir);
            manifest = _folioXmlReader.readTopLevelFolioXml(
                    _streamFactory.createFileInputStream(_fileUtils.appendPathToFile(folioDir, "Folio.xml")), Uri.fromFile(folioDir));
        } catch (Exception e) {
            // Removes a partial extraction; at this point the folio object has not been changed
            // yet.
            _fileUtils.delete(folioDir);
            throw e;
        } finally {
            _fileUtils.delete(archive);
        }
        // The folio is changed only here, after every step succeeded, using the key granted when
        // the download took ownership of it.
        _folio.updateWith(_key, manifest);
        _folio.setRoot(_key, folioDir);
        for (FolioPart part : _folio.getPartsMap().values()) {
            part.setInstalled(_key, true);
        }
        _folio.setVolumeId(_key, location.getId());
        _folio.setInstalled(_key, true);
        _folio.setViewable(_key, true);
        _folio.persist();
    }

    private void fetch(File archive) throws IOException {
        HttpURLConnection con = _httpUtils.createConnection(_folio.getArchiveUrl(), null, null, null, null, "GET", 0L);
        try {
            int responseCode = con.getResponseCode();
            if (!HttpUtils.isHttpSuccessful(responseCode)) {
                throw new IOException("Archive request answered " + responseCode);
            }
            FolioDownloadProgress progress = new FolioDownloadProgress(con.getContentLength());
            setProgress(progress);
            // Creates the folios directory on the first download; opening the output file needs it
            // to exist.
            archive.getParentFile().mkdirs();
            InputStream in = con.getInputStream();
            OutputStream out = new FileOutputStream(archive);
            try {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                int count;
                while ((count = in.read(buffer)) > 0) {
                    // Checked once per 16 KB chunk, so a cancel takes effect after the current
                    // read returns.
                    throwIfCancelled();
                    out.write(buffer, 0, count);
                    done += count;
                    // Example: of 1,000,000 bytes, 16,384 done gives 1 percent and is reported;
                    // the next chunk, at 32,768, gives 3 and is reported; chunks that stay within
                    // one percent are not.
                    FolioDownloadProgress next = progress.withBytesDownloaded(done);
                    // Listeners redraw on each report, so only whole-percent steps are reported.
                    if (next.getPercentDownloaded() != progress.getPercentDownloaded()) {
                        setProgress(next);
                    }
                    progress = next;
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            // Runs even when the status check throws, so the connection is released on every path.
            con.disconnect();
        }
    }

    private void extract(File archive, File folioDir) throws IOException {
        ZipInputStream zip = new ZipInputStream(_streamFactory.createFileInputStream(archive));
        try {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                throwIfCancelled();
                File target = _fileUtils.appendPathToFile(folioDir, entry.getName());
                if (entry.isDirectory()) {
                    // Directory entries only create the directory; file entries create their own
                    // parents below, so archives without directory entries still extract.
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                // Files.copy reads the current entry to its end before getNextEntry moves on;
                // REPLACE_EXISTING overwrites files left from an earlier extraction.
                Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            zip.close();
        }
    }
}
