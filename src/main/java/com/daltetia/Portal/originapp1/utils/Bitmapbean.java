/*
 * Holds a Bitmap together with a Rect frame in one mutable object; both fields start null, are
 * package-visible and have plain getters and setters.
 */
package com.daltetia.Portal.originapp1.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Bitmapbean {
    Bitmap bitmap;
    Rect bitmapFrame;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Rect getBitmapFrame() {
        return bitmapFrame;
    }

    public void setBitmapFrame(Rect bitmapFrame) {
        this.bitmapFrame = bitmapFrame;
    }
}
