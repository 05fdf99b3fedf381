/*
 * Draws a button overlay as a TextView with a white, centred label on a solid colour from the
 * overlay, or a default colour, that darkens while pressed. A click passes the overlay's TAP
 * bindings to OverlayBindingActionService.fireBinding.
 */
package com.velnevel.AntikAuktionDK.content.overlays;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.content.overlays.binding.OverlayBindingActionService;
import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.foliomodel.Overlay;
import com.velnevel.AntikAuktionDK.model.Article;

import javax.inject.Inject;

/**
 * A tappable overlay, drawn as a solid shape with its label, darker while pressed. A tap fires its
 * tap bindings.
 */
public class ButtonOverlayView extends TextView implements IOverlayView {
    static final String DEFAULT_BACKGROUND = "#1565C0";

    @Inject OverlayBindingActionService _bindingService;

    private final Article _article;

    public ButtonOverlayView(Context context, Article article, final Overlay overlay) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed background fails construction.
        int color = Color.parseColor(overlay.background != null ? overlay.background : DEFAULT_BACKGROUND);
        StateListDrawable background = new StateListDrawable();
        // The pressed entry comes first because StateListDrawable picks the first matching set,
        // and the empty set matches any state.
        background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(darker(color)));
        background.addState(new int[0], new ColorDrawable(color));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText(overlay.label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (OnEventOverlayBinding binding : overlay.bindings) {
                    if (binding.type == OnEventOverlayBinding.Type.TAP) {
                        // Passing this view lets the service file the task under getArticle's
                        // article, so leaving the page cancels it.
                        _bindingService.fireBinding(binding, ButtonOverlayView.this, overlay.id);
                    }
                }
            }
        });
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    private static int darker(int color) {
        // Integer arithmetic cuts each channel to 60% and Color.rgb makes the result opaque: a
        // channel of 200 becomes 200 * 6 / 10 = 120.
        return Color.rgb(Color.red(color) * 6 / 10, Color.green(color) * 6 / 10, Color.blue(color) * 6 / 10);
    }
}
