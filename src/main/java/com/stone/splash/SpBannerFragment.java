/*
 * Lays out a free-form banner page inside rl_banner from a JSON string passed in through diyeshu.
 * onCreateView derives a unit cell size from the screen and parses that string into BannerInfo
 * entries. initUI then places each banner as an ImageView whose size and margins are whole
 * multiples of the unit. Banner taps call routing methods on the host SplashActivity. diyeshu must
 * run before onCreateView, and initUI needs mLayout and list, so it must follow onCreateView.
 */
package com.stone.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.base.BaseFragment;
import com.stone.bean.BannerInfo;
import com.stone.bean.YinDaoYe;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;

public class SpBannerFragment extends BaseFragment {
    private View mLayout;
    private ArrayList<BannerInfo> list = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private int kuan;
    private int gao;
    private String shuju;
    private int weizhi;
    /**
     * Shared result buffer for getlocation; each call overwrites it, so callers read both values
     * before calling again.
     */
    private int[] Spec = new int[2];
    private int leibie;
    private String lujinString;
    private RelativeLayout mBannderLayout;
    /**
     * Stays null when the host is not a SplashActivity, and the click handlers call it directly.
     */
    private SplashActivity splashActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SplashActivity) {
            splashActivity = ((SplashActivity) activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_sp_banner, container, false);
        int height = MyUtils.getScreenHeight();
        int width = MyUtils.getScreenWidth();

        // Tall screens use half the width as the unit height, e.g. 2340×1080 has ratio 2.17 >
        // 1.78, so the unit is 540 px; a 1280×800 screen (1.6) uses a quarter of height plus
        // status bar.
        double v = (double) height / width;
        // 屏幕宽高比大于16：9
        if (v > 16.0 / 9) {
            screenHeight = MyUtils.getScreenWidth() / 2;
        } else {
            screenHeight = (MyUtils.getScreenHeight() + MyUtils.getStatusBarHeight()) / 4;
        }


        // Unit width is half the screen, giving two columns.
        screenWidth = MyUtils.getScreenWidth() / 2;
        jiemianshuju();
        return mLayout;
    }

    @Override
    public void initUI() {
        mBannderLayout = (RelativeLayout) mLayout.findViewById(R.id.rl_banner);

        for (int i = 0; i < list.size(); i++) {
            final String wangzhi = list.get(i).wangzhi;
            final int qiyeID = list.get(i).qiyeId;
            final int isRe = list.get(i).leibie;
            final int marketID = list.get(i).marketId;
            final int mtp = list.get(i).mtp;
            int isTj = list.get(i).isTj;

            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            BannerInfo bannerInfo = list.get(i);
            Glide.with(getActivity())
                    .load(list.get(i).imgId)
                    .placeholder(R.color.img_loading)
                    .into(imageView);
            // Banner size is counted in units, e.g. w = 2, h = 1 on a 1080 px wide screen gives
            // 1080 px by one unit height.
            int width = bannerInfo.w * screenWidth;
            int height = bannerInfo.h * screenHeight;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // The slot number becomes a column/row pair, which the margins turn into pixels.
            int[] spec2 = getlocation(bannerInfo.pos);
            layoutParams.leftMargin = spec2[0] * screenWidth;
            layoutParams.topMargin = spec2[1] * screenHeight;
            mBannderLayout.addView(imageView, layoutParams);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same priority as the grid ads: market id, then url, then merchant id.
                    if (marketID > 0) {
                        if (isTj == 1) {
                            splashActivity.market(marketID);
                        } else {
                            splashActivity.ptmarket(marketID);
                        }
                    } else if (!(wangzhi.equals(""))) {
                        splashActivity.wangye("http://" + wangzhi, 0);
                    } else {
                        if (qiyeID == 0) {
                            splashActivity.shouye();
                        } else {
                            if (isRe == 1) {
                                // Template id is always passed as 0 from this page.
                                splashActivity.renzheng(qiyeID, mtp, 0);

                            }
                            if (isRe == 2) {
                                splashActivity.butong(qiyeID, mtp);
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * Any exception from a null or malformed string or a non-numeric mbNum is swallowed, keeping
     * the banners added before it.
     */
    private void jiemianshuju(){
        try {
            YinDaoYe yinDaoYe = JSON.parseObject(shuju,YinDaoYe.class);
            // The list is parsed before the state flag is checked; entries are only added when the
            // state is true.
            ArrayList<YinDaoYe.List> adlist= JSON.parseObject(yinDaoYe.getList(), new TypeReference<ArrayList<YinDaoYe.List>>() {
            });
            if (yinDaoYe.getState()){
                for (int i=0;i<adlist.size(); i++){
                    kuan=adlist.get(i).getWidthNum();
                    gao=adlist.get(i).getHeightNum();
                    String wangzhi=adlist.get(i).getUrl();
                    int qiyeID=adlist.get(i).getMerchantId();

                    int isTj=0;
                    int marketId=adlist.get(i).getMarketId();
                    int mType=adlist.get(i).getMtp();
                    if (marketId>0){
                        isTj=adlist.get(i).getIsTj();
                    }

                    leibie = adlist.get(i).getIsRz();

                    String mbNum=adlist.get(i).getMbNum();
                    // mbNum holds one or more slot numbers; only the first is used, e.g. "3,4" → 3
                    // and "5" → 5.
                    if (mbNum.length()==1){
                        weizhi=Integer.parseInt(mbNum);
                    }else {
                        String[] split = mbNum.split(",");
                        weizhi=Integer.parseInt(split[0]);
                    }
                    lujinString=Constans.adlogourl+adlist.get(i).getPic();
                    list.add(new BannerInfo(kuan,gao,weizhi,lujinString,wangzhi,qiyeID,leibie,marketId,isTj,mType));
                }
            }


        }catch (Exception e){

        }
    }

    /**
     * Maps slots 1–8 onto a two-column, four-row grid: odd slots go to column 0, even to column 1,
     * row = (slot − 1) / 2. Any other value leaves Spec's previous contents, initially (0, 0).
     */
    private int[] getlocation(int weizhi) {
        switch (weizhi) {
            case 1:
                Spec[0] = 0;
                Spec[1] = 0;
                break;
            case 2:
                Spec[0] = 1;
                Spec[1] = 0;
                break;
            case 3:
                Spec[0] = 0;
                Spec[1] = 1;
                break;
            case 4:
                Spec[0] = 1;
                Spec[1] = 1;
                break;
            case 5:
                Spec[0] = 0;
                Spec[1] = 2;
                break;
            case 6:
                Spec[0] = 1;
                Spec[1] = 2;
                break;
            case 7:
                Spec[0] = 0;
                Spec[1] = 3;
                break;
            case 8:
                Spec[0] = 1;
                Spec[1] = 3;
                break;
        }
        return Spec;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the raw JSON that jiemianshuju parses in onCreateView, so it has to be called first.
     */
    public void diyeshu(String data){
        shuju=data;
    }


}
