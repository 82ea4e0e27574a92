/*
 * Hosts a three-page video area: a swipeable pager with a tab strip, plus a publish button that
 * leads to recording or picking a video and then to a publish screen. Views are found in initUI,
 * which runs only after onCreateView has stored the inflated layout in mlayout. Tapping publish
 * first checks the login state with the server, and only then shows a popup of choices. Each
 * choice checks permissions, asking for them if needed, and onRequestPermissionsResult repeats the
 * same launch once they are granted. onActivityResult sends the chosen or recorded video to the
 * publish screen and, on return, refreshes the first page.
 */
package com.stone.mainTabFragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.community.videoCommunity.VideoFloderListActivity;
import com.stone.community.videoCommunity.VideoPublishActivity;
import com.stone.history.AllHistoryActivity;
import com.stone.mainTabFragments.videosFragments.DyVideoFragment;
import com.stone.mainTabFragments.videosFragments.QiyeVideoFragment;
import com.stone.mainTabFragments.videosFragments.SPHVideoFragment;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.CameraActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoshipinFragment extends Fragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab labels, read by getPageTitle by position; each index must match the fragment at the same
     * index of fragments.
     */
    private String[] titles = {"小视频", "视频号", "宣传片"};
    /**
     * The same array is given to MyAdapter, so the live instances it stores in instantiateItem are
     * the ones cast and used in onPause, onHiddenChanged and onActivityResult.
     */
    private Fragment[] fragments;

    private PopupWindow mPopupWindow;
    private View mlayout;
    /**
     * Request codes that let onRequestPermissionsResult tell the record flow (camera, storage,
     * audio) from the album flow (storage only).
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;
    private static final int PERMISSON_REQUESTCODEXC = 1;
    private RelativeLayout relativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mlayout because initUI looks up every view through it after the view exists.
        mlayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_xiaoshipin, null);
        return mlayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are wired here rather than in onCreateView, so mlayout is already set when
        // initUI runs.
        initUI();
    }

    private void initUI() {

        mlayout.findViewById(R.id.edittext_stonecircle_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AllHistoryActivity.class).putExtra("isMenu",9));
            }
        });
        relativeLayout = mlayout.findViewById(R.id.rl_fabu);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtils reports a fast repeat click, the tap is dropped, so a burst of
                // taps posts only one login check.
                if(CommonUtils.isFastDoubleClick()){
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                // The stored token is posted to Constans.islogin, and the JSON boolean "state" in
                // the reply decides the path.
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getBoolean("state")){
                                // Only a stored "video" value of -1 blocks publishing; any other
                                // value, including the default 10 when nothing is stored, opens
                                // the popup.
                                int video=SPrefUtils.getInt("video",10);
                                if(video==-1){
                                    ToastUtils.showCustomToast(getContext(),"请升级企业账号");
                                }else{
                                    showPopuWindow();
                                }
                            }else{
                                ToastUtils.showCustomToast(getContext(),"请先登录");
                                // Request code 20 is not handled in onActivityResult, so after
                                // logging in the user must tap publish again.
                                startActivityForResult(new Intent(getContext(), LoginActivity.class), 20);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure leaves the tap with no visible effect.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });
        viewPager = (ViewPager) mlayout.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) mlayout.findViewById(R.id.tablelayout);
        fragments = new Fragment[3];
        fragments[0] = new DyVideoFragment();
        fragments[1] = new SPHVideoFragment();
        fragments[2] = new QiyeVideoFragment();
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 is at least the 2 neighbours a page can have, so all
        // pages stay created while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        // The first tab is selected last, so the tab strip ends on page 0.
        tabLayout.setCurrentTab(1);
        tabLayout.setCurrentTab(0);

        // A static GSYVideoPlayer setting that picks the system player manager as the playback
        // engine.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);


    }

    /**
     * Serves the shared fragments array by position and returns titles as tab labels.
     */
    class MyAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;

        MyAdapter(@NonNull FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After a restore, the base class can return a fragment already held by the
            // FragmentManager instead of the one from getItem. Storing it here keeps fragments
            // pointing at the attached instance that later casts use.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        public void destoryFragments() {
            // This clears only the adapter's own reference; the outer fragments field still points
            // to the array.
            this.fragments = null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void showPopuWindow() {
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.sex_popupwindows, null, false);
        // Full width, and only as tall as its content.
        mPopupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow_view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        // 录制视频
        TextView item_popupwindows_camera = (TextView) popupWindow_view
                .findViewById(R.id.item_popupwindows_camera);
        item_popupwindows_camera.setText("录制");
        item_popupwindows_camera
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three permissions are needed to record. If any is missing, all three
                        // are requested under code 0, and the launch happens later in
                        // onRequestPermissionsResult.
                        if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {

                            // The Constans.FXTP_IMAGE folder is created when it is missing, before
                            // any camera or picker screen starts.
                            if (!(new File(Constans.FXTP_IMAGE).exists())) {
                                new File(Constans.FXTP_IMAGE).mkdirs();
                            }

                            startActivityForResult(
                                    new Intent(getContext(), CameraActivity.class), 100);
                        } else {
                            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
                            requestPermissions(perms, PERMISSON_REQUESTCODEXJ);
                        }
                        // The popup closes whether the camera starts now or a permission request
                        // is shown.
                        mPopupWindow.dismiss();
                    }
                });

        // 从相册中选取
        popupWindow_view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(perms, PERMISSON_REQUESTCODEXC);
                } else {
                    if (!(new File(Constans.FXTP_IMAGE).exists())) {
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }
                    // Clearing headUrl means that when TAKE_PIC_XC returns, a non-empty value can
                    // only come from this pick; left empty, nothing is published.
                    Constans.headUrl = "";

                    Intent intent = new Intent(getContext(), VideoFloderListActivity
                            .class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();

            }
        });

        // 取消
        popupWindow_view.findViewById(R.id.item_popupwindows_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        // The popup is drawn at the screen's top-left origin with no gravity, using a new
        // unattached TextView as the anchor.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
        mPopupWindow.showAtLocation(new TextView(getContext()), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODEXJ) {// 调用相机
            // The grant repeats the tap's own action, so one tap plus granting finishes the flow.
            // The null check covers a popup that was never created.
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!(new File(Constans.FXTP_IMAGE).exists())) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }
                startActivityForResult(
                        new Intent(getContext(), CameraActivity.class), 100);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            } else {
                // If any of the three results is not granted, only a toast is shown, and nothing
                // is launched.
                ToastUtils.showCustomToast(getContext(), "请打开相机,读写存储,录音权限");
            }
        } else if (requestCode == PERMISSON_REQUESTCODEXC) {// 访问SD卡
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!(new File(Constans.FXTP_IMAGE).exists())) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }
                Constans.headUrl = "";
                startActivityForResult(new Intent(getContext(), VideoFloderListActivity.class),
                        Constans.TAKE_PIC_XC);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            } else {
                ToastUtils.showCustomToast(getContext(), "请打开读写存储权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 102 is checked on its own, whatever the request code was. Its "videopath"
        // and "path" extras go to the publish screen as "path" and "imagePath", with request code
        // 22.
        if (resultCode == 102) {
            String videoPath = data.getStringExtra("videopath");
            String path = data.getStringExtra("path");
            startActivityForResult(new Intent(getContext(), VideoPublishActivity.class).putExtra("path", videoPath).putExtra("imagePath", path), 22);
        }
        if (requestCode == Constans.TAKE_PIC_XC) {// 拍照选择
            // For the album flow, Constans.headUrl holds the picked path, and an empty value means
            // nothing was chosen.
            if (!TextUtils.isEmpty(Constans.headUrl)) {
                startActivityForResult(new Intent(getContext(), VideoPublishActivity.class).putExtra("path", Constans.headUrl), 22);
            }

        }
        // A result code of 22 switches to page 0 and asks its DyVideoFragment to refresh so the
        // new item shows. Any exception here, such as a failed cast or a missing activity, is
        // discarded.
        if (resultCode==22){
            try {
                viewPager.setCurrentItem(0);
                if(viewPager.getCurrentItem()==0){
                    DyVideoFragment dyVideoFragment= (DyVideoFragment) fragments[0];
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("publishRefresh", "run: " );
                            dyVideoFragment.publishRefresh();
                        }
                    });

                }
            }catch (Exception e){

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Video is released only when page 0 is the visible page; the other pages are not
            // touched.
            if (viewPager.getCurrentItem() == 0) {
                DyVideoFragment dyVideoFragment = (DyVideoFragment) fragments[0];
                dyVideoFragment.releseVideo();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only when the fragment is hidden, for example by a transaction hide. It
        // releases page 0's video as onPause does and closes any open publish popup.
        if(hidden){
            try {
                if (viewPager.getCurrentItem() == 0) {
                    DyVideoFragment dyVideoFragment = (DyVideoFragment) fragments[0];
                    dyVideoFragment.releseVideo();
                }
            } catch (Exception e) {

            }
            if(mPopupWindow!=null){
                mPopupWindow.dismiss();
            }
        }
    }
}
