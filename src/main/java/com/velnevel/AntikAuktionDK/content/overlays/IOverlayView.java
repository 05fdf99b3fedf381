package com.velnevel.AntikAuktionDK.content.overlays;

import com.velnevel.AntikAuktionDK.model.Article;

/**
 * A view that shows one of an article's overlays.
 */
public interface IOverlayView {
    Article getArticle();
}
