/*
 * A plain text row showing an article's title in black 18sp text with 16dp padding on each side.
 */
package com.velnevel.AntikAuktionDK.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.velnevel.AntikAuktionDK.model.Article;

public class TocListItemView extends TextView {
    public TocListItemView(Context context) {
        super(context);
        // 16dp is converted to pixels for this screen and truncated by the cast; at density 2.0
        // that is 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTextColor(Color.BLACK);
    }

    public void setArticle(Article article) {
        setText(article.getTitle());
    }
}
