/*
 * Shows a searchable, paged two-column grid of products fetched by POST and lets the user pick
 * one. initData requests a page, then rebuilds or extends pic_list, which is a flat list grouped
 * by first letter. Each new letter adds two header cells, and a group with an odd count gets an
 * invisible filler cell, so that every group starts in the left column. Search text,
 * pull-to-refresh, scrolling to the bottom and returning from another screen all call initData
 * with the shared paging fields pageNo, mCurrentCounter and TOTAL_COUNTER. Tapping a product
 * stores its id, name and picture URL in static Constans fields and closes the screen.
 */
package com.stone.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.StonedetailsBeans;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMaterialsActivity extends Activity implements View.OnClickListener {

    /**
     * Number of real product rows seen so far for each first letter. The filler logic uses it to
     * tell whether a group ended on an odd count.
     */
    private Map<String, Integer> zm_size = new HashMap<>();
    /**
     * Letters in the order their groups were started. contains() decides whether a row joins an
     * existing group or opens a new one.
     */
    private ArrayList<String> zm_tag = new ArrayList<>();

    private RelativeLayout noDate;
    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Backing list for ProductAdapter. It mixes real rows with synthetic header cells (isZiMu) and
     * filler cells (isEmpty), so its size is larger than mCurrentCounter.
     */
    private ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> pic_list = new ArrayList<StonedetailsBeans.Stonedetails_ItemBeans>();

    private TextView tv_title;

    private EditText editText;
    private int pageNo = 1;
    private String last_zm;       //上一个首字母，记录是否重复
    /**
     * Count of real rows received across pages. onBottom compares it with TOTAL_COUNTER to decide
     * whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * The server's total row count, taken from the latest successful response.
     */
    private int TOTAL_COUNTER ;
    /**
     * The server's page size, passed to the footer state helper.
     */
    private int REQUEST_COUNT ;

    private GridLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar setup is swallowed, so the layout is still set and the
        // screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception ex) {
        }
        setContentView(R.layout.activity_usercenter_select_materials);
        initUI();
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("选择关联板材");

        noDate = (RelativeLayout) findViewById(R.id.is_nodate);
        noDate.setOnClickListener(this);

        editText = (EditText)findViewById(R.id.edit_search_materials);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text triggers a reload. Clearing the field leaves the last
                // results on screen.
                if (s.length() > 0){
                    pageNo = 1;

                    mCurrentCounter =0;
                    TOTAL_COUNTER =0;

                    // Restarts from page 1 with refresh semantics, so the old grouping state and
                    // rows are cleared when the response arrives.
                    initData(pageNo, true, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecyclerView = (CustRecyclerView) findViewById(R.id.recyclerview_chose_materials);

        ProductAdapter productAdapter = new ProductAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, productAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the wrapper's own header and footer take the full width. Letter headers are
                // two span-1 cells side by side.
                return (mHeaderAndFooterRecyclerViewAdapter.isFooter(position) || mHeaderAndFooterRecyclerViewAdapter.isHeader(position)) ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(onScrollListener);

        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the same paging state as a new search and keeps the
                // current search text.
                pageNo = 1;

                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;

                initData(pageNo, true, true);
            }
        });

        // The first load runs with an empty search name.
        initData(pageNo, true, true);
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            // Skips the call while a page request is still in flight, which prevents duplicate
            // page increments.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // For example, with 20 of 45 rows loaded, page 2 is requested. Once 45 of 45 are
            // loaded, the footer switches to TheEnd instead.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(SelectMaterialsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                initData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(SelectMaterialsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Sends one page request. isRefresh clears all accumulated rows and grouping before the new
     * page is added. isNotify controls whether the adapter is told to redraw at the end.
     */
    private void initData(int pageNo, final boolean isRefresh, final boolean isNotify) {
        Map<String, String> params = MyUtils.getMap();
        params.put("pageNo", "" + pageNo);
        // The current search text is always sent, so paging and refresh stay filtered by what is
        // typed.
        params.put("pname", editText.getText().toString());
        params.put("isFix", "1");

        HTTPUtils1.postVolley(this, Constans.pageWebProTypeByIdURL, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                mRecyclerView.refreshComplete();
                // The parameter pageNo shadows the field, so the field is named explicitly. This
                // undoes the increment from onBottom so the next scroll retries the same page.
                if (!isRefresh)
                    SelectMaterialsActivity.this.pageNo--;
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                mRecyclerView.refreshComplete();

                // Clearing happens before parsing, so a refresh whose response fails to parse or
                // reports a failed state still leaves the list empty.
                if (isRefresh) {
                    zm_size.clear();
                    zm_tag.clear();
                    pic_list.clear();
                }

                try {
                    StonedetailsBeans stonedetailsBeans = JSON.parseObject(response, StonedetailsBeans.class);
                    boolean status = stonedetailsBeans.isState();
                    if (status) {

                        List<StonedetailsBeans.Stonedetails_ItemBeans> stonedetails = stonedetailsBeans.getRows();
                        if (stonedetails.size() > 0) {
                            noDate.setVisibility(View.GONE);
                            for (StonedetailsBeans.Stonedetails_ItemBeans stonedetails_ItemBeans : stonedetails) {
                                String zm = stonedetails_ItemBeans.getFirstChar();
                                // A row whose letter already has a group is appended directly.
                                // This assumes rows arrive sorted by letter.
                                if (zm_tag.contains(zm)) {
                                    pic_list.add(stonedetails_ItemBeans);

                                    // 记录该首字母下的条目数，用于判断是否为单
                                    int num = zm_size.get(zm) + 1;
                                    zm_size.put(zm, num);

                                } else {
                                    if (zm_tag.size() > 0) {
                                        // Before a new letter begins, an odd previous group gets
                                        // an invisible filler. For example, group A with 3 rows
                                        // fills indices 2 to 4, the filler goes at 5, and B's
                                        // headers take 6 and 7. last_zm carries over between
                                        // pages, so this also works when a new page starts a new
                                        // letter.
                                        if (zm_size.get(last_zm) % 2 != 0) {
                                            StonedetailsBeans.Stonedetails_ItemBeans il = new StonedetailsBeans.Stonedetails_ItemBeans();
                                            il.setEmpty(true);
                                            pic_list.add(il);
                                        }
                                    }
                                    zm_size.put(zm, 1);

//                                  添加首字母
                                    StonedetailsBeans.Stonedetails_ItemBeans il = new StonedetailsBeans.Stonedetails_ItemBeans();
                                    il.setFirstChar(zm);
                                    il.setZiMu(true);
                                    pic_list.add(il);
                                    // The second header cell has no letter. It fills the right
                                    // column so the letter row takes a full line.
                                    StonedetailsBeans.Stonedetails_ItemBeans ilBeans = new StonedetailsBeans.Stonedetails_ItemBeans();
                                    ilBeans.setZiMu(true);
                                    pic_list.add(ilBeans);

                                    zm_tag.add(zm);
                                    pic_list.add(stonedetails_ItemBeans);
                                }

                                last_zm = zm;
                            }
                        } else {
                            noDate.setVisibility(View.VISIBLE);
                        }

                        // Counts only the real rows from the server, not the header or filler
                        // cells that were added.
                        mCurrentCounter += stonedetails.size();
                        TOTAL_COUNTER = stonedetailsBeans.getTotal();
                        REQUEST_COUNT = stonedetailsBeans.getPageSize();

                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);


                        if (isNotify)
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        // Appending "" turns a null message into text before the toast is shown.
                        ToastUtils.showCustomToast(SelectMaterialsActivity.this, stonedetailsBeans.getMsg() + "");
                    }
                } catch (Throwable th) {
                    // Any parse or data error only resets the footer. Rows that were added before
                    // the error stay in the list.
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Binds pic_list cells. Every cell inflates the same layout and differs only by which child
     * views are shown.
     */
    class ProductAdapter extends RecyclerView.Adapter {

        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;
        private LayoutInflater mLayoutInflater;

        ProductAdapter(Context ctx) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(ctx);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_gv_stonedetails, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are the synthetic items flagged isZiMu. Everything else, including
            // filler cells, uses the item type.
            return (pic_list.get(position).isZiMu())
                    ? ITEM_VIEW_TYPE_HEADER
                    : ITEM_VIEW_TYPE_ITEM;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder Vholder = (ViewHolder) holder;
            final StonedetailsBeans.Stonedetails_ItemBeans stonedetails_ItemBeans = pic_list.get(position);
            // Header cells show only the letter text and hide the product block. No click listener
            // is set on them.
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER) {
                {
                    Vholder.tv_zm.setVisibility(View.VISIBLE);
                    Vholder.tv_zm.setText(stonedetails_ItemBeans.getFirstChar());
                    Vholder.lay_gv_detials.setVisibility(View.GONE);
                }
            } else {
                // Product cells hide the letter view. The padding below uses parity because
                // headers come in pairs and odd groups are padded, so each product's index parity
                // matches its column: even indices are on the left with 12 outside and 3 inside,
                // and odd indices are on the right, mirrored.
                Vholder.lay_gv_detials.setVisibility(View.VISIBLE);
                Vholder.tv_zm.setVisibility(View.GONE);
                Vholder.tv_gv_news.setVisibility(View.GONE);

//                    设置padding
                if (position % 2 == 0)
                    Vholder.lay_gv_detials.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
                else
                    Vholder.lay_gv_detials.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
                // INVISIBLE rather than GONE keeps the filler's grid cell, so the layout does not
                // shift.
                if (stonedetails_ItemBeans.isEmpty())
                    Vholder.lay_gv_detials.setVisibility(View.INVISIBLE);
                else {
                    Vholder.tv_gv_detailes.setText(stonedetails_ItemBeans.getPname());
                    ((RequestBuilder) Glide.with(SelectMaterialsActivity.this).load(Constans.producturl + stonedetails_ItemBeans.getSmallPic())
                            .placeholder(R.color.img_loading))
                            .into(Vholder.viewFromVH);
                }

                Vholder.lay_gv_detials.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection is passed back through static fields, not a result Intent.
                        // The id is turned into a string by concatenation.
                        Constans.setPid = stonedetails_ItemBeans.getId()+"";
                        Constans.setPname = stonedetails_ItemBeans.getPname();
                        Constans.selectedPic = Constans.producturl + stonedetails_ItemBeans.getSmallPic();
                        finish();
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return pic_list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout lay_gv_detials;
            private ImageView viewFromVH;
            private TextView tv_gv_detailes, tv_gv_news;
            private TextView tv_zm;

            private ViewHolder(View itemView) {
                super(itemView);

                lay_gv_detials = (RelativeLayout) itemView.findViewById(R.id.lay_gv_detials);
                tv_zm = (TextView) itemView.findViewById(R.id.tv_zm);
                viewFromVH = (ImageView) itemView.findViewById(R.id.ima_gv_details);
                tv_gv_detailes = (TextView) itemView.findViewById(R.id.tv_gv_detailes);
                tv_gv_news = (TextView) itemView.findViewById(R.id.tv_gv_news);

                // Each image is a third of the screen width minus 36 dp. For example, if
                // getScreenWidth gives 1080 and Dp2Px(36) gives 108, the height is 324.
                viewFromVH.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the no-data view opens the add-material screen and then finishes this one
            // right away.
            case R.id.is_nodate:
                Intent intent = new Intent(this, AddMaterialsActivity.class);
                startActivityForResult(intent, 1);

                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every returned result, whatever its request or result code, reloads page 1 with the
        // current search text.
        pageNo = 1;

        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;

        initData(pageNo, true, true);
    }

    /**
     * 设置透明
     */
    private void setTranslucentStatus() {
        // The translucent status flag exists only from KitKat on. Older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }
}
