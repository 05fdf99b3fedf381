package com.velnevel.AntikAuktionDK.library.operation;

import android.content.Context;

import javax.inject.Inject;

public class BaseSectionDownload {
    // The module injects this class's statics; it needs one static member to do so.
    @Inject static Context _context;
}
