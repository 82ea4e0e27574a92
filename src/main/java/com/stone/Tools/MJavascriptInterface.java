package com.stone.Tools;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.stone.picture.ImagePagerActivity;

/**
 * Bridge a detail WebView exposes as "imagelistener". Its injected script calls openImages with
 * the tapped picture and every picture of the page, and they open in the picture viewer at the
 * tapped one.
 */
public class MJavascriptInterface {
    private final Context context;

    public MJavascriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImages(String img, String[] imageUrls) {
        int index = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i].equals(img)) {
                index = i;
                break;
            }
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }
}
