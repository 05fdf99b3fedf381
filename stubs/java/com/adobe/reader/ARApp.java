package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

/**
 * Stand-in for the PDF reader library's application class, which is outside code this build
 * cannot have. The module injects its statics, so it holds the one static member that needs.
 */
public class ARApp {
    @Inject static Context _context;
}
