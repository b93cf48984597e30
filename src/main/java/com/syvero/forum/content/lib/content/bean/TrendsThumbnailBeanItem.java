/*
 * Serializable item for one trend thumbnail: the full image address, the thumbnail address and its
 * position.
 */
package com.syvero.forum.content.lib.content.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能：动态缩略图item
 */
public class TrendsThumbnailBeanItem implements Serializable {

    private String img;
    private String thumb;
    private int position;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        if (TextUtils.isEmpty(img))
            return;
        Uri uri = Uri.parse(img);
        if (uri != null) {
            String time = uri.getQueryParameter("time");
            if (!TextUtils.isEmpty(time)) {
                img = img.replace("time=" + time, "");
            }
        }
        if (img.endsWith("?")) {
            img = img.substring(0, img.length() - 1);//去掉time参数后img可能以?结尾
        }
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
