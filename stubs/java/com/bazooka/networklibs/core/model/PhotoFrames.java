// Stand-in for com.bazooka.networklibs.core.model.PhotoFrames (the maker's network library).
package com.bazooka.networklibs.core.model;

import java.io.Serializable;

/**
 * A frame category: its shown name, its folder on the server and how many frames it holds
 * (frame1.png to frame&lt;totalImage&gt;.png). photoFramePosition is the 1-based frame picked.
 */
public class PhotoFrames implements Serializable {
    private String name;
    private String folder;
    private int totalImage;
    private int photoFramePosition;

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public int getPhotoFramePosition() {
        return photoFramePosition;
    }

    public void setPhotoFramePosition(int photoFramePosition) {
        this.photoFramePosition = photoFramePosition;
    }
}
