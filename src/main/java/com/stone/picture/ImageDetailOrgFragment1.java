/*
 * Adds a play button to a picture page, reusing the parent's view and argument bundle.
 */
package com.stone.picture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.stone.jingzhuang.JingZhuangSanDi;
import com.scb.scb126.R;

/**
 * A picture page that may carry a video/3D link ("videoUrl"): a play button opens it in
 * JingZhuangSanDi.
 */
public class ImageDetailOrgFragment1 extends ImageDetailOrgFragment {

    public static ImageDetailOrgFragment1 newInstance(String url, String orgUrl, String videoUrl) {
        // Shares withArgs with the parent, so all three links sit under the same bundle keys.
        return withArgs(new ImageDetailOrgFragment1(), url, orgUrl, videoUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final String videoUrl = getArguments().getString("videoUrl");
        // Only a non-empty link makes the button visible and clickable; null and empty are treated
        // alike.
        if (!TextUtils.isEmpty(videoUrl)) {
            View play = view.findViewById(R.id.img_play);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videoUrl is final so that the listener can still use it after onCreateView
                    // returns.
                    startActivity(new Intent(getActivity(), JingZhuangSanDi.class).putExtra("weburl", videoUrl));
                }
            });
        }
        return view;
    }
}
