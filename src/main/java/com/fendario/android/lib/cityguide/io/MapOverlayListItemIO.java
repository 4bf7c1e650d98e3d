/*
 * Holds one entry of a map-overlay list: an id, a title, an image, an optional toggle button and
 * two state values.
 */
package com.fendario.android.lib.cityguide.io;

import android.graphics.drawable.Drawable;
import android.widget.ToggleButton;

public class MapOverlayListItemIO {

    public long mId;

    public String mTitle;
    public Drawable mImage;
    public ToggleButton mToggleButton;
    public int mStateDefault;
    public int mStatePressed;

    public MapOverlayListItemIO(long id, String title, Drawable image, int stateDefault, int statePressed) {
        this.mId = id;
        this.mTitle = title;
        this.mImage = image;
        this.mStatePressed = statePressed;
        this.mStateDefault = stateDefault;
    }

    /**
     * Leaves the id and both state values at 0 and the toggle button null.
     */
    public MapOverlayListItemIO(String title, Drawable image) {
        this.mTitle = title;
        this.mImage = image;
    }
}
