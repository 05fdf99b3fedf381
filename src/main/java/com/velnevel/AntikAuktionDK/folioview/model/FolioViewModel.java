/*
 * Holds the folio and orientation being shown in volatile fields, so a read on any thread sees the
 * last write. It works out which orientations to request by combining the folio's supported set
 * with what the device offers.
 */
package com.velnevel.AntikAuktionDK.folioview.model;

import com.velnevel.AntikAuktionDK.foliomodel.SupportedOrientations;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.Orientation;
import com.velnevel.AntikAuktionDK.utils.DeviceUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's state: the folio shown and the orientation it is shown in.
 */
@Singleton
public class FolioViewModel {
    private final DeviceUtils _deviceUtils;
    private volatile Folio _currentFolio;
    private volatile Orientation _currentOrientation;

    @Inject
    public FolioViewModel(DeviceUtils deviceUtils) {
        _deviceUtils = deviceUtils;
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    /**
     * The orientations that both the current folio names and the device offers; NONE when they
     * share none.
     */
    public SupportedOrientations getOrientationToRequest() {
        // setCurrentFolio must have been called first; a null folio throws NullPointerException
        // here.
        SupportedOrientations folioOrientations = _currentFolio.getOrientation();
        // For example, a BOTH folio on a device that supports only landscape gives portrait false
        // and landscape true, so LANDSCAPE_ONLY is returned.
        boolean portrait = (folioOrientations == SupportedOrientations.PORTRAIT_ONLY || folioOrientations == SupportedOrientations.BOTH)
                && _deviceUtils.supportsOrientation(Orientation.PORTRAIT);
        boolean landscape = (folioOrientations == SupportedOrientations.LANDSCAPE_ONLY || folioOrientations == SupportedOrientations.BOTH)
                && _deviceUtils.supportsOrientation(Orientation.LANDSCAPE);
        if (portrait && landscape) {
            return SupportedOrientations.BOTH;
        }
        // A folio value outside the three checked, or no device support for either orientation,
        // leaves both false and yields NONE.
        return portrait ? SupportedOrientations.PORTRAIT_ONLY : landscape ? SupportedOrientations.LANDSCAPE_ONLY : SupportedOrientations.NONE;
    }
}
