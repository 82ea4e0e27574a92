/*
 * Shows the favorites stored for the saved token as a paged, pull-to-refresh list and lets the
 * user open or remove each entry. initUI wires the refresh layout, the footer-wrapped FavAdapter
 * and the scroll listener, then requests page 1. getData posts the token and page number, adds the
 * reply's rows to arrayList and updates the counters that onBottom compares to decide whether
 * another page is requested. FavAdapter reads arrayList for both its count and its binding,
 * picking one of six view types from each row's isType. A tap opens a detail screen for the row,
 * while a long press opens DeleteDialog, which posts a delete and removes the row when the server
 * reports success.
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.activitysAndInnerFragments.zhiying.ZhiYingDetailActivity;
import com.stone.base.BaseFragment;
import com.stone.bean.FavoriteBeans;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initUI looks its views up in mlayout, so it must run after onCreateView has inflated that
 * layout.
 */
public class MyFavoritesFragment extends BaseFragment {
    private View mlayout;
    /**
     * pageNo is the next page to ask the server for and starts at 1; REQUEST_COUNTER holds the
     * page size the server last reported and is only handed on to the footer helper.
     */
    private int pageNo = 1, REQUEST_COUNTER;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Running sum of the dy values seen in onScrolled, zeroed when the label is tapped; it drives
     * the label's alpha.
     */
    private int overallXScroll = 0;
    /**
     * Derived from the screen width, not the screen height.
     */
    private int height = MyUtils.getScreenWidth() / 2;//返回顶部按钮完全显示所需的滚动距离
    private SwipeRefreshLayout refreshLayout;
    private TextView toTop;
    /**
     * TOTAL_COUNT is the row total the server reports, and mCurrentCounter counts rows received
     * since the last reset. Both start at 0, so a bottom event before the first reply finds 0 < 0
     * false and shows the end footer instead of requesting a page.
     */
    private int TOTAL_COUNT = 0, mCurrentCounter = 0;
    /**
     * Backing list shared by FavAdapter and the network callbacks: getData appends to it or
     * replaces it, the delete paths remove from it, and the adapter reads it by position.
     */
    private ArrayList<FavoriteBeans.Rows> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container; the view is kept in mlayout for initUI.
        mlayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_myfavorites, null);
        return mlayout;
    }

    @Override
    public void initUI() {
        mRecyclerView = mlayout.findViewById(R.id.recyclerview_webnews);
        refreshLayout = mlayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));//设置圆圈转动颜色
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新
                // A refresh restarts paging: the page number and both counters go back to their
                // start values so the counters describe only the list the refresh reply will
                // build.
                pageNo = 1;
                TOTAL_COUNT = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });
        FavAdapter adapter = new FavAdapter();
        // The RecyclerView is given the wrapper, not FavAdapter itself; later footer state changes
        // go through RecyclerViewFootStateUtils on mRecyclerView.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        // One listener both fades the back-to-top label and drives paging through onBottom.
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = (TextView) mlayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                // The offset is zeroed by hand so that later onScrolled calls compute the alpha
                // from the top again.
                overallXScroll = 0;
            }
        });
        // First load for this screen; it shows the spinner and replaces the list like a refresh,
        // with the counters still at their field defaults.
        getData(pageNo,true);
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Each call adds the step since the previous call, so the sum is the distance from the
            // top; the branches below turn it into alpha 0, a fraction, or 1.
            overallXScroll = overallXScroll + dy;

            if (overallXScroll <= 0) {//设置 移动距离小于0 隐藏元素
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //设置移动距离在0-height之间 元素出现的渐变效果
                // Maps the offset onto 0..1. With height 540 and offset 270 this gives 0.5.
                float percentage = ((float) overallXScroll / (float) height);
                toTop.setAlpha(percentage);
            } else { //大于height 显示元素
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // While a page request is in flight the footer reads Loading, so a second bottom event
            // does not ask for the same page twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: total 25, pages of 10. After three replies mCurrentCounter is 25, so the
            // next bottom event shows TheEnd instead of asking for page 4.
            if (mCurrentCounter < TOTAL_COUNT) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.Loading, null);
                pageNo += 1;
                getData(pageNo, false);   //调用接口，pageNO+1获取下一页数据
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Reads arrayList directly, so every change to that list needs a notify call on this adapter
     * or its wrapper. Rows use one of two holders: ChanpinHolder for rows with a picture and
     * QiyeHolder for text-only rows.
     */
    class FavAdapter extends RecyclerView.Adapter {
        private static final int ITEM_VIEW_TYPE_CHANPIN = 0;//产品
        private static final int ITEM_VIEW_TYPE_QIYE = 1; //企业
        private static final int ITEM_VIEW_TYPE_SHANGJIA = 2;//商家
        private static final int ITEM_VIEW_TYPE_SHICHANG = 3;//市场
        private static final int ITEM_VIEW_TYPE_TEJIA = 4;//特价
        private static final int ITEM_VIEW_TYPE_SHANGPIN = 5;//商品
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public int getItemViewType(int position) {
            // isType values 1 to 5 map to view types 0 to 4; any other value, such as 0 or 6,
            // falls through to ITEM_VIEW_TYPE_SHANGPIN.
            if (arrayList.get(position).getIsType() == 1) {//如果类型为1 则为产品
                return ITEM_VIEW_TYPE_CHANPIN;
            } else if (arrayList.get(position).getIsType() == 2) {//如果类型为2 则为物流企业
                return ITEM_VIEW_TYPE_QIYE;
            } else if (arrayList.get(position).getIsType() == 3){
                return ITEM_VIEW_TYPE_SHANGJIA;
            }
            else if (arrayList.get(position).getIsType() == 4){
                return ITEM_VIEW_TYPE_SHICHANG;
            }else if (arrayList.get(position).getIsType() == 5){
                return ITEM_VIEW_TYPE_TEJIA;
            }else
                return ITEM_VIEW_TYPE_SHANGPIN;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // QIYE, SHANGJIA and SHICHANG share the text-only layout, while CHANPIN, TEJIA,
            // SHANGPIN and the fallback share the picture layout; the casts in onBindViewHolder
            // depend on exactly this pairing.
            if (viewType == ITEM_VIEW_TYPE_CHANPIN) {
                return new ChanpinHolder(mLayoutInflater.inflate(R.layout.item_favorites_stone, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_QIYE) {
                return new QiyeHolder(mLayoutInflater.inflate(R.layout.item_favorites_qiye, parent, false));
            } else if (viewType == ITEM_VIEW_TYPE_SHANGJIA) {
                return new QiyeHolder(mLayoutInflater.inflate(R.layout.item_favorites_qiye, parent, false));
            }else if (viewType == ITEM_VIEW_TYPE_SHICHANG) {
                return new QiyeHolder(mLayoutInflater.inflate(R.layout.item_favorites_qiye, parent, false));
            }else if (viewType == ITEM_VIEW_TYPE_SHANGPIN) {
                return new ChanpinHolder(mLayoutInflater.inflate(R.layout.item_favorites_stone, parent, false));
            }else
                return new ChanpinHolder(mLayoutInflater.inflate(R.layout.item_favorites_stone, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_CHANPIN) {
                ChanpinHolder mholder = (ChanpinHolder) holder;
                mholder.wtextView.setText("石库");
                mholder.wtextView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_stone));
                // Product rows show the category name on the second line and load the small
                // picture under Constans.producturl, with the loading colour shown until it
                // arrives.
                mholder.oname.setText("分类：" + arrayList.get(position).getProduct().getTpNm());
                mholder.textView.setText(arrayList.get(position).getProduct().getPname());
                Glide.with(getContext()).load(Constans.producturl + arrayList.get(position).getProduct().getSmallPic()).placeholder(R.color.img_loading).into(mholder.imageView);
                mholder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {//长按删除
                        // Passes position, isType, display name and product id; DeleteDialog sends
                        // the id and isType to the server and removes this position when the reply
                        // succeeds.
                        DeleteDialog(position, arrayList.get(position).getIsType(), arrayList.get(position).getProduct().getPname(), arrayList.get(position).getProduct().getId());
                        return true;
                    }
                });

                mholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击在详情内打开
                        // An id of 0 makes the tap do nothing. Otherwise the id is written both to
                        // the shared Constans.mPid and to the pid extra.
                        if (arrayList.get(position).getProduct().getId() != 0) {
                            Constans.mPid = arrayList.get(position).getProduct().getId();
                            Intent intent = new Intent(getContext(), StoneDescribeActivity.class);
                            intent.putExtra("pid", arrayList.get(position).getProduct().getId());
                            startActivity(intent);

                        }
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_QIYE) {
                QiyeHolder mholder = (QiyeHolder) holder;
                //物流是4 企业是2
                if (arrayList.get(position).getMerchant().getTp() == 2) {
                    mholder.textView.setText("企业");
                    mholder.textView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_qiye));
                }
                if (arrayList.get(position).getMerchant().getTp() == 4) {
                    mholder.textView.setText("物流");
                    mholder.textView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_wuliu));
                }
                mholder.mingcheng.setText(arrayList.get(position).getMerchant().getMerchantNm());
                mholder.zhuying.setText("主营：" + arrayList.get(position).getMerchant().getProduct());
                // Area is optional: with it the address reads province-city-area, without it
                // province-city, so no trailing dash appears.
                if (!TextUtils.isEmpty(arrayList.get(position).getMerchant().getArea())){
                    mholder.address.setText("所在地：" + arrayList.get(position).getMerchant().getProvince() + "-" + arrayList.get(position).getMerchant().getCity() + "-" + arrayList.get(position).getMerchant().getArea());
                }else
                    mholder.address.setText("所在地：" + arrayList.get(position).getMerchant().getProvince() + "-" + arrayList.get(position).getMerchant().getCity());
                mholder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {//长按删除
                        // Merchant rows are deleted by their id key rather than a plain id.
                        DeleteDialog(position, arrayList.get(position).getIsType(), arrayList.get(position).getMerchant().getMerchantNm(), arrayList.get(position).getMerchant().getIdKey());
                        return true;
                    }
                });
                mholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing the target screen is left to MyUtils, which receives the
                        // merchant tp, the id key as a string, the getIsRz value and the template
                        // id.
                        MyUtils.startActivityWithParams(
                                getContext(),
                                arrayList.get(position).getMerchant().getTp(),
                                "" + arrayList.get(position).getMerchant().getIdKey(),
                                arrayList.get(position).getMerchant().getIsRz(),
                                arrayList.get(position).getMerchant().getTemplateId());
                    }
                });

            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_SHANGJIA) {
                QiyeHolder mholder = (QiyeHolder) holder;
                mholder.textView.setText("商家");
                mholder.textView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_shangjia));
                mholder.mingcheng.setText(arrayList.get(position).getMarket().getMarketNm());
                mholder.zhuying.setText("主营：" + arrayList.get(position).getMarket().getProduct());
                mholder.address.setText("地址：" + arrayList.get(position).getMarket().getAddress());
                mholder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Market rows are deleted by market id.
                        DeleteDialog(position, arrayList.get(position).getIsType(), arrayList.get(position).getMarket().getMarketNm(), arrayList.get(position).getMarket().getMarketId());
                        return true;
                    }
                });
                mholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getIsTj equal to 1 opens ShiChangQiYe; any other value opens
                        // ShiChangpPuTongQiYe, both with the market id as the qiyeID string extra.
                        if (arrayList.get(position).getMarket().getIsTj() == 1) {
                            Intent intent = new Intent(getContext(), ShiChangQiYe.class);
                            intent.putExtra("qiyeID", "" + arrayList.get(position).getMarket().getMarketId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), ShiChangpPuTongQiYe.class);
                            intent.putExtra("qiyeID", "" + arrayList.get(position).getMarket().getMarketId());
                            startActivity(intent);
                        }
                    }
                });

            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_SHICHANG) {
                QiyeHolder mholder = (QiyeHolder) holder;
                mholder.textView.setText("市场");
                mholder.textView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_shichang));
                mholder.mingcheng.setText(arrayList.get(position).getMarketType().getTpNm());
                // The second line joins two market-type values, getNum and getZdgm, with fixed
                // spacing between them.
                mholder.zhuying.setText("入驻数：" + arrayList.get(position).getMarketType().getNum() + "      占地规模：" + arrayList.get(position).getMarketType().getZdgm());
                mholder.address.setText("地址：" + arrayList.get(position).getMarketType().getAddress());

                mholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), XiangXiShiChang.class);
                        // The market type's tpId serves both as the shichangid extra here and as
                        // the id sent on delete.
                        intent.putExtra("shichangid", "" + arrayList.get(position).getMarketType().getTpId());
                        startActivity(intent);
                    }
                });

                mholder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DeleteDialog(position, arrayList.get(position).getIsType(), arrayList.get(position).getMarketType().getTpNm(), arrayList.get(position).getMarketType().getTpId());
                        return true;
                    }
                });
            } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_TEJIA) {
                ChanpinHolder mholder = (ChanpinHolder) holder;
                mholder.wtextView.setText("特价");
                mholder.wtextView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_tejia));
                // Discount pictures load from the Constans.discount base, and the price replaces
                // the category line used by product rows.
                Glide.with(getContext()).load(Constans.discount + arrayList.get(position).getDiscount().getSmallPic()).placeholder(R.color.img_loading).into(mholder.imageView);
                mholder.textView.setText(arrayList.get(position).getDiscount().getPname());
                mholder.oname.setText("价格：¥" + arrayList.get(position).getDiscount().getPrice());

                mholder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DeleteDialog(position, arrayList.get(position).getIsType(), arrayList.get(position).getDiscount().getPname(), arrayList.get(position).getDiscount().getId());
                        return true;
                    }
                });
                mholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击打开特价
                        startActivity(new Intent(getContext(), TejiaActivity.class)
                                .putExtra("tejia", arrayList.get(position).getDiscount().getId()));
                    }
                });

            } else {
                // Reached for goods rows and also for any unmapped isType, so those rows must
                // carry a goods object for binding to succeed.
                ChanpinHolder mholder = (ChanpinHolder) holder;
                mholder.wtextView.setText("商品");
                mholder.wtextView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_shop));
                Glide.with(getContext()).load(Constans.shopUrl + arrayList.get(position).getGoods().getSmallPic()).placeholder(R.color.img_loading).into(mholder.imageView);
                mholder.textView.setText(arrayList.get(position).getGoods().getGoodsName());
                mholder.oname.setText("价格：¥" + arrayList.get(position).getGoods().getPrice());
                mholder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DeleteDialog(position, arrayList.get(position).getIsType(), arrayList.get(position).getGoods().getGoodsName(), arrayList.get(position).getGoods().getId());
                        return true;
                    }
                });

                mholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击打开商品详情
                        startActivity(new Intent(getContext(), ZhiYingDetailActivity.class)
                                .putExtra("id", arrayList.get(position).getGoods().getId())
                                .putExtra("title", arrayList.get(position).getGoods().getGoodsName()));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holder for item_favorites_stone: wtextView is the coloured tag, textView the name, oname
         * the second line and linearLayout the row that takes clicks.
         */
        private class ChanpinHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView textView, oname, wtextView;
            private LinearLayout linearLayout;

            public ChanpinHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.stone_image);
                textView = (TextView) itemView.findViewById(R.id.stone_name);
                oname = (TextView) itemView.findViewById(R.id.stone_oname);
                wtextView = (TextView) itemView.findViewById(R.id.wuliu_image);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout_stone);
            }
        }

        /**
         * Holder for item_favorites_qiye: textView is the coloured tag, mingcheng, zhuying and
         * address carry the three text lines, and linearLayout takes clicks.
         */
        private class QiyeHolder extends RecyclerView.ViewHolder {
            private TextView textView, mingcheng, zhuying, address;
            private LinearLayout linearLayout;

            public QiyeHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.wuliu_image);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.wuliu_click);
                mingcheng = (TextView) itemView.findViewById(R.id.wuliu_title);
                zhuying = (TextView) itemView.findViewById(R.id.wuliu_add);
                address = (TextView) itemView.findViewById(R.id.wuliu_time);
            }
        }

    }

    /**
     * Posts the saved token, the page number and a fixed isVersion of 1 to the favorites endpoint.
     * With isrefresh the spinner is shown and the reply replaces arrayList; without it the reply
     * is appended and only the footer state is reset.
     */
    private void getData(int pageno, final boolean isrefresh) {
        if (isrefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("pageNo", pageno + "");
        params.put("isVersion", "1");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppFavorites, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error stops the spinner. The list and the row counters stay as they
                // were; a failed further page steps pageNo back and resets the footer.
                refreshLayout.setRefreshing(false);
                if (!isrefresh) {
                    pageNo -= 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                try {
                    // The reply is parsed twice: first into FavoriteBeans, then its rows string
                    // into the row list. This happens before the state check, so a reply whose
                    // rows cannot be parsed ends in the catch below without a toast.
                    FavoriteBeans favoriteBeans = JSON.parseObject(response, FavoriteBeans.class);
                    ArrayList<FavoriteBeans.Rows> rawPublicFavoriteList = JSON.parseObject(favoriteBeans.getRows(), new TypeReference<ArrayList<FavoriteBeans.Rows>>() {});
                    if (favoriteBeans.isState()) {
                        if (isrefresh) {
                            arrayList.clear();
                        }
                        arrayList.addAll(rawPublicFavoriteList);
                        // Example: a second page of 10 rows after a first page of 10, with total
                        // 25, leaves mCurrentCounter at 20 and TOTAL_COUNT at 25, so onBottom will
                        // still ask for page 3.
                        REQUEST_COUNTER = favoriteBeans.getPageSize();
                        TOTAL_COUNT = favoriteBeans.getTotal();
                        mCurrentCounter += rawPublicFavoriteList.size();
                        // Footer returns to Normal so the next bottom event is allowed to load
                        // again.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isrefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();//刷新数据源
                        }
                    } else {
                        // A false state leaves the list and counters as they were and shows the
                        // server's message.
                        ToastUtils.showCustomToast(getContext(), favoriteBeans.getMsg());
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Sends the same delete request as DeleteDialog's confirm button, without a dialog or toast.
     * On success it removes the row if position is still in range and notifies the wrapper, first
     * for that item and then for the whole data set.
     */
    private void DeleteNoting(final int position, int isType, int id) {
        HashMap params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("id", id + "");
        params.put("istype", isType + "");
        HTTPUtils1.postVolley(getContext(), Constans.deleteWebUserFavorites, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean state = object.getBoolean("state");
                    if (state) {
                        // The bounds check covers a list that has shrunk, for example through a
                        // refresh, between sending the request and receiving the reply.
                        if (position >= arrayList.size()) {
                            return;
                        }
                        arrayList.remove(position);
                        mFooterRecyclerViewAdapter.notifyItemRemoved(position);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();//刷新数据源
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the most recently built dialog; each DeleteDialog call replaces it, and the button
     * handlers dismiss whichever dialog is stored when they run.
     */
    private Dialog dialog;

    /**
     * Builds a confirm dialog naming the entry; the confirm button posts the delete with id and
     * isType, and the cancel button only closes the dialog.
     */
    private void DeleteDialog(final int position, final int isType, final String name, final int id) {//判断是否删除收藏
        dialog = new Dialog(getContext(), R.style.mydlgstyle);
        View layout = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        dialog.setContentView(layout);
        TextView dhtv = (TextView) layout.findViewById(R.id.dangedaohang);
        TextView mtv = (TextView) layout.findViewById(R.id.dangedaohang_neirong);
        dhtv.setText("提示:用户操作提醒？");
        // The name is wrapped in HTML so Html.fromHtml renders it bold in the highlight colour.
        mtv.setText(Html.fromHtml("您是否要移除：" + "<font color=#cc3333><b>" + name + "</b></font>"));
        layout.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                params.put("id", id + "");
                params.put("istype", isType + "");
                HTTPUtils1.postVolley(getContext(), Constans.deleteWebUserFavorites, params, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's msg is shown whether or not the delete succeeded.
                            ToastUtils.showCustomToast(getContext(), String.valueOf(object.get("msg")));
                            boolean state = object.getBoolean("state");
                            if (state) {
                                if (position >= arrayList.size()) {
                                    return;
                                }
                                arrayList.remove(position);
                                // Only the inner adapter is notified. Rows after the removed one
                                // shift up by one while their handlers still hold old positions,
                                // so the following range is marked changed to rebind them.
                                // Example: five rows, remove position 1: four remain and positions
                                // 1 to 3 rebind. Removing the last row makes position equal the
                                // new size, so no range is needed.
                                mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                if (position != arrayList.size()) { // 刷新被移除项之后的条目
                                    mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, arrayList.size() - position);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtv.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
