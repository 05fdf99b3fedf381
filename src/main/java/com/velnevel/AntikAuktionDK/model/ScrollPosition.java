package com.velnevel.AntikAuktionDK.model;

/**
 * The reading position in a folio: the index of the article in focus. BEGINNING, the position of
 * a folio with none saved, is kept apart from a position saved at index 0.
 */
public class ScrollPosition {
    public static final ScrollPosition BEGINNING = new ScrollPosition(0, false);

    private final int _focusIndex;
    private final boolean _saved;

    public ScrollPosition(int focusIndex) {
        this(focusIndex, true);
    }

    private ScrollPosition(int focusIndex, boolean saved) {
        _focusIndex = focusIndex;
        _saved = saved;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScrollPosition && ((ScrollPosition) other)._focusIndex == _focusIndex
                && ((ScrollPosition) other)._saved == _saved;
    }

    @Override
    public int hashCode() {
        return _focusIndex;
    }
}
