/*
 * Holds a watchface's id, title and preview image (as a local file and a remote URL) in
 * serializable form, with equality and hashing keyed on the id alone.
 */
package com.ralvevan.facerrel.model;

import java.io.File;
import java.io.Serializable;

public class WatchfaceMetaData implements Serializable {

    public String watchfaceId;
    public String title;
    public File localPreviewImage;
    public String previewImageUrl;
    private String skuId;

    /**
     * The URL comes before the local file in the parameter list; skuId is not set here.
     */
    public WatchfaceMetaData(String watchfaceId,
                             String title,
                             String previewImageUrl,
                             File localPreviewImage) {
        this.watchfaceId = watchfaceId;
        this.title = title;
        this.localPreviewImage = localPreviewImage;
        this.previewImageUrl = previewImageUrl;
    }

    // Two entries are equal when they refer to the same watchface id.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WatchfaceMetaData)) {
            return false;
        }
        // Title, image fields and skuId are ignored, so entries differing only in those compare
        // equal.
        return this.watchfaceId.equals(((WatchfaceMetaData) o).watchfaceId);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, consistent with equals; a null id hashes to 0.
        return watchfaceId == null ? 0 : watchfaceId.hashCode();
    }
}
