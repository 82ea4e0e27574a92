/*
 * Shows a paginated, filterable list of community topic posts and handles the actions on each
 * post: praise, comment, reply, delete, repost, share, dialing numbers found in text, and copying.
 * finishCreateView wires the views, builds the comment and dial dialogs once, fetches the topic
 * types and loads page 1 through getListData. getListData posts the type, keyword, time and area
 * filters and fills the shared postList, which MyAdapter renders inside a
 * FooterRecyclerViewAdapter; the scroll listener asks for further pages from onBottom. Click
 * handlers store their target in shared fields (currentPosition, commentBean, rcBean, isReply,
 * isSecondReply) before opening a dialog, and the dialog's confirm handler reads those fields
 * back, so each dialog depends on that state having just been set. Most actions first confirm the
 * session through the islogin endpoint and send the user to LoginActivity when the response state
 * is false.
 */
package com.stone.history.HistoryFragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.CommentItemBean;
import com.stone.bean.GroupPostListBean;
import com.stone.bean.PicList;
import com.stone.bean.PoastList;
import com.stone.bean.PraiseList;
import com.stone.bean.RcBean;
import com.stone.bean.ShiCaiQuanTypeBean;
import com.stone.community.CirclePicsAdapter;
import com.stone.community.SupplyChangeActivity;
import com.stone.history.AllAreaAdapter;
import com.stone.history.SortAdapter;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CircleImageView;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.CustomMovementMethod;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose list, filters and dialogs all share the instance fields declared further down;
 * the nested adapters and listeners are inner classes so they can read postList and the current
 * selection directly.
 */
public class HistoryStoneCircleFragment extends CallBackFragment implements View.OnClickListener {

    /**
     * Confirmation dialog that is rebuilt by creatDialog and by myRcClickListener; HFDialog
     * attaches its buttons, so HFDialog must run only after one of those has assigned a new
     * instance.
     */
    private Dialog dlgm;
    /**
     * Root view inflated once and kept for the fragment's lifetime, so field references to child
     * views stay valid when the view is recreated.
     */
    private View mLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view tree, which keeps
        // filter labels and list state, apart from what onDestroyView resets.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_stonecircle, container, false);
        }
        // A reused root can still be attached to the container from the previous view creation,
        // and adding a view that already has a parent throws, so it is detached first.
        ViewGroup viewgroup = (ViewGroup) mLayout.getParent();
        if (viewgroup != null) {
            viewgroup.removeView(mLayout);
        }

        // Area names for the area popup; the entry "所有" in this array is the one the area click
        // handler turns into an empty area filter.
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        return mLayout;
    }

    /**
     * Setup order matters: views and the adapter are bound first, the two reusable dialogs are
     * built before anything can open them, then topic types and page 1 are requested.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        nodata = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts paging from page 1 and zeroes both counters, so onBottom
        // compares against the totals of the new listing and not the old one.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getListData(pageNo, true, true);
            }
        });
        tvdiqu = (TextView) mLayout.findViewById(R.id.tv_history_diqu);
        tvfenlei = (TextView) mLayout.findViewById(R.id.tv_history_fenlei);
        tvpaixu = (TextView) mLayout.findViewById(R.id.tv_history_paixu);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_history);
        search_fenlei = (RelativeLayout) mLayout.findViewById(R.id.search_fenlei);
        search_diqu = (RelativeLayout) mLayout.findViewById(R.id.search_diqu);
        search_paixu = (RelativeLayout) mLayout.findViewById(R.id.search_paixu);
        search_ico1 = (ImageView) mLayout.findViewById(R.id.search_ico1);
        search_ico2 = (ImageView) mLayout.findViewById(R.id.search_ico2);
        search_ico3 = (ImageView) mLayout.findViewById(R.id.search_ico3);
        underline = mLayout.findViewById(R.id.view_underline);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        search_diqu.setOnClickListener(this);
        search_fenlei.setOnClickListener(this);
        search_paixu.setOnClickListener(this);
        // Screen density, used by creatPop to turn fixed dp offsets into pixels when placing the
        // action popup.
        scale = getResources().getDisplayMetrics().density;
        // The footer wrapper adds the loading/end row after MyAdapter's items; every list change
        // in this class is therefore notified on the wrapper, not on myAdapter.
        myAdapter = new MyAdapter(getContext());
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), myAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // showDialog and bohaoDialog create dlgm1 and bohaodlg with their text views;
        // pinglunDialog and shifobaohaoDialog only reuse them, so these two calls must come before
        // any click can reach those methods.
        showDialog();
        bohaoDialog();
        // The topic type list arrives asynchronously; if the type popup is opened before the
        // response, its grid shows whatever listypeBean holds at that moment.
        getRequest();
        isPrepared = true;
        // The spinner is switched on here and switched off by the response or error callback of
        // getListData.
        refreshLayout.setRefreshing(true);
        getListData(pageNo, true, true);
    }

    /**
     * Each filter header ignores a tap that CommonUtils.isFastDoubleClick reports as a rapid
     * repeat, so a double tap cannot stack two popups on top of each other.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_fenlei:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                initPopuWindow();
                break;
            case R.id.search_diqu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow();
                break;
            case R.id.search_paixu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                sortPopuwindow();
                break;

            case R.id.img_totop:
                // Jumping to the top also zeroes overallXScroll, because the scroll listener
                // derives the back-to-top button's alpha from that running total and would
                // otherwise keep the old offset.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
        }
    }

    /**
     * Entry point used when the search keyword in Constans.KeyNm changes: paging restarts at page
     * 1 with all current filters, and the inherited refreshLayoutListener is told a refresh is
     * running.
     */
    @Override
    public void setSearch() {
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        refreshLayout.setRefreshing(true);
        getListData(pageNo, true, true);
        refreshLayoutListener.setRefreshing();
    }

    /**
     * Because mLayout survives view destruction, the filters and header labels are reset here so a
     * recreated view starts with the default type, area and time filters and an empty list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isSort = 0;
        diqu = "";
        mCurrentId = 0;
        tvfenlei.setText("分类筛选");
        tvdiqu.setText("地区筛选");
        tvpaixu.setText("时间筛选");
        postList.clear();
        mFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds listypeBean with a local first entry named "全部话题" that has no tpId set, followed by
     * the server's types; the list is cleared first so repeated calls do not duplicate entries.
     * Errors and a false state leave the list unchanged.
     */
    private void getRequest() {
        HashMap<String, String> map = MyUtils.getMap();
        HTTPUtils1.postVolley(getContext(), Constans.queryWebTopicTypeLs, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        listypeBean.clear();
                        ShiCaiQuanTypeBean.ShiCaiQuanTypeItem shiCaiQuanTypeItem = new ShiCaiQuanTypeBean.ShiCaiQuanTypeItem();
                        shiCaiQuanTypeItem.setTpNm("全部话题");
                        listypeBean.add(shiCaiQuanTypeItem);
                        ShiCaiQuanTypeBean shibean = JSON.parseObject(response, ShiCaiQuanTypeBean.class);
                        // Only appends when the parsed bean exists and its list has at least one
                        // item; the local first entry stays in place either way.
                        if (shibean != null && shibean.getList().size() > 0) {
                            listypeBean.addAll(shibean.getList());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one page of posts. isRefresh clears postList before appending, and isNotify clears the
     * per-row text states and rebinds the whole list; refreshes and filter changes pass true for
     * both, while load-more passes false for both.
     */
    private void getListData(final int pageNo, final boolean isRefresh, final boolean isNotify) {
        // With no keyword in Constans.KeyNm no request is sent at all and the list keeps its
        // current contents.
        if (TextUtils.isEmpty(Constans.KeyNm)) {
            return;
        }
        // nowTime is taken only when page 1 is requested and then sent with every later page, so
        // all pages of one listing carry the same timestamp.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        // Request parameters: page number, type id (0 until a type is chosen), keyword, time
        // filter isSort, area name (empty for no area), and the province and city reported by
        // StoneApplication.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("tpId", mCurrentId + "");
        map.put("searchNm", Constans.KeyNm);
        map.put("isSort", isSort + "");
        map.put("areaNm", diqu);
        map.put("mapProvince", StoneApplication.getProvince());
        map.put("mapCity", StoneApplication.getCity());
        if (!TextUtils.isEmpty(nowTime)) {
            map.put("nowTime", nowTime);
        }
        HTTPUtils1.postVolley(getContext(), Constans.topicList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    GroupPostListBean grouppost = JSON.parseObject(response, GroupPostListBean.class);
                    if (grouppost != null && grouppost.isState()) {
                        List<PoastList> lisgroup = grouppost.getTpPage();
                        // The empty-data view appears only when the first page comes back empty;
                        // an empty later page just hides it.
                        if (lisgroup.size() <= 0 && pageNo == 1) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        // Clearing happens after the response arrives, so the old rows stay
                        // visible during a refresh.
                        if (isRefresh) {
                            postList.clear();
                        }
                        postList.addAll(lisgroup);
                        // TOTAL_COUNTER is the server's total and mCurrentCounter adds up the rows
                        // received; onBottom keeps paging while the second is below the first.
                        // Example: total 25, pages of 10 give 10, 20, 25, and the next onBottom
                        // shows the end footer.
                        TOTAL_COUNTER = grouppost.getTotal();
                        mCurrentCounter += lisgroup.size();
                        // The page size is kept so the footer utility can decide how to show its
                        // loading and end states.
                        REQUEST_COUNT = grouppost.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // mTextStateList is keyed by position, so after the list is replaced the
                        // old expand/collapse states would belong to different posts; clearing
                        // them makes every row measure its text again.
                        if (isNotify) {
                            if (myAdapter != null) {
                                myAdapter.clearPostion();
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A response with a false state empties the list, shows the empty-data
                        // view and toasts the server message.
                        postList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(getContext(), grouppost.getMsg());

                    }
                } catch (Throwable e) {
                    restorePaging(pageNo);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped on network errors too, then paging is rolled back.
                refreshLayout.setRefreshing(false);
                restorePaging(pageNo);
            }
        });

    }

    /**
     * Undoes the pageNo increment made by onBottom when that page failed, so the next onBottom
     * asks for the same page again. Example: pageNo goes to 3, the request fails, pageNo returns
     * to 2 and the next onBottom requests 3 again. If a refresh has reset pageNo to 1 meanwhile,
     * pageNo no longer equals the failed page and the reset is kept.
     */
    private void restorePaging(int failedPage) {
        if (failedPage > 1 && pageNo == failedPage) {
            pageNo = failedPage - 1;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Opens the topic type grid under the filter bar. Picking a type stores its id and name,
     * restarts paging and reloads; on dismiss the header arrow and colour are restored and the
     * label shows the chosen name, or the default label when none or the all-topics entry was
     * chosen.
     */
    private void initPopuWindow() {
        View views = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Outside touches are disabled on this popup, so the dimmed background view is what closes
        // it.
        views.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePop.dismiss();
            }
        });
        GridView gridView = (GridView) views.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // The grid position indexes listypeBean directly; this holds because TypeAdapter
                // renders that same list in the same order.
                mCurrentId = listypeBean.get(position).getTpId();
                tpNm = listypeBean.get(position).getTpNm();
                getListData(pageNo, true, true);
                typePop.dismiss();
            }
        });
        // A new popup is built on every opening, so it always reflects the current contents of
        // listypeBean.
        typePop = new CommonPop(views, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        typePop.setAnimationStyle(R.style.mydlgstyle);
        gridView.setAdapter(new TypeAdapter());
        tvfenlei.setTextColor(getResources().getColor(R.color.color_019952));
        search_ico2.setImageResource(R.drawable.n_marketup);
        typePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typePop.setOutsideTouchable(false);
        typePop.setFocusable(true);
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico2.setImageResource(R.drawable.n_marketdown);
                tvfenlei.setTextColor(getResources().getColor(R.color.title_color));
                if (tpNm == null || tpNm.equals("全部话题")) {
                    tvfenlei.setText("分类筛选");
                } else {
                    tvfenlei.setText(tpNm);
                }
            }
        });
        typePop.showAsDropDown(underline, 0, 0);
    }

    /**
     * Opens the area grid. Picking an entry restarts paging with that area as the areaNm filter,
     * where "所有" becomes the empty string; on dismiss the header shows the area followed by "地区",
     * or the default label when no area is set.
     */
    private void showPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The ll_remen_pop section of this shared layout is hidden, leaving only the full area
        // grid.
        view.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        GridView diquQuanbuGridview = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        diquQuanbuGridview.setAdapter(new AllAreaAdapter(getContext(), quanbushuzu));
        diquQuanbuGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                if (quanbushuzu[position].equals("所有")) {
                    diqu = "";
                } else {
                    diqu = quanbushuzu[position];
                }
                getListData(pageNo, true, true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        search_ico1.setImageResource(R.drawable.n_marketup);
        tvdiqu.setTextColor(getResources().getColor(R.color.color_019952));
        // The dismiss listener is attached right after showing, which is before any tap can
        // dismiss the popup.
        popupWindow.showAsDropDown(underline, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico1.setImageResource(R.drawable.n_marketdown);
                tvdiqu.setTextColor(getResources().getColor(R.color.title_color));
                if (!diqu.equals("") && !diqu.equals("所有")) {
                    tvdiqu.setText(diqu + "地区");
                } else {
                    tvdiqu.setText("地区筛选");
                }
            }
        });
    }

    /**
     * Opens the time filter list. Positions map to isSort values 0→0, 1→1, 2→3, 3→7, 4→30, and the
     * dismiss listener maps those values back to labels; for example the fourth entry "七天前" sends
     * isSort=7 and relabels the header "七天前".
     */
    private void sortPopuwindow() {
        String[] texts = new String[]{"全部", "昨天", "三天前", "七天前", "一个月前"};
        View views = getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        views.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView listView = (ListView) views.findViewById(R.id.diqu_remen_listview);
        listView.setAdapter(new SortAdapter(getContext(), texts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int popuwindow_click, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                if (popuwindow_click == 0 || popuwindow_click == 1) {
                    isSort = popuwindow_click;
                } else if (popuwindow_click == 2) {
                    isSort = 3;
                } else if (popuwindow_click == 3) {
                    isSort = 7;
                } else if (popuwindow_click == 4) {
                    isSort = 30;
                }
                // The chosen list position is also written to the shared Constans.popuwindow_click
                // field.
                Constans.popuwindow_click = popuwindow_click;
                getListData(pageNo, true, true);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(views, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvpaixu.setTextColor(getResources().getColor(R.color.color_019952));
        search_ico3.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico3.setImageResource(R.drawable.n_marketdown);
                tvpaixu.setTextColor(getResources().getColor(R.color.title_color));
                if (isSort == 0) {
                    tvpaixu.setText("时间筛选");
                } else if (isSort == 1) {
                    tvpaixu.setText("昨天");
                } else if (isSort == 3) {
                    tvpaixu.setText("三天前");
                } else if (isSort == 7) {
                    tvpaixu.setText("七天前");
                } else if (isSort == 30) {
                    tvpaixu.setText("一个月前");
                }

            }
        });
        sortPop.showAsDropDown(underline, 0, 0);
    }


    /**
     * Binds PoastList rows. mTextStateList remembers, per adapter position, whether the content
     * text fits in MAX_LINE_COUNT lines, is collapsed or is expanded; a missing entry means the
     * text has not been measured yet.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private final int MAX_LINE_COUNT = 3;
        private final int STATE_UNKNOW = -1;
        private final int STATE_NOT_OVERFLOW = 1;
        private final int STATE_COLLAPSED = 2;
        private final int STATE_EXPANDED = 3;
        private LayoutInflater mLayoutInflater;
        private SparseArray<Integer> mTextStateList;

        MyAdapter(Context mContext) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(mContext);
            mTextStateList = new SparseArray<>();
        }

        /**
         * Drops every remembered text state so each row is measured again on its next bind;
         * getListData calls this before a full rebind because positions then refer to different
         * posts.
         */
        public void clearPostion() {

            if (mTextStateList != null) {
                mTextStateList.clear();
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_group_dongtai_item, parent, false));
        }

        /**
         * Binding order: author badge, dial button, text collapse state, highlighted content,
         * video or picture grid, avatar, time, title, area, praise avatars, then comments with
         * their replies, and last the action button.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = ((ViewHolder) holder);
            final PoastList poastList = postList.get(position);
            // tp selects the badge: 5 is a personal user, 4, 3 and 2 each have a verified and an
            // unverified variant chosen by getIsRz()==1; the verified variant turns badge and name
            // green and shows the isRz icon.
            if (poastList.getTp() == 5) {
                viewHolder.tv_isRz.setText("个人用户");
                viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.isRz.setVisibility(View.GONE);
            } else if (poastList.getTp() == 4) {
                if (poastList.getIsRz() == 1) {
                    viewHolder.tv_isRz.setText("认证物流");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.isRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_isRz.setText("普通物流");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.isRz.setVisibility(View.GONE);
                }
            } else if (poastList.getTp() == 3) {
                if (poastList.getIsRz() == 1) {
                    viewHolder.tv_isRz.setText("认证商家");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.isRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_isRz.setText("普通商家");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.isRz.setVisibility(View.GONE);
                }
            } else if (poastList.getTp() == 2) {
                if (poastList.getIsRz() == 1) {
                    viewHolder.tv_isRz.setText("认证企业");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.isRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_isRz.setText("普通企业");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.isRz.setVisibility(View.GONE);
                }
            }
            // The dial button appears only when the post has a phone number. A tap checks login,
            // then the CALL_PHONE permission, and only then opens the shared dial dialog with a
            // "tel:" URL; the "1" argument selects the plain "是否要拨打电话" wording.
            if (!TextUtils.isEmpty(poastList.getTel())) {
                viewHolder.rlBohao.setVisibility(View.VISIBLE);
                viewHolder.rlBohao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) {
                                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            String[] perms = {Manifest.permission.CALL_PHONE};
                                            // Request code 1 has no branch in
                                            // onRequestPermissionsResult, so granting here only
                                            // lets the next tap reach the dial dialog.
                                            ActivityCompat.requestPermissions(getActivity(), perms, 1);
                                        } else {
                                            shifobaohaoDialog("tel:" + poastList.getTel(), "1");
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });

                    }
                });
            } else {
                viewHolder.rlBohao.setVisibility(View.GONE);
            }
            // First bind of a position: the text is laid out with unlimited lines and measured in
            // a one-shot pre-draw callback. More than MAX_LINE_COUNT lines collapses it to 3 and
            // shows "全文"; otherwise the toggle is hidden. Example: 5 lines becomes collapsed, 2
            // lines becomes not overflowing.
            int state = mTextStateList.get(position, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                viewHolder.tv_content.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself before doing anything, so the
                                // measurement runs once per bind and is not repeated for later
                                // frames.
                                viewHolder.tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (viewHolder.tv_content.getLineCount() > MAX_LINE_COUNT) {
                                    viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                                    viewHolder.tvShow.setVisibility(View.VISIBLE);
                                    viewHolder.tvShow.setText("全文");
                                    mTextStateList.put(position, STATE_COLLAPSED);
                                } else {
                                    viewHolder.tvShow.setVisibility(View.GONE);
                                    mTextStateList.put(position, STATE_NOT_OVERFLOW);
                                }
                                // Returning true lets the current frame draw; changing max lines
                                // here triggers another layout pass with the collapsed height.
                                return true;
                            }
                        });
            } else {
                // Known states are applied straight away without measuring again, which keeps
                // rebinding cheap and keeps a row's expanded or collapsed choice while it scrolls.
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        viewHolder.tvShow.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("收起");
                        break;

                }
            }
            // The toggle reads the remembered state at tap time and only switches between
            // collapsed and expanded; for the unknown and not-overflowing states it does nothing.
            viewHolder.tvShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer state = mTextStateList.get(position, STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tvShow.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setText("全文");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });

            // Name and content are HTML-encoded before any markup is added, so user text shows as
            // text instead of being parsed as tags. The keyword is encoded the same way so it
            // matches the encoded text; for example "&" becomes "&amp;" on both sides.
            String nameHtml = "";
            String contentHtml = "";
            if (!TextUtils.isEmpty(Constans.KeyNm)) {
                String keyNm = TextUtils.htmlEncode(Constans.KeyNm);
                // In the name the keyword is only coloured red; in the content it becomes an
                // anchor with an empty href, which is later turned into a red, non-dialing span.
                nameHtml = TextUtils.htmlEncode(poastList.getMemberNm()).replace(keyNm, "<font color=#cc3333>" + keyNm + "</font>");
                contentHtml = TextUtils.htmlEncode(poastList.getTopicContent()).replace(keyNm, "<a href=''>" + keyNm + "</a>");
            } else {
                nameHtml = TextUtils.htmlEncode(poastList.getMemberNm());
                contentHtml = TextUtils.htmlEncode(poastList.getTopicContent());
            }
            // Every number that MyUtils.getNumber finds in the raw content is wrapped in an anchor
            // whose href is "tel:" plus that number, so it becomes a dialing span below.
            for (int i = 0; i < MyUtils.getNumber(poastList.getTopicContent()).size(); i++) {
                contentHtml = contentHtml.replace(MyUtils.getNumber(poastList.getTopicContent()).get(i), "<a href='tel:" + MyUtils.getNumber(poastList.getTopicContent()).get(i) + "'>" + MyUtils.getNumber(poastList.getTopicContent()).get(i) + "</a>");
            }
            viewHolder.tv_username.setText(Html.fromHtml(nameHtml));
            // Html.fromHtml turns the anchors into URLSpans. They are rebuilt as JayceSpans over
            // the same ranges after clearSpans removes the originals, so taps go through
            // JayceSpan's login and dial flow: a non-empty URL (tel:) gets kind "2", the empty
            // keyword href gets kind "1".
            Spanned spanned = Html.fromHtml(contentHtml);
            if (spanned instanceof Spannable) {
                URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                spannableStringBuilder.clearSpans();
                for (final URLSpan span : urlSpans) {
                    JayceSpan jayceSpan = null;
                    if (!span.getURL().toString().equals("")) {
                        jayceSpan = new JayceSpan(span.getURL(), "2");
                    } else {
                        jayceSpan = new JayceSpan(span.getURL(), "1");
                    }
                    spannableStringBuilder.setSpan(jayceSpan, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                viewHolder.tv_content.setText(spannableStringBuilder);
                // CustomMovementMethod is what routes taps inside the text to the clickable spans.
                viewHolder.tv_content.setMovementMethod(CustomMovementMethod.getInstance());
            }

            // Long-pressing the content offers to copy the raw, unhighlighted text.
            viewHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyDialog(poastList.getTopicContent());
                    return true;
                }
            });
            // Posts with a video hide the picture grid and size the preview to 16:9 of the screen
            // width minus 73dp. Example: 1080px width at density 3 gives 1080−219=861, and
            // 861×9/16=484px high.
            if (!TextUtils.isEmpty(poastList.getVideoUrl())) {
                viewHolder.gv_piclist.setVisibility(View.GONE);
                viewHolder.videoPalyer.setVisibility(View.VISIBLE);
                viewHolder.imgVideo.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(73)) * 9 / 16;
                Glide.with(getContext()).load(Constans.topicurl + poastList.getVideoPic()).into(viewHolder.imgVideo);
                viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath", poastList.getVideoUrl()));
                    }
                });
            } else {
                viewHolder.videoPalyer.setVisibility(View.GONE);
                // Without a video, the grid is hidden when there are no pictures and otherwise
                // filled below.
                if (poastList.getPicList().size() <= 0) {
                    viewHolder.gv_piclist.setVisibility(View.GONE);
                } else {
                    viewHolder.gv_piclist.setVisibility(View.VISIBLE);
                    final List<PicList> piclist = poastList.getPicList();
                    if (piclist != null) {
                        // Full-size and thumbnail URLs are built side by side, and the viewer
                        // receives both arrays plus the tapped index.
                        String[] urls = new String[piclist.size()];
                        String[] url = new String[piclist.size()];
                        for (int i = 0; i < piclist.size(); i++) {
                            urls[i] = Constans.url + piclist.get(i).getPic();
                            url[i] = Constans.url + piclist.get(i).getPicMini();
                        }

                        viewHolder.gv_piclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                                intent.putExtra("image_urls", urls);
                                intent.putExtra("mini_urls", url);
                                intent.putExtra("image_index", position);
                                startActivity(intent);
                            }
                        });
                        CirclePicsAdapter circleadapter = new CirclePicsAdapter(getContext(), piclist);
                        viewHolder.gv_piclist.setAdapter(circleadapter);
                        // Four pictures use two columns at two thirds of the usual width, giving a
                        // 2×2 block; any other count uses three columns across the screen width
                        // minus 85dp. Example at 1080px and density 3: 825px normally, 550px for
                        // four.
                        if (piclist.size() == 4) {
                            viewHolder.gv_piclist.setNumColumns(2);
                            viewHolder.gv_piclist.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(85)) * 2 / 3;
                        } else {
                            viewHolder.gv_piclist.setNumColumns(3);
                            viewHolder.gv_piclist.getLayoutParams().width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(85);
                        }
                    }
                }
            }
            // A null avatar leaves whatever image the recycled view already shows; an empty string
            // uses the default drawable; anything else loads from Constans.memberurl.
            if (poastList.getMemberHead() != null) {
                if (poastList.getMemberHead().equals("")) {
                    viewHolder.iv_userhead.setImageResource(R.drawable.tx);
                } else {
                    Glide.with(activity).load(Constans.memberurl + poastList.getMemberHead()).dontAnimate().placeholder(R.color.img_loading).into(viewHolder.iv_userhead);
                }
            }
            viewHolder.iv_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(poastList.getMemberId()));
                    startActivity(intent);
                }
            });
            // The header area opens the same profile as the avatar.
            viewHolder.ismain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(poastList.getMemberId()));
                    startActivity(intent);
                }
            });
            viewHolder.tv_time.setText(MyUtils.formatTime2(poastList.getTopicTime()));
            viewHolder.tv_tpNm.setText(poastList.getTopicTitle().toString());
            // The area line is hidden when the post has no area text.
            if (poastList.getArea().toString().equals("")) {
                viewHolder.tv_area.setVisibility(View.GONE);
            } else {
                viewHolder.tv_area.setVisibility(View.VISIBLE);
                viewHolder.tv_area.setText(poastList.getArea().toString());
            }

            // 赞 评论 添加
            final List<PraiseList> praiseList = poastList.getPraiseList();
            // With at least one praise the avatar row, its icon and the divider are shown; tapping
            // an avatar opens that member's profile.
            if (praiseList.size() > 0) {
                viewHolder.imgZang.setVisibility(View.VISIBLE);
                viewHolder.gridViewZang.setVisibility(View.VISIBLE);
                viewHolder.tv_zang_line.setVisibility(View.VISIBLE);
                ZangAdapter zangAdapter = new ZangAdapter(praiseList);
                viewHolder.gridViewZang.setAdapter(zangAdapter);
                viewHolder.gridViewZang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(praiseList.get(position).getMemberId()));
                        startActivity(intent);
                    }
                });
            } else {
                viewHolder.imgZang.setVisibility(View.GONE);
                viewHolder.gridViewZang.setVisibility(View.GONE);
                viewHolder.tv_zang_line.setVisibility(View.GONE);
            }
            final List<CommentItemBean> commentList = poastList.getCommentList();
            if (praiseList == null && commentList == null) {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
            }
            // This check settles the block's visibility: the praise and comment section is hidden
            // only when both lists exist and are empty, and shown otherwise.
            if (praiseList != null && praiseList.size() <= 0 && commentList != null && commentList.size() <= 0) {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
            }
            // Comment rows are rebuilt on every bind because holders are recycled and would
            // otherwise keep the previous post's comments.
            viewHolder.ll_commlist.removeAllViews();
            if (commentList != null && commentList.size() > 0) {
                viewHolder.ll_commlist.setVisibility(View.VISIBLE);
                for (int i = 0; i < commentList.size(); i++) {
                    CommentItemBean commentItemBean = commentList.get(i);
                    // Each comment is stamped with its row position and the topic owner's id; the
                    // click handlers use the position to find the post and the owner id to decide
                    // whether delete is offered. These values are written onto the beans in
                    // postList.
                    commentItemBean.setPosition(position);
                    commentItemBean.setTopicMemberId(poastList.getMemberId());
                    commentItemBean.setCommentId(commentItemBean.getCommentId());
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    // tag_commbean is what myClickListener reads to find the tapped comment;
                    // tag_copy keeps its plain text.
                    textView.setTag(R.id.tag_commbean, commentItemBean);
                    textView.setOnClickListener(myClickListener);
                    // Author name in a coloured font tag followed by the comment, both
                    // HTML-encoded before the markup is added.
                    String s = "<font color=#57548f>" + TextUtils.htmlEncode(commentItemBean.getMemberNm()) + ":</font>";
                    textView.setText(Html.fromHtml(s + TextUtils.htmlEncode(commentItemBean.getContent())));
                    textView.setTextColor(getResources().getColor(R.color.title_color));
                    textView.setTag(R.id.tag_copy, commentItemBean.getContent());
                    viewHolder.ll_commlist.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    List<RcBean> rcList = commentItemBean.getRcList();
                    if (rcList != null) {
                        if (rcList.size() > 0) {
                            // Replies are added right after their comment. Each carries both the
                            // parent comment and the reply bean as tags, plus its index and the
                            // topic owner's id, which myRcClickListener and selectTelDialog1 read.
                            for (int j = 0; j < rcList.size(); j++) {
                                RcBean rcBean = rcList.get(j);
                                rcBean.setRcPosition(j);
                                rcBean.setTopicMemberId(poastList.getMemberId());
                                TextView tvRc = new TextView(getContext());
                                tvRc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                tvRc.setGravity(Gravity.CENTER_VERTICAL);
                                tvRc.setTag(R.id.tag_commbean, commentItemBean);
                                tvRc.setTag(R.id.tag_rcbean, rcBean);
                                tvRc.setOnClickListener(myRcClickListener);
                                String memberName = "<font color=#57548f>" + TextUtils.htmlEncode(rcBean.getMemberNm()) + "</font>";
                                String rcNm = "<font color=#57548f>" + TextUtils.htmlEncode(rcBean.getRcNm()) + ":</font>";
                                // Shows "replier 回复 replied-to: content" with both names coloured.
                                tvRc.setText(Html.fromHtml(memberName + " 回复 " + rcNm + TextUtils.htmlEncode(rcBean.getContent())));
                                tvRc.setTextColor(getResources().getColor(R.color.title_color));
                                tvRc.setTag(R.id.tag_copy, rcBean.getContent());
                                viewHolder.ll_commlist.addView(tvRc, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            }
                        }
                    }
                }
            } else {
                // With no comments the divider becomes INVISIBLE, overriding the VISIBLE set in
                // the praise branch, so it keeps its space but is not drawn.
                viewHolder.ll_commlist.setVisibility(View.GONE);
                viewHolder.tv_zang_line.setVisibility(View.INVISIBLE);
            }

            // The action button first stores the share fields (title, content, topicId, sharePic)
            // in the fragment, because the share click and the storage permission callback both
            // read them later. The share picture is the video cover if any, else the first
            // thumbnail, else a fixed default image.
            viewHolder.iv_zang_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    huatiType = poastList.getTopicTitle();
                    title = "【" + huatiType + "】" + poastList.getMemberNm();
                    title = poastList.getMemberNm();
                    content = poastList.getTopicContent();
                    topicId = String.valueOf(poastList.getTopicId());
                    if (!TextUtils.isEmpty(poastList.getVideoPic())) {
                        sharePic = Constans.topicurl + poastList.getVideoPic();
                    } else if (poastList.getPicList().size() > 0) {
                        sharePic = Constans.url + poastList.getPicList().get(0).getPicMini();
                    } else {
                        sharePic = Constans.merchantheadurl + "2015-09/qywbj.png";
                    }
                    creatPop(viewHolder.iv_zang_pinglun, String.valueOf(poastList.getMemberId()), poastList.getTopicId(),
                            position, poastList.getMtp(), poastList.getMemberNm(), poastList.getMemberHead(), poastList.getIsVideo());
                }
            });
        }

        /**
         * Only the posts are counted; the footer row is added by FooterRecyclerViewAdapter.
         */
        @Override
        public int getItemCount() {
            return postList.size();
        }

        /**
         * Caches the row's child views; the ids come from activity_group_dongtai_item.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private View iv_zang_pinglun;
            private View rl_zang_pinglun;
            private ImageView iv_userhead;
            private RelativeLayout ismain;
            private TextView tv_username;
            private TextView tv_content;
            private TextView tvShow;
            private ImageView imgZang;
            private MyGridView gridViewZang;
            private TextView tv_zang_num;
            private View tv_zang_line;
            private TextView tv_time;
            private TextView tv_area;
            private TextView tv_tpNm;
            private MyGridView gv_piclist;
            private TextView tv_isRz;
            private LinearLayout ll_commlist;
            private ImageView isRz;
            private RelativeLayout rlBohao;
            private TextView tv_name;
            private FrameLayout videoPalyer;
            private ImageView imgVideo;

            private ViewHolder(View itemView) {
                super(itemView);
                iv_zang_pinglun = itemView.findViewById(R.id.iv_zang_pinglun);
                rl_zang_pinglun = itemView.findViewById(R.id.rl_zang_pinglun);
                iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
                ismain = (RelativeLayout) itemView.findViewById(R.id.ismain);
                tv_username = (TextView) itemView.findViewById(R.id.tv_username);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tvShow = (TextView) itemView.findViewById(R.id.tv_showorhide);
                imgZang = (ImageView) itemView.findViewById(R.id.img_zang);
                gridViewZang = (MyGridView) itemView.findViewById(R.id.grid_zang);
                tv_zang_num = (TextView) itemView.findViewById(R.id.tv_zang_num);
                tv_zang_line = itemView.findViewById(R.id.tv_zang_line);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_area = (TextView) itemView.findViewById(R.id.tv_area);
                tv_tpNm = (TextView) itemView.findViewById(R.id.topic_tpnm); // 标题
                gv_piclist = (MyGridView) itemView.findViewById(R.id.gv_piclist);
                tv_isRz = (TextView) itemView.findViewById(R.id.topic_isrz);
                ll_commlist = (LinearLayout) itemView.findViewById(R.id.ll_commlist);
                isRz = (ImageView) itemView.findViewById(R.id.img_isRz);
                rlBohao = (RelativeLayout) itemView.findViewById(R.id.rl_bohao);
                videoPalyer = (FrameLayout) itemView.findViewById(R.id.cirlce_video);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video);
            }
        }
    }

    /**
     * Page most recently requested; onBottom increments it before loading and restorePaging
     * decrements it when that load fails.
     */
    private int pageNo = 1;
    /**
     * Rows received so far for the current listing; reset to 0 together with pageNo on every
     * restart.
     */
    private int mCurrentCounter = 0;
    /**
     * Server-reported total for the current listing; 0 until the first response.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page size reported by the server, handed to the footer utility in onBottom.
     */
    private int REQUEST_COUNT;
    private SwipeRefreshLayout refreshLayout;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Topic type filter sent as tpId; 0 until a type is chosen.
     */
    private int mCurrentId = 0;
    /**
     * Topic types for the type popup, with the local all-topics entry first.
     */
    private List<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem> listypeBean = new ArrayList<>();
    private LinearLayout nodata;
    private TextView tvdiqu;
    private TextView tvfenlei;
    private TextView tvpaixu;
    private RelativeLayout search_fenlei;
    private RelativeLayout search_diqu;
    private RelativeLayout search_paixu;
    private ImageView search_ico1;
    private ImageView search_ico2;
    private ImageView search_ico3;
    private View underline;
    /**
     * The three filter popups are rebuilt each time they open and kept here so their own click
     * handlers can dismiss them.
     */
    private CommonPop popupWindow;
    private CommonPop typePop;
    private CommonPop sortPop;
    /**
     * Comment input dialog built once by showDialog and reused by pinglunDialog.
     */
    private Dialog dlgm1;
    /**
     * Row action popup created by creatPop; zang and several click handlers dismiss it.
     */
    private PopupWindow mPopupWindow;
    private View popView;
    /**
     * Comment most recently tapped; creatDialog, delComment, reply and delHuiFu read it after the
     * dialogs close.
     */
    private CommentItemBean commentBean;
    private CommentItemBean currentCommentItemBean;
    /**
     * Reply most recently tapped; HFDialog and pinglunDialog read it.
     */
    private RcBean rcBean;
    private RcBean currentRcBean;
    private String pinglunneirong;
    private TextView pinglun;
    private TextView isTitleDialog;
    /**
     * isReply chooses between a new comment and a reply; isSecondReply chooses whether that reply
     * answers a reply (rcBean) or the comment itself (commentBean).
     */
    private boolean isReply = false;
    private boolean isSecondReply = false;
    private List<PoastList> postList = new ArrayList<>();
    /**
     * Parent comment id sent as belongId when a reply is posted.
     */
    private Integer pos;
    /**
     * Index in postList of the post a pending action refers to; set by creatPop and by the comment
     * click handlers, and used by pingLun, reply, zang and the delete calls.
     */
    private int currentPosition;
    private MyAdapter myAdapter;
    private File file;
    /**
     * Time filter sent as isSort: 0, 1, 3, 7 or 30.
     */
    private int isSort = 0;
    private String[] quanbushuzu;
    /**
     * Area filter sent as areaNm; an empty string means no area.
     */
    private String diqu = "";
    private Dialog bohaodlg;
    private TextView sfbhTv;
    private TextView dhhmTv;
    private TextView txt;
    /**
     * Running total of vertical scroll distance, used for the back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    private TextView toTop;
    /**
     * Distance over which the back-to-top button fades in: half the screen width, taken when the
     * fragment is constructed.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private String tpNm;
    private float scale;
    private String huatiType;
    private int popXPosition;
    private String title = "";
    private String content = "";
    private String topicId = "";
    private String sharePic = "";
    /**
     * Dial URL waiting for the CALL_PHONE result with request code 33.
     */
    private String spanString = "";
    /**
     * Timestamp taken when page 1 is requested and reused for later pages.
     */
    private String nowTime = "";
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Alpha grows linearly over height: 0 at or above the top, overallXScroll/height in
            // between, 1 beyond. Example: height 540 and 270px scrolled gives alpha 0.5.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                //设置透明
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                //根据滑动距离动态设置颜色Alpha值
                float percent = (float) overallXScroll / height;
                toTop.setAlpha(percent);
            } else {
                //设置完全不透明
                toTop.setAlpha(1);
            }
        }

        // Does nothing while a page is already loading. Otherwise, if fewer rows have arrived than
        // the total, it shows the loading footer and requests the next page without clearing or a
        // full rebind; when all rows are in, it shows the end footer.
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getListData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Feeds the praise avatar grid from the post's praise list.
     */
    class ZangAdapter extends BaseAdapter {
        private List<PraiseList> list;

        ZangAdapter(List<PraiseList> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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
            // Views are inflated only when there is none to reuse, and the image is reloaded on
            // every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_zang, null);
            }
            ImageView imgZang = (CircleImageView) MyUtils.getViewFromVH(convertView, R.id.img_zang_item);
            // Members without an avatar get the default image from Constans.url.
            if (TextUtils.isEmpty(list.get(position).getMemberHead())) {
                Glide.with(activity).load(Constans.url + "app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(imgZang);
            } else {
                Glide.with(activity).load(Constans.memberurl + list.get(position).getMemberHead()).placeholder(R.color.img_loading).dontAnimate().into(imgZang);
            }
            return convertView;
        }
    }

    /**
     * Handles a tap on a reply row. It builds a new dlgm, marks the flow as a reply to a reply,
     * and reads the reply and its parent comment from the row's tags. Tapping one's own reply goes
     * straight to the delete confirmation; any other reply opens the action dialog, with the dial
     * option only when numbers appear in the text.
     */
    private View.OnClickListener myRcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dlgm = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            dlgm.setContentView(view);
            isSecondReply = true;
            rcBean = (RcBean) v.getTag(R.id.tag_rcbean);
            commentBean = (CommentItemBean) v.getTag(R.id.tag_commbean);
            // The parent comment's stamped position becomes currentPosition, so HFDialog deletes
            // within the right post.
            currentPosition = commentBean.getPosition();
            final List<RcBean> list = commentBean.getRcList();
            int mid = rcBean.getMemberId();
            if (SPrefUtils.getInt("usrId", -1) == mid) {
                txt.setText("您是否要删除该条回复信息?");
                HFDialog(list);
            } else {
                if (MyUtils.getNumber(rcBean.getContent()).size() > 0) {
                    selectTelDialog1(rcBean, true);
                } else {
                    selectTelDialog1(rcBean, false);
                }
            }
        }

        // 删除 拨号 回复对话框
        private void selectTelDialog1(final RcBean rcBean1, boolean isbohao) {
            final Dialog selectDialog = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
            TextView tvBoHao = (TextView) view.findViewById(R.id.tv_dialog_bohao);
            View viewBohao = view.findViewById(R.id.view_bohao);
            if (isbohao) {
                tvBoHao.setVisibility(View.VISIBLE);
                viewBohao.setVisibility(View.VISIBLE);
                tvBoHao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With exactly one number it dials after the permission check; with
                        // several it closes this dialog and opens a chooser with one row per
                        // number.
                        if (MyUtils.getNumber(rcBean1.getContent()).size() == 1) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                String[] perms = {Manifest.permission.CALL_PHONE};
                                ActivityCompat.requestPermissions(getActivity(), perms, 1);
                            } else {
                                // Before dialing, the number, the user's stored phone, a checksign
                                // computed from the number by MyUtils.getAppKey and an "android_"
                                // plus version platform tag are posted to sentMsn; the response is
                                // ignored and the call starts without waiting for it.
                                HashMap<String, String> map = MyUtils.getMap();
                                map.put("tel", MyUtils.getNumber(rcBean1.getContent()).get(0));
                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean1.getContent()).get(0)));
                                map.put("platfrom","android_" + MyUtils.getAppVersionName());
                                HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                                Uri uri = Uri.parse("tel:" + MyUtils.getNumber(rcBean1.getContent()).get(0));
                                Intent it = new Intent(Intent.ACTION_CALL, uri);
                                startActivity(it);
                            }
                            selectDialog.dismiss();
                        } else {
                            selectDialog.dismiss();
                            final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
                            View dialogView = getLayoutInflater().inflate(R.layout.list_dialog, null);
                            TextView textView = (TextView) dialogView.findViewById(R.id.dangedaohang);
                            textView.setText("请选择号码");
                            ListView listView = (ListView) dialogView.findViewById(R.id.list_dialog);
                            final List<String> telList = MyUtils.getNumber(rcBean1.getContent());
                            listView.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return telList.size();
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
                                public View getView(final int position, View convertView, ViewGroup parent) {
                                    // Rows are bound only when freshly inflated; a reused view is
                                    // returned unchanged.
                                    if (convertView == null) {
                                        convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                        TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                        textView.setText(telList.get(position));
                                        RelativeLayout relativeLayout = ((RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji));
                                        relativeLayout.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                    String[] perms = {Manifest.permission.CALL_PHONE};
                                                    ActivityCompat.requestPermissions(getActivity(), perms, 1);
                                                } else {
                                                    HashMap<String, String> map = MyUtils.getMap();
                                                    map.put("tel", MyUtils.getNumber(rcBean1.getContent()).get(position));
                                                    map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                    map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean1.getContent()).get(position)));
                                                    map.put("platfrom","android_" + MyUtils.getAppVersionName());
                                                    HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {

                                                        }

                                                        @Override
                                                        public void onResponse(String response) {

                                                        }
                                                    });
                                                    Uri uri = Uri.parse("tel:" + telList.get(position));
                                                    Intent it = new Intent(Intent.ACTION_CALL, uri);
                                                    startActivity(it);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    return convertView;
                                }
                            });
                            dialogView.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(dialogView);
                            dialog.show();
                        }
                    }
                });
            } else {
                tvBoHao.setVisibility(View.GONE);
                viewBohao.setVisibility(View.GONE);
            }
            // Delete is offered only when the current user owns the topic, judged by the owner id
            // stamped on the reply during binding. Confirming checks login and then opens HFDialog
            // for the tapped reply.
            try {
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_dialog_delete);
                View viewPl = view.findViewById(R.id.view_pl);
                if (SPrefUtils.getInt("usrId", -1) == rcBean1.getTopicMemberId()) {
                    tvDelete.setVisibility(View.VISIBLE);
                    viewPl.setVisibility(View.VISIBLE);
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDialog.dismiss();
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("token", SPrefUtils.getToken());
                            HTTPUtils1.postVolley(activity, Constans.islogin, map, new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.getBoolean("state")) {
                                            txt.setText("您是否要删除该条回复信息?");
                                            HFDialog(commentBean.getRcList());
                                        } else {
                                            ToastUtils.showCustomToast(activity, "请先登录系统");
                                            startActivity(new Intent(activity, LoginActivity.class));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    tvDelete.setVisibility(View.GONE);
                    viewPl.setVisibility(View.GONE);
                }
            } catch (Throwable e) {

            }
            view.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(rcBean1.getMemberId()));
                    startActivity(intent);
                }
            });
            // Reply option: after the login check it stores the parent comment's id as belongId
            // and opens the input dialog headed with the reply author's name. isSecondReply is
            // still true from the tap, so the confirm handler replies to rcBean.
            view.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getBoolean("state")) {
                                    pos = commentBean.getCommentId();
                                    String commentHead = "回复" + rcBean1.getMemberNm();
                                    pinglunDialog(commentHead);
                                    isReply = true;
                                } else {
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
            selectDialog.setContentView(view);
            selectDialog.show();
        }

        // Wires dlgm's buttons; confirm deletes the tapped reply through delHuiFu, using the topic
        // at currentPosition, and only when the reply has a non-zero comment id.
        private void HFDialog(final List<RcBean> list) {
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgm.dismiss();
                }
            });
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rcBean.getCommentId() != 0) {
                        delHuiFu(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(rcBean.getCommentId()));
                    }
                    dlgm.dismiss();
                }
            });
            dlgm.show();
        }
    };
    /**
     * Handles a tap on a top-level comment. It marks the flow as not replying to a reply and reads
     * the comment from the row tag. One's own comment goes to the delete confirmation after a
     * login check; any other comment opens the action dialog, with dial only when numbers appear.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isSecondReply = false;
            TextView view1 = (TextView) view;
            commentBean = (CommentItemBean) view1.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            if (SPrefUtils.getInt("usrId", -1) == commentBean.getMemberId()) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) {
                                creatDialog(-1, 3);
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (MyUtils.getNumber(commentBean.getContent()).size() > 0) {
                    selectTelDialog(commentBean, true);
                } else {
                    selectTelDialog(commentBean, false);
                }
            }
        }
    };

    /**
     * Posts a new top-level comment on the post at currentPosition. The local bean is filled from
     * the stored user name and id; on success it takes the server's commentId and is appended to
     * that post's comment list, then the list is rebound. belongId 0 marks it as top-level.
     */
    private void pingLun(String s) {
        PoastList currentPoast = postList.get(currentPosition);
        currentCommentItemBean = new CommentItemBean();
        currentCommentItemBean.setContent(s);
        currentCommentItemBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentCommentItemBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        // The list is captured before the request, so a success still appends to the post that was
        // current when the comment was sent.
        final List<CommentItemBean> list = currentPoast.getCommentList();
        pinglunneirong = "";
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPrefUtils.getToken());
        postUtil.pS("topicId", String.valueOf(currentPoast.getTopicId()));
        postUtil.pS("belongId", String.valueOf(0));
        postUtil.pS("content", s);
        postUtil.pS("aliasName", "alias_" + currentPoast.getMemberId());
        postUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int cod) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("state")) {
                        currentCommentItemBean.setCommentId(jsonObject.getInt("commentId"));
                        list.add(currentCommentItemBean);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {

                }
            }
        }, 3, getContext(), false);
    }


    /**
     * Posts a reply on the post at currentPosition. rcId and rcNm identify the member being
     * answered and belongId is the parent comment id from pos; on success the server's commentId
     * is set and the reply is appended to list. The list is rebound in both outcomes.
     */
    private void reply(String replyNeiRong, String beReplyNm, final List<RcBean> list, int id) {
        final int topId = postList.get(currentPosition).getTopicId();
        currentRcBean = new RcBean();
        currentRcBean.setContent(replyNeiRong);
        currentRcBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentRcBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        currentRcBean.setRcNm(beReplyNm);
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("content", replyNeiRong);
        myPostUtil.pS("topicId", String.valueOf(topId));
        myPostUtil.pS("rcId", String.valueOf(id));
        myPostUtil.pS("rcNm", beReplyNm);
        myPostUtil.pS("belongId", String.valueOf(pos));
        myPostUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int cod) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("state")) {
                        currentRcBean.setCommentId(jsonObject.getInt("commentId"));
                        list.add(currentRcBean);
                    } else {
                        ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {

                }
            }
        }, 5, getContext(), false);
    }

    /**
     * Renders listypeBean for the type grid, inflating a fresh view for each cell.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listypeBean.size();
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
            View view = getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView textview = (TextView) MyUtils.getViewFromVH(view, R.id.search_gridview);
            textview.setText(listypeBean.get(position).getTpNm());
            return view;
        }
    }

    /**
     * Confirmation used for three actions: type 1 deletes topic topid, type 2 reposts it, any
     * other type deletes commentBean from the post at currentPosition. The inflated view is set as
     * content so that txt refers to the text in the dialog actually shown.
     */
    private void creatDialog(final int topid, final int type) {
        dlgm = new Dialog(getContext(), R.style.mydlgstyle);
        dlgm.setContentView(R.layout.alert_dialog);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        if (type == 1) {
            txt.setText("您是否要删除该条话题信息？");
        } else if (type == 2) {
            txt.setText("您是否要置顶该条话题信息？");
        } else {
            txt.setText("您是否要删除该条评论信息?");
        }
        dlgm.setContentView(view);
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    delWebComment(topid);
                } else if (type == 2) {
                    repostWebComment(topid);
                } else {
                    // Comment deletion is sent only when the comment has a non-zero id.
                    if (commentBean.getCommentId() != 0) {
                        delComment(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(commentBean.getCommentId()));
                    }
                }
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }

    /**
     * type receives the post's isVideo value from creatPop. Type 2 shows a plain confirm that
     * reposts; any other value offers either reposting straight away or editing first in
     * SupplyChangeActivity with request code 2.
     */
    private void chongfaDialog(final int topid, final int type) {
        if (type == 2) {
            final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView tvContent = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            tvContent.setText("是否置顶该条供求?");
            TextView tvCancle = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            tvCancle.setText("取消");
            TextView tvOk = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            tvOk.setText("确定");
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(topid);
                }
            });
            dialog.setContentView(view);
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView tvContent = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            tvContent.setText("是否修改置顶的信息?");
            TextView tvCancle = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            tvCancle.setText("直接置顶");
            TextView tvOk = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            tvOk.setText("去修改");
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(topid);
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(getContext(), SupplyChangeActivity.class).putExtra("topicId", "" + topid), 2);
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }

    }

    /**
     * Builds the comment input dialog once and keeps its input and hint views in fields for
     * pinglunDialog.
     */
    private void showDialog() {
        dlgm1 = new Dialog(getContext(), R.style.mydlgstyle);
        dlgm1.setContentView(R.layout.pinglun_dialog_stonecircle);
        View view = getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
        pinglun = (TextView) view.findViewById(R.id.et_pinglunneirong);
        isTitleDialog = (TextView) view.findViewById(R.id.istitle_circle);
        dlgm1.setContentView(view);
    }

    /**
     * Builds the dial confirmation once; sfbhTv and dhhmTv are refilled by shifobaohaoDialog on
     * every use.
     */
    private void bohaoDialog() {
        bohaodlg = new Dialog(getContext(), R.style.mydlgstyle);
        bohaodlg.setContentView(R.layout.alert_dialog);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        bohaodlg.setContentView(view);
    }

    /**
     * An empty head means a new top-level comment; otherwise the head becomes the hint for a
     * reply. The input is cleared and the buttons rewired on every call. Confirm ignores empty
     * input with a toast and keeps the dialog open; otherwise it sends through reply or pingLun
     * depending on isReply and isSecondReply.
     */
    private void pinglunDialog(String commentHead) {
        pinglun.setText("");
        if (commentHead.equals("")) {
            pinglun.setHint("请输入评论内容:");
            isTitleDialog.setText("提示:请输入你要评论的内容?");
        } else {
            pinglun.setHint(commentHead);
            isTitleDialog.setText("提示:请输入你要回复的内容?");
        }
        dlgm1.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm1.dismiss();
            }
        });
        dlgm1.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinglunneirong = pinglun.getText().toString();
                String content = pinglunneirong;
                if (!TextUtils.isEmpty(content)) {
                    if (isReply) {
                        // Replying to a reply answers the reply's author; otherwise the comment's
                        // author. Both add to the parent comment's reply list.
                        if (isSecondReply) {
                            reply(content, rcBean.getMemberNm(), commentBean.getRcList(), rcBean.getMemberId());
                        } else {
                            reply(content, commentBean.getMemberNm(), commentBean.getRcList(), commentBean.getMemberId());
                        }
                    } else {
                        pingLun(content);
                    }
                    dlgm1.dismiss();
                } else {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dlgm1.show();
    }

    /**
     * Deletes topic topid and, on success, removes the row at currentPosition, which creatPop's
     * delete handler set to that topic's row.
     */
    private void delWebComment(int topid) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", String.valueOf(topid));
        HTTPUtils.postVolley(getContext(), Constans.delWebTopic, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        postList.remove(currentPosition);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reposts topic topid. Success reloads page 1 so the post appears in its new place; a specific
     * "please log in" message opens LoginActivity; the server message is toasted in every case.
     */
    private void repostWebComment(final int topid) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("id", String.valueOf(topid));
        HTTPUtils1.postVolley(getContext(), Constans.topicReset, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        pageNo = 1;
                        TOTAL_COUNTER = 0;
                        mCurrentCounter = 0;
                        getListData(pageNo, true, true);
                    } else if (jsonObject.getString("msg").equals("请先登录系统")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * On success removes commentBean from the comment list of the post at currentPosition,
     * matching the object stored when it was tapped.
     */
    private void delComment(String topicId, String commId) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", topicId);
        map.put("commentId", commId);
        HTTPUtils.postVolley(getContext(), Constans.delComment, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        postList.get(currentPosition).getCommentList().remove(commentBean);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(activity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Deletes a reply. An empty response is ignored; on success rcBean is removed from its parent
     * comment's reply list.
     */
    private void delHuiFu(String topicId, String scommentId) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", topicId);
        map.put("commentId", scommentId);
        HTTPUtils.postVolley(activity, Constans.delComment, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        commentBean.getRcList().remove(rcBean);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(activity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * Offers to copy the text to the clipboard, trimmed of leading and trailing whitespace.
     */
    private void CopyDialog(final String string) {
        final Dialog copyDialog = new Dialog(getContext(), R.style.mydlgstyle);
        View view = getLayoutInflater().inflate(R.layout.cirlce_copy_dialog, null);
        view.findViewById(R.id.tv_dialog_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(string.trim());
                ToastUtils.showCustomToast(getContext(), "内容已复制到剪贴板");
                copyDialog.dismiss();
            }
        });
        copyDialog.setContentView(view);
        copyDialog.show();
    }

    /**
     * Action dialog for someone else's comment, mirroring selectTelDialog1 for replies: dial
     * numbers in the text, delete (topic owner only), open the author's profile, or reply.
     */
    private void selectTelDialog(final CommentItemBean commentBean, boolean isbohao) {
        final Dialog selectDialog = new Dialog(getContext(), R.style.mydlgstyle);
        View view = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        TextView tvBoHao = (TextView) view.findViewById(R.id.tv_dialog_bohao);
        View viewBohao = view.findViewById(R.id.view_bohao);
        if (isbohao) {
            tvBoHao.setVisibility(View.VISIBLE);
            viewBohao.setVisibility(View.VISIBLE);
            tvBoHao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With exactly one number it dials after the permission check; with several it
                    // closes this dialog and lists them in a chooser.
                    if (MyUtils.getNumber(commentBean.getContent()).size() == 1) {
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            String[] perms = {Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(getActivity(), perms, 1);
                        } else {
                            // The number is reported to sentMsn with the user's stored phone, a
                            // checksign from MyUtils.getAppKey and the platform tag before
                            // dialing; the response is not awaited.
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(0));
                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(0)));
                            map.put("platfrom","android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }

                                @Override
                                public void onResponse(String response) {

                                }
                            });
                            Uri uri = Uri.parse("tel:" + MyUtils.getNumber(commentBean.getContent()).get(0));
                            Intent it = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(it);
                        }
                        selectDialog.dismiss();
                    } else {
                        selectDialog.dismiss();
                        final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
                        View dialogView = getLayoutInflater().inflate(R.layout.list_dialog, null);
                        TextView textView = (TextView) dialogView.findViewById(R.id.dangedaohang);
                        textView.setText("请选择号码");
                        ListView listView = (ListView) dialogView.findViewById(R.id.list_dialog);
                        final List<String> telList = MyUtils.getNumber(commentBean.getContent());
                        listView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return telList.size();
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
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                // Only newly inflated rows are bound; a reused row comes back as
                                // it was.
                                if (convertView == null) {
                                    convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    textView.setText(telList.get(position));
                                    RelativeLayout relativeLayout = ((RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji));
                                    relativeLayout.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                                    != PackageManager.PERMISSION_GRANTED) {
                                                String[] perms = {Manifest.permission.CALL_PHONE};
                                                ActivityCompat.requestPermissions(getActivity(), perms, 1);
                                            } else {
                                                HashMap<String, String> map = MyUtils.getMap();
                                                map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(position));
                                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(position)));
                                                map.put("platfrom","android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {

                                                    }
                                                });
                                                Uri uri = Uri.parse("tel:" + telList.get(position));
                                                Intent it = new Intent(Intent.ACTION_CALL, uri);
                                                startActivity(it);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return convertView;
                            }
                        });
                        dialogView.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(dialogView);
                        dialog.show();
                    }
                }
            });
        } else {
            tvBoHao.setVisibility(View.GONE);
            viewBohao.setVisibility(View.GONE);
        }
        try {
            TextView tvDelete = (TextView) view.findViewById(R.id.tv_dialog_delete);
            View viewPl = view.findViewById(R.id.view_pl);
            // Delete appears only when the current user owns the topic, using the owner id stamped
            // on the comment during binding; after a login check it opens creatDialog with type 3.
            if (SPrefUtils.getInt("usrId", -1) == commentBean.getTopicMemberId()) {
                tvDelete.setVisibility(View.VISIBLE);
                viewPl.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(activity, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) {
                                        creatDialog(-1, 3);
                                    } else {
                                        ToastUtils.showCustomToast(activity, "请先登录系统");
                                        startActivity(new Intent(activity, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                tvDelete.setVisibility(View.GONE);
                viewPl.setVisibility(View.GONE);
            }
        } catch (Throwable e) {

        }
        view.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                intent.putExtra("memberId", String.valueOf(commentBean.getMemberId()));
                startActivity(intent);
            }
        });
        // Reply option: the dialog stays open until login is confirmed, then pos gets the comment
        // id and the input opens headed with the comment author's name.
        view.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) {
                                selectDialog.dismiss();
                                pos = commentBean.getCommentId();
                                isReply = true;
                                String commentHead = "回复" + commentBean.getMemberNm();
                                pinglunDialog(commentHead);
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        selectDialog.setContentView(view);
        selectDialog.show();
    }

    /**
     * Code 33 comes from a tapped number in post text: once granted, the pending URL in spanString
     * is shown in the dial dialog and then cleared. Code 3 comes from the share button: once
     * granted, sharing runs with the fields stored by the action button's click.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 33) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(spanString)) {
                    shifobaohaoDialog(spanString, "");
                }
                spanString = "";
            } else {
                ToastUtils.showCustomToast(getContext(), "请打开电话权限");
            }
        }
        if (requestCode == 3) {
            // 判断回调结果
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(getActivity(), sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
            } else {
                ToastUtils.showCustomToast(getContext(), "请打开存储权限");
            }
        }
    }

    /**
     * string must start with "tel:"; the first four characters are cut off to show the bare
     * number. An empty uz gives the "疑似手机或者电话" wording for numbers detected in text, any other
     * value the plain dial wording. Confirm reports the digits to sentMsn and starts ACTION_CALL,
     * ignoring any exception from starting it; cancel clears the text.
     */
    private void shifobaohaoDialog(final String string, String uz) {
        sfbhTv.setText("提示:用户操作提醒?");
        final String haoma = string.substring(4);
        final String phone = SPrefUtils.getString("usrTel", "");
        if (TextUtils.isEmpty(uz)) {
            dhhmTv.setText(Html.fromHtml("疑似手机或者电话:<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>,是否拨打?"));
        } else {
            dhhmTv.setText(Html.fromHtml("是否要拨打电话:<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>"));
        }
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                // MyUtils.getNumbers(haoma) supplies the value sent as tel and the value the
                // checksign is computed from.
                map.put("tel", MyUtils.getNumbers(haoma));
                map.put("stel", phone);
                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(haoma)));
                map.put("platfrom","android_" + MyUtils.getAppVersionName());
                HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
                Uri uri = Uri.parse(string);
                Intent it = new Intent(Intent.ACTION_CALL, uri);
                try {
                    startActivity(it);
                } catch (Exception e) {

                }
                bohaodlg.dismiss();
            }
        });
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dhhmTv.setText("");
                bohaodlg.dismiss();
            }
        });
        bohaodlg.show();
    }

    /**
     * Clickable span for highlighted content text: kind "1" for keyword matches (red, not
     * underlined) and anything else for phone numbers (blue, underlined).
     */
    private class JayceSpan extends ClickableSpan {
        private String mSpan;
        private String isKey;

        JayceSpan(String span, String isKey) {
            mSpan = span;
            this.isKey = isKey;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Both values passed in are string literals, and Java interns literals, so this
            // reference comparison tells the two kinds apart.
            if (isKey != "1") {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#3A90FB"));
            } else {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#cc3333"));
            }
        }

        /**
         * Every tap checks login first. For number spans it stores the URL, requests CALL_PHONE
         * with code 33 or opens the dial dialog directly; keyword spans do nothing further once
         * logged in.
         */
        @Override
        public void onClick(View widget) {
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("state")) {
                            if (isKey != "1") {
                                spanString = mSpan;
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    String[] perms = {Manifest.permission.CALL_PHONE};
                                    ActivityCompat.requestPermissions(getActivity(), perms, 33);
                                } else {
                                    shifobaohaoDialog(mSpan, "");
                                }
                            }
                        } else {
                            ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Toggles the user's praise on the post at currentPosition. After a successful response, a
     * praise whose member name equals the stored user name is removed and the method returns;
     * otherwise a new praise with the stored name, avatar and id is inserted first. The action
     * popup is dismissed as soon as the response arrives.
     */
    private void zang() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", String.valueOf(postList.get(currentPosition).getTopicId()));
        HTTPUtils.postVolley(getContext(), Constans.operPraise, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                mPopupWindow.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        String name = SPrefUtils.getString("usrName", "-1");
                        List<PraiseList> praiseList = postList.get(currentPosition).getPraiseList();
                        for (int i = 0; i < praiseList.size(); i++) {
                            final PraiseList zan = praiseList.get(i);
                            if (name.equals(zan.getMemberNm())) {
                                praiseList.remove(zan);
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        PraiseList zanList = new PraiseList();
                        zanList.setMemberNm(name);
                        zanList.setMemberHead(SPrefUtils.getString("usrHead", ""));
                        zanList.setMemberId(SPrefUtils.getInt("usrId", -1));
                        praiseList.add(0, zanList);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Builds the row's action popup next to v. Owners of the post (a token is present and the
     * stored usrId equals mId) get delete, plus repost when isChongfa is set; others get praise,
     * comment and share only. The horizontal offset follows the visible buttons: 305dp with
     * repost, 245dp without, 190dp for others.
     */
    private void creatPop(View v, final String mId, final int topicId, final int position, int mtp, final String mNm, String headurl, final int isVideo) {
        View popView = getLayoutInflater().inflate(R.layout.pop_photowall_replace, null);
        View tvZang = popView.findViewById(R.id.tv_ding_save);
        View tvPinglun = popView.findViewById(R.id.tv_replay_save);
        final View tvDelete = popView.findViewById(R.id.tv_replay_delete);
        final View tvChat = popView.findViewById(R.id.tv_replay_chat);
        View tvShare = popView.findViewById(R.id.tv_share);
        View tvChongfa = popView.findViewById(R.id.tv_replay_republish);
        LinearLayout llChongfa = (LinearLayout) popView.findViewById(R.id.ll_delete_chongfa);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs storage permission; when it is missing the request uses code 3 and
                // onRequestPermissionsResult finishes the share.
                mPopupWindow.dismiss();
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(getActivity(), perms, 3);
                } else {
                    ShareUtils.newinstance(getActivity(), sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
                }
            }
        });
        tvZang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) {
                                // Praise runs only after the login check succeeds.
                                zang();
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
        tvPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) {
                                // A new top-level comment: isReply is cleared before opening the
                                // empty-headed input dialog.
                                isReply = false;
                                mPopupWindow.dismiss();
                                pinglunDialog("");
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation);
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        int popXLocation = xy[0];
        int popYLocation = xy[1];
        // The id stored on the device is compared as text with the post author's id passed in as
        // mId.
        if (!TextUtils.isEmpty(SPrefUtils.getToken()) && String.valueOf(SPrefUtils.getInt("usrId", -1)).equals(mId)) {
            popXPosition = (int) (scale * 305);
            tvDelete.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.GONE);
            llChongfa.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getBoolean("state")) {
                                    // currentPosition is set again in the delete handler because
                                    // another row's popup may have changed it in the meantime.
                                    currentPosition = position;
                                    creatDialog(topicId, 1);
                                    mPopupWindow.dismiss();
                                } else {
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            // A stored isChongfa of -1 hides the repost option and narrows the popup offset to
            // 245dp.
            if (SPrefUtils.getInt("isChongfa", -1) == -1) {
                popXPosition = (int) (scale * 245);
                tvChongfa.setVisibility(View.GONE);
            } else {
                tvChongfa.setVisibility(View.VISIBLE);
                tvChongfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        mPopupWindow.dismiss();
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        // The server decides through checkChongFa whether reposting is allowed;
                        // only then does chongfaDialog open, with the post's isVideo value as its
                        // type.
                        HTTPUtils1.postVolley(getContext(), Constans.checkChongFa, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) {
                                        chongfaDialog(topicId, isVideo);
                                    } else {
                                        ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }

        } else {
            tvChongfa.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            llChongfa.setVisibility(View.GONE);
            popXPosition = (int) (scale * 190);
        }

        // The popup is placed to the left of the button by popXPosition and 5dp above it. Example
        // at density 3 for a non-owner: 190×3=570px left of the button's x.
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, popXLocation - popXPosition, (int) (popYLocation - scale * 5));
        // currentPosition is set after showing the popup, so praise, comment and share from this
        // popup act on this row.
        currentPosition = position;
    }
}
