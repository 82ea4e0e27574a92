/*
 * Shows a swipeable banner of magazine pages that arrive as a JSON list in the launching intent,
 * and keeps the merchant name, product text and routing fields in step with the selected page.
 * onCreate tints the status bar, sets the layout and calls initUI, which binds the views and then
 * getData. getData reads a saved link from shared preferences, builds the banner, and wires the
 * enter, follow and shop buttons to whatever the page-change listener last wrote into tp,
 * merchantId, isRz and templateId. Tapping a page opens a full-screen image pager. setData is a
 * second path that fills the same views and listeners from a detail, merchant and link object,
 * choosing the target screen from merchant type and certification state.
 */
package com.stone.activitysAndInnerFragments.magazine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.mzbanner.MZBannerView;
import com.stone.Tools.mzbanner.holder.MZHolderCreator;
import com.stone.Tools.mzbanner.holder.MZViewHolder;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.bean.MagazineDetailBean;
import com.stone.bean.MarbleBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MagazineDetailActivity extends Activity {
    private MZBannerView mzBannerView;
    private TextView tvName, tvTitle, tvAdd, tvRemo;
    private LinearLayout banner;
    /**
     * Starts empty and is replaced in getData when the "booklist" extra is non-empty. The page
     * listeners index it by banner position, so it must hold exactly one entry per URL passed to
     * setPages, in the same order.
     */
    private ArrayList<MarbleBean.BookList> bookList = new ArrayList<>();
    private Button btnEnter;
    /**
     * Routing state for the selected page, written by onPageSelected and read at click time by the
     * enter button. Until a page selection writes them the defaults hold, and while merchantId is
     * 0 the enter and follow buttons only show a toast.
     */
    private int tp = 2, merchantId = 0, isRz = 1, templateId = 0;
    /**
     * Toggled only after a follow request reports a logged-in state; it starts false, so the first
     * success shows n_attention_on. It is not loaded from anywhere when the screen opens.
     */
    private boolean isAtttion;
    private ImageView imgGz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while tinting the status bar is swallowed, so the layout is still set and
        // initUI still runs.
        try {
        //透明状态栏 、通知栏
        setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_magazinedetail);
        initUI();
    }

    /**
     * 设置状态栏
     */
    private void setTranslucentStatus() {
        // The translucent status flag needs KitKat or later; older versions keep the default
        // status bar and never create the tint manager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        mzBannerView = (MZBannerView) findViewById(R.id.mzbannerview);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_rz_title);
        imgGz = (ImageView) findViewById(R.id.imgsc);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        banner = (LinearLayout) findViewById(R.id.banner);
        tvRemo = (TextView) findViewById(R.id.tv_remo);

        btnEnter = (Button) findViewById(R.id.btn_enter);

        // The back area closes the screen and returns to whichever activity started it.
        findViewById(R.id.rl_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last because the listeners it installs use the view fields bound above.
        getData();

    }

    private void getData() {
        // All setup below sits in one try that catches Throwable. The first failure, such as a
        // failure in the booklist setup, skips every later step, and the buttons after that point
        // get no listeners.
        try {
            // Only a non-null parse result is shown and wired; otherwise tvAdd keeps its layout
            // text and gets no click action.
            final MagazineDetailBean.MargazineLinks links = JSON.parseObject(SPrefUtils.getString("links", ""), MagazineDetailBean.MargazineLinks.class);
            if (links != null) {
                tvAdd.setText(links.getName());
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL goes through Uri.parse and back to a string by concatenation, so
                        // "weburl" carries the Uri's string form with the link name as the page
                        // title.
                        Uri uri = Uri.parse(links.getUrl());
                        Intent intent = new Intent(MagazineDetailActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", links.getName());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                });
            }
            // When this extra is missing or empty the banner gets no pages and no listeners, but
            // the buttons below are still wired.
            String strDtil = getIntent().getStringExtra("booklist");
            if (!TextUtils.isEmpty(strDtil)) {
                bookList = JSON.parseObject(strDtil, new TypeReference<ArrayList<MarbleBean.BookList>>() {
                });
                // Banner height is three quarters taller than the available width, a 3:4 portrait
                // page. At a density where 60dp is 180px on a 1080px-wide screen: (1080 - 180) * 4
                // / 3 = 1200px. Multiplying before dividing keeps integer truncation to the last
                // step.
                mzBannerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(60)) * 4 / 3;

                // One URL per book entry, built by prefixing the base address to each entry's pic,
                // in bookList order so a banner position maps straight to a bookList index.
                ArrayList<String> list = new ArrayList<>();
                list.clear();
                for (int i = 0; i < bookList.size(); i++) {
                    list.add(Constans.adlogourl + bookList.get(i).getPic());
                }


                mzBannerView.setIndicatorVisible(false);
                mzBannerView.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        tvName.setText(bookList.get(position).getMerchantNm());
                        tvTitle.setText(bookList.get(position).getMerchantNm());
                        tvRemo.setText(bookList.get(position).getProduct());
                        tp = bookList.get(position).getMtp();
                        merchantId = bookList.get(position).getMerchantId();
                        isRz = bookList.get(position).getIsRz();
                        templateId = bookList.get(position).getTemplateId();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (bookList.get(position).getBookPic() != null && bookList.get(position).getBookPic().size() > 0) {
                            String[] imgNames = new String[bookList.get(position).getBookPic().size()];
                            String[] imgPaths = new String[bookList.get(position).getBookPic().size()];
                            int orIginSize = bookList.get(position).getBookPic().size();
                            String[] originalPics = new String[orIginSize];
                            for (int i = 0; i < bookList.get(position).getBookPic().size(); i++) {
                                imgNames[i] = bookList.get(position).getBookPic().get(i).getPname();
                                imgPaths[i] = Constans.adlogourl + bookList.get(position).getBookPic().get(i).getPic();
                                // A picture with no original leaves a null slot at the same index,
                                // so originalPics stays aligned with imgPaths and imgNames.
                                if (!TextUtils.isEmpty(bookList.get(position).getBookPic().get(i).getOriginalPic())) {
                                    originalPics[i] = Constans.adlogourl + bookList.get(position).getBookPic().get(i).getOriginalPic();
                                }
                            }
                            Intent intent = new Intent(MagazineDetailActivity.this, ImagePagerActivitymingcheng.class);
                            intent.putExtra("image_urls", imgPaths);
                            intent.putExtra("image_name", imgNames);
                            intent.putExtra("image_index", 0);

                            if (orIginSize > 0) {
                                intent.putExtra("originalPic_urls", originalPics);
                            }
                            startActivity(intent);
                        } else {
                            // Fallback for an entry without pictures: the small picture is
                            // displayed, the full pic is offered as the original, and the name is
                            // blank.
                            String[] imgNames = new String[]{""};
                            String[] imgPaths = new String[]{Constans.adlogourl + bookList.get(position).getSmallPic()};
                            String[] originalPics = new String[]{Constans.adlogourl + bookList.get(position).getPic()};

                            Intent intent = new Intent(MagazineDetailActivity.this, ImagePagerActivitymingcheng.class);
                            intent.putExtra("image_urls", imgPaths);
                            intent.putExtra("image_name", imgNames);
                            intent.putExtra("image_index", 0);
                            intent.putExtra("originalPic_urls", originalPics);
                            startActivity(intent);
                        }

                    }
                });
                // Each banner page gets its own BannerViewHolder, which binds one URL from list.
                mzBannerView.setPages(list, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                // Jumps to the page given by the "position" extra, or 0 when absent, so the screen
                // opens on the entry the caller picked.
                mzBannerView.getViewPager().setCurrentItem(getIntent().getIntExtra("position", 0));
            }

            // Reads the routing fields when clicked rather than when wired, so it always follows
            // the most recently selected page; MyUtils.startActivityWithParams receives the
            // merchant id as a string.
            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (merchantId <= 0) {
                        ToastUtils.showCustomToast(MagazineDetailActivity.this, "暂无企业");
                    } else {
                        MyUtils.startActivityWithParams(MagazineDetailActivity.this, tp, merchantId + "", isRz, templateId);
                    }
                }
            });
            //关注
            findViewById(R.id.goto_guanzhu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (merchantId <= 0) {
                        ToastUtils.showCustomToast(MagazineDetailActivity.this, "暂无关注");
                    } else {
                        // Posts only the stored token to the login-check endpoint. A true "state"
                        // toggles the icon and flag and calls MyUtils.addAtttion with the current
                        // merchantId in both branches; false opens the login screen. Network
                        // errors are ignored, and a reply without a boolean "state" throws
                        // JSONException, which is only printed.
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(MagazineDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }

                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    if (json.getBoolean("state")) {
                                        if (!isAtttion) {
                                            imgGz.setImageResource(R.drawable.n_attention_on);
                                            isAtttion = true;
                                            MyUtils.addAtttion(merchantId, MagazineDetailActivity.this);
                                        } else {
                                            imgGz.setImageResource(R.drawable.n_attention);
                                            isAtttion = false;
                                            MyUtils.addAtttion(merchantId, MagazineDetailActivity.this);
                                        }
                                    } else {
                                        Intent intentd = new Intent(MagazineDetailActivity.this, LoginActivity.class);
                                        startActivity(intentd);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
            //店铺主页全部
            findViewById(R.id.goto_dianpu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates to the enter button, so the shop link shares its merchantId check
                    // and routing.
                    btnEnter.performClick();
                }
            });
        } catch (Throwable e) {

        }
    }

    /**
     * Static, so a holder keeps no reference to the activity. createView inflates the page layout
     * and stores its image view, and onBind loads into that stored view, so createView must run on
     * a holder before onBind.
     */
    private static class BannerViewHolder implements MZViewHolder<String> {
        private RoundedImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_magazine_detail, null);
            imageView = (RoundedImageView) view.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);


            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(context).load(data).dontAnimate().placeholder(R.color.img_loading).into(imageView);
        }
    }

    /**
     * Fills the same views and buttons from explicit objects instead of the booklist extra.
     * Because setOnClickListener keeps one listener per view, it replaces any listeners getData
     * installed on these buttons. detil, merchant, links and detil's scale must all be non-null.
     */
    private void setData(final MagazineDetailBean.MagazineDetil detil, final MagazineDetailBean.MagazineMerchant merchant, final MagazineDetailBean.MargazineLinks links) {

        findViewById(R.id.goto_dianpu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard checks detil's merchant id, but the routing below reads the merchant
                // object's type, certification state and ids.
                if (detil.getMerchantId() <= 0) {
                    ToastUtils.showCustomToast(MagazineDetailActivity.this, "暂无企业");
                } else {
                    // Routing: type 3 opens ShiChangQiYe for isRz 1 or ShiChangpPuTongQiYe for
                    // isRz 2, with qiyeID set to idKey; type 4 opens WuLiuRz or WuLiuPt with wlId
                    // set to the merchant id; any other type opens FragmentrezhengActivity or
                    // LongxingshicaiActivity with qiyeID. An isRz other than 1 or 2 starts
                    // nothing. Example: type 4, isRz 2, merchant id 57 opens WuLiuPt with wlId
                    // "57".
                    if (merchant.getTp() == 3) {
                        if (merchant.getIsRz() == 1) {//认证
                            Intent intentc = new Intent(MagazineDetailActivity.this, ShiChangQiYe.class);
                            intentc.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intentc);
                        }
                        if (merchant.getIsRz() == 2) {//普通

                            Intent intent = new Intent(MagazineDetailActivity.this, ShiChangpPuTongQiYe.class);
                            intent.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intent);
                        }
                    } else if (merchant.getTp() == 4) {//物流
                        if (merchant.getIsRz() == 1) {//认证
                            Intent intent = new Intent(MagazineDetailActivity.this, WuLiuRz.class);
                            intent.putExtra("wlId", merchant.getMerchantId() + "");
                            startActivity(intent);
                        }
                        if (merchant.getIsRz() == 2) {//普通
                            Intent intent = new Intent(MagazineDetailActivity.this, WuLiuPt.class);
                            intent.putExtra("wlId", merchant.getMerchantId() + "");
                            startActivity(intent);
                        }
                    } else {
                        if (merchant.getIsRz() == 1) {//认证
                            Intent intentc = new Intent(MagazineDetailActivity.this, FragmentrezhengActivity.class);
                            intentc.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intentc);
                        }
                        if (merchant.getIsRz() == 2) {//普通

                            Intent intent = new Intent(MagazineDetailActivity.this, LongxingshicaiActivity.class);
                            intent.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Same guard and routing table as the shop link, so both buttons open the same screen for
        // a given merchant.
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detil.getMerchantId() <= 0) {
                    ToastUtils.showCustomToast(MagazineDetailActivity.this, "暂无企业");
                } else {
                    if (merchant.getTp() == 3) {
                        if (merchant.getIsRz() == 1) {//认证
                            Intent intentc = new Intent(MagazineDetailActivity.this, ShiChangQiYe.class);
                            intentc.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intentc);
                        }
                        if (merchant.getIsRz() == 2) {//普通

                            Intent intent = new Intent(MagazineDetailActivity.this, ShiChangpPuTongQiYe.class);
                            intent.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intent);
                        }
                    } else if (merchant.getTp() == 4) {//物流
                        if (merchant.getIsRz() == 1) {//认证
                            Intent intent = new Intent(MagazineDetailActivity.this, WuLiuRz.class);
                            intent.putExtra("wlId", merchant.getMerchantId() + "");
                            startActivity(intent);
                        }
                        if (merchant.getIsRz() == 2) {//普通
                            Intent intent = new Intent(MagazineDetailActivity.this, WuLiuPt.class);
                            intent.putExtra("wlId", merchant.getMerchantId() + "");
                            startActivity(intent);
                        }
                    } else {
                        if (merchant.getIsRz() == 1) {//认证
                            Intent intentc = new Intent(MagazineDetailActivity.this, FragmentrezhengActivity.class);
                            intentc.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intentc);
                        }
                        if (merchant.getIsRz() == 2) {//普通

                            Intent intent = new Intent(MagazineDetailActivity.this, LongxingshicaiActivity.class);
                            intent.putExtra("qiyeID", merchant.getIdKey() + "");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Same login check and toggle as in getData, but the guard uses detil's merchant id while
        // addAtttion receives merchant.getIdKey().
        findViewById(R.id.goto_guanzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detil.getMerchantId() <= 0) {
                    ToastUtils.showCustomToast(MagazineDetailActivity.this, "暂无关注");
                } else {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(MagazineDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }

                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject json = new JSONObject(s);
                                if (json.getBoolean("state")) {
                                    if (!isAtttion) {
                                        imgGz.setImageResource(R.drawable.n_attention_on);
                                        isAtttion = true;
                                        MyUtils.addAtttion(merchant.getIdKey(), MagazineDetailActivity.this);
                                    } else {
                                        imgGz.setImageResource(R.drawable.n_attention);
                                        isAtttion = false;
                                        MyUtils.addAtttion(merchant.getIdKey(), MagazineDetailActivity.this);
                                    }
                                } else {
                                    Intent intentd = new Intent(MagazineDetailActivity.this, LoginActivity.class);
                                    startActivity(intentd);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        // Both name labels show the merchant name and the remark label shows the product text.
        tvName.setText(merchant.getMerchantNm());
        tvTitle.setText(merchant.getMerchantNm());
        tvRemo.setText(merchant.getProduct());
        tvAdd.setText(links.getName());
        // Same link action as in getData, here wired unconditionally from the links argument.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(links.getUrl());
                Intent intent = new Intent(MagazineDetailActivity.this, JingZhuangSanDi.class);
                intent.putExtra("webtitle", links.getName());
                intent.putExtra("weburl", uri + "");
                startActivity(intent);
            }
        });


        // The scale is expected as "WIDTHxHEIGHT" with a lowercase x; "3x4" splits into ["3",
        // "4"]. A string without an x yields one element, and reading index 1 then throws.
        String strScale = detil.getScale();
        String[] strScales = strScale.split("x");

        // Three or more pictures get no side padding, fewer get 24dp on each side. The handler
        // repeats the same padding choice and height formula, and any exception thrown inside it
        // is not caught here and reaches setData's caller.
        try {
            if (detil.getBookPic() != null && detil.getBookPic().size() >= 3) {
                banner.setPadding(0, 0, 0, 0);
            } else {
                banner.setPadding(MyUtils.Dp2Px(24), 0, MyUtils.Dp2Px(24), 0);
            }
            // Height is the available width scaled by height over width. With 900px available and
            // "16x9": 900 * 9 / 16 = 506px after integer truncation; with "3x4": 900 * 4 / 3 =
            // 1200px. A zero width part throws ArithmeticException.
            mzBannerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(60)) * Integer.parseInt(strScales[1]) / Integer.parseInt(strScales[0]);
        } catch (Exception e) {
            if (detil.getBookPic() != null && detil.getBookPic().size() >= 3) {
                banner.setPadding(0, 0, 0, 0);
            } else {
                banner.setPadding(MyUtils.Dp2Px(24), 0, MyUtils.Dp2Px(24), 0);
            }
            mzBannerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(60)) * Integer.parseInt(strScales[1]) / Integer.parseInt(strScales[0]);
        }
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        // Uses each book picture's pic, or the single small picture when there are none, so the
        // banner always has at least one page.
        if (detil.getBookPic() != null && detil.getBookPic().size() > 0) {
            for (int i = 0; i < detil.getBookPic().size(); i++) {
                list.add(Constans.adlogourl + detil.getBookPic().get(i).getPic());
            }
        } else {
            list.add(Constans.adlogourl + detil.getSmallPic());
        }
        mzBannerView.setIndicatorVisible(false);
        // Unlike getData's listener, this one passes the tapped position as image_index, so the
        // pager opens on that picture. In the fallback branch there is one page, so the position
        // is 0.
        mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (detil.getBookPic() != null && detil.getBookPic().size() > 0) {
                    String[] imgNames = new String[detil.getBookPic().size()];
                    String[] imgPaths = new String[detil.getBookPic().size()];
                    int orIginSize = detil.getBookPic().size();
                    String[] originalPics = new String[orIginSize];
                    for (int i = 0; i < detil.getBookPic().size(); i++) {
                        imgNames[i] = detil.getBookPic().get(i).getPname();
                        imgPaths[i] = Constans.adlogourl + detil.getBookPic().get(i).getPic();
                        if (!TextUtils.isEmpty(detil.getBookPic().get(i).getOriginalPic())) {
                            originalPics[i] = Constans.adlogourl + detil.getBookPic().get(i).getOriginalPic();
                        }
                    }
                    Intent intent = new Intent(MagazineDetailActivity.this, ImagePagerActivitymingcheng.class);
                    intent.putExtra("image_urls", imgPaths);
                    intent.putExtra("image_name", imgNames);
                    intent.putExtra("image_index", position);

                    if (orIginSize > 0) {
                        intent.putExtra("originalPic_urls", originalPics);
                    }
                    startActivity(intent);
                } else {
                    String[] imgNames = new String[]{""};
                    String[] imgPaths = new String[]{Constans.adlogourl + detil.getSmallPic()};
                    String[] originalPics = new String[]{Constans.adlogourl + detil.getPic()};

                    Intent intent = new Intent(MagazineDetailActivity.this, ImagePagerActivitymingcheng.class);
                    intent.putExtra("image_urls", imgPaths);
                    intent.putExtra("image_name", imgNames);
                    intent.putExtra("image_index", position);
                    intent.putExtra("originalPic_urls", originalPics);
                    startActivity(intent);
                }

            }
        });
        // Every page gets a new BannerViewHolder that loads one URL from list, in the same order
        // as detil's pictures.
        mzBannerView.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }
}
