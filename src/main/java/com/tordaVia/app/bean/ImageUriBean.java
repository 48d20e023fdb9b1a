/*
 * Pairs an image id with its Android Uri and a flag telling whether that Uri points to a network
 * image. The flag starts false, so the image is treated as local until setIsNet(true) is called.
 */
package com.tordaVia.app.bean;

import android.net.Uri;

/**
 * 描述: 图片的Uri临时类
 */

public class ImageUriBean {

    private String imgId;
    private Uri image_uri; //原图文件地址
    private boolean isNet = false; //原图文件地址是否为网络图片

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
