/*
 * Records analytics events as log events under the ANALYTICS category. Each method passes
 * DpsLog.event an event name and then alternating key and value arguments, in a fixed order. Two
 * methods use a fixed event name; the purchase and custom methods use the name of the
 * TrackEventType they are given. The class is a singleton with an injectable constructor, so every
 * caller shares one instance.
 */
package com.velnevel.AntikAuktionDK.analytics;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.parser.OverlayType;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Analytics events. The analytics service is not part of this build: each call writes one event
 * line with its name and non-empty values.
 */
@Singleton
public class TrackerService {
    /**
     * Needed for injection; the class keeps no state.
     */
    @Inject
    public TrackerService() {}

    /**
     * Fixed event name "overlayStarted"; the overlay type is passed as the enum value itself.
     */
    public void trackFolioOverlayStartedAtCurrentPosition(String overlayId, OverlayType overlayType) {
        DpsLog.event(DpsLogCategory.ANALYTICS, "overlayStarted", "overlayId", overlayId, "overlayType", overlayType);
    }

    /**
     * Fixed event name "urlClicked"; the destination is passed as a UrlDestination value.
     */
    public void trackURLClicks(String url, UrlDestination destination, String overlayId, OverlayType overlayType) {
        DpsLog.event(DpsLogCategory.ANALYTICS, "urlClicked", "url", url, "destination", destination,
                "overlayId", overlayId, "overlayType", overlayType);
    }

    /**
     * The event name comes from type.name(), so type must not be null; purchaseType is passed as
     * the enum value, e.g. SUBSCRIPTION.
     */
    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId, String folioTitle,
            String folioManifestId, String price, String currency, String subscriptionDuration, String screenId,
            String stackId, String stackTitle, String customVariable1, String customVariable2, String customVariable3,
            String customVariable4, String customVariable5, String customVariable6, String customVariable7,
            String customVariable8, String customVariable9, String customVariable10) {
        DpsLog.event(DpsLogCategory.ANALYTICS, type.name(), "purchaseType", purchaseType, "productId", productId,
                "folioTitle", folioTitle, "folioManifestId", folioManifestId, "price", price, "currency", currency,
                "subscriptionDuration", subscriptionDuration, "screenId", screenId, "stackId", stackId,
                "stackTitle", stackTitle, "customVariable1", customVariable1, "customVariable2", customVariable2,
                "customVariable3", customVariable3, "customVariable4", customVariable4, "customVariable5", customVariable5,
                "customVariable6", customVariable6, "customVariable7", customVariable7, "customVariable8", customVariable8,
                "customVariable9", customVariable9, "customVariable10", customVariable10);
    }

    /**
     * Same pairs as the purchase event except purchaseType, folioTitle, currency and
     * subscriptionDuration; type must not be null.
     */
    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String price,
            String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
            String customVariable3, String customVariable4, String customVariable5, String customVariable6,
            String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        DpsLog.event(DpsLogCategory.ANALYTICS, type.name(), "productId", productId, "folioManifestId", folioManifestId,
                "price", price, "screenId", screenId, "stackId", stackId, "stackTitle", stackTitle,
                "customVariable1", customVariable1, "customVariable2", customVariable2, "customVariable3", customVariable3,
                "customVariable4", customVariable4, "customVariable5", customVariable5, "customVariable6", customVariable6,
                "customVariable7", customVariable7, "customVariable8", customVariable8, "customVariable9", customVariable9,
                "customVariable10", customVariable10);
    }
}
