package com.velnevel.AntikAuktionDK.foliomodel;

import android.net.Uri;

/**
 * navto:// and goto:// name an article of the folio; other links open in the app's browser or in
 * another app.
 */
public class OpenLinkAction extends BaseOverlayAction {
    public Uri uri;
    public boolean openInApp;
    public boolean requestConfirmation;
}
