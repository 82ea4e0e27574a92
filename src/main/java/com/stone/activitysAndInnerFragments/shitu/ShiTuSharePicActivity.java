/*
 * Shows a search image and a result image with a title and a parsed type and color label, then
 * shares a screenshot of the window. A share tap, or a platform picked in the bottom popup, calls
 * saveImage. saveImage crops the decor view's drawing cache, writes it as a JPEG under
 * Constans.DIR_IMAGE and returns the path. showShare or shareWeChatTimeLine then hands that path
 * to OnekeyShare. The popupWindow field is created by showSharePopupWindow and dismissed from
 * onClick.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShiTuSharePicActivity extends AppCompatActivity implements View.OnClickListener {


    private RoundedImageView selectImgView;
    private RoundedImageView resultImgView;
    private TextView tvName;
    private TextView tvTpnm;
    /**
     * These four are filled from intent extras in initUI; getStringExtra can return null, so each
     * is checked with TextUtils.isEmpty before use.
     */
    private String selectImg = "";
    private String resultImg = "";
    private String keyword = "";
    private String titleStr = "";
    /**
     * A new window replaces this on every popup open, and onClick dismisses whichever one was
     * shown last.
     */
    private PopupWindow popupWindow;
    private FrameLayout frameLayout;
    private ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any status-bar styling failure is swallowed so the layout still loads with default bars.
        try {
            StatusBarUtil.setRootViewFitsSystemWindows(ShiTuSharePicActivity.this, false);
            StatusBarUtil.setTranslucentStatus(ShiTuSharePicActivity.this);
            // setStatusBarDarkTheme returns false when dark icons could not be set, and only then
            // is a fixed bar color applied.
            if (!StatusBarUtil.setStatusBarDarkTheme(ShiTuSharePicActivity.this, true)) {
                StatusBarUtil.setStatusBarColor(ShiTuSharePicActivity.this, 0x55000000);
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_shitu_sharepic);
        initUI();
    }

    private void initUI() {
        selectImg = getIntent().getStringExtra("selectimg");
        resultImg = getIntent().getStringExtra("resultimg");
        titleStr = getIntent().getStringExtra("titleStr");
        keyword = getIntent().getStringExtra("keyword");
        frameLayout = findViewById(R.id.fl_top_view);
        selectImgView = findViewById(R.id.select_img);
        resultImgView = findViewById(R.id.result_img);
        tvName = findViewById(R.id.tv_name);
        tvTpnm = findViewById(R.id.tv_tpnm);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        // Both heights start from three fifths of the screen height and add a dp offset that
        // depends on full-screen mode. For a 2000 px screen the base is 2000*3/5 = 1200 px,
        // because the multiplication runs before the integer division.
        if (MyUtils.isFullScreen()) {
            frameLayout.getLayoutParams().height = MyUtils.getScreenHeight() * 3 / 5 + MyUtils.Dp2Px(110);
            resultImgView.getLayoutParams().height = (MyUtils.getScreenHeight() * 3 / 5) + MyUtils.Dp2Px(30);
        } else {
            frameLayout.getLayoutParams().height = MyUtils.getScreenHeight() * 3 / 5 + MyUtils.Dp2Px(35);
            resultImgView.getLayoutParams().height = (MyUtils.getScreenHeight() * 3 / 5) - MyUtils.Dp2Px(45);
        }

        if (!TextUtils.isEmpty(resultImg)) Glide.with(ShiTuSharePicActivity.this)
                .load(resultImg).placeholder(R.color.img_loading)
                .into(resultImgView);
        if (!TextUtils.isEmpty(selectImg)) Glide.with(ShiTuSharePicActivity.this)
                .load(selectImg).placeholder(R.color.img_loading)
                .into(selectImgView);
        if (!TextUtils.isEmpty(titleStr)) tvName.setText(titleStr);
        // keyword is split on a literal pipe, escaped because split takes a regex. Any segment
        // containing tpNm or colors contributes the text after its first hyphen, and later matches
        // overwrite earlier ones. "tpNm-A|colors-B" gives "A|B". With no hyphen, indexOf returns
        // -1, so the whole segment is kept. With no match the label is just "|".
        if (!TextUtils.isEmpty(keyword)) {
            String tpnm = "";
            String colors = "";
            String[] list = keyword.split("\\|");
            for (int i = 0; i < list.length; i++) {
                if (list[i].contains("tpNm")) {
                    int num2 = list[i].indexOf("-") + 1;
                    tpnm = list[i].substring(num2);
                }
                if (list[i].contains("colors")) {
                    int num2 = list[i].indexOf("-") + 1;
                    colors = list[i].substring(num2);
                }
            }
            tvTpnm.setText(tpnm + "|" + colors);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_share:
                // A fast repeat tap is dropped, so a second screenshot and share sheet are not
                // started.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                shareWeChatTimeLine();
                break;
            case R.id.tv_more:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showSharePopupWindow();
                break;
            // These ids get this listener only inside showSharePopupWindow, so popupWindow is
            // already set when any of these cases runs.
            case R.id.lay_share_weixin:// 微信好友
                showShare(Wechat.NAME);
                popupWindow.dismiss();
                break;
            case R.id.lay_share_friend:// 微信朋友圈
                showShare(WechatMoments.NAME);
                popupWindow.dismiss();
                break;
            case R.id.lay_share_QQ:// QQ
                showShare(QQ.NAME);
                popupWindow.dismiss();
                break;
            case R.id.lay_share_douyin:// 抖音
                showShare(Douyin.NAME);
                popupWindow.dismiss();
                break;
            case R.id.button_fenxiang:// 取消
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 调用Mob平台第三方分享界面
     *
     * @param platform 分享平台名，为空时由用户选择
     */
    private void showShare(String platform) {
        // A null path means the screenshot was not written, and no share UI is shown.
        String path = saveImage();
        if (!TextUtils.isEmpty(path)) {
            final OnekeyShare oks = new OnekeyShare();
            oks.setImagePath(path);
            if (platform != null) {
                oks.setPlatform(platform);
            }
            oks.show(ShiTuSharePicActivity.this);
        }
    }

    /**
     * 显示分享的pop
     */
    private void showSharePopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.common_share_layout, null);

        view.findViewById(R.id.lay_share_weixin).setOnClickListener(this); // 微信好友
        view.findViewById(R.id.lay_share_friend).setOnClickListener(this);// 微信朋友圈
        view.findViewById(R.id.lay_share_QQ).setOnClickListener(this); // QQ分享
        view.findViewById(R.id.lay_share_douyin).setOnClickListener(this); // 抖音
        view.findViewById(R.id.button_fenxiang).setOnClickListener(this); // 取消
        // 点空白区域pop窗口消失
        view.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The popup is full width and wraps its content height. It is neither focusable nor
        // outside-touchable, so it closes only through a platform item, the cancel button or the
        // blank-area view.
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.showAtLocation(new TextView(ShiTuSharePicActivity.this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 微信朋友圈分享
     */
    private void shareWeChatTimeLine() {
        // Same flow as showShare, but with WechatMoments.NAME fixed; the direct share button uses
        // it.
        String path = saveImage();
        if (!TextUtils.isEmpty(path)) {
            final OnekeyShare oks = new OnekeyShare();
            oks.setImagePath(path);
            oks.setPlatform(WechatMoments.NAME);
            oks.show(ShiTuSharePicActivity.this);
        }
    }

    /**
     * 保存截图并返回路径
     */
    private String saveImage() {
        View view = getWindow().getDecorView();
        //设置是否可以进行绘图缓存
        view.setDrawingCacheEnabled(true);
        //返回这个缓存视图
        Bitmap bitmap = view.getDrawingCache();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (MyUtils.isFullScreen()) {
            // Only the bottom is trimmed, by a fixed dp amount that depends on full-screen mode.
            // If Dp2Px(103) gives 309 px, a 2000 px tall capture becomes 1691 px.
            height = height - MyUtils.Dp2Px(54);
        } else {
            height = height - MyUtils.Dp2Px(103);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, null, true);
        //存储的位置
        File file = new File(Constans.DIR_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each file is named by the current time in milliseconds, so every share writes a new file
        // instead of overwriting an earlier one.
        File f = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole image is encoded in memory at the highest JPEG quality before the file is
        // opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        try (FileOutputStream fu = new FileOutputStream(f)) {
            fu.write(bytes.toByteArray());//写入
            fu.flush();
            fu.close();//关闭
            return f.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
        } finally {
            // Runs on both paths, so the drawing cache is released whether or not the file was
            // written.
            view.destroyDrawingCache();//最后释放掉这块资源
        }
        return null;
    }
}
