package com.welrato.financial.entities;

import java.io.Serializable;

/**
 * Serializable, so it can go into an Intent or Bundle. image marks whether content is a picture.
 */
public class MediaItem implements Serializable {

    private String content;

    private boolean image;

    public MediaItem(String content, boolean image) {
        this.content = content;
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public boolean isImage() {
        return image;
    }
}
