package com.velnevel.AntikAuktionDK.model.vo;

import com.velnevel.AntikAuktionDK.foliomodel.Overlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What an article's manifest holds: its page image and its overlays.
 */
public class ArticleDescriptor {
    public File pageImage;
    public final List<Overlay> overlays = new ArrayList<Overlay>();
}
