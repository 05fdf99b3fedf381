/*
 * Places folios directly in the library model and checks which of them the view model shows, and
 * in what order. It also checks that a repeated update with the same result signals no change, and
 * that a filter text narrows the list. Every folio is built and changed with one modification key.
 */
package com.velnevel.AntikAuktionDK.library.model;

import static com.velnevel.AntikAuktionDK.TestSupport.get;
import static org.junit.Assert.*;

import com.velnevel.AntikAuktionDK.library.operation.FolioArchive;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewModelTest {
    /**
     * The key that creates each folio is passed again to every write on it.
     */
    private final ModificationKey _key = new ModificationKey();

    @Test
    public void displayableFoliosAreFilteredAndSortedNewestFirst() throws Exception {
        Folio undated = folio("undated", null, "Z", "free", "true");
        Folio newest = folio("newest", "2026-06-01", "A", "free", "true");
        Folio titleB = folio("titleB", "2026-01-01", "B", "price", "10 kr");
        Folio titleA = folio("titleA", "2026-01-01", "A", "entitlementType", "subscription");
        Folio staged = folio("staged", "2026-01-01", "A", "free", "true", "stage", "true");
        Folio unavailable = folio("unavailable", "2026-03-01", "A", "productId", "PROD-X");
        Folio downloading = folio("downloading", "2026-02-01", "A", "productId", "prod-y");
        // The expected list keeps this folio but drops "unavailable"; besides date and product id,
        // the two differ in this running archive operation.
        downloading.setCurrentStateChangingOperation(_key, new FolioArchive(downloading));
        LibraryModel model = get(LibraryModel.class);
        for (Folio folio : new Folio[] { undated, newest, titleB, titleA, staged, unavailable, downloading }) {
            model.getFolios().put(folio.getId(), folio);
        }
        LibraryViewModel viewModel = get(LibraryViewModel.class);
        List<Void> changes = new ArrayList<Void>();
        viewModel.getChangedSignal().add(changes::add);

        viewModel.updateDisplayableFolios();
        viewModel.updateDisplayableFolios();
        // The undated folio is expected first, dated ones go newest first, and at the same date
        // title A precedes title B. The staged folio is expected to be kept.
        assertEquals(Arrays.asList(undated, newest, downloading, staged, titleA, titleB), viewModel.getDisplayableFolios());
        // The two updates give one change, so an update that leaves the list as it was must not
        // fire the signal.
        assertEquals(1, changes.size());

        // The filter matches title, number or product id, ignoring case.
        viewModel.setFilterConstraint("PROD-");
        // Only "downloading" remains. Its "prod-y" matches "PROD-" in another case, while
        // "unavailable" matches exactly but was already left out before filtering.
        viewModel.updateDisplayableFolios();
        assertEquals(Arrays.asList(downloading), viewModel.getDisplayableFolios());
    }

    /**
     * Sets folio number "1", the title, and the date when one is given, then reads the varargs as
     * name/value pairs. An odd count throws at the last name.
     */
    private Folio folio(String id, String date, String title, String... properties) throws Exception {
        Folio folio = new Folio(_key, id);
        if (date != null) {
            folio.setProperty(_key, "date", date);
        }
        folio.setProperty(_key, "magazineTitle", title);
        folio.setProperty(_key, "folioNumber", "1");
        for (int i = 0; i < properties.length; i += 2) {
            folio.setProperty(_key, properties[i], properties[i + 1]);
        }
        return folio;
    }
}
