/*
 * Shows a home list of five fixed header rows followed by a paged company list, all fed by one
 * POST to Constans.queryAppWebGraniteIndex. The header rows are an ad banner with a type grid and
 * area marquee, a brand pager, a variety grid with featured companies and hot tags, a case grid,
 * and a tab bar. getData builds the request from the paging fields, the sort mode, the location
 * and a page-1 timestamp. Its callback refills the header lists only on first loads and merges
 * company rows into qiyeList, which TuijianAdapter reads at position minus 5. Paging state is
 * shared by the scroll listener's onBottom, pull-to-refresh, the tab clicks in setClickColor and
 * the response handlers, which step pageNo back when a load-more fails. LunBoTask2 rotates the
 * brand pager on a 6-second handler loop that dragging and refresh stop and that binding and idle
 * scroll restart.
 */
package com.stone.shouye;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.MarketMapActivity;
import com.stone.activitysAndInnerFragments.magazine.MarbleMagazineActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.AnlijingxuanActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TodayRecommendActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TypeDetailActivity;
import com.stone.activitysAndInnerFragments.stone.PinZhongTuijianActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.GriateBean;
import com.stone.bean.QiYe;
import com.stone.bean.ShouYe;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.shouye.bannnerFragment.GriateBannerFragment;
import com.stone.shouye.bannnerFragment.GriatePagerAdapter;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on LazyFragment for the isPrepared and isVisible flags and the activity reference;
 * lazyLoad checks both flags before the first fetch, so nothing is loaded until the view is built
 * and the fragment is shown.
 */
public class GriateItemFragment extends LazyFragment {

    private RecyclerView mRecyclerView;
    /**
     * Wraps tuijianAdapter so the loading footer sits after the last company row; footer states
     * are set through RecyclerViewFootStateUtils on mRecyclerView.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    /**
     * Count of company rows received since the last reset, summed over pages in onResponse;
     * onBottom compares it with TOTAL_COUNT to decide between loading another page and showing the
     * end footer.
     */
    private int mCurrentCount = 0;
    /**
     * Server total from the latest successful answer. It is reset to 0 by refresh, tab change and
     * lazyLoad, so a bottom reached before any answer gives 0 < 0 false and shows the end footer.
     */
    private int TOTAL_COUNT = 0;
    /**
     * Page size as reported by the server in getPageSize; it stays 0 until the first successful
     * answer and is only used for the footer counts in onBottom.
     */
    private int REQUEST_COUNT;//每次加载的个数
    /**
     * Page number of the latest request. onBottom raises it before calling getData, and the
     * failure paths lower it again only while it still equals the page the failed call asked for.
     */
    private int pageNo = 1;

    private SwipeRefreshLayout refreshLayout;
    private TextView toTop;

    /**
     * Marquee rows for the first header, filled by ChanquMapViews; the header-1 bind clears it
     * first, so each bind rebuilds the rows instead of adding duplicates.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Production-area count from the first-load answer, shown in header 1 with a trailing plus
     * sign.
     */
    private int mapCount;

    /**
     * adList1 feeds the top banner, adList2 to adList4 go to the brand pager (adList2 alone
     * decides whether it shows and how many dots it has), and adList5 feeds the lower banner.
     */
    private ArrayList<ShouYe.List2> adList1 = new ArrayList<ShouYe.List2>();
    private ArrayList<ShouYe.List2> adList2 = new ArrayList<ShouYe.List2>();
    private ArrayList<ShouYe.List2> adList3 = new ArrayList<ShouYe.List2>();
    private ArrayList<ShouYe.List2> adList4 = new ArrayList<ShouYe.List2>();
    private ArrayList<ShouYe.List2> adList5 = new ArrayList<ShouYe.List2>();

    /**
     * These header lists, like the ad lists, are replaced only when getData runs with isFirst
     * true; tab changes and load-more leave them as they are.
     */
    private ArrayList<GriateBean.StoneListPic> stoneList = new ArrayList<GriateBean.StoneListPic>();
    private ArrayList<GriateBean.GTypeList> typeLists = new ArrayList<GriateBean.GTypeList>();
    private ArrayList<GriateBean.GMapList> mapLists = new ArrayList<GriateBean.GMapList>();
    private ArrayList<GriateBean.HardCover> hardcoverList = new ArrayList<GriateBean.HardCover>();
    private ArrayList<GriateBean.GhotAdd> hotAdd = new ArrayList<GriateBean.GhotAdd>();

    /**
     * Full image URLs built from Constans.adlogourl plus each ad's pic, rebuilt on every bind of
     * the banner that uses them.
     */
    private ArrayList<String> bannerImg1 = new ArrayList<String>();
    private ArrayList<String> bannerImg2 = new ArrayList<String>();

    /**
     * qiyeList backs every row after the five headers, row p showing qiyeList.get(p - 5);
     * merchantList backs the featured-company list inside header 3.
     */
    private ArrayList<QiYe.Rows> qiyeList = new ArrayList<QiYe.Rows>();
    private ArrayList<QiYe.Rows> merchantList = new ArrayList<QiYe.Rows>();


    /**
     * Filled by the Header5Holder constructor with two entries each; index 0 and 1 match the
     * position argument that setClickColor receives from the two tab clicks.
     */
    private TextView[] textViews;
    private View[] underlines;
    private int scrollY = 200;
    private int overallXScroll = 0;
    private int height = MyUtils.getScreenWidth();

    /**
     * Sent as the isSort parameter. finishCreateView starts it at 2 and setClickColor sets it to
     * tab index plus 1; onBindViewHolder also uses it to choose what the small badge on each
     * company row shows.
     */
    private int isSort;
    /**
     * Sent as the position parameter and passed on as the position extra by several click handlers
     * that open list activities.
     */
    private int mPosition;

    /**
     * Timestamp taken when page 1 is requested and sent with every later page, so all pages of one
     * listing carry the same nowTime.
     */
    private String nowTime = "";

    /**
     * Drives both the back-to-top fade in onScrolled and load-more in onBottom.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll += dy;//累加y值
            // overallXScroll holds the running sum of dy, the vertical deltas. The fade distance
            // is height, which is the screen width. At or below 0 alpha is 0 and beyond height it
            // is 1. In between it is overallXScroll / height, e.g. 540 of 1080 gives 0.5.
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll <= height) {
                float alpha = (float) overallXScroll / height;
                toTop.setAlpha(alpha);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // While a page is already loading, the footer is in Loading state, so further bottom
            // events return here and no second request for the same page starts.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: a total of 45 with 20-row pages gives mCurrentCount 20, then 40, then 45.
            // The third bottom after that finds 45 < 45 false and shows the end footer. An empty
            // page adds 0 and lets the next bottom ask again.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                        pageNo == 1 ? REQUEST_COUNT + 5 : REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false, false);

            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private View mLayout;// 界面
    private TuijianAdapter tuijianAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once per fragment instance and returned again on later
        // onCreateView calls, so all view fields keep pointing into the same tree.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_griate_item, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    /**
     * Call-confirmation dialog and its two text views, built once by bohaoDialog and reused by
     * every shifobaohaoDialog call.
     */
    private Dialog bohaodlg;
    private TextView sfbhTv;
    private TextView dhhmTv;

    /**
     * Order matters here: the dialog and views are looked up, listeners and the adapter are
     * attached, and only then is isPrepared set and lazyLoad tried. getData's callbacks touch
     * refreshLayout and mRecyclerView, so these must exist before the first request.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Starts in mode 2, the same value tab index 1 produces in setClickColor.
        isSort = 2;//排序
        mPosition = 6;

        bohaoDialog();

        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);

        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from page 1 with counters at zero. isFirst is
                // true, so the header lists are reloaded along with the company rows.
                pageNo = 1;
                mCurrentCount = 0;
                TOTAL_COUNT = 0;

                // Stopping the brand rotation avoids page turns while the lists behind the pager
                // are being replaced; the header-2 bind starts it again.
                if (lunBoTask2 != null) {
                    lunBoTask2.stopLunbo();
                }
                getData(pageNo, true, true);
            }
        });

        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row. The running scroll sum is zeroed so the next
                // onScrolled fade starts from transparent.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });

        tuijianAdapter = new TuijianAdapter();
        // The footer adapter receives tuijianAdapter, and it is the footer adapter that is set on
        // the RecyclerView, so data changes are announced through mFooterRecyclerViewAdapter.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), tuijianAdapter);

        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // With isPrepared true, lazyLoad can run now if the fragment is visible. If it is not, the
        // flag stays true until a later lazyLoad call finds isVisible set.
        isPrepared = true;

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only once per prepare: isPrepared is cleared after the request, so later visibility
        // changes do not refetch. Refresh, tabs and load-more call getData directly.
        if (isPrepared && isVisible) {

            pageNo = 1;
            mCurrentCount = 0;
            TOTAL_COUNT = 0;
            getData(1, true, true);
            isPrepared = false;
        }
    }

    /**
     * pageNo is the page to ask for and shadows the field; the callbacks compare it with the field
     * to decide whether to step back. isRefresh shows the spinner, clears qiyeList on success and
     * triggers the full notify. isFirst sends refresh=1 and reloads every header list; false sends
     * refresh=2 and touches only company rows.
     */
    private void getData(int pageNo, boolean isRefresh, final boolean isFirst) {

        // The spinner is shown only for refresh-type calls. Load-more relies on the footer
        // instead, and every response path turns the spinner off.
        if (refreshLayout != null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }

        // Only page 1 renews the timestamp; later pages reuse the stored one.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }

        // The parameters start from MyUtils.getMap and are all sent as strings, numbers being
        // joined to an empty string.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("isSort", "" + isSort);
        map.put("pageNo", "" + pageNo);
        map.put("position", "" + mPosition);

        // Longitude and latitude come from the application instance on each call, so a location
        // update between pages changes what later pages send.
        map.put("Lon", "" + StoneApplication.getInstance().getLon());
        map.put("Lat", "" + StoneApplication.getInstance().getLat());

        if (isFirst) {
            map.put("refresh", "1");
        } else {
            map.put("refresh", "2");
        }
        // A located city stored in Constans takes precedence, and province is then taken from
        // Constans too. Otherwise the application's stored province and city are sent.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("mapProvince", Constans.locatProvince);
            map.put("mapCity", Constans.locatCity);

        } else {
            map.put("mapProvince", StoneApplication.getProvince());
            map.put("mapCity", StoneApplication.getCity());
        }
        // nowTime stays empty only if the page-1 call to MyUtils.getSysTime returned empty; then
        // the key is left out.
        if (!TextUtils.isEmpty(nowTime)) {
            map.put("nowTime", "" + nowTime);
        }

        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebGraniteIndex, map, new VolleyListener() {

            // On failure the spinner stops, the footer returns to Normal and a load-more page
            // number is stepped back so the same page is requested again.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (!isRefresh && GriateItemFragment.this.pageNo == pageNo) {
                    GriateItemFragment.this.pageNo--;
                }
            }

            @Override
            public void onResponse(String arg0) {

                // The spinner is stopped before parsing, so it also stops when the body fails to
                // parse.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                // Any exception, such as an answer that can't be read, puts the footer and a
                // load-more page number back and shows a message. Lists already cleared or filled
                // before the failure stay that way.
                try {

                    // The whole body is parsed first; the nested lists arrive as JSON strings
                    // inside it and are parsed one by one below.
                    GriateBean griateBean = JSON.parseObject(arg0, GriateBean.class);

                    // Only a true state updates lists and counters. A false state goes to the
                    // message branch below.
                    if (griateBean.getState()) {

                        // Header lists are parsed only on first-type loads. Load-more and tab
                        // changes skip straight to the company rows.
                        if (isFirst) {
                            ArrayList<ShouYe.List2> adlist1 = JSON.parseObject(griateBean.getAdList1(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adlist2 = JSON.parseObject(griateBean.getAdList2(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adlist3 = JSON.parseObject(griateBean.getAdList3(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adlist4 = JSON.parseObject(griateBean.getAdList4(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<ShouYe.List2> adlist5 = JSON.parseObject(griateBean.getAdList5(), new TypeReference<ArrayList<ShouYe.List2>>() {
                            });
                            ArrayList<GriateBean.StoneListPic> stonepic = JSON.parseObject(griateBean.getStoneList(), new TypeReference<ArrayList<GriateBean.StoneListPic>>() {
                            });
                            ArrayList<GriateBean.GTypeList> typelist = JSON.parseObject(griateBean.getTypeList(), new TypeReference<ArrayList<GriateBean.GTypeList>>() {
                            });
                            ArrayList<GriateBean.GMapList> maplist = JSON.parseObject(griateBean.getMapList(), new TypeReference<ArrayList<GriateBean.GMapList>>() {
                            });
                            ArrayList<QiYe.Rows> merchantlist = JSON.parseObject(griateBean.getQiyeList(), new TypeReference<ArrayList<QiYe.Rows>>() {
                            });
                            ArrayList<GriateBean.HardCover> hardcoverlist = JSON.parseObject(griateBean.getHardcoverList(), new TypeReference<ArrayList<GriateBean.HardCover>>() {
                            });
                            ArrayList<GriateBean.GhotAdd> hotaddlist = JSON.parseObject(griateBean.getHotAdd(), new TypeReference<ArrayList<GriateBean.GhotAdd>>() {
                            });

                            // These five ad lists and the stone, type and hot lists are added
                            // without a null check. A list missing from the answer raises an
                            // exception here that the catch block below handles.
                            adList1.clear();
                            adList1.addAll(adlist1);
                            adList2.clear();
                            adList2.addAll(adlist2);
                            adList3.clear();
                            adList3.addAll(adlist3);
                            adList4.clear();
                            adList4.addAll(adlist4);
                            adList5.clear();
                            adList5.addAll(adlist5);

                            stoneList.clear();
                            stoneList.addAll(stonepic);

                            typeLists.clear();
                            typeLists.addAll(typelist);
                            // A fixed type entry with the text 更多 and a full image URL is appended
                            // after the server's types. After a successful first load, typeLists
                            // therefore always has at least one entry and the header-1 type area
                            // is shown.
                            GriateBean.GTypeList typeList = new GriateBean.GTypeList();
                            typeList.setPic(Constans.url + "app/more.png");
                            typeList.setTpNm("更多");
                            typeLists.add(typeList);

                            hotAdd.clear();
                            hotAdd.addAll(hotaddlist);

                            merchantList.clear();
                            // The merchant, production-area and case lists may be missing from the
                            // answer, so each is checked for null before adding.
                            if (merchantlist != null && merchantlist.size() > 0) {
                                merchantList.addAll(merchantlist);
                            }

                            mapLists.clear();
                            if (maplist != null) {
                                mapLists.addAll(maplist);
                            }

                            hardcoverList.clear();
                            if (hardcoverlist != null) {
                                hardcoverList.addAll(hardcoverlist);
                            }

                            // Stored for header 1, which prints it followed by a plus sign.
                            mapCount = griateBean.getMapCount();
                        }
                        // The company rows are parsed on every successful answer, whatever isFirst
                        // is.
                        ArrayList<QiYe.Rows> startupQueryList = JSON.parseObject(griateBean.getRows(), new TypeReference<ArrayList<QiYe.Rows>>() {});
                        // A refresh, a tab change or lazyLoad starts the company list over. Page 1
                        // below also clears it before filling, so a page-1 answer always replaces
                        // the list.
                        if (isRefresh) {
                            qiyeList.clear();
                        }
                        // Only page 1 is reordered by rankingSort. The split below puts rows whose
                        // rank fits within the page size into tempRows and all others into
                        // finalList.
                        if (pageNo == 1) {
                            ArrayList<QiYe.Rows> finalList = new ArrayList<>();
                            ArrayList<QiYe.Rows> tempRows = new ArrayList<>();
                            for (int i = 0; i < startupQueryList.size(); i++) {
                                // The threshold is the size of this page, so for a page of 10
                                // rows, ranks 0 to 10 and any negative value count as placed rows.
                                if (startupQueryList.get(i).getRankingSort() <= startupQueryList.size()) {
                                    tempRows.add(startupQueryList.get(i));
                                } else {
                                    finalList.add(startupQueryList.get(i));
                                }
                            }
                            // Placed rows are merged in only when some unplaced rows exist.
                            // Otherwise the else branch uses tempRows as they arrived, unsorted.
                            if (finalList.size() > 0) {
                                Collections.sort(tempRows, new Comparator<QiYe.Rows>() {
                                    @Override
                                    public int compare(QiYe.Rows a, QiYe.Rows b) {
                                        return Integer.compare(a.getRankingSort(), b.getRankingSort());
                                    }
                                });
                                //按rankingSort把有排名的企业插入到对应位置
                                for (int ii = 0; ii < tempRows.size(); ii++) {
                                    // Ranked rows, sorted by rankingSort, are inserted at index
                                    // rankingSort - 1, with 0 also going to index 0. Example page
                                    // of four: A(9), B(2), C(7), D(1) gives finalList [A, C]. D
                                    // goes in at 0, giving [D, A, C], then B at 1, giving
                                    // [D, B, A, C]. An index beyond finalList's size at that
                                    // moment appends.
                                    finalList.add(Math.min(tempRows.get(ii).getRankingSort() == 0 ? 0 : tempRows.get(ii).getRankingSort() - 1, finalList.size()), tempRows.get(ii));
                                }
                                qiyeList.clear();
                                qiyeList.addAll(finalList);
                            } else {
                                qiyeList.clear();
                                qiyeList.addAll(tempRows);
                            }
                        } else {
                            // Later pages are appended unchanged with no rank handling.
                            qiyeList.addAll(startupQueryList);
                        }
                        qiyeList.size();
                        // Total and page size are overwritten from each successful answer and read
                        // by onBottom on the next bottom event.
                        TOTAL_COUNT = griateBean.getTotal();
                        REQUEST_COUNT = griateBean.getPageSize();

                        // Counts raw rows received, not the size of qiyeList; both grow by the
                        // same amount here.
                        mCurrentCount += startupQueryList.size();
                        // The footer returns to Normal so the next bottom event can pass the
                        // Loading check in onBottom.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only refresh-type calls announce the change here, through the footer
                        // adapter that wraps tuijianAdapter.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A false state shows the server's message and leaves every list
                        // unchanged; a turned-down next page can be requested again.
                        ToastUtils.showCustomToast(getContext(), griateBean.getMsg());
                        // The footer is reset so another bottom event can retry.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (!isRefresh && GriateItemFragment.this.pageNo == pageNo) {
                            GriateItemFragment.this.pageNo--;
                        }
                    }

                } catch (Throwable e) {
                    // The footer is reset even when the exception came after lists were already
                    // changed.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (!isRefresh && GriateItemFragment.this.pageNo == pageNo) {
                        GriateItemFragment.this.pageNo--;
                    }
                    ToastUtils.showCustomToast(getContext(), "数据加载失败");
                }
            }
        });

    }


    //首页列表：5个头部 + 企业列表
    class TuijianAdapter extends RecyclerView.Adapter {
        /**
         * View-type ids: 10 to 14 are the five header rows at positions 0 to 4, and 15 is every
         * company row after them.
         */
        private static final int ITEM_VIEW_TUIJIAN = 15;//企业列表类型
        private static final int ITEM_VIEW_HEAD1 = 10;
        private static final int ITEM_VIEW_HEAD2 = 11;
        private static final int ITEM_VIEW_HEAD3 = 12;
        private static final int ITEM_VIEW_HEAD4 = 13;
        private static final int ITEM_VIEW_HEAD5 = 14;

        /**
         * The inflater is taken when the adapter is created in finishCreateView, so the fragment
         * must already be attached to an activity.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_HEAD1) {
                return new Header1Holder(mLayoutInflater.inflate(R.layout.fragment_griate_header_item1, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD2) {
                return new Header2Holder(mLayoutInflater.inflate(R.layout.fragment_griate_header_item2, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD3) {
                return new Header3Holder(mLayoutInflater.inflate(R.layout.fragment_griate_header_item3, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD4) {
                return new Header4Holder(mLayoutInflater.inflate(R.layout.fragment_griate_header_item4, parent, false));
            } else if (viewType == ITEM_VIEW_HEAD5) {
                return new Header5Holder(mLayoutInflater.inflate(R.layout.fragment_griate_header_item5, parent, false));
            } else {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder.getItemViewType() == ITEM_VIEW_HEAD1) {
                final Header1Holder header1Holder = (Header1Holder) holder;
                //轮播图右侧分类----------------------------------------------------------------------------------------------------------------------------
                if (typeLists.size() > 0) {
                    header1Holder.linearLayout.setVisibility(View.VISIBLE);
                } else {
                    header1Holder.linearLayout.setVisibility(View.INVISIBLE);
                }
                //轮播图1----------------------------------------------------------------------------------------------------------------------------
                if ((adList1.size() >= 1) && (SPrefUtils.getInt("tuijianad", 0) <= 1)) {
                    header1Holder.banner1.setVisibility(View.VISIBLE);
                    bannerImg1.clear();
                    for (int i = 0; i < adList1.size(); i++) {
                        bannerImg1.add(Constans.adlogourl + adList1.get(i).getPic());
                    }
                    // Height is one third of the screen width less 24 dp. With a 1080 width and
                    // Dp2Px(24) giving 72, it is (1080 - 72) / 3 = 336.
                    header1Holder.banner1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
                    header1Holder.banner1.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImg1)
                            //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                            .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            //设置指示器的方向居中
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    //开始自动翻页
                    if (!header1Holder.banner1.isTurning()) {
                        header1Holder.banner1.startTurning(5000);
                    }
                    header1Holder.banner1.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // The banner click index is used directly as the index into adList1,
                            // the list its images were built from.
                            adClick(adList1, i);
                        }
                    });
                } else {
                    header1Holder.banner1.setVisibility(View.GONE);
                }

                //分类----------------------------------------------------------------------------------------------------------------------------
                header1Holder.typeGridView.setFocusableInTouchMode(false);
                header1Holder.typeGridView.requestFocus();
                // A new adapter is set on every bind; it reads typeLists by reference, so the
                // fragment list and the grid stay in step.
                TypeAdapter typeAdapter = new TypeAdapter(typeLists);
                header1Holder.typeGridView.setAdapter(typeAdapter);
                header1Holder.typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The appended 更多 entry is told apart only by its name and opens the type
                        // screen with the value 全部. Any other entry passes its own name.
                        if (typeLists.get(i).getTpNm().equals("更多")) {
                            startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("huagangyan", "全部"));
                        } else {
                            startActivity(new Intent(getContext(), TypeDetailActivity.class).putExtra("huagangyan", typeLists.get(i).getTpNm()));
                        }
                    }
                });

                //商圈滚动地图-------------------------------------------------------------------------------------
                header1Holder.llDitu.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 4;
                //产区数量
                header1Holder.tvChanquCount.setText(mapCount + "+");
                // views is cleared and rebuilt from mapLists before being handed to the marquee,
                // so repeated binds do not stack rows.
                views.clear();
                ChanquMapViews(mapLists);
                header1Holder.upMarqueeView.setViews(views);

                header1Holder.upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        // Every marquee item opens the same map screen; the clicked position is
                        // not used.
                        startActivity(new Intent(getContext(), MarketMapActivity.class));
                    }
                });

                header1Holder.llDitu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap within the window used by CommonUtils.isFastDoubleClick is
                        // dropped.
                        if (CommonUtils.isFastDoubleClick()) return;
                        // Both fine and coarse location must be granted to go straight to the map.
                        // Otherwise both are requested with code 4, answered in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            //有权限
                            startActivity(new Intent(getContext(), MarketMapActivity.class));
                        } else {
                            String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                            requestPermissions(mPermissionList, 4);
                        }
                    }
                });

            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD2) {
                // Header 2 is the brand pager; it shows only when adList2 has entries and the same
                // tuijianad rule as the banners allows ads.
                final Header2Holder header3Holder = (Header2Holder) holder;
                //品牌推荐---------------------------------------------------------------------------------------------------------------------------
                if ((adList2.size() >= 1) && (SPrefUtils.getInt("tuijianad", 0) <= 1)) {
                    header3Holder.linearLayout.setVisibility(View.VISIBLE);
                    // The rotation task is created once with the pager of the first header-2 bind
                    // and keeps that pager for later binds.
                    if (lunBoTask2 == null) {
                        lunBoTask2 = new LunBoTask2(header3Holder.PinpaiViewPager);
                    }
                    // Both heights are three quarters of the usable width plus 12 dp, with integer
                    // division first. With 1080 width, 24 dp = 72 px and 12 dp = 36 px: 1008 / 4 =
                    // 252, times 3 = 756, plus 36 = 792.
                    header3Holder.rlPinpai.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 4 * 3 + MyUtils.Dp2Px(12);
                    header3Holder.PinpaiViewPager.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 4 * 3 + MyUtils.Dp2Px(12);
                    // Dots are rebuilt each bind, one per adList2 entry, with the first one red;
                    // removing the old ones first keeps the count equal to adList2.size().
                    header3Holder.llIndicator.removeAllViews();

                    for (int i = 0; i < adList2.size(); i++) {
                        ImageView indicator = new ImageView(getActivity());
                        indicator.setPadding(5, 0, 5, 0);
                        if (i == 0) {
                            indicator.setImageResource(R.drawable.shape_oval_indicator_red);
                        } else {
                            indicator.setImageResource(R.drawable.shape_oval_indicator_black);
                        }
                        header3Holder.llIndicator.addView(indicator);
                    }
                    // The pager adapter gets the three ad lists directly, so later changes to them
                    // are seen through the same references.
                    GriatePagerAdapter adapter = new GriatePagerAdapter(getContext(), adList2, adList3, adList4);
                    header3Holder.PinpaiViewPager.setAdapter(adapter);

                    // Clearing first keeps one listener per pager even when the header is bound
                    // many times.
                    header3Holder.PinpaiViewPager.clearOnPageChangeListeners();
                    header3Holder.PinpaiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {

                            // The page index is reduced modulo the ad count before picking a dot,
                            // so with 3 ads, page 7 lights dot 1.
                            i %= adList2.size();
                            for (int j = 0; j < adList2.size(); j++) {
                                ImageView imageView = (ImageView) header3Holder.llIndicator.getChildAt(j);
                                if (j == i) {
                                    imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                                } else {
                                    imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                                }
                            }
                        }

                        @Override
                        //监听手势事件
                        public void onPageScrollStateChanged(int i) {
                            // A finished scroll restarts the 6-second rotation and a drag stops
                            // it, so the pager does not turn while being dragged; other states
                            // change nothing.
                            switch (i) {
                                case ViewPager.SCROLL_STATE_IDLE://空闲
                                    lunBoTask2.startLunbo();
                                    break;
                                case ViewPager.SCROLL_STATE_DRAGGING://拖拽中
                                    lunBoTask2.stopLunbo();
                                    break;
                            }
                        }
                    });
                    // Rotation starts only with two or more ads. A single ad stays put unless a
                    // scroll state change starts it.
                    if (adList2.size() > 1) {
                        if (lunBoTask2 != null) {
                            lunBoTask2.startLunbo();
                        }
                    }
                } else {
                    // GONE removes the whole brand section, so no space is left when there are no
                    // ads.
                    header3Holder.linearLayout.setVisibility(View.GONE);
                }

            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD3) {
                final Header3Holder header3Holder = (Header3Holder) holder;
                //品种推荐---------------------------------------------------------------------------------------------------------------------------
                if (stoneList.size() > 0) {
                    header3Holder.linearLayout.setVisibility(View.VISIBLE);
                    header3Holder.pinzhongGridView.setFocusableInTouchMode(false);
                    header3Holder.pinzhongGridView.requestFocus();
                    PicAdapter picAdapter = new PicAdapter(stoneList);
                    header3Holder.pinzhongGridView.setAdapter(picAdapter);
                    header3Holder.rlPinzhong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), PinZhongTuijianActivity.class).putExtra("position", mPosition));
                        }
                    });
                } else {
                    header3Holder.linearLayout.setVisibility(View.INVISIBLE);
                }
                //优选企业--------------------------------------------------------------------------------------------------------------------------
                if (merchantList.size() > 0) {
                    header3Holder.llYouxuan.setVisibility(View.VISIBLE);
                    header3Holder.rlYouxuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", mPosition).putExtra("title", "花岗岩企业"));
                        }
                    });
                    header3Holder.listview.setFocusableInTouchMode(false);
                    header3Holder.listview.requestFocus();
                    YouxuanQiyeAdapter merchantAdapter = new YouxuanQiyeAdapter(merchantList);
                    header3Holder.listview.setAdapter(merchantAdapter);
                    header3Holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Type 3 companies open a market page for their first scmarket entry,
                            // and nothing happens when that list is empty. Other types open the
                            // company page with idKey, isRz and templateId. Tracking is recorded
                            // before each start.
                            if (merchantList.get(i).getTp() == 3) {
                                if (merchantList.get(i).getScmarket().size() > 0) {
                                    MyUtils.setShangjiaBigData(getContext(), merchantList.get(i).getScmarket().get(0).getMarketId()
                                            , merchantList.get(i).getMerchantNm(), "花岗岩~优选", "", ""
                                            , merchantList.get(i).getProvince(), merchantList.get(i).getCity(), merchantList.get(i).getArea(), "");
                                    MyUtils.startActivityWithParams(getContext(), 3, merchantList.get(i).getScmarket().get(0).getMarketId() + ""
                                            , merchantList.get(i).getScmarket().get(0).getIsTj(), 0);
                                }
                            } else {
                                MyUtils.setEnterpriseBigData(getContext(), merchantList.get(i).getIdKey()
                                        , merchantList.get(i).getMerchantNm(), "花岗岩~优选", "", ""
                                        , merchantList.get(i).getProvince(), merchantList.get(i).getCity(), merchantList.get(i).getArea());
                                MyUtils.startActivityWithParams(getContext(), 2, merchantList.get(i).getIdKey() + ""
                                        , merchantList.get(i).getIsRz(), merchantList.get(i).getTemplateId());
                            }
                        }
                    });
                } else {
                    header3Holder.llYouxuan.setVisibility(View.GONE);
                }
                //广告条2---------------------------------------------------------------------------------------------------------------------------
                if ((adList5.size() >= 1) && (SPrefUtils.getInt("tuijianad", 0) <= 1)) {
                    header3Holder.banner2.setVisibility(View.VISIBLE);
                    bannerImg2.clear();
                    for (int i = 0; i < adList5.size(); i++) {
                        bannerImg2.add(Constans.adlogourl + adList5.get(i).getPic());
                    }
                    header3Holder.banner2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 4;
                    header3Holder.banner2.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                        @Override
                        public NetworkImageHolderViewByRadius createHolder() {
                            return new NetworkImageHolderViewByRadius();
                        }
                    }, bannerImg2)
                            //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                            .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            //设置指示器的方向居中
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    //开始自动翻页
                    if (!header3Holder.banner2.isTurning()) {
                        header3Holder.banner2.startTurning(5000);
                    }
                    header3Holder.banner2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            adClick(adList5, i);
                        }
                    });
                } else {
                    header3Holder.banner2.setVisibility(View.GONE);
                }

                // Hot tags show only when the first load returned any.
                if (hotAdd.size() > 0) {
                    header3Holder.myGridView.setVisibility(View.VISIBLE);
                    header3Holder.myGridView.setFocusableInTouchMode(false);
                    header3Holder.myGridView.requestFocus();
                    RemenAdapter remenAdapter = new RemenAdapter(hotAdd);
                    header3Holder.myGridView.setAdapter(remenAdapter);
                } else {
                    header3Holder.myGridView.setVisibility(View.GONE);
                }

            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD4) {
                final Header4Holder header4Holder = (Header4Holder) holder;
                //案例精选---------------------------------------------------------------------------------------------------------------------------
                if (hardcoverList.size() >= 4) {
                    header4Holder.llAnlijx.setVisibility(View.VISIBLE);

                    header4Holder.rlAnli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), AnlijingxuanActivity.class).putExtra("position","6"));
                        }
                    });

                    HardCoverAdapter adapter = new HardCoverAdapter();
                    header4Holder.myGridView.setAdapter(adapter);
                    header4Holder.rlAnli.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), AnlijingxuanActivity.class).putExtra("position","6"));
                        }
                    });
                } else {
                    header4Holder.llAnlijx.setVisibility(View.GONE);
                }

            } else if (holder.getItemViewType() == ITEM_VIEW_HEAD5) {
                final Header5Holder header5Holder = (Header5Holder) holder;
                // The tab bar and its more link show only once company rows exist; INVISIBLE keeps
                // the row's space otherwise.
                if (qiyeList.size() > 0) {
                    header5Holder.linearLayout.setVisibility(View.VISIBLE);
                    header5Holder.rlZuixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tab 0 reloads with isSort 1 and tab 1 with isSort 2, through
                            // setClickColor.
                            setClickColor(0);
                        }
                    });
                    header5Holder.rlFujin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setClickColor(1);
                        }
                    });
                    //更多
                    header5Holder.rlTuijianMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isMore 2 marks this list entry point; the hot-tag clicks in
                            // RemenAdapter pass 1.
                            startActivity(new Intent(getContext(), TodayRecommendActivity.class).putExtra("position", mPosition).putExtra("title", "花岗岩企业").putExtra("isMore",2));
                        }
                    });
                } else {
                    header5Holder.linearLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                //具体的企业条目---------------------------------------------------------------------------------------------------------------------------
                final ViewHolder closetFactoryViewHolder = (ViewHolder) holder;

                // Company rows start at adapter position 5, so position 5 shows qiyeList.get(0)
                // and every lookup below subtracts 5.
                final ImageView iv = new WeakReference<>(closetFactoryViewHolder.headpic).get();
                // An empty head picture loads a default image from Constans.exhibitionurl;
                // otherwise the stored name is joined to Constans.merchantheadurl.
                if (TextUtils.isEmpty(qiyeList.get(position - 5).getHeadPic())) {
                    Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png")
                            .placeholder(R.color.img_loading)
                            .into(iv);
                } else {
                    Glide.with(activity).load(Constans.merchantheadurl + qiyeList.get(position - 5).getHeadPic())
                            .placeholder(R.color.img_loading)
                            .into(iv);
                }

                closetFactoryViewHolder.mingcheng.setText(qiyeList.get(position - 5).getMerchantNm());
                closetFactoryViewHolder.zhuying.setText("主营：" + qiyeList.get(position - 5).getProduct());
                // The location line is province-city, with -area added only when an area is
                // present.
                if (TextUtils.isEmpty(qiyeList.get(position - 5).getArea())) {
                    closetFactoryViewHolder.shichang.setText(qiyeList.get(position - 5).getProvince() + "-" + qiyeList.get(position - 5).getCity());
                } else {
                    closetFactoryViewHolder.shichang.setText(qiyeList.get(position - 5).getProvince() + "-" + qiyeList.get(position - 5).getCity() + "-" + qiyeList.get(position - 5).getArea());
                }

                // The badge depends on isSort. Mode 6 with videos shows the video count, mode 5
                // with VR items shows that count, and mode 2 with a distance string shows the
                // distance.
                if (isSort == 6 && qiyeList.get(position - 5).getVideoCount() > 0) {
                    closetFactoryViewHolder.imgVideo.setVisibility(View.VISIBLE);
                    closetFactoryViewHolder.videoNum.setVisibility(View.VISIBLE);
                    closetFactoryViewHolder.imgVideo.setImageResource(R.drawable.n_shipin);
                    closetFactoryViewHolder.videoNum.setText(qiyeList.get(position - 5).getVideoCount() + "个");
                } else if (isSort == 5 && qiyeList.get(position - 5).getVrCount() > 0) {
                    closetFactoryViewHolder.imgVideo.setVisibility(View.VISIBLE);
                    closetFactoryViewHolder.videoNum.setVisibility(View.VISIBLE);
                    closetFactoryViewHolder.imgVideo.setImageResource(R.drawable.n_quanjing);
                    closetFactoryViewHolder.videoNum.setText(qiyeList.get(position - 5).getVrCount() + "个");
                } else if (isSort == 2 && (!TextUtils.isEmpty(qiyeList.get(position - 5).getJuli()))) {
                    if (TextUtils.isEmpty(qiyeList.get(position - 5).getLongitude()) && TextUtils.isEmpty(qiyeList.get(position - 5).getLatitude())) {
                        closetFactoryViewHolder.imgVideo.setVisibility(View.INVISIBLE);
                        closetFactoryViewHolder.videoNum.setVisibility(View.INVISIBLE);
                    } else {
                        closetFactoryViewHolder.imgVideo.setVisibility(View.INVISIBLE);
                        closetFactoryViewHolder.videoNum.setVisibility(View.VISIBLE);
                        closetFactoryViewHolder.imgVideo.setImageResource(R.drawable.n_juli);
                        // juli is divided by 1000 and shown in km. 800 gives 0.8 and "<1km",
                        // 1200000 gives 1200 and ">999km", and 12500 gives 12.5, formatted with
                        // ".##" as "≈12.5km". A juli that is not a number throws here.
                        Double juli = Double.parseDouble(qiyeList.get(position - 5).getJuli()) / 1000;
                        if (juli < 1) {
                            closetFactoryViewHolder.videoNum.setText("<1km");
                        } else if (juli > 999) {
                            closetFactoryViewHolder.videoNum.setText(">999km");
                        } else {
                            // The pattern has no required integer digit, but values below 1 have
                            // already been handled, so at least one integer digit is always
                            // printed.
                            DecimalFormat df = new DecimalFormat(".##");
                            String juliText = df.format(juli);//返回的是String类型的
                            closetFactoryViewHolder.videoNum.setText("≈" + juliText + "km");
                        }
                    }
                } else {
                    closetFactoryViewHolder.imgVideo.setVisibility(View.INVISIBLE);
                    closetFactoryViewHolder.videoNum.setVisibility(View.VISIBLE);
                    // Only certified rows (isRz 1) get a distance computed from their own
                    // coordinates to the app's location. A coordinate that fails to parse clears
                    // the text.
                    if (qiyeList.get(position - 5).getIsRz() == 1) {
                        try {
                            //计算两点之间的距离
                            Double distance = MyUtils.distanceByLngLat(Double.parseDouble(qiyeList.get(position - 5).getLongitude()), Double.parseDouble(qiyeList.get(position - 5).getLatitude()), StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                            closetFactoryViewHolder.videoNum.setText(MyUtils.doubleToKilometre(distance));
                        } catch (Exception e) {
                            closetFactoryViewHolder.videoNum.setText("");
                        }
                    } else {//不是认证用户不显示距离
                        closetFactoryViewHolder.videoNum.setText("");
                    }

                }

                //商圈生意圈里的企业产品
                if (qiyeList.get(position - 5).getIsRz() == 1) {
                    if (qiyeList.get(position - 5).getComPro() != null && qiyeList.get(position - 5).getComPro().size() > 0) {
                        closetFactoryViewHolder.gridView.setVisibility(View.VISIBLE);
                        // GridViewAdapter caps the product pictures at three even when getComPro
                        // holds more.
                        GridViewAdapter gridViewAdapter = new GridViewAdapter(qiyeList.get(position - 5).getComPro());
                        closetFactoryViewHolder.gridView.setAdapter(gridViewAdapter);
                        closetFactoryViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int gvposition, long id) {
                                // A product-picture click opens the company, not the product, with
                                // the same type-3 market or company routing as the whole-row click
                                // below.
                                if (qiyeList.get(position - 5).getTp() == 3) {
                                    if (qiyeList.get(position - 5).getScmarket().size() > 0) {
                                        MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position - 5).getScmarket().get(0).getMarketId()
                                                , qiyeList.get(position - 5).getMerchantNm(), "企业~首页", "", ""
                                                , qiyeList.get(position - 5).getProvince(), qiyeList.get(position - 5).getCity(), qiyeList.get(position - 5).getArea(), "");
                                        MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position - 5).getScmarket().get(0).getMarketId() + ""
                                                , qiyeList.get(position - 5).getScmarket().get(0).getIsTj(), 0);
                                    }
                                } else {
                                    MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position - 5).getIdKey()
                                            , qiyeList.get(position - 5).getMerchantNm(), "企业~首页", "", ""
                                            , qiyeList.get(position - 5).getProvince(), qiyeList.get(position - 5).getCity(), qiyeList.get(position - 5).getArea());
                                    MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position - 5).getIdKey() + ""
                                            , qiyeList.get(position - 5).getIsRz(), qiyeList.get(position - 5).getTemplateId());
                                }
                            }
                        });
                    } else {
                        closetFactoryViewHolder.gridView.setVisibility(View.GONE);
                    }

                    closetFactoryViewHolder.biaoshi.setVisibility(View.VISIBLE);
                    closetFactoryViewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));

                    closetFactoryViewHolder.tvRz.setText("企业已认证");
                    closetFactoryViewHolder.imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                    closetFactoryViewHolder.tvRz.setTextColor(getResources().getColor(R.color.color_019952));

                    iv.setColorFilter(MyUtils.getColorFilter(1));
                }
                if (qiyeList.get(position - 5).getIsRz() == 2) {
                    closetFactoryViewHolder.biaoshi.setVisibility(View.GONE);
                    closetFactoryViewHolder.gridView.setVisibility(View.GONE);
                    closetFactoryViewHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));

                    closetFactoryViewHolder.tvRz.setText("企业未认证");
                    closetFactoryViewHolder.imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                    closetFactoryViewHolder.tvRz.setTextColor(getResources().getColor(R.color.content_color));

                    iv.setColorFilter(MyUtils.getColorFilter(0));
                }

                // The listener captures the bind position and reads qiyeList.get(position - 5) at
                // click time, so it uses whatever the list holds at that index when tapped.
                closetFactoryViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (qiyeList.get(position - 5).getTp() == 3) {
                            if (qiyeList.get(position - 5).getScmarket().size() > 0) {
                                MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position - 5).getScmarket().get(0).getMarketId()
                                        , qiyeList.get(position - 5).getMerchantNm(), "企业~首页", "", ""
                                        , qiyeList.get(position - 5).getProvince(), qiyeList.get(position - 5).getCity(), qiyeList.get(position - 5).getArea(), "");
                                MyUtils.startActivityWithParams(getContext(), 3, qiyeList.get(position - 5).getScmarket().get(0).getMarketId() + ""
                                        , qiyeList.get(position - 5).getScmarket().get(0).getIsTj(), 0);
                            }
                        } else {
                            MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position - 5).getIdKey()
                                    , qiyeList.get(position - 5).getMerchantNm(), "企业~首页", "", ""
                                    , qiyeList.get(position - 5).getProvince(), qiyeList.get(position - 5).getCity(), qiyeList.get(position - 5).getArea());
                            MyUtils.startActivityWithParams(getContext(), 2, qiyeList.get(position - 5).getIdKey() + ""
                                    , qiyeList.get(position - 5).getIsRz(), qiyeList.get(position - 5).getTemplateId());
                        }
                    }
                });

            }

        }

        @Override
        public int getItemCount() {   //5个头部 + 企业列表
            // Five header rows always come first, so an empty qiyeList still gives 5 items.
            return qiyeList.size() + 5;
        }

        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                return ITEM_VIEW_HEAD1;
            } else if (position == 1) {
                return ITEM_VIEW_HEAD2;
            } else if (position == 2) {
                return ITEM_VIEW_HEAD3;
            } else if (position == 3) {
                return ITEM_VIEW_HEAD4;
            } else if (position == 4) {
                return ITEM_VIEW_HEAD5;
            } else {
                return ITEM_VIEW_TUIJIAN;
            }
        }

        //具体企业内容-------------------------------------------------------------------------------------------------------
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic;    //企业头像
            private ImageView biaoshi;   //认证标识
            private TextView mingcheng;   //公司名称
            private TextView zhuying;   //主营
            private TextView shichang;   //市场
            private LinearLayout linearLayout;
            private TextView videoNum;
            private ImageView imgVideo;
            private GridView gridView;
            private ImageView imgRz;
            private TextView tvRz;

            private ViewHolder(View itemView) {
                super(itemView);

                headpic = (ImageView) itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) itemView.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) itemView.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.llayout_all);
                videoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video_num);
                gridView = (GridView) itemView.findViewById(R.id.gridview_product);
                imgRz= (ImageView) itemView.findViewById(R.id.iv_renzheng);
                tvRz= (TextView) itemView.findViewById(R.id.tv_isrz);

            }
        }

        //轮播图------------------------------------------------------------------------------------------------------------------------------------------------------------------
        private class Header1Holder extends RecyclerView.ViewHolder {

            private ConvenientBanner banner1;
            private MyGridView typeGridView;

            private LinearLayout llDitu;
            private UPMarqueeView upMarqueeView;
            private TextView tvChanquCount;
            private LinearLayout linearLayout;

            /**
             * The ad banner, type grid, map marquee, production-area count and type section
             * container of header 1 are all looked up once when the holder is created.
             */
            public Header1Holder(View inflate) {
                super(inflate);
                banner1 = (ConvenientBanner) inflate.findViewById(R.id.vp_marblead1);
                typeGridView = (MyGridView) inflate.findViewById(R.id.gridview_fenlei);

                llDitu = (LinearLayout) inflate.findViewById(R.id.ll_gundongditu);
                upMarqueeView = (UPMarqueeView) inflate.findViewById(R.id.upmarqueeview_map);
                tvChanquCount= (TextView) inflate.findViewById(R.id.tv_chanqucount);

                // The same id, refreshlayout_marble, is looked up in the header-5 layout too; each
                // lookup searches only its own holder's inflated view.
                linearLayout = (LinearLayout) inflate.findViewById(R.id.refreshlayout_marble);

            }
        }


        //品牌推荐------------------------------------------------------------------------------------------------------------------------------------------------
        private class Header2Holder extends RecyclerView.ViewHolder {
            private ViewPager PinpaiViewPager;
            private RelativeLayout rlPinpai;
            private LinearLayout llIndicator;

            private LinearLayout linearLayout;

            /**
             * The ViewPager found here is the one LunBoTask2 rotates if this is the first header-2
             * holder bound.
             */
            public Header2Holder(View inflate) {
                super(inflate);
                PinpaiViewPager = (ViewPager) inflate.findViewById(R.id.vp_vrlist);
                rlPinpai = (RelativeLayout) inflate.findViewById(R.id.rl_viewpager);
                llIndicator = (LinearLayout) inflate.findViewById(R.id.ll_indicator);
                linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_pinpaituijian);
            }
        }

        private class Header3Holder extends RecyclerView.ViewHolder {
            private ConvenientBanner banner2;
            private MyGridView pinzhongGridView;
            private RelativeLayout rlPinzhong;

            private LinearLayout llYouxuan;
            private ListviewForScrollview listview;
            private RelativeLayout rlYouxuan;

            private MyGridView myGridView;

            private LinearLayout linearLayout;

            /**
             * Holds the variety grid, featured-company list, hot-tag grid and lower banner that
             * header 3 binds together.
             */
            public Header3Holder(View inflate) {
                super(inflate);
                llYouxuan = (LinearLayout) inflate.findViewById(R.id.ll_yxqiye);
                pinzhongGridView = (MyGridView) inflate.findViewById(R.id.gv_pinzhongtuijian);
                rlPinzhong = (RelativeLayout) inflate.findViewById(R.id.rl_pinzhongtuijian);
                listview = (ListviewForScrollview) inflate.findViewById(R.id.listview_youxuan);
                rlYouxuan = (RelativeLayout) inflate.findViewById(R.id.rl_youxuanqiye);

                linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_pinzhong);

                // grid_diqu is looked up in the header-3 layout here and in the header-4 layout by
                // Header4Holder; each holder gets the view from its own layout.
                myGridView = (MyGridView) inflate.findViewById(R.id.grid_diqu);

                banner2 = (ConvenientBanner) inflate.findViewById(R.id.vp_marblead2);
            }
        }

        private class Header4Holder extends RecyclerView.ViewHolder {
            private RelativeLayout rlAnli;
            private LinearLayout llAnlijx;
            private MyGridView myGridView;

            /**
             * The case grid gets a fresh HardCoverAdapter on each bind, and rlAnli opens the case
             * list screen.
             */
            public Header4Holder(View item) {
                super(item);
                rlAnli = (RelativeLayout) item.findViewById(R.id.rl_anli);
                llAnlijx = (LinearLayout) item.findViewById(R.id.ll_anlijx);
                myGridView = (MyGridView) item.findViewById(R.id.grid_diqu);
            }
        }

        private class Header5Holder extends RecyclerView.ViewHolder {
            private TextView tvZuixin;
            private TextView tvFujin;
            private TextView tvGuanzhu;
            private TextView tvTuijian;
            private View lineZuixin;
            private View lineFujin;
            private View lineGuanzhu;
            private View lineTuijian;
            private RelativeLayout rlZuixin;
            private RelativeLayout rlFujin;
            private RelativeLayout rlGuanzhu;
            private RelativeLayout rlTuijian;
            private RelativeLayout rlTuijianMore;

            private LinearLayout linearLayout;

            /**
             * Only the first two tabs are looked up; the other text, line and layout fields of
             * this holder are left null.
             */
            public Header5Holder(View item) {
                super(item);
                tvZuixin = (TextView) item.findViewById(R.id.tv_zuixin);
                tvFujin = (TextView) item.findViewById(R.id.tv_fujin);

                lineZuixin = item.findViewById(R.id.view_zuixin);
                lineFujin = item.findViewById(R.id.view_fujin);

                // These writes go to the fragment's fields, so setClickColor works on the views of
                // the most recently created header-5 holder and needs one to exist before it runs.
                textViews = new TextView[]{tvZuixin, tvFujin};
                underlines = new View[]{lineZuixin, lineFujin};

                rlZuixin = (RelativeLayout) item.findViewById(R.id.rl_zuixin);
                rlFujin = (RelativeLayout) item.findViewById(R.id.rl_fujin);
                rlTuijianMore= (RelativeLayout) item.findViewById(R.id.ll_title_more);

                linearLayout = (LinearLayout) item.findViewById(R.id.refreshlayout_marble);
            }
        }

    }

    /**
     * Paints the chosen tab and shows its underline, hides the other underline, then reloads
     * company rows from page 1 in the new sort mode.
     */
    private void setClickColor(int position) {
        for (int i = 0; i < textViews.length; i++) {
            if (i == position) {
                textViews[i].setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.title_color));
            }
        }
        for (int j = 0; j < underlines.length; j++) {
            if (j == position) {
                underlines[j].setVisibility(View.VISIBLE);
            } else {
                underlines[j].setVisibility(View.GONE);
            }
        }

        // position 0 gives isSort 1 and position 1 gives isSort 2; pageNo, TOTAL_COUNT and
        // mCurrentCount are reset so paging restarts for the new order.
        isSort = position + 1;
        pageNo = 1;
        TOTAL_COUNT = 0;
        mCurrentCount = 0;
        // isRefresh true clears qiyeList on success and shows the spinner, while isFirst false
        // keeps all header lists as they are.
        getData(1, true, false);
    }

    /**
     * Appends one marquee row per map entry to the shared views list; the caller clears views
     * first, so calling this without clearing would add duplicates.
     */
    private void ChanquMapViews(ArrayList<GriateBean.GMapList> maplists) {
        for (int i = 0; i < maplists.size(); i++) {
            // Each row is inflated with a null parent because the marquee view receives it through
            // setViews afterwards.
            RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.item_gundong_ditu, null);
            TextView title = (TextView) layout.findViewById(R.id.tv_title);
            TextView juli = (TextView) layout.findViewById(R.id.tv_juli);
            TextView product = (TextView) layout.findViewById(R.id.tv_product);
            // Title is city-area for each entry.
            title.setText(maplists.get(i).getCity() + "-" + maplists.get(i).getArea());
            // juli is divided by 1000 into km, with a fixed short text below 1 and above 999. For
            // example 3400 becomes 3.4 and shows "≈3.4km"; a missing value leaves the text empty.
            if (!TextUtils.isEmpty(maplists.get(i).getJuli())) {
                Double lijuli = Double.parseDouble(maplists.get(i).getJuli()) / 1000;
                if (lijuli < 1) {
                    juli.setText("\ufe641km");
                } else if (lijuli > 999) {
                    juli.setText("\ufe65999km");
                } else {
                    DecimalFormat df = new DecimalFormat(".##");
                    String juliText = df.format(lijuli);//返回的是String类型的
                    juli.setText("≈" + juliText + "km");
                }
            } else {
                juli.setText("");
            }

            product.setText("品种：" + maplists.get(i).getMapNm());
            views.add(layout);
        }
    }

    //    首页品牌推荐banner下面的viewpager
    private LunBoTask2 lunBoTask2;


    /**
     * Handles two request codes: 33 for the call dialog and 4 for the map screen requested from
     * header 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the call permission is granted and a number is waiting in spanString, the
        // confirmation dialog opens for it. spanString is cleared after a grant either way.
        if (requestCode == 33) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(spanString)) {
                    shifobaohaoDialog(spanString, "");
                }
                spanString = "";
            } else {
                ToastUtils.showCustomToast(getActivity(), "请打开电话权限");
            }
        }
        // Code 4 opens the map screen once the answer arrives, without reading grantResults.
        if (requestCode == 4) {
            startActivity(new Intent(getContext(), MarketMapActivity.class));
        }
    }

    /**
     * Pending call target kept while a phone permission request is outstanding; shifobaohaoDialog
     * strips its first four characters to show the number.
     */
    private String spanString;

    /**
     * Builds the call dialog once from the alert_dialog layout and keeps the two text views for
     * shifobaohaoDialog to fill.
     */
    private void bohaoDialog() {
        bohaodlg = new Dialog(getContext(), R.style.mydlgstyle);
        View dlgform = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) dlgform.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) dlgform.findViewById(R.id.dangedaohang_neirong);
        bohaodlg.setContentView(dlgform);
    }

    /**
     * Shows the confirmation for spanString. An empty sign uses the suspected-number wording and
     * any other sign the plain call wording; both show the number in bold red.
     */
    private void shifobaohaoDialog(String spanString, String sign) {
        sfbhTv.setText("提示:用户操作提醒?");
        final String haoma;
        // The first four characters are dropped, so for a value like tel:5551234 the shown number
        // is 5551234; a string shorter than four characters throws here.
        haoma = spanString.substring(4);
        final String phone = SPrefUtils.getString("usrTel", "");

        if (TextUtils.isEmpty(sign)) {
            dhhmTv.setText(Html.fromHtml("疑似手机或者电话:<font color=#cc3333><b>" + haoma + "</b></font>,是否拨打?"));
        } else {
            dhhmTv.setText(Html.fromHtml("是否要拨打电话:<font color=#cc3333><b>" + haoma + "</b></font>"));
        }
        // The listeners are set again on each call, so the buttons always act on the latest
        // spanString and number.
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before dialing, the digits of the number, the user's stored usrTel and a check
                // value from MyUtils.getAppKey are posted to Constans.sentMsn. Both callbacks are
                // empty, so the call goes ahead whatever that request returns.
                HashMap<String, String> map = MyUtils.getMap();
                map.put("tel", MyUtils.getNumbers(haoma));
                map.put("stel", phone);
                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(haoma)));
                map.put("platfrom", "android" + "_" + MyUtils.getAppVersionName());
                HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String result) {

                    }
                });

                // The full spanString, prefix included, is parsed as the dial URI for ACTION_CALL.
                Uri uri = Uri.parse(spanString);
                Intent it = new Intent(Intent.ACTION_CALL, uri);
                startActivity(it);
                bohaodlg.dismiss();
            }
        });
        // Cancel clears the number text before closing so the next show starts empty.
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
     * Grid adapter for the header-1 types; it keeps the list reference it was given, so changes to
     * typeLists show on the next redraw.
     */
    class TypeAdapter extends BaseAdapter {
        private ArrayList<GriateBean.GTypeList> typeLists;

        TypeAdapter(ArrayList<GriateBean.GTypeList> typelists) {
            this.typeLists = typelists;
        }

        @Override
        public int getCount() {
            return typeLists.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_griate_typegridview, null);
            }

            ImageView iv = (ImageView) MyUtils.getViewFromVH(view, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView title = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            // The appended 更多 entry already holds a full URL and is loaded as is, while server
            // types are prefixed with Constans.merchantheadurl.
            if (typeLists.get(position).getTpNm().equals("更多")) {
                Glide.with(activity).load(typeLists.get(position).getPic())
                        .placeholder(R.color.img_loading)
                        .into(iv);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + typeLists.get(position).getPic())
                        .placeholder(R.color.img_loading)
                        .into(iv);
            }
            title.setText(typeLists.get(position).getTpNm());
            return view;
        }
    }

    /**
     * Case-picture adapter reading the fragment's hardcoverList directly.
     */
    class HardCoverAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A fixed four; header 4 binds this adapter only when hardcoverList has at least four
            // entries, so indices 0 to 3 exist.
            return 4;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_graite_hardcover, null);
            }

            ImageView img_gv_details = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            // Height is 9/32 of the screen width less 70 dp. With a 1080 width and 210 px for 70
            // dp: 870 * 9 = 7830, divided by 32 gives 244 in integer math.
            img_gv_details.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(70)) * 9 / 32;

            Glide.with(getActivity())
                    .load(Constans.hardcover + hardcoverList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(img_gv_details);
            img_gv_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the case detail with that entry's id as hid.
                    startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class).putExtra("hid", hardcoverList.get(position).getId()));
                }
            });

            return convertView;
        }
    }


    /**
     * Grid adapter for the variety pictures in header 3, reading the list it was given.
     */
    class PicAdapter extends BaseAdapter {
        private ArrayList<GriateBean.StoneListPic> picList;

        PicAdapter(ArrayList<GriateBean.StoneListPic> stonelist) {
            this.picList = stonelist;
        }
        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            ImageView iv = (ImageView) MyUtils.getViewFromVH(view, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);

            ((TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview))
                    .setText(picList.get(position).getPname());
            // Height is 2/9 of the screen width less 36 dp. With 1080 and 108 px it is 972 * 2 / 9
            // = 216.
            iv.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
            Glide.with(activity).load(Constans.producturl + picList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(iv);
            view.findViewById(R.id.rl_item_chanpin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tracking is recorded and the id stored in Constans.mPid before the detail
                    // activity starts with the same id as pid.
                    MyUtils.setStoneBigData(getContext(), picList.get(position).getId(), picList.get(position).getPname(), "大理石首页", "", picList.get(position).getCaddr(), "", picList.get(position).getColour());
                    Constans.mPid = picList.get(position).getId();
                    Intent intent = new Intent(activity, StoneDescribeActivity.class);
                    intent.putExtra("pid", picList.get(position).getId());
                    startActivity(intent);
                }
            });
            return view;
        }
    }


    /**
     * List adapter for the featured companies in header 3; its merchantList field shadows the
     * fragment's list and holds the reference passed in.
     */
    class YouxuanQiyeAdapter extends BaseAdapter {
        private ArrayList<QiYe.Rows> merchantList;

        YouxuanQiyeAdapter(ArrayList<QiYe.Rows> merchantlist) {
            this.merchantList = merchantlist;
        }

        @Override
        public int getCount() {
            return merchantList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_diaoke_qiye_item, null);
            }
            RoundedImageView imageView = (RoundedImageView) MyUtils.getViewFromVH(view, R.id.ima_wuliu_headpic1);
            TextView mingcheng = (TextView) MyUtils.getViewFromVH(view, R.id.tv_name1);
            ImageView renzheng = (ImageView) MyUtils.getViewFromVH(view, R.id.img_rz1);
            TextView publishTime = (TextView) MyUtils.getViewFromVH(view, R.id.tv_content1);
            TextView job = (TextView) MyUtils.getViewFromVH(view, R.id.tv_dizhi1);

            // Same picture rule as the company rows: default image when empty, otherwise
            // merchantheadurl plus the stored name.
            if (TextUtils.isEmpty(merchantList.get(position).getHeadPic())) {
                Glide.with(activity).load(Constans.exhibitionurl + "qiyetuxiang.png")
                        .placeholder(R.color.img_loading)
                        .into(imageView);
            } else {
                Glide.with(activity).load(Constans.merchantheadurl + merchantList.get(position).getHeadPic())
                        .placeholder(R.color.img_loading)
                        .into(imageView);
            }

            // Only isRz 1 gets the red name and the badge; every other value gets the plain colour
            // and no badge, so recycled views are always reset.
            if (merchantList.get(position).getIsRz()==1){
                mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
                renzheng.setVisibility(View.VISIBLE);
            }else {
                mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                renzheng.setVisibility(View.GONE);
            }

            mingcheng.setText(merchantList.get(position).getMerchantNm());
            publishTime.setText("主营："+merchantList.get(position).getProduct());
            if (TextUtils.isEmpty(merchantList.get(position).getArea())) {
                job.setText(merchantList.get(position).getProvince() + "-" + merchantList.get(position).getCity());
            }else {
                job.setText(merchantList.get(position).getProvince() + "-" + merchantList.get(position).getCity() + "-" + merchantList.get(position).getArea());
            }

            return view;
        }
    }

    /**
     * Grid adapter for the hot tags; each tag opens the company list filtered by that tag.
     */
    class RemenAdapter extends BaseAdapter {
        private ArrayList<GriateBean.GhotAdd> hotAdd;

        RemenAdapter(ArrayList<GriateBean.GhotAdd> hotadd) {
            this.hotAdd = hotadd;
        }

        @Override
        public int getCount() {
            return hotAdd.size();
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
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_renzheng_fenlei_gridview, null);
            }

            TextView remen = (TextView) MyUtils.getViewFromVH(convertView, R.id.button_fragment_renzheng_fenlei_gridview);
            remen.setText(hotAdd.get(position).getReName());
            remen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the tag's reNm and reName are passed, and isMore 1 marks this entry
                    // point, while the header-5 more link passes 2.
                    startActivity(new Intent(getContext(), TodayRecommendActivity.class)
                            .putExtra("position", mPosition)
                            .putExtra("title", "花岗岩企业")
                            .putExtra("renm", hotAdd.get(position).getReNm())
                            .putExtra("rename", hotAdd.get(position).getReName())
                            .putExtra("isMore", 1));
                }
            });

            return convertView;
        }

    }

    //企业产品图片gridview（适配器）
    class GridViewAdapter extends BaseAdapter {
        /**
         * Product pictures of one company row; getCount shows at most the first three.
         */
        private ArrayList<QiYe.Rows.ComPro> detailsList;

        GridViewAdapter(ArrayList<QiYe.Rows.ComPro> detailsist) {
            this.detailsList = detailsist;
        }

        @Override
        public int getCount() {
            // Returns the list size up to three, so 5 products give 3 cells and 2 give 2.
            return (detailsList.size()<=3)?detailsList.size():3;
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
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }
            final ImageView picview = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            picview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is 2/9 of the screen width less 30 dp. With 1080 and 90 px it is 990 * 2 / 9
            // = 220.
            picview.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;
            final ImageView iv = new WeakReference<>(picview).get();

            Glide.with(activity).load(Constans.producturl + detailsList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading).dontAnimate()
                    .into(iv);
            return convertView;
        }
    }

    /**
     * List adapter that shows only the title of each GNewsList entry.
     */
    class FaxianAdapter extends BaseAdapter {
        private ArrayList<GriateBean.GNewsList> newsLists;

        FaxianAdapter(ArrayList<GriateBean.GNewsList> listf) {
            this.newsLists = listf;
        }

        @Override
        public int getCount() {
            return newsLists.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_jinrifaxian, null);
            }
            ((TextView) MyUtils.getViewFromVH(convertView, R.id.tv_title)).setText(newsLists.get(i).getTitle());
            return convertView;
        }
    }

    //品牌推荐自动轮播
    private class LunBoTask2 extends Handler implements Runnable {
        /**
         * Pager this task turns, fixed when the task is built from the first header-2 bind.
         */
        private ViewPager BannerVp2;

        /**
         * The task is both the Handler and the Runnable it posts, so stopLunbo removing this
         * handler's callbacks cancels the pending turn.
         */
        LunBoTask2(ViewPager pager) {
            BannerVp2 = pager;
        }

        //开启
        public void startLunbo() {
            // Calling stop first leaves at most one pending post, so repeated starts from binds
            // and idle scroll states do not speed up rotation.
            stopLunbo();
            postDelayed(this, 6000);
        }

        //停止
        public void stopLunbo() {
            // A null token removes every callback and message queued on this handler.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Without an adapter the turn is skipped but the next post still happens, so rotation
            // carries on once an adapter is set.
            if (BannerVp2.getAdapter() != null) {
                // Advances one page and wraps to 0 after the last: with 4 pages, page 3 goes to 0.
                BannerVp2.setCurrentItem((BannerVp2.getCurrentItem() + 1) % BannerVp2.getAdapter().getCount());
            }
            // Re-posts itself every 6000 ms until stopLunbo removes it.
            postDelayed(this, 6000);

        }
    }


    /**
     * Fragment pager over the brand ads whose very large count lets paging continue far in either
     * direction from a middle start.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<ShouYe.List2> adList2;

        private ArrayList<ShouYe.List2> adList3;

        public MyPagerAdapter(FragmentManager mSupportFragmentManager, ArrayList<ShouYe.List2> adlist2, ArrayList<ShouYe.List2> adlist3) {
            super(mSupportFragmentManager);
            this.adList2 = adlist2;
            this.adList3 = adlist3;
        }

        @Override
        public Fragment getItem(int i) {
            GriateBannerFragment fragment = new GriateBannerFragment();
            // Each page index is mapped onto the ad list modulo its size; with 4 ads, page 10
            // shows slot 2. adList4 is read from the fragment field rather than passed in.
            fragment.setData(adList2, adList3, adList4, i % adList2.size());
            return fragment;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE / 2 is 1073741823 pages.
            return Integer.MAX_VALUE / 2;
        }
    }

    /**
     * Routes an ad tap by priority: a positive marketId opens the market page, a keyword
     * containing book opens the magazine, a non-empty url opens the web page, and anything else
     * opens the merchant page by mtp.
     */
    private void adClick(ArrayList<ShouYe.List2> adlist, int position) {
        // The market route records tracking first, then opens type 3 with the market id and isTj.
        if (adlist.get(position).getMarketId() > 0) {
            MyUtils.setShangjiaBigData(getContext(), adlist.get(position).getMarketId()
                    , "", "首页~广告位3", ""
                    , "", "", "", "", "");
            MyUtils.startActivityWithParams(getContext(), 3, adlist.get(position).getMarketId() + ""
                    , adlist.get(position).getIsTj(), 0);
        } else {
            if (adlist.get(position).getKeyWord().contains("book")) {
                // The magazine id is the text after the last underscore, so book_12 gives 12; a
                // keyword with no underscore passes the whole keyword.
                String BoId = adlist.get(position).getKeyWord().substring(adlist.get(position).getKeyWord().lastIndexOf("_") + 1);
                startActivity(new Intent(getContext(), MarbleMagazineActivity.class).putExtra("book", BoId));
            } else {
                if (!adlist.get(position).getUrl().equals("")) {
                    Uri uri = Uri.parse("http://" + adlist.get(position).getUrl());
                    Intent it = new Intent(getContext(), WebUrlActivity.class);
                    it.putExtra("weburl", uri + "");
                    startActivity(it);
                } else {
                    // The page is opened with mtp as the type and merchantId, isRz and templateId.
                    // Tracking is then recorded only for mtp 2, company, and mtp 4, logistics.
                    MyUtils.startActivityWithParams(getContext(), adlist.get(position).getMtp(),adlist.get(position).getMerchantId()+""
                            ,adlist.get(position).getIsRz(),adlist.get(position).getTemplateId());
                    if (adlist.get(position).getMtp()==2) {
                        MyUtils.setEnterpriseBigData(getContext(), adlist.get(position).getMerchantId(), "", "花岗岩~广告位1", "", ""
                                ,"", "", "");
                    }
                    if (adlist.get(position).getMtp()==4) {
                        MyUtils.setWuliuBigData(getContext(), adlist.get(position).getMerchantId(), "", "花岗岩~广告位1", "", ""
                                ,"", "", "");
                    }
                }
            }
        }
    }
}
