/*
 * Adapts the folio's article list to a ListView with one title row per article, and row ids equal
 * to positions.
 */
package com.velnevel.AntikAuktionDK.folioview.toc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnevel.AntikAuktionDK.model.Article;

import java.util.List;

/**
 * One row per article, in reading order.
 */
public class TocListAdapter extends BaseAdapter {
    private final List<Article> _articles;

    public TocListAdapter(List<Article> articles) {
        _articles = articles;
    }

    @Override
    public int getCount() {
        return _articles.size();
    }

    @Override
    public Article getItem(int position) {
        return _articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, the id a click listener receives matches the article index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when it is a TocListItemView and created otherwise; either way
        // its title is reset for this position.
        TocListItemView item = convertView instanceof TocListItemView ? (TocListItemView) convertView : new TocListItemView(parent.getContext());
        item.setArticle(getItem(position));
        return item;
    }
}
