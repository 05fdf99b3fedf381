/*
 * A ListView that is created with its adapter already set, so its rows appear without further
 * setup.
 */
package com.velnevel.AntikAuktionDK.folioview.toc;

import android.content.Context;
import android.widget.ListView;

/**
 * The folio's table of contents.
 */
public class TocListView extends ListView {
    public TocListView(Context context, TocListAdapter adapter) {
        super(context);
        setAdapter(adapter);
    }
}
