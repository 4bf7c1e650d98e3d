package com.fendario.android.lib.cityguide.io;

import android.graphics.drawable.Drawable;

/**
 * One row of a plain list: a title with an icon on the left, and optionally a text or an icon on
 * the right. The row may carry the object it stands for.
 */
public class BasicListItemIO {
    public int      mId;
    public Object   mObject;
    public String   mTitle;
    public Drawable mImage;
    public String   mTextRight;
    public Drawable mImageRight;

    public BasicListItemIO(String title, Drawable image) {
        this(null, title, image);
    }

    public BasicListItemIO(Object object, String title, Drawable image) {
        mObject = object;
        mTitle = title;
        mImage = image;
    }
}
