package com.velnevel.AntikAuktionDK.foliomodel;

import com.velnevel.AntikAuktionDK.foliomodel.parser.OverlayType;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay on an article's page, in page pixels. A state or background is an image path or a
 * "#RRGGBB" colour.
 */
public class Overlay {
    public String id;
    public OverlayType type;
    public int x;
    public int y;
    public int width;
    public int height;
    public String label;
    public String background;
    public final List<String> states = new ArrayList<String>();
    public final List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
}
