/*
 * Creates the reader's view controllers for a given activity and folio. It passes along the
 * singleton ThreadUtils and NavigationController it was injected with, so each FolioViewController
 * it makes shares one navigation state.
 */
package com.velnevel.AntikAuktionDK.folioview.controller;

import android.app.Activity;

import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory {
    private final ThreadUtils _threadUtils;
    private final NavigationController _navigationController;

    @Inject
    public ViewControllerFactory(ThreadUtils threadUtils, NavigationController navigationController) {
        _threadUtils = threadUtils;
        _navigationController = navigationController;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio, _threadUtils);
    }

    /**
     * The parameter order here is folio then activity, the reverse of the constructor's.
     */
    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(activity, folio, _navigationController, _threadUtils);
    }
}
