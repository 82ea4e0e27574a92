/*
 * Builds one picture page from its argument bundle. withArgs stores the three link strings, and
 * onCreateView reads them back and loads the picture through Glide; ImageDetailOrgFragment1 adds a
 * play button on top of this view.
 */
package com.stone.picture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;

/**
 * One page of the full-screen pictures: shows "url", replaced by the original picture "orgUrl"
 * when there is one. A tap closes the viewer.
 */
public class ImageDetailOrgFragment extends Fragment {

    public static ImageDetailOrgFragment newInstance(String url, String orgUrl) {
        // No video link is given here; ImageDetailOrgFragment1 passes its own.
        return withArgs(new ImageDetailOrgFragment(), url, orgUrl, "");
    }

    /**
     * Generic so that each factory gets its own type back, and the arguments stay with the
     * fragment when it is recreated.
     */
    static <T extends Fragment> T withArgs(T fragment, String url, String orgUrl, String videoUrl) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("orgUrl", orgUrl);
        args.putString("videoUrl", videoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_image_detail, container, false);
        ImageView image = view.findViewById(R.id.image);
        String url = getArguments().getString("url");
        String orgUrl = getArguments().getString("orgUrl");
        if (TextUtils.isEmpty(orgUrl)) {
            Glide.with(this).load(url).placeholder(R.color.img_loading).into(image);
        } else {
            // The plain url is loaded as the thumbnail, so it shows until the original arrives.
            Glide.with(this).load(orgUrl).thumbnail(Glide.with(this).load(url)).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's back handling, so ImagePagerActivity hides its toast
                // and plays its exit animation.
                getActivity().onBackPressed();
            }
        });
        return view;
    }
}
