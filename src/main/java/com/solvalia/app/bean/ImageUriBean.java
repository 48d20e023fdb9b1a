/*
 * Describes one image by an Android Uri or by an id string, with a flag that marks whether it
 * counts as a network image.
 */
package com.solvalia.app.bean;

import android.net.Uri;

public class ImageUriBean {

        /**
         * Starts false, so isNet() reports false until setIsNet(true) is called.
         */
        private boolean isNet = false;
        private Uri image_uri;
        private String imgId;


    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setIsNet(boolean isNet) {
        this.isNet = isNet;
    }

    public Uri getImage_uri() {
        return image_uri;
    }

    public void setImage_uri(Uri image_uri) {
        this.image_uri = image_uri;
    }

}
