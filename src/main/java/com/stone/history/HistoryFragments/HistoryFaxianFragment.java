/*
 * Shows a pull-to-refresh list of discovery items, fetched page by page by posting a page number
 * to Constans.queryWebAppFaxianIndex, and opens a detail screen when a row is tapped. getData is
 * the single loader. Pull to refresh, setSearch and finishCreateView call it for page 1 with
 * isRefresh true, which clears arrayList first, while onBottom calls it with the next page so the
 * rows are appended. Each successful response updates the paging counters TOTAL_COUNT,
 * REQUEST_COUNT and mCurrentCount, which onBottom compares to decide whether to load more or show
 * the end footer. NewsAdapter draws arrayList in one of four layouts chosen by each item's isShow,
 * and a row's click handler stores picUrl and subTitle before selectType routes on isType to the
 * matching screen.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.base.CallBackFragment;
import com.stone.bean.WebNewsBean;
import com.stone.community.TopicDetailsActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * isPrepared, activity and refreshLayoutListener are not declared here; they are inherited from
 * CallBackFragment.
 */
public class HistoryFaxianFragment extends CallBackFragment {
    /**
     * Inflated once and kept after the view is destroyed, so onCreateView hands back the same
     * instance.
     */
    private View mLayout;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    private int TOTAL_COUNT;    // 总条数
    private int REQUEST_COUNT;  // 每页请求多少条
    private int mCurrentCount;  // 当前一共请求多少条
    private SwipeRefreshLayout refreshLayout;
    /**
     * 1-based page sent to the server; onBottom increments it before a load-more, and a failed
     * load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Backing list for NewsAdapter: a refresh clears it, later pages append to it, and
     * onDestroyView empties it.
     */
    private ArrayList<WebNewsBean.Rows> arrayList = new ArrayList<>();
    private LinearLayout nodata;
    /**
     * Maps isType, as a string, to the source label shown on each row.
     */
    private HashMap<String, String> newsmap = new HashMap<>();
    /**
     * Despite the name, this sums the vertical scroll deltas (dy) and drives the back-to-top
     * button's alpha; the button's click resets it to 0.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in, half the screen width; a 1080 px
     * wide screen gives 540.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private TextView toTop;
    /**
     * Labels for isType 10 rows, indexed by subId - 1; only a refresh response for page 1 replaces
     * them.
     */
    private String[] newType = new String[]{};
    /**
     * picUrl and subTitle are written by a row's click handler just before selectType, which sends
     * them as share extras for isType 9 and 10.
     */
    private String picUrl = "";
    private String subTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, so it is first detached from any old parent; a view
        // can have only one parent, and adding it to the new container would otherwise fail.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_faxian, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // Runs on every onCreateView, but put overwrites the same keys, so the map always ends
        // with these eleven entries.
        newsmap.put("1", "产品");
        newsmap.put("2", "企业");
        newsmap.put("3", "商家");
        newsmap.put("4", "物流");
        newsmap.put("5", "市场");
        newsmap.put("6", "展会");
        newsmap.put("7", "话题");
        newsmap.put("8", "网页");
        newsmap.put("9", "系统");
        newsmap.put("10", "动态");
        newsmap.put("11", "特价");
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView = mLayout.findViewById(R.id.recycleview_history);
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        //设置它的刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //刷新触发的方法
            @Override
            public void onRefresh() {
                // Restart paging and zero the counters so that onBottom does not compare against
                // the old total before the new response arrives.
                pageNo = 1;
                TOTAL_COUNT = 0;
                mCurrentCount = 0;
                getData(pageNo, true);
            }
        });
        nodata = mLayout.findViewById(R.id.is_no_data1);
        // 传入数据适配器
        NewsAdapter mAdapter = new NewsAdapter();
        // The footer adapter wraps NewsAdapter so RecyclerViewFootStateUtils can switch the
        // loading, normal and end footer below the rows.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), mAdapter);

        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);    // 设置显示适配器，一定要是Footerview的setAdapter
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));  // 这里用线性显示 类似于listview
        // One listener drives both the back-to-top fade and loading more at the bottom.
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump does not report the distance travelled as dy, so the offset is reset
                // here; otherwise the button would stay visible at the top.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });
        // The spinner is stopped once the request completes, whether it succeeds or fails.
        refreshLayout.setRefreshing(true);
        isPrepared = true;
        getData(pageNo, true);
    }

    @Override
    public void setSearch() {
        // Same reset as pull to refresh, but the spinner is shown by hand because no swipe started
        // it.
        pageNo = 1;
        mCurrentCount = 0;
        TOTAL_COUNT = 0;
        refreshLayout.setRefreshing(true);
        getData(pageNo, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied while mLayout and the adapters are kept, so the reused view shows no
        // rows until a new load fills the list.
        arrayList.clear();
        mFooterRecyclerViewAdapter.notifyDataSetChanged();

    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        /**
         * 滑动监听
         * @param dx 水平
         * @param dy 竖直
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;    //累加y值
            // With height 540, an offset of 270 gives alpha 0.5, 600 gives full opacity, and 0 or
            // less hides the button.
            if (overallXScroll <= 0) {   //在顶部时隐藏返回顶部按钮
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {  //滑动距离不超过height时，按钮透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {    //超过height时完全显示
                toTop.setAlpha(1);
            }
        }

        /***
         * 滑动到底部距离
         */
        @Override
        public void onBottom() {
            // Skip the event while a page is already loading, so repeated bottom events do not
            // request the same page twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // mCurrentCount counts the rows received since the last reset, and TOTAL_COUNT is the
            // server's total. With a total of 25 and 20 received, another page loads; at 25 of 25
            // the end footer is shown, as it is while both are still 0.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // Advanced before the request; getData's error path undoes it, so the same page is
                // retried on the next bottom event.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    // 主页文章类型 1 产品，2 企业  3 商家  4 物流  5 市场  6 展会 7 话题 8 网页
    private void selectType(int isType, String toId, int isRz, int id, String title, int templateId) {
        // isType picks the target screen. toId is parsed as an int for types 1, 2, 3, 4, 7 and 11,
        // so a non-numeric toId there throws NumberFormatException; types 5 and 6 pass it as a
        // string, and unknown types do nothing.
        switch (isType) {
            case 1:
                // Types 1, 2, 3, 4, 5 and 11 first call a MyUtils set...BigData method with the
                // numeric id and the source label "发现~首页", then navigate.
                MyUtils.setStoneBigData(getActivity(), Integer.parseInt(toId),
                        "", "发现~首页", "", "", "", "");
                Intent intent = new Intent(getActivity(), StoneDescribeActivity.class);
                intent.putExtra("pid", Integer.parseInt(toId));
                startActivity(intent);
                break;
            case 2:
                MyUtils.setEnterpriseBigData(getActivity(), Integer.parseInt(toId),
                        "", "发现~首页", "", "", "", "", "");
                // Types 2, 3 and 4 open through MyUtils.startActivityWithParams with their type
                // number; only type 2 forwards templateId, the others pass 0.
                MyUtils.startActivityWithParams(getActivity(), 2, toId, isRz, templateId);//2是企业商家类型
                break;
            case 3:
                MyUtils.setShangjiaBigData(getActivity(), Integer.parseInt(toId),
                        "", "发现~首页", "", "", "", "", "", "");
                MyUtils.startActivityWithParams(getActivity(), 3, toId, isRz, 0);
                break;
            case 4:
                MyUtils.setWuliuBigData(getActivity(), Integer.parseInt(toId),
                        "", "发现~首页", "", "", "", "", "");
                MyUtils.startActivityWithParams(getActivity(), 4, toId, isRz, 0);
                break;
            case 5:
                MyUtils.setMarketBigData(getActivity(), Integer.parseInt(toId),
                        "", "发现~首页", "", "", "", "");
                Intent intent1 = new Intent(getActivity(), XiangXiShiChang.class);
                intent1.putExtra("shichangid", toId);
                startActivity(intent1);
                break;
            case 6:
                Intent intent2 = new Intent(getActivity(), ZhanHuiJuTi.class);
                intent2.putExtra("zhanhuiID", toId);// 只有一个参数  所以用toid
                startActivity(intent2);
                break;
            case 7:
                Intent intent3 = new Intent(getActivity(), TopicDetailsActivity.class);
                intent3.putExtra("topicId", Integer.parseInt(toId));
                startActivity(intent3);
                break;
            case 8:
                Uri uri = Uri.parse("http://" + toId);  // 只有一个参数 用toid
                Intent intent4 = new Intent(getActivity(), WebUrlActivity.class);
                intent4.putExtra("webtitle", title);
                intent4.putExtra("weburl", "" + uri);
                startActivity(intent4);
                break;
            case 9:
            case 10:
                // Types 9 and 10 share one detail page built from the item's numeric id instead of
                // toId. They are the only shareable ones, sending the picUrl and subTitle set by
                // the click handler.
                Uri uri5 = Uri.parse(Constans.ROOTHOST + "queryWebNewsDetailUrl?id=" + id);
                Intent intent5 = new Intent(getActivity(), WebUrlActivity.class);
                intent5.putExtra("webtitle", title);
                intent5.putExtra("weburl", "" + uri5);
                intent5.putExtra("isshare", "yes");
                intent5.putExtra("picurl", picUrl);
                intent5.putExtra("subtitle", subTitle);
                intent5.putExtra("id", "" + id);
                startActivity(intent5);
                break;
            case 11:
                MyUtils.setDisscountBigData(getActivity(), Integer.parseInt(toId),
                        "", "发现~首页", "", "", "", "");
                Intent intentTejia = new Intent(getActivity(), TejiaActivity.class);
                intentTejia.putExtra("tejia", Integer.parseInt(toId));
                startActivity(intentTejia);
                break;
            default:
                break;
        }
    }

    private void getData(int pageNo, boolean isRefresh) {
        // A fresh parameter map from MyUtils.getMap, with the page number and Constans.KeyNm
        // added.
        HashMap map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("keyNm", Constans.KeyNm);
        // The pageNo parameter hides the field, so the callbacks below see the page that was
        // requested, and the error path must name HistoryFaxianFragment.this.pageNo to change the
        // field.
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppFaxianIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // Only a load-more advanced the field, so only it is rolled back; refreshes always
                // ask for page 1.
                if (!isRefresh) {
                    HistoryFaxianFragment.this.pageNo--;
                }
                // Return the footer from Loading to Normal so onBottom can try again.
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                // Clearing comes before parsing, so on a refresh the old rows are dropped even if
                // the response then fails to parse.
                if (isRefresh) {
                    arrayList.clear();
                }
                try {
                    WebNewsBean webNewsBean = JSON.parseObject(response, WebNewsBean.class);
                    // The rows arrive as a JSON string inside the response and are parsed a second
                    // time into the row list.
                    ArrayList<WebNewsBean.Rows> rows = JSON.parseObject(webNewsBean.getRows(), new TypeReference<ArrayList<WebNewsBean.Rows>>() {
                    });
                    if (webNewsBean.isState()) {
                        refreshLayout.setRefreshing(false);
                        // The no-data view appears only when page 1 is empty; an empty later page
                        // leaves the rows already shown in place.
                        if (rows.size() > 0) {
                            arrayList.addAll(rows);
                            nodata.setVisibility(View.GONE);
                        } else if (pageNo == 1) {
                            nodata.setVisibility(View.VISIBLE);
                        }
                        // Total and page size are taken from each response, and mCurrentCount
                        // grows by the rows just received, which feeds onBottom's comparison.
                        TOTAL_COUNT = webNewsBean.getTotal();
                        REQUEST_COUNT = webNewsBean.getPageSize();
                        mCurrentCount += rows.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a refresh calls notifyDataSetChanged here, and newType is replaced
                        // only when the refreshed page is 1.
                        if (isRefresh) {
                            if (pageNo == 1) {
                                newType = webNewsBean.getNewType();
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        refreshLayoutListener.setRefreshing();
                    } else {
                        // A false state shows the no-data view whatever page was requested.
                        nodata.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                } catch (Throwable e) {
                    refreshLayout.setRefreshing(false);
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    // 新闻资讯后台适配器
    class NewsAdapter extends RecyclerView.Adapter {
        // 未设置图片item
        private static final int ITEM_VIEW_TYPE_NOPIC = 0;
        // 一张图在右边的item
        private static final int ITEM_VIEW_TYPE_ONEPIC = 1;
        //  大图
        private static final int ITEM_VIEW_TYPE_BIGPIC = 2;
        // 三张图片
        private static final int ITEM_VIEW_TYPE_THREEPIC = 3;
        private LayoutInflater mLayoutInflater;

        /**
         * Reads getActivity(), so the adapter must be built while the fragment is attached.
         */
        public NewsAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getItemViewType(int position) {
            // isShow "0" is text only, "2" one picture at the side, "1" one large picture; any
            // other value selects the three-picture layout, whose binding needs three image paths.
            if (arrayList.get(position).getIsShow().equals("0")) {
                return ITEM_VIEW_TYPE_NOPIC;
            } else if (arrayList.get(position).getIsShow().equals("2")) {
                return ITEM_VIEW_TYPE_ONEPIC;
            } else if (arrayList.get(position).getIsShow().equals("1")) {
                return ITEM_VIEW_TYPE_BIGPIC;
            } else {
                return ITEM_VIEW_TYPE_THREEPIC;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_THREEPIC) {
                return new ThreePicHolder(mLayoutInflater.inflate(R.layout.item_webnews_threepic, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_ONEPIC) {
                return new OnePicHolder(mLayoutInflater.inflate(R.layout.item_webnews_onepic, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_BIGPIC) {
                return new BigPicHolder(mLayoutInflater.inflate(R.layout.item_webnews_bigpic, parent, false));
            }
            // Reached for ITEM_VIEW_TYPE_NOPIC, the text-only row layout.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_webnews, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //  主页文章类型 1 产品，2 企业  3 商家  4 物流  5 市场  6 展会 7 话题 8 网页

            String str = "";
            // For isType 10 with a subId above 0, the label comes from newType (subId 3 reads
            // newType[2]); subId 0 or less uses the "动态" entry from newsmap. An out-of-range subId
            // is caught and leaves the label empty.
            if (arrayList.get(position).getIsType() == 10) {
                try {
                    str = arrayList.get(position).getSubId() > 0 ? newType[arrayList.get(position).getSubId() - 1] : newsmap.get(arrayList.get(position).getIsType() + "");
                } catch (Exception e) {

                }
            } else {
                str = newsmap.get(arrayList.get(position).getIsType() + "");
            }
            // Each branch binds text and images and sets a click listener that captures this
            // position; the listener reads arrayList again when the row is clicked.
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_ONEPIC) {
                OnePicHolder picHolder = (OnePicHolder) holder;
                picHolder.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                picHolder.tvSource.setText(str);
                picHolder.tvTitle.setText(arrayList.get(position).getTitle());
                // The side image is a third of the screen width less 36 dp, with a 3:2 ratio; if
                // the screen is 1080 px and Dp2Px(36) returns 108, it is 324 by 216.
                picHolder.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                picHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                // The item's pic path is appended to Constans.FuWuUrl to form the image address,
                // and the img_loading colour shows until the image loads.
                Glide.with(activity).load(Constans.FuWuUrl + arrayList.get(position).getPic()).placeholder(R.color.img_loading).into(picHolder.imageView);

                picHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // picUrl and subTitle must be set before selectType, which reads them for
                        // the isType 9 and 10 share extras.
                        picUrl = Constans.FuWuUrl + arrayList.get(position).getPic();
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_BIGPIC) {
                BigPicHolder bigPicHolder = (BigPicHolder) holder;
                bigPicHolder.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                bigPicHolder.tvSource.setText(str);
                bigPicHolder.tvTitle.setText(arrayList.get(position).getTitle());
                // The large image keeps its layout width, and its height is half of the screen
                // width less 24 dp.
                bigPicHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 2;
                Glide.with(activity).load(Constans.FuWuUrl + arrayList.get(position).getPic()).placeholder(R.color.img_loading).into(bigPicHolder.imageView);
                bigPicHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picUrl = Constans.FuWuUrl + arrayList.get(position).getPic();
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_THREEPIC) {
                ThreePicHolder threePicHolder = (ThreePicHolder) holder;
                threePicHolder.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                threePicHolder.tvSource.setText(str);
                threePicHolder.tvTitle.setText(arrayList.get(position).getTitle());
                // pic holds paths separated by '|', and split[0] to split[2] are read below, so
                // this layout requires at least three parts.
                String[] split = arrayList.get(position).getPic().split("\\|");
                // All three thumbnails use the same size as the single side image: a third of the
                // width less 36 dp, at 3:2.
                threePicHolder.imageView1.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                threePicHolder.imageView1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                threePicHolder.imageView2.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                threePicHolder.imageView2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                threePicHolder.imageView3.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
                threePicHolder.imageView3.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
                // The first picture also serves as the share image when this row is tapped.
                String url = Constans.FuWuUrl + split[0];
                Glide.with(activity).load(Constans.FuWuUrl + split[0]).placeholder(R.color.img_loading).into(threePicHolder.imageView1);
                Glide.with(activity).load(Constans.FuWuUrl + split[1]).placeholder(R.color.img_loading).into(threePicHolder.imageView2);
                Glide.with(activity).load(Constans.FuWuUrl + split[2]).placeholder(R.color.img_loading).into(threePicHolder.imageView3);
                threePicHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picUrl = url;
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            } else {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvTime.setText("时间：" + MyUtils.formatTime2(arrayList.get(position).getAddTime()));
                viewHolder.tvSource.setText(str);
                viewHolder.tvSubTitle.setText(arrayList.get(position).getSubTitle());
                viewHolder.tvTitle.setText(arrayList.get(position).getTitle());
                viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text-only rows have no picture, so the share image is cleared rather
                        // than keeping a previous row's value.
                        picUrl = "";
                        subTitle = arrayList.get(position).getSubTitle();
                        selectType(arrayList.get(position).getIsType(), arrayList.get(position).getToId(), arrayList.get(position).getIsRz(), arrayList.get(position).getId(), arrayList.get(position).getTitle(), arrayList.get(position).getTemplateId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads arrayList directly, so the count follows the list as getData clears or appends
            // rows.
            return arrayList.size();
        }

        // 无图item
        private class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holder for the text-only row; only this layout also shows the subtitle.
             */
            private TextView tvTitle, tvTime, tvSource, tvSubTitle;
            private LinearLayout linearLayout;

            public ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.textview_webnews_title);
                tvSource = view.findViewById(R.id.textview_source);
                tvTime = view.findViewById(R.id.textview_time_webnews);
                tvSubTitle = view.findViewById(R.id.tv_subtitle);
                linearLayout = view.findViewById(R.id.ll_webnews);
            }
        }

        // 有图片款式 右边
        private class OnePicHolder extends RecyclerView.ViewHolder {
            /**
             * Holder for the row with one picture at the side.
             */
            private TextView tvTitle, tvTime, tvSource;
            private RoundedImageView imageView;
            private LinearLayout linearLayout;

            public OnePicHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.textview_webnews_title);
                tvSource = view.findViewById(R.id.textview_source);
                tvTime = view.findViewById(R.id.textview_time_webnews);
                imageView = view.findViewById(R.id.imageview);
                linearLayout = view.findViewById(R.id.ll_webnews);
            }
        }

        // 三张图
        private class ThreePicHolder extends RecyclerView.ViewHolder {
            /**
             * Holder for the row with three pictures side by side.
             */
            private TextView tvTitle, tvTime, tvSource;
            private RoundedImageView imageView1, imageView2, imageView3;
            private LinearLayout linearLayout;

            public ThreePicHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.textview_webnews_title);
                tvSource = view.findViewById(R.id.textview_source);
                tvTime = view.findViewById(R.id.textview_time_webnews);
                imageView1 = view.findViewById(R.id.imageview1);
                imageView2 = view.findViewById(R.id.imageview2);
                imageView3 = view.findViewById(R.id.imageview3);
                linearLayout = view.findViewById(R.id.ll_webnews);
            }
        }

        // 有图片款式 居中
        private class BigPicHolder extends RecyclerView.ViewHolder {
            /**
             * Holder for the row with one large picture.
             */
            private TextView tvTitle, tvTime, tvSource;
            private RoundedImageView imageView;
            private LinearLayout linearLayout;

            public BigPicHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.textview_webnews_title);
                tvSource = view.findViewById(R.id.textview_source);
                tvTime = view.findViewById(R.id.textview_time_webnews);
                imageView = view.findViewById(R.id.imageview);
                linearLayout = view.findViewById(R.id.ll_webnews);
            }
        }
    }

}
