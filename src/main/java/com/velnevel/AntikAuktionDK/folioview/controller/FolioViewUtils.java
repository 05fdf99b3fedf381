package com.velnevel.AntikAuktionDK.folioview.controller;

import android.content.Context;

import javax.inject.Inject;

public class FolioViewUtils {
    // The module injects this class's statics; it needs one static member to do so.
    @Inject static Context _context;
}
