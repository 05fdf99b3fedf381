/*
 * Displays an article's page bitmap with its overlay views stacked on an inner frame that is sized
 * in the image's pixels. setArticle unregisters the previous article from
 * OverlayBindingActionService, clears the frame, renders the page through RendererFactory, and
 * adds a MultiStateOverlayView or ButtonOverlayView for each overlay at its page coordinates,
 * registering each by id. onLayout then scales and centres that frame to fit this view.
 */
package com.velnevel.AntikAuktionDK.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.content.overlays.ButtonOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.MultiStateOverlayView;
import com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayBindingActionService;
import com.velnevel.AntikAuktionDK.foliomodel.Overlay;
import com.velnevel.AntikAuktionDK.foliomodel.parser.OverlayType;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.vo.ArticleDescriptor;

import javax.inject.Inject;

/**
 * Shows an article's page with its overlays on it. The page is laid out in its image's pixels
 * and scaled as a whole to fit the view, overlays included.
 */
public class AssetView extends FrameLayout {
    @Inject RendererFactory _rendererFactory;
    @Inject OverlayBindingActionService _bindingService;

    private final FrameLayout _page;
    private Article _article;

    public AssetView(Context context) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setBackgroundColor(Color.DKGRAY);
        _page = new FrameLayout(context);
        // A top-left pivot keeps the frame's origin fixed under scaling, so onLayout can centre it
        // with a plain translation of the leftover space.
        _page.setPivotX(0);
        _page.setPivotY(0);
        // Starts at zero size, and onLayout skips scaling until setArticle gives the frame a
        // page's width and height.
        addView(_page, new LayoutParams(0, 0));
    }

    /**
     * Null, or an article not parsed yet, shows an empty page.
     */
    public void setArticle(Article article) {
        if (_article != null) {
            // Cancels the old article's running binding tasks and drops its overlay lookup before
            // its views are removed below.
            _bindingService.unregisterOverlays(_article);
        }
        _page.removeAllViews();
        _article = article;
        ArticleDescriptor descriptor = article == null ? null : article.getDescriptor();
        Bitmap page = descriptor == null || descriptor.pageImage == null ? null : _rendererFactory.render(descriptor.pageImage);
        // Without a page bitmap, no overlays are added or registered for this article.
        if (page == null) {
            return;
        }
        ImageView pageImage = new ImageView(getContext());
        pageImage.setImageBitmap(page);
        _page.addView(pageImage, new LayoutParams(page.getWidth(), page.getHeight()));
        for (Overlay overlay : descriptor.overlays) {
            View view = overlay.type == OverlayType.MULTISTATE
                    ? new MultiStateOverlayView(getContext(), article, overlay)
                    : new ButtonOverlayView(getContext(), article, overlay);
            LayoutParams params = new LayoutParams(overlay.width, overlay.height);
            params.leftMargin = overlay.x;
            params.topMargin = overlay.y;
            _page.addView(view, params);
            _bindingService.registerOverlay(article, overlay.id, view);
        }
        // Set last because onLayout reads this width and height as the page size; setLayoutParams
        // also requests a new layout.
        _page.setLayoutParams(new LayoutParams(page.getWidth(), page.getHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int pageWidth = _page.getLayoutParams().width;
        int pageHeight = _page.getLayoutParams().height;
        if (pageWidth > 0 && pageHeight > 0) {
            // Fits the whole page: a 1000x500 page in an 800x800 view gets min(0.8, 1.6) = 0.8 and
            // draws 800x400, offset by 0 horizontally and (800 - 400) / 2 = 200 vertically.
            float scale = Math.min((float) getWidth() / pageWidth, (float) getHeight() / pageHeight);
            _page.setScaleX(scale);
            _page.setScaleY(scale);
            _page.setTranslationX((getWidth() - pageWidth * scale) / 2);
            _page.setTranslationY((getHeight() - pageHeight * scale) / 2);
        }
    }
}
