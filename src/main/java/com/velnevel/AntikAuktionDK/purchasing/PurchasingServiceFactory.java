package com.velnevel.AntikAuktionDK.purchasing;

import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.library.model.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The store billing of the Marketplace the settings name. Store billing is not part of this
 * build, so there is no purchasing service for any marketplace; NONE has none by design.
 */
@Singleton
public class PurchasingServiceFactory {
    private final SettingsService _settingsService;

    @Inject
    public PurchasingServiceFactory(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * Null when there is no store to buy from.
     */
    public Object getPurchasingService() {
        Marketplace marketplace = Marketplace.valueOf(_settingsService.getString("Marketplace"));
        if (marketplace != Marketplace.NONE) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "No billing for " + marketplace + " in this build");
        }
        return null;
    }
}
