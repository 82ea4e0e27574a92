/*
 * Shows the stone image-recognition results for one variety tab as a two-column grid of
 * thumbnails, where tapping a thumbnail opens that stone's detail page. Results come from one of
 * three places: JSON handed in through the arguments, a query that reuses the stored image URL, or
 * a fresh file upload after a crop. The static Constans.shituUrl carries the server's URL for the
 * searched image. It is set from the first JSON or from an upload response, and later colour or
 * tab queries reuse it instead of sending the file again. All three paths rebuild the same picList
 * in place, and ShiTuAdapter reads that list directly, so each path only notifies the adapter or
 * creates it once. A separate manual-recognition button checks login, then uploads the image
 * unless the host activity already records a report.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.base.LazyFragment;
import com.stone.bean.ShiTuBean;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a CropListener so the host activity can call Croped, which re-runs the search with the
 * image file itself.
 */
public class ShiTuItemFragment extends LazyFragment implements View.OnClickListener, ShiTuMainActitity.CropListener {

    private TextView tvContent;
    private RecyclerView recyclerView;
    /**
     * Only values above 0 are sent as a tpId filter, in both query methods.
     */
    private int tpId;//0表示全部品种．
    /**
     * Result JSON passed in by the host; when it is non-empty, finishCreateView renders it without
     * making a request.
     */
    private String jsonStr;
    /**
     * Backing list for ShiTuAdapter; responses clear and refill it in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<ShiTuBean> picList = new ArrayList<>();
    private ShiTuAdapter shiTuAdatper;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    /**
     * Cached root view, so a re-created view hierarchy reuses the same inflated layout and its
     * bound widgets.
     */
    private View mLayout;
    private NestedScrollView scrollView;
    /**
     * The colour popup is kept in a field so that item clicks, the cancel button and the blank
     * area can all dismiss it.
     */
    private PopupWindow naviPop;
    private TextView tvColor;
    /**
     * Set only when the host is a ShiTuMainActitity; supplies imgPath and the shared isReport
     * flag.
     */
    private ShiTuMainActitity mainActitity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_tab_shitu, container, false);
        }
        // A cached view may still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, which the query methods treat as no variety
        // filter.
        tpId = bundle.getInt("tpId");//0表示全部品种.
        jsonStr = bundle.getString("jsonStr");
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (activity instanceof ShiTuMainActitity) {
            mainActitity = (ShiTuMainActitity) activity;
        }
        tvContent = (TextView) mLayout.findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        linearLayout = (LinearLayout) mLayout.findViewById(R.id.linearlayout);
        relativeLayout = (RelativeLayout) mLayout.findViewById(R.id.relativelayout);
        scrollView = (NestedScrollView) mLayout.findViewById(R.id.scrollview);
        tvColor = (TextView) mLayout.findViewById(R.id.tv_color);
        tvColor.setOnClickListener(this);
        mLayout.findViewById(R.id.tv_retake).setOnClickListener(this);
        mLayout.findViewById(R.id.tv_crop).setOnClickListener(this);
        mLayout.findViewById(R.id.tv_rengong).setOnClickListener(this);
        // With passed-in JSON, the list is built from it directly; otherwise lazyLoad is asked to
        // fetch, and it does so only if the prepared and visible flags allow.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                // Stored so later colour or tab queries can search by this URL instead of
                // uploading the file again.
                Constans.shituUrl = jsonObject.getString("imgUrl");
                if (jsonArray != null) {
                    // The count text, adapter and visibility are all set on every pass, so after
                    // the loop they reflect every parsed item. jsonStr is cleared only once at
                    // least one item has been parsed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.opt(i);
                        ShiTuBean shiTuBean = new ShiTuBean();
                        shiTuBean.setImgUrl(object.getString("imgUrl"));
                        shiTuBean.setTagsList(object.getString("tagsList"));
                        shiTuBean.setTitle(object.getString("title"));
                        shiTuBean.setKeyword(object.getString("keyword"));
                        shiTuBean.setLast(false);
                        picList.add(shiTuBean);
                        // For example, three parsed items show "已为您找到3个识图结果：".
                        tvContent.setText("已为您找到" + picList.size() + "个识图结果：");
                        shiTuAdatper = new ShiTuAdapter();
                        recyclerView.setAdapter(shiTuAdatper);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        linearLayout.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        jsonStr = "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            lazyLoad();
        }
        isPrepared = true;
    }

    /**
     * 不可见时回调
     */
    @Override
    protected void onInvisible() {
        // Runs only once an adapter exists; it hides the result panels and empties the grid so
        // stale results are not shown.
        if (shiTuAdatper != null) {
            linearLayout.setVisibility(View.INVISIBLE);
            relativeLayout.setVisibility(View.INVISIBLE);
            picList.clear();
            shiTuAdatper.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_color://选择颜色
                if (CommonUtils.isFastDoubleClick()) {  //防止快速又点错
                    return;
                }
                selectColorDialog();
                break;
            case R.id.tv_retake://重拍
                // Closes the host activity.
                mainActitity.finish();
                break;
            case R.id.tv_crop://裁剪
                // Sends the current image path under "repath" with request code 22.
                Intent intent = new Intent(getContext(), ReCropPhotoActivity.class);
                intent.putExtra("repath", mainActitity.imgPath);
                startActivityForResult(intent, 22);
                break;
            case R.id.tv_rengong://人工
                if (CommonUtils.isFastDoubleClick()) {  //防止快速又点错
                    return;
                }
                // Login is checked with the stored token first; a true "state" goes on to
                // uploadImgData, otherwise a toast is shown and LoginActivity opens.
                HashMap<String, String> paramsMap = MyUtils.getMap();
                paramsMap.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.islogin, paramsMap, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        boolean s = false;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            s = jsonObject.getBoolean("state");
                            if (s) {
                                //调用人工上传
                                uploadImgData();
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network error gives the user no feedback and skips the upload.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                break;
            default:
                break;
        }

    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the view is prepared and the tab is visible, which keeps hidden tabs
        // from making requests.
        if (!isPrepared || !isVisible) {
            return;
        }
        getDataWithImgUrl();
    }

    //选择石头颜色
    private void selectColorDialog() {
        // Builds a bottom popup listing mTvTextRes; picking an entry stores it in colors and
        // re-runs the URL query.
        View view = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
        //设置标题
        TextView title = (TextView) view.findViewById(R.id.dangedaohang);
        title.setText("请选择颜色");
        ListView listView = (ListView) view.findViewById(R.id.list_dialog);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list is given a fixed 300 dp height, so all 11 colour rows scroll inside it.
        params.height = MyUtils.Dp2Px(300);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mTvTextRes.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated for each call, and only its text is shown; the icon is
                // hidden.
                View itemView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);

                ImageView imageView = MyUtils.getViewFromVH(itemView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
                imageView.setVisibility(View.GONE);
                TextView textView = MyUtils.getViewFromVH(itemView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                textView.setText(mTvTextRes[position]);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(6), MyUtils.Dp2Px(12), MyUtils.Dp2Px(6));

                return itemView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (naviPop != null)
                    naviPop.dismiss();

                // The chosen label is sent as-is, so "全部" becomes a non-empty colors value and is
                // posted as a filter like any other colour.
                colors = mTvTextRes[position];
                getDataWithImgUrl();
                tvColor.setText("颜色：" + colors);
            }
        });

        //设置取消
        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                naviPop.dismiss();
            }
        });
        //设置空白
        view.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                naviPop.dismiss();
            }
        });

        naviPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        naviPop.setFocusable(true);
        naviPop.setBackgroundDrawable(new BitmapDrawable());
        naviPop.setOutsideTouchable(false);
        naviPop.setAnimationStyle(R.style.mydlgstyle);
        naviPop.showAtLocation(new TextView(getContext()), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Position in this array is the row position in the colour popup.
     */
    public static String[] mTvTextRes = {"全部", "黄色", "红色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};

    /**
     * Re-queries by the stored image URL, adding tpId and colors when they are set. The list is
     * cleared and the adapter notified before parsing, so an empty or unparseable response leaves
     * an empty grid rather than old results.
     */
    private void getDataWithImgUrl() {
        MyPostUtil post = new MyPostUtil();
        if (tpId > 0) {
            post.pS("tpId", tpId + "");
        }
        if (!TextUtils.isEmpty(colors)) {
            post.pS("colors", colors);
        }
        // Without a stored URL, neither an image nor a file is sent.
        if (!TextUtils.isEmpty(Constans.shituUrl)) {
            post.pS("imgUrl", Constans.shituUrl);
        }
        post.post(Constans.queryWebStoneImg, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String json, int s) {
                picList.clear();
                if (shiTuAdatper != null) {
                    shiTuAdatper.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(json)) {
                    Log.e("getDataWithImgUrl", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                        if (jsonArray != null) {
                            picList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.opt(i);
                                ShiTuBean shiTuBean = new ShiTuBean();
                                shiTuBean.setImgUrl(object.getString("imgUrl"));
                                shiTuBean.setTagsList(object.getString("tagsList"));
                                shiTuBean.setTitle(object.getString("title"));
                                picList.add(shiTuBean);
                            }
                            // The adapter and its two-column grid are created on the first
                            // successful response and only notified after that.
                            if (shiTuAdatper != null) {
                                shiTuAdatper.notifyDataSetChanged();
                            } else {
                                shiTuAdatper = new ShiTuAdapter();
                                recyclerView.setAdapter(shiTuAdatper);
                                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            }
                            linearLayout.setVisibility(View.VISIBLE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            tvContent.setText("已为您找到" + picList.size() + "个识图结果：");
                            // Scrolls back to the top so the new result set starts from its first
                            // row.
                            if (scrollView != null)
                                scrollView.scrollTo(0, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, getContext(), true);
    }

    /**
     * 根据图片的路径访问接口，获取识图结果．
     */
    public void getDataWithImgPath() {
        // Same query as getDataWithImgUrl, but it uploads the file at mainActitity.imgPath and
        // stores the returned imgUrl for later queries. The list is cleared without notifying the
        // adapter until parsing succeeds.
        MyPostUtil post = new MyPostUtil();
        if (tpId > 0) {
            post.pS("tpId", tpId + "");
        }
        if (!TextUtils.isEmpty(colors)) {
            post.pS("colors", colors);
        }
        post.pF("file", new File(mainActitity.imgPath));
        post.post(Constans.queryWebStoneImg, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String json, int s) {
                picList.clear();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                        // Overwrites the shared URL, so colour changes made after a crop search
                        // the cropped image.
                        Constans.shituUrl = jsonObject.getString("imgUrl");
                        if (jsonArray != null) {
                            picList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.opt(i);
                                ShiTuBean shiTuBean = new ShiTuBean();
                                shiTuBean.setImgUrl(object.getString("imgUrl"));
                                shiTuBean.setTagsList(object.getString("tagsList"));
                                shiTuBean.setTitle(object.getString("title"));
                                picList.add(shiTuBean);
                            }
                            if (shiTuAdatper != null) {
                                shiTuAdatper.notifyDataSetChanged();
                            } else {
                                shiTuAdatper = new ShiTuAdapter();
                                recyclerView.setAdapter(shiTuAdatper);
                                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            }
                            linearLayout.setVisibility(View.VISIBLE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            tvContent.setText("已为您找到" + picList.size() + "个识图结果：");
                            if (scrollView != null)
                                scrollView.scrollTo(0, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, getContext(), true);
    }

    /**
     * 人工识图
     */
    private void uploadImgData() {
        // isReport lives on the host activity, so once the server accepts a request the image is
        // not uploaded again while that activity lives.
        if (mainActitity.isReport) {
            ToastUtils.showCustomToast(getContext(), "已经收到您的申请，请在我的-识图记录查看回复");
        } else {
            MyPostUtil post = new MyPostUtil();
            post.pS("token", SPrefUtils.getToken());
            post.pF("file", MyUtils.getImageFileFromPath(mainActitity.imgPath));
            post.post(Constans.operWebSearchImg, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String json, int s) {
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean state = jsonObject.getBoolean("state");
                            // The flag follows the server's state, so a rejected request can be
                            // retried.
                            if (state) {
                                mainActitity.isReport = true;
                            } else {
                                mainActitity.isReport = false;
                            }
                            // The server's msg is shown whether the request succeeded or failed.
                            ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1, getContext(), true);
        }
    }

    /**
     * An empty value means no colour filter is sent; it is set only from the colour popup.
     */
    private String colors = "";//颜色

    /**
     * Reads picList directly, so callers must notify it after changing the list.
     */
    class ShiTuAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.gridview_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textView.setText(picList.get(position).getTitle());
            // This padding is always replaced below by the column-specific padding.
            viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(5), MyUtils.Dp2Px(5), 0, 0);
            String tUrl = picList.get(position).getImgUrl();
            // Points at the thumbnail; String.replace changes every match, so ".../j12.jpg"
            // becomes ".../smallj12.jpg" and ".../oj12.jpg" becomes ".../smallj12.jpg". A URL with
            // neither match loads unchanged.
            if (tUrl.indexOf("/j") != -1) {
                tUrl = tUrl.replace("/j", "/smallj");
            } else if (tUrl.indexOf("/oj") != -1) {
                tUrl = tUrl.replace("/oj", "/smallj");
            }
            // Even positions form the left column and odd positions the right, so each card has 12
            // dp on the outer side and 3 dp on the inner side, giving a 6 dp gap between columns.
            if (position % 2 == 0) {
                viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(3), MyUtils.Dp2Px(12));
            } else {
                viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(3), 0, MyUtils.Dp2Px(12), MyUtils.Dp2Px(12));
            }
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            // Image height is a third of the screen width minus 30 dp; with Dp2Px(30) = 90 px, a
            // 1080 px width gives (1080 − 90) / 3 = 330 px.
            params.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
            Glide.with(activity).load(tUrl)
                    .placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.r_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tagList = picList.get(position).getTagsList();
                    // tagsList is comma separated and only the first id is used, so "12,34" opens
                    // pid 12. A non-numeric first part makes parseInt throw NumberFormatException,
                    // and an empty first part or an id of 0 opens nothing.
                    String[] strings = tagList.split(",");//可能有多个值
                    if (!TextUtils.isEmpty(strings[0]) && Integer.parseInt(strings[0]) != 0) {
                        MyUtils.setStoneBigData(getContext(), Integer.parseInt(strings[0]), picList.get(position).getTitle(), "识图-搜索", "", "", "", "");
                        Constans.mPid = Integer.parseInt(strings[0]);
                        Intent intent = new Intent(getContext(), StoneDescribeActivity.class);
                        intent.putExtra("pid", Integer.parseInt(strings[0]));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;
        /**
         * The padded, clickable container of each card.
         */
        private LinearLayout r_cardview;//LinearLayout

        private ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_style_cardview);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_cardview);
            r_cardview = (LinearLayout) itemView.findViewById(R.id.r_cardview);
        }
    }

    /**
     * Called by the host after cropping; it re-runs the search by uploading the image file instead
     * of using the stored URL.
     */
    @Override
    public void Croped() {
        getDataWithImgPath();
    }
}
