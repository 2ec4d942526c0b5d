// Stand-in for com.bazooka.networklibs.core.model.Data (the maker's network library).
package com.bazooka.networklibs.core.model;

import java.util.List;

/**
 * The payload of a NetResponse: the frame categories or the navigate-ad record.
 */
public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private Advertisement advertisement;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }
}
