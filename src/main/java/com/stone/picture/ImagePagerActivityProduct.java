package com.stone.picture;

import androidx.fragment.app.Fragment;

/**
 * Product and case pictures: like ImagePagerActivity, and a picture whose "video_urls" entry is
 * set (a case detail or 3D page) gets a play button that opens it.
 */
public class ImagePagerActivityProduct extends ImagePagerActivity {

    @Override
    protected Fragment page(int position) {
        return ImageDetailOrgFragment1.newInstance(urls[position], orgUrls == null ? "" : orgUrls[position],
                videos == null ? "" : videos[position]);
    }
}
