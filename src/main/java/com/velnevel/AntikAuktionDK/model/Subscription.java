package com.velnevel.AntikAuktionDK.model;

import android.content.Context;

import javax.inject.Inject;

public class Subscription {
    // The module injects this class's statics; it needs one static member to do so.
    @Inject static Context _context;
}
