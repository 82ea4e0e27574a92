/*
 * Shows a bottom popup of share targets and, once one is picked, loads the configured picture with
 * Glide, saves it as a JPEG under Constans.FXTP_IMAGE and hands it to ShareSDK for that platform.
 * One shared instance holds the activity and texts set by newinstance, and initShare must come
 * after it because the popup and share code read those fields. The sharing flag decides who clears
 * the fields: a dismissal without a platform pick clears them at once, while a pick leaves them
 * for the Glide callback and showShare, which clears them after starting the share.
 */
package cn.sharesdk.tpl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareUtils implements View.OnClickListener {
    /**
     * Single instance reused by every newinstance call; clearContext nulls its fields between
     * shares.
     */
    private static ShareUtils mInstance;

    private Activity context;
    private PopupWindow popupWindow;
    private String picUrl;
    private String content;
    private String title;
    private String titleUrl;
    /**
     * JPEG written by the latest changePIC call; showShare passes its path as the share image.
     */
    private File file;
    /**
     * True once a platform button is pressed, so the dismiss listener leaves the fields in place
     * for the pending share; initShare resets it to false.
     */
    private boolean sharing;

    private ShareUtils() {
    }

    /**
     * Creates the instance only on the first call, then overwrites all five fields on every call,
     * so a later caller replaces the data of a share still pending.
     */
    public static ShareUtils newinstance(Activity context, String picUrl, String content, String title, String titleUrl) {
        if (mInstance == null) {
            mInstance = new ShareUtils();
        }
        mInstance.context = context;
        mInstance.picUrl = picUrl;
        mInstance.content = content;
        mInstance.title = title;
        mInstance.titleUrl = titleUrl;
        return mInstance;
    }

    public void initShare() {

        sharing = false;
        View view = LayoutInflater.from(context).inflate(R.layout.common_share_layout, null);
        view.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
        view.findViewById(R.id.lay_share_friend).setOnClickListener(this);
        view.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
        view.findViewById(R.id.lay_share_douyin).setOnClickListener(this);
        view.findViewById(R.id.button_fenxiang).setOnClickListener(this);
        view.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the fields when a platform was picked, because changePIC and showShare
                // work after this dismissal and still need the context and texts.
                if (!sharing) {
                    clearContext();
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        TextView textView = new TextView(context);
        popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Each platform button closes the popup, then passes its code to changePIC; the share starts
     * when the image has loaded, at once when Glide already holds it.
     */
    @Override
    public void onClick(View view) {
        // Set before any dismiss call because the dismiss listener reads this flag;
        // button_fenxiang counts as no share, so its dismissal clears the fields.
        sharing = view.getId() != R.id.button_fenxiang;
        switch (view.getId()) {

            case R.id.lay_share_friend://分享到朋友圈
                popupWindow.dismiss();
                changePIC(2);
                break;
            case R.id.lay_share_weixin://分享到微信好友
                popupWindow.dismiss();
                changePIC(1);
                break;
            case R.id.lay_share_QQ://QQ
                popupWindow.dismiss();
                changePIC(3);
                break;
            case R.id.lay_share_douyin://抖音
                popupWindow.dismiss();
                changePIC(4);
                break;
            case R.id.button_fenxiang:
                popupWindow.dismiss();
                clearContext();
                break;
        }
    }

    /**
     * Codes 1 to 4 pick the platform; any other code still saves the image but shares nothing. If
     * the load fails nothing is shared and the fields stay set, since on this path only showShare
     * clears them.
     */
    public void changePIC(final int code) {
        Glide.with(context).load(picUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                String name = MyUtils.getFileName();
                if (!new File(Constans.FXTP_IMAGE).exists()) {
                    new File(Constans.FXTP_IMAGE).mkdirs();

                }
                file = new File(Constans.FXTP_IMAGE, name);
                FileOutputStream out = null;
                try {
                    // The cast below needs a BitmapDrawable; any other drawable type throws
                    // ClassCastException, which the catch only logs. JPEG quality is 80 out of
                    // 100.
                    out = new FileOutputStream(file);
                    ((BitmapDrawable) resource).getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.flush();
                    out.close();
                    // The share starts only after the stream is closed, so the file is complete
                    // when its path is handed on; an exception thrown inside showShare also lands
                    // in this catch.
                    if (code == 1) {
                        showShare(Wechat.NAME);

                    } else if (code == 2) {

                        showShare(WechatMoments.NAME);
                    } else if (code == 3) {

                        showShare(QQ.NAME);
                    } else if (code == 4) {
                        showShare(Douyin.NAME);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            // Closing a FileOutputStream that the try already closed has no
                            // further effect.
                            out.close();
                        } catch (Exception ignored) {
                        }
                    }
                }

            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

    }

    /**
     * this and mInstance are the same object, so the popup dropped here is the shared one; the
     * next initShare builds a new popup.
     */
    private void clearContext() {
        try {
            mInstance.context = null;
            mInstance.picUrl = null;
            mInstance.content = null;
            mInstance.title = null;
            mInstance.titleUrl = null;
            popupWindow = null;
        } catch (Exception e) {

        }
    }

    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // title标题，最多40个字符
        if (title.length() > 40) {
            // Example: a 50-character title keeps its first 40 characters, while a 40-character
            // one passes whole. title must be non-null here, as must content below.
            oks.setTitle(title.substring(0, 40));
        } else {
            oks.setTitle(title);
        }
        // titleUrl是标题的网络链接
        oks.setTitleUrl(titleUrl);
        // text是分享文本，最多40个字符
        if (content.length() > 40) {
            oks.setText(content.substring(0, 40));
        } else {
            oks.setText(content);
        }
        // imagePath是图片的本地路径
        oks.setImagePath(file.getPath());
        oks.setUrl(titleUrl);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // The Douyin.NAME path does not use oks: it shares straight through the platform object
        // with its own params, sending the full untruncated title, a fixed link and an image built
        // from Constans.url rather than the saved file.
        if (platform.equals(Douyin.NAME)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(25);
            sp.setTitle(title);
            sp.setUrl("https://www.shareapp.example/");
            sp.setImageUrl(Constans.url + "app/fxlogo.jpg");
            sp.setActivity(context);
            Platform douyin = ShareSDK.getPlatform(platform);
            Log.e("titleUrl", titleUrl);
            // Only errors are reported, and only to the log; completion and cancel do nothing.
            douyin.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {


                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("platform", platform.getName() + "--" + i + "---" + throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            douyin.share(sp);

        } else {
            oks.show(context);
        }
        // Runs right after the share call returns, on both branches, so the instance is emptied
        // for the next newinstance.
        clearContext();
    }


}
