// Plain stand-in for the Umeng share SDK (com.umeng.socialize): an image to share (the system chooser gets the text and link only).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
