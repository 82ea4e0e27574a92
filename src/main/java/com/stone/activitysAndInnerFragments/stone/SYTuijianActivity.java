/*
 * Shows a three-column grid of recommended stones whose category comes from the "tpId" extra of
 * the launching intent. That extra sets both the title and the request parameter. initUI builds
 * the views and triggers the first getData, whose response replaces or extends pic_list for
 * StoneAdapter to render. Parse errors in the response are caught and ignored, so a bad reply
 * leaves the grid as it was. Tapping a cell with a non-zero id stores the stone through MyUtils
 * and Constans.mPid and opens StoneDescribeActivity.
 */
package com.stone.activitysAndInnerFragments.stone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.MarbleBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class SYTuijianActivity extends Activity {

    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page number for the next request. Refresh sets it back to 1, and onScrollListener increments
     * it before loading more.
     */
    private int pageNo = 1;
    /**
     * Data behind StoneAdapter. It is cleared on a refresh response and appended to on any other
     * successful response.
     */
    private ArrayList<MarbleBean.StoneListPic> pic_list = new ArrayList<>();
    private StoneAdapter stoneAdapter;
    /**
     * Checked against TOTAL_COUNTER in onBottom. Both become 0 on refresh, which makes onBottom
     * show the end footer.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    /**
     * Handed to RecyclerViewFootStateUtils each time the footer state is set.
     */
    private int REQUEST_COUNT;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar styling failures are ignored so that setContentView and initUI still run.
        try {
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.activity_stone_tuijian);

        initUI();

    }

    private void initUI() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // tpId 1 and 2 each pick a title. Any other value, including the default 0 when the extra
        // is missing, leaves the title text from the layout.
        if (getIntent().getIntExtra("tpId",0) == 1){
            tvTitle.setText("大理石推荐");
        }else if (getIntent().getIntExtra("tpId",0) == 2){
            tvTitle.setText("花岗岩推荐");
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_stone_tuijian);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page one. The true flag makes getData show the spinner and
                // replace pic_list instead of appending.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo,true);
            }
        });

        stoneAdapter = new StoneAdapter(this);
        // A span of 3 matches the position % 3 padding in onBindViewHolder and the width split in
        // ViewHolder.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setAdapter(stoneAdapter);
        mRecyclerView.setLayoutManager(layoutManager);

        // The first fetch runs as a refresh, so the spinner is visible until the first response
        // arrives.
        getData(pageNo,true);

    }

    private void setTranslucentStatus() {
        // On KitKat and later the status bar is made translucent and tinted with top_bar through
        // SystemStatusManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * isrefresh controls the upfront spinner and whether results replace or extend pic_list. The
     * pageNo parameter hides the field of the same name.
     */
    private void getData(final int pageNo, final boolean isrefresh) {
        if (isrefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        // Sent as a string. A missing extra sends "0".
        map.put("tpId", getIntent().getIntExtra("tpId",0)+"");
        HTTPUtils1.postVolley(this, Constans.queryWebAppStoneXpList, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only stop the spinner, and the grid keeps what it had.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String m) {
                // The spinner is stopped before parsing, so it ends even when the parse below
                // throws.
                refreshLayout.setRefreshing(false);
                try {
                    // MarbleBean is parsed first. Its stoneList is a JSON array stored as a string
                    // and is parsed again into StoneListPic items. Any Throwable from either
                    // parse, or from a null list in addAll, is caught below and silently drops the
                    // response.
                    MarbleBean baseBean = JSON.parseObject(m, MarbleBean.class);
                    ArrayList<MarbleBean.StoneListPic> xpinforme = JSON.parseObject(baseBean.getStoneList(),
                            new TypeReference<ArrayList<MarbleBean.StoneListPic>>() {
                            });
                    // When the state flag is false, the server message is shown in a toast and
                    // pic_list is untouched.
                    if (baseBean.getState()) {//成功
                        if (isrefresh) {
                            pic_list.clear();
                        }
                        pic_list.addAll(xpinforme);
                        stoneAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(SYTuijianActivity.this,baseBean.getMsg());
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // If the footer already shows Loading, a page request is pending, so the repeat bottom
            // event is ignored.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Loads the next page only while mCurrentCounter is below TOTAL_COUNTER. Otherwise the
            // footer is switched to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(SYTuijianActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(SYTuijianActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Single-view-type adapter over pic_list. It binds a name and a thumbnail per cell and opens
     * the stone's detail page on tap.
     */
    class StoneAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        StoneAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_gv_stonedetails, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

                ViewHolder mHolder = (ViewHolder) holder;
                mHolder.lay_gv_detials.setVisibility(View.VISIBLE);
                // tv_zm and tv_gv_news are hidden on every bind, leaving only the image and the
                // name visible.
                mHolder.tv_zm.setVisibility(View.GONE);
                // padding depends on the column in the 3-column grid
                if (position % 3 == 0) {
                    // Column 0, for example position 6: 12 on the outer left, nothing inside, and
                    // a 12 bottom gap shared by all columns.
                    mHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(0), MyUtils.Dp2Px(12));
                }
                if (position % 3 == 1) {
                    // The middle column, such as position 7, gets 6 on both sides.
                    mHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(6), 0, MyUtils.Dp2Px(6), MyUtils.Dp2Px(12));
                }
                if (position % 3 == 2) {
                    mHolder.lay_gv_detials.setPadding(MyUtils.Dp2Px(0), 0, MyUtils.Dp2Px(12), MyUtils.Dp2Px(12));
                }

                mHolder.tv_gv_news.setVisibility(View.GONE);
                mHolder.tv_gv_detailes.setText(pic_list.get(position).getPname());
                WeakReference<ImageView> viewFromVH = new WeakReference<ImageView>(mHolder.viewFromVH);
            // Image URL is Constans.producturl plus the item's smallPic path. The img_loading
            // colour shows until the image loads.
            Glide.with(SYTuijianActivity.this).load(Constans.producturl + pic_list.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewFromVH.get());
                mHolder.lay_gv_detials.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Items with id 0 have no detail page to open, so the tap is ignored.
                        if (pic_list.get(position).getId() != 0) {
                            MyUtils.setStoneBigData(SYTuijianActivity.this,pic_list.get(position).getId(),pic_list.get(position).getPname(),"石库~推荐","",pic_list.get(position).getCaddr(),"",pic_list.get(position).getColour());
                            // The id is written both to the static Constans.mPid and to the "pid"
                            // extra.
                            Constans.mPid = pic_list.get(position).getId();
                            Intent intent = new Intent(SYTuijianActivity.this, StoneDescribeActivity.class);
                            intent.putExtra("pid", pic_list.get(position).getId());
                            startActivity(intent);
                        }
                    }
                });

        }

        @Override
        public int getItemCount() {
            // Size follows pic_list, so nothing is shown before the first successful response.
            return pic_list.size();
        }
        private class ViewHolder extends RecyclerView.ViewHolder {
            private View lay_gv_detials;
            private TextView tv_zm;
            private ImageView viewFromVH;
            private TextView tv_gv_detailes;
            private TextView tv_gv_news;
            private ViewHolder(View itemView) {
                super(itemView);
                this.lay_gv_detials = itemView.findViewById(R.id.lay_gv_detials);
                this.tv_zm = (TextView) itemView.findViewById(R.id.tv_zm);
                this.viewFromVH = (ImageView) itemView.findViewById(R.id.ima_gv_details);
                this.tv_gv_detailes = (TextView) itemView.findViewById(R.id.tv_gv_detailes);
                this.tv_gv_news = (TextView) itemView.findViewById(R.id.tv_gv_news);
                // 36 dp equals one row's horizontal padding (12 + 6 + 6 + 12), and what remains is
                // split into three. Height is two thirds of the width. For example, with
                // getScreenWidth() returning 1080 and Dp2Px(36) returning 108, width = 972 / 3 =
                // 324 and height = 972 * 2 / 9 = 216.
                viewFromVH.getLayoutParams().width = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(36))/3;
                viewFromVH.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(36))*2/9;
            }
        }
    }
}
