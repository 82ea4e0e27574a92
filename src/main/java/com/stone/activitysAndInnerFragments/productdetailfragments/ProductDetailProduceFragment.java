/*
 * Shows the seller panel and the picture-only description of one product, taken from a JSON string
 * passed in the fragment arguments. onCreateView reads the "datastr" and "tpid" arguments and
 * keeps one inflated layout. finishCreateView looks up the views and marks the fragment prepared,
 * and lazyLoad calls setData only when it is both prepared and visible. setData parses the JSON
 * with fastjson, fills the seller name, region, badge and logo, and picks the panel's click target
 * by tpId. It also builds an HTML page of image tags for the WebView, whose client injects a
 * script that reports image taps to the "imagelistener" JavaScript interface.
 */
package com.stone.activitysAndInnerFragments.productdetailfragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.MJavascriptInterface;
import com.stone.base.LazyFragment;
import com.stone.bean.ProductDetailBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class ProductDetailProduceFragment extends LazyFragment {
    /**
     * dataStr holds the raw product JSON and tpId the type code; tpId "2" selects the merchant
     * fields and "3" the market fields in setData.
     */
    private String dataStr = "", tpId = "";
    private View mLayout;
    private RelativeLayout rlClick;
    private TextView tvName, tvArea;
    private ImageView rzImg, logoImg;
    private WebView webView;

    public ProductDetailProduceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when none is cached, so a re-created view reuses the same
        // tree; it is detached from any old parent below because a view that still has a parent
        // cannot be added to a new container.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_productdetailproduce, container, false);
        }
        // Arguments must be set before the fragment is shown; both keys are read again on every
        // view creation.
        Bundle bundle = getArguments();
        dataStr = bundle.getString("datastr");
        tpId = bundle.getString("tpid");
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        rlClick = (RelativeLayout) mLayout.findViewById(R.id.rl_qiye_click);
        tvName = (TextView) mLayout.findViewById(R.id.enterprise_name);
        tvArea = (TextView) mLayout.findViewById(R.id.iv_tejia_dizhi);
        rzImg = (ImageView) mLayout.findViewById(R.id.enterprise_name_ico);
        logoImg = (ImageView) mLayout.findViewById(R.id.enterprise_image);
        webView = (WebView) mLayout.findViewById(R.id.web_xiangqing);
        // isPrepared is set only after every view field is found, so setData never runs against
        // unset views; the direct lazyLoad call covers a fragment that is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Resetting isPrepared after setData means later visibility changes do not reload the data
        // until finishCreateView runs again.
        if (!isPrepared || !isVisible) {
            return;
        }
        setData();
        isPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is removed from its parent before destroy(), and every view field is cleared
        // so nothing points at the dead view tree.
        if (webView != null) {
            ViewGroup webParent = (ViewGroup) webView.getParent();
            if (webParent != null) {
                webParent.removeView(webView);
            }
            webView.destroy();
        }
        rlClick = null;
        tvName = null;
        tvArea = null;
        rzImg = null;
        logoImg = null;
        webView = null;
        mLayout = null;
    }

    private void setData() {
        ProductDetailBean productDetailBean = JSON.parseObject(dataStr, ProductDetailBean.class);
        // A false state leaves every view untouched.
        if (productDetailBean.getState()) {
            final ProductDetailBean.ProductDetailBean_Mer mer = productDetailBean.getMer();
            final ProductDetailBean.ProductDetailBean_Detail detail = productDetailBean.getDetail();
            ArrayList<ProductDetailBean.ProductDetailBean_Hardcover> imgList = JSON.parseObject(productDetailBean.getRemoList(), new TypeReference<ArrayList<ProductDetailBean.ProductDetailBean_Hardcover>>() {
            });
            // Only an isRz of 1 shows the badge; any other value makes it INVISIBLE, which keeps
            // its space in the layout.
            if (mer.getIsRz() == 1) {
                rzImg.setVisibility(View.VISIBLE);
                rzImg.setImageResource(R.drawable.rzqiye);
            } else {
                rzImg.setVisibility(View.INVISIBLE);
            }
            // An empty head picture path falls back to a bundled drawable; otherwise the path is
            // appended to Constans.merchantheadurl and loaded by Glide.
            if (TextUtils.isEmpty(mer.getHeadPic())) {
                logoImg.setImageResource(R.drawable.qiyetuxiang);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + mer.getHeadPic()).placeholder(R.color.img_loading).into(logoImg);
            }
            // Joins the three region parts with dashes, e.g. province "A", city "B", area "C"
            // gives "A-B-C".
            tvArea.setText(mer.getProvince() + "-" + mer.getCity() + "-" + mer.getArea());
            // A tpId other than "2" or "3" leaves the name text unchanged, and the click listener
            // below then does nothing.
            if (tpId.equals("2")) {
                tvName.setText(mer.getMerchantNm());
            } else if (tpId.equals("3")) {
                tvName.setText(mer.getMarketNm());
            }
            rlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tpId.equals("3")) {
                        // A market ID of 0 skips both the tracking call and the navigation.
                        if (mer.getMarketId() != 0) {
                            MyUtils.setShangjiaBigData(activity, mer.getMarketId(), mer.getMarketNm(), "产品~详情", "", detail.getPname(), mer.getProvince(), mer.getCity(), mer.getProvince(), "");
                            MyUtils.startActivityWithParams(activity, 3, mer.getMarketId() + "", mer.getIsTj(), 0);
                        }
                    } else if (tpId.equals("2")) {
                        MyUtils.setEnterpriseBigData(activity, mer.getIdKey(), mer.getMerchantNm(), "特价~详情", "", detail.getPname(), mer.getProvince(), mer.getCity(), mer.getProvince());
                        MyUtils.startActivityWithParams(activity, 2, mer.getIdKey() + "", mer.getIsRz(), mer.getTemplateId());
                    }
                }
            });
            // Any Throwable while building or loading the page is caught and dropped, leaving the
            // WebView without content.
            try {
                StringBuilder buffer = new StringBuilder();
                if (imgList != null) {
                    for (int i = 0; i < imgList.size(); i++) {
                        // Each picture path is prefixed with Constans.producturl and HTML-escaped
                        // before going into the src attribute, so quotes or ampersands cannot
                        // break the tag; a null imgList gives an empty body.
                        buffer.append("<p><img src=\"" + TextUtils.htmlEncode(Constans.producturl + imgList.get(i).getPic()) + "\" alt=\"\" /></p>");
                    }
                }
                // The viewport matches the device width, and images get max-width 100% so wide
                // pictures shrink to the screen width.
                String head = "<!DOCTYPE html><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>" +
                        "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=no' />" +
                        "<style> html{padding:0px;margin:0} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} video{width:100%;height:200px}" +
                        " p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;vertical-align:top;}</style></head><body>";
                final String web1 = head + "<div style='text-align:center;'>" + buffer.toString() + "</div></body></html>";
                // The name "imagelistener" must match window.imagelistener in the script injected
                // by MyWebViewClient; renaming one without the other breaks image taps.
                webView.addJavascriptInterface(new MJavascriptInterface(getActivity()), "imagelistener");
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                settings.setDefaultTextEncodingName("utf-8");

                settings.setDomStorageEnabled(true);
                settings.setDatabaseEnabled(true);
                settings.setAppCacheEnabled(true);

                webView.setWebViewClient(new MyWebViewClient());
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                // Both calls load the same page; the second, with a null base URL, replaces the
                // first.
                webView.loadData(web1, "text/html;charset=utf-8",
                        "utf-8");
                webView.loadDataWithBaseURL(null, web1,
                        "text/html;charset=utf-8", "utf-8", null);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * 自定义WebViewClient，用于JS交互
     */
    static class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The image script is injected only after the page finishes loading, because before that
         * the img elements it walks do not exist yet; JavaScript is switched on again first so the
         * injected script can run.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);

            // html加载完成之后，添加监听图片的点击js函数
            addImageClickListener(view);

        }

        /**
         * 注入js函数监听
         */
        private void addImageClickListener(WebView view) {
            // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\");  " +
                    "var array=new Array();  " +
                    "for(var j=0;j<objs.length;j++){  " +
                    "array.push(objs[j].src); " +
                    "}  " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.imagelistener.openImages(this.src,array);  " +
                    "    }" +
                    "  }" +
                    "})()");
        }

    }

}
