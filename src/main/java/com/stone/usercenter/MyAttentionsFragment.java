/*
 * Shows the user's followed entries as a paged list, with pull-to-refresh, load-more at the
 * bottom, a fading back-to-top button and long-press removal. initUI wires the views and asks for
 * page 1, and getData posts the token and page number, then replaces or extends the shared
 * arrayList that FavAdapter reads by position. The counters pageNo, TOTAL_COUNT and
 * mCurrentCounter are shared by the refresh listener, the scroll listener and the response
 * handler. onBottom asks for another page only while mCurrentCounter is below TOTAL_COUNT. Rows
 * are removed either through DeleteDialog (confirm, toast, remove by position) or DeleteNoting
 * (silent, remove by idKey).
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.content.Context;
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
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.base.BaseFragment;
import com.stone.bean.QiYe;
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

public class MyAttentionsFragment extends BaseFragment {
  private  FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
  private RecyclerView mRecyclerView;
  private SwipeRefreshLayout refreshLayout;
  private View mlayout;
  /**
   * Page to request next: starts at 1, is reset to 1 on refresh, is incremented in onBottom and is
   * stepped back when a load-more request fails.
   */
  private int pageNo=1;
  /**
   * Page size from the last successful response, passed to the footer state helper.
   */
  private int REQUEST_COUNTER;
  /**
   * Total row count reported by the server; compared with mCurrentCounter to decide whether more
   * pages remain.
   */
  private int TOTAL_COUNT;
  /**
   * Number of rows received so far, summed over successful responses since the last refresh.
   */
  private int mCurrentCounter;
  /**
   * Backing list for FavAdapter; adapter positions index it directly, and the network callbacks
   * add to it and remove from it.
   */
  private ArrayList<QiYe.Rows> arrayList=new ArrayList<QiYe.Rows>();
  private Dialog dialog;
  private TextView toTop;
  /**
   * Accumulates vertical scroll (dy) since the top, and drives the back-to-top button's alpha.
   */
  private int overallXScroll = 0;
  /**
   * Scroll distance over which the button fades in: half the screen width, e.g. 540 px on a 1080
   * px wide screen.
   */
  private int height=(MyUtils.getScreenWidth()/2);
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Kept in mlayout because initUI looks up every child view from it, so initUI must run after
    // this.
    mlayout= getActivity().getLayoutInflater()
   .inflate(R.layout.fragment_myfavorites, null);
    return mlayout;

}

/**
 * Sets up refresh, list and back-to-top button, then requests page 1 with isRefresh true, so the
 * spinner shows and any old rows are replaced.
 */
@Override
public void initUI() {
     mRecyclerView = (RecyclerView) mlayout.findViewById(R.id.recyclerview_webnews);
     refreshLayout = (SwipeRefreshLayout) mlayout.findViewById(R.id.refreshlayout);
     refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
      refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
              // Counters restart with page 1, so that after the refresh onBottom compares fresh
              // totals instead of stale ones.
              pageNo=1;
              TOTAL_COUNT=0;
              mCurrentCounter=0;
              getData(pageNo,true);
          }
      });
     FavAdapter favAdapter=new FavAdapter(getActivity());
     // The footer adapter wraps FavAdapter to add the loading footer row under the list items.
     mFooterRecyclerViewAdapter=new FooterRecyclerViewAdapter(getContext(),favAdapter);
     mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
     mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
     // onScrollListener is a field initializer, so it already exists when initUI runs.
     mRecyclerView.addOnScrollListener(onScrollListener);
     toTop = (TextView) mlayout.findViewById(R.id.img_totop);
     toTop.setText("返回\n顶部");
     toTop.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
             // Resetting the accumulator means the next onScrolled call starts from zero and hides
             // the button again.
             mRecyclerView.scrollToPosition(0);
             overallXScroll = 0;
         }
     });
     getData(pageNo,true);
}
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive while scrolling toward the end of the list, so the sum grows as the
            // user moves down.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // fade the back-to-top button in over the first half screen of scrolling
                float alpha = (float) overallXScroll / height;
                // For example, with height 540 and 270 px scrolled, alpha is 270/540 = 0.5.
                toTop.setAlpha(alpha);
            } else {
                toTop.setAlpha(1f);
            }
        }
        @Override public void onBottom() {
            // Ignores repeated bottom callbacks while a page request is still in flight, so the
            // same page is not requested twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: pages of 10 and a total of 25; after two pages mCurrentCounter is 20, which
            // is below 25, so pageNo goes from 2 to 3.
            if (mCurrentCounter < TOTAL_COUNT) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false);
            } else {
                // All reported rows are loaded, so the footer shows the end state and no request
                // is sent.
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(),mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.TheEnd, null);
            }
        }
    };

     /**
      * Maps each row's tp to a view type: tp 1 gives CHANPIN, tp 3 gives SHANGJIA, and tp 2, 4 or
      * any other value gives QIYE.
      */
     class FavAdapter extends RecyclerView.Adapter {
         private static final int ITEM_VIEW_TYPE_CHANPIN=0;
         private static final int ITEM_VIEW_TYPE_QIYE=1;
         private static final int ITEM_VIEW_TYPE_SHICHANG=3;
         private static final int ITEM_VIEW_TYPE_SHANGJIA=2;
         private static final int ITEM_VIEW_TYPE_TEJIA=4;
        private LayoutInflater mLayoutInflater;
       FavAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }
        /**
         * tp 5 and unknown values fall through to QIYE; onBindViewHolder then picks the badge by
         * tp.
         */
        @Override public int getItemViewType(int position) {
            //根据数据可以得到不同类型 ,我用的是list 里面有个type，表示着不同类型和位置
            if(arrayList.get(position).getTp()==1){
                return ITEM_VIEW_TYPE_CHANPIN;
            }else if(arrayList.get(position).getTp()==2){
                return ITEM_VIEW_TYPE_QIYE;
            }else if(arrayList.get(position).getTp()==3){
                return ITEM_VIEW_TYPE_SHANGJIA;
              }else if (arrayList.get(position).getTp()==4) {
                return ITEM_VIEW_TYPE_QIYE;
            }
            return ITEM_VIEW_TYPE_QIYE;
        }
        /**
         * QIYE, SHANGJIA and SHICHANG all use the qiye item layout with QiyeHolder; CHANPIN and
         * unknown types use the stone layout.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_CHANPIN) {
                return new ChanpinHolder(mLayoutInflater.inflate(R.layout.item_favorites_stone,parent,false));
            } else if(viewType==ITEM_VIEW_TYPE_QIYE){
                return new QiyeHolder(mLayoutInflater.inflate(R.layout.item_favorites_qiye,parent,false));
            }else if(viewType==ITEM_VIEW_TYPE_SHANGJIA) {
                return new QiyeHolder(mLayoutInflater.inflate(R.layout.item_favorites_qiye,parent,false));
            }else if(viewType==ITEM_VIEW_TYPE_SHICHANG) {
                return new QiyeHolder(mLayoutInflater.inflate(R.layout.item_favorites_qiye,parent,false));
            }else{
                return new ChanpinHolder(mLayoutInflater.inflate(R.layout.item_favorites_stone,parent,false));
            }
        }
        /**
         * position indexes arrayList directly, and the click listeners capture it, which is why
         * DeleteDialog rebinds the shifted rows after a removal.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder.getItemViewType()==ITEM_VIEW_TYPE_QIYE) {
                QiyeHolder qiyeHolder = (QiyeHolder) holder;
                // The badge text and background depend on tp (5, 2 or 4); any other tp leaves
                // whatever badge the recycled view last showed.
                if(arrayList.get(position).getTp()==5){
                    qiyeHolder.textView.setText("个人");
                    qiyeHolder.textView
                          .setBackground(getResources().getDrawable(R.drawable.bg_favorites_shichang));
                }
                if(arrayList.get(position).getTp()==2){
                    qiyeHolder.textView.setText("企业");
                    qiyeHolder.textView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_qiye));
                }
                if(arrayList.get(position).getTp()==4){
                    qiyeHolder.textView.setText("物流");
                    qiyeHolder.textView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_wuliu));
                }
                // Falls back to the member name when the merchant name is null or empty.
                if (TextUtils.isEmpty(arrayList.get(position).getMerchantNm())) {
                    qiyeHolder.mingcheng.setText(arrayList.get(position).getMemberNm());
                }else {
                    qiyeHolder.mingcheng.setText(arrayList.get(position).getMerchantNm());
                }
                qiyeHolder.zhuying.setText("主营："+arrayList.get(position).getProduct());
                // Address reads province-city, with -area appended only when area is non-empty,
                // e.g. "所在地：P-C-A" or "所在地：P-C".
                if(!TextUtils.isEmpty(arrayList.get(position).getArea())) {
                    qiyeHolder.address.setText("所在地："+arrayList.get(position).getProvince()+"-"+arrayList.get(position).getCity()+"-"+arrayList.get(position).getArea());
                }else{
                    qiyeHolder.address.setText("所在地："+arrayList.get(position).getProvince()+"-"+arrayList.get(position).getCity());
                }
                // A long press asks for confirmation before removing, and shows the row's merchant
                // name.
                qiyeHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override public boolean onLongClick(View v) {
                        DeleteDialog(position,arrayList.get(position).getTp(),arrayList.get(position).getMerchantNm(),arrayList.get(position).getIdKey());
                        return true;
                    }
                });
                qiyeHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // A tap opens the user home page, passing the row's idKey as a string
                        // extra named "memberId".
                        Intent intent=new Intent(getContext(), UserHomePagerActivity.class);
                        intent.putExtra("memberId",""+arrayList.get(position).getIdKey());
                        startActivity(intent);
                    }
                });
            }
            else if(holder.getItemViewType()==ITEM_VIEW_TYPE_SHANGJIA){
                QiyeHolder qiyeHolder = (QiyeHolder) holder;
                // SHANGJIA rows are shown only when they carry a merchant name.
                if(arrayList.get(position).getMerchantNm()!=null){
                    qiyeHolder.textView.setText("商家");
                    qiyeHolder.textView.setBackground(getResources().getDrawable(R.drawable.bg_favorites_shangjia));
                    qiyeHolder.mingcheng.setText(arrayList.get(position).getMerchantNm());
                    qiyeHolder.zhuying.setText("主营："+arrayList.get(position).getProduct());
                    if(!TextUtils.isEmpty(arrayList.get(position).getArea())) {
                        qiyeHolder.address.setText("所在地："+arrayList.get(position).getProvince()+"-"+arrayList.get(position).getCity()+"-"+arrayList.get(position).getArea());
                    }else{
                        qiyeHolder.address.setText("所在地："+arrayList.get(position).getProvince()+"-"+arrayList.get(position).getCity());
                    }
                    qiyeHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override public boolean onLongClick(View v) {
                            DeleteDialog(position,arrayList.get(position).getTp(),arrayList.get(position).getMerchantNm(),arrayList.get(position).getIdKey());
                            return true;
                        }
                    });
                    qiyeHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent=new Intent(getContext(), UserHomePagerActivity.class);
                            intent.putExtra("memberId",""+arrayList.get(position).getIdKey());
                            startActivity(intent);
                        }
                    });
                }else {
                    // Binding a SHANGJIA row with a null merchant name sends a silent removal
                    // request; the row disappears once the server reports success.
                    DeleteNoting(position,arrayList.get(position).getTp(),arrayList.get(position).getIdKey());
                }
            }
        }
        /**
         * Counts data rows only; the footer row comes from the wrapping adapter.
         */
        @Override public int getItemCount() {
            return arrayList.size();
        }
         private class ChanpinHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView textView;
            private TextView oname;
             private TextView wtextView;

             private LinearLayout linearLayout;
             public ChanpinHolder(View itemView) {
                super(itemView);
                imageView=(ImageView)itemView.findViewById(R.id.stone_image);
                textView=(TextView)itemView.findViewById(R.id.stone_name);
                 wtextView=(TextView)itemView.findViewById(R.id.wuliu_image);
                 oname=(TextView)itemView.findViewById(R.id.stone_oname);
                 linearLayout=(LinearLayout)itemView.findViewById(R.id.linearlayout_stone);
            }
        }
        /**
         * Shared by every type that uses the qiye layout, so all of them fill the same wuliu_*
         * views.
         */
        private class QiyeHolder extends RecyclerView.ViewHolder {
            private TextView textView;
             private LinearLayout linearLayout;
             private TextView mingcheng;
             private TextView zhuying;
             private TextView address;

             public QiyeHolder(View itemView) {
                super(itemView);
                 textView = (TextView)itemView.findViewById(R.id.wuliu_image);
                 linearLayout= (LinearLayout) itemView.findViewById(R.id.wuliu_click);
                 mingcheng=(TextView)itemView.findViewById(R.id.wuliu_title);
                 zhuying=(TextView)itemView.findViewById(R.id.wuliu_add);
                 address=(TextView)itemView.findViewById(R.id.wuliu_time);
            }
        }
    }

    /**
     * A refresh (isRefresh true) shows the spinner and replaces the list on success; a load-more
     * appends. The pageNo parameter shadows the field, so the rollback code writes
     * MyAttentionsFragment.this.pageNo.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        if(isRefresh){
            refreshLayout.setRefreshing(true);
        }
        HashMap map=MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("pageNo",""+pageNo);
        HTTPUtils1.postVolley(getContext(), Constans.queryAttentionPage,map,
                new VolleyListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    refreshLayout.setRefreshing(false);
                    // A failed load-more steps pageNo back so the next onBottom retries the same
                    // page, and resets the footer from Loading so onBottom is no longer blocked.
                    if (!isRefresh) {
                        MyAttentionsFragment.this.pageNo--;
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
                @Override public void onResponse(String response) {
                    refreshLayout.setRefreshing(false);
                    try{
                        // The envelope carries rows as a nested JSON string, which is parsed a
                        // second time into the row list.
                        QiYe qiYe= JSON.parseObject(response, QiYe.class);
                        ArrayList<QiYe.Rows> arrayList1= JSON.parseObject(qiYe.getRows(), new TypeReference<ArrayList<QiYe.Rows>>(){});
                        // When state is false, the server's msg is shown and the list and counters
                        // stay unchanged.
                        if(qiYe.getState()) {
                            // A refresh clears the old rows before adding page 1.
                            if (isRefresh) arrayList.clear();
                            arrayList.addAll(arrayList1);
                            REQUEST_COUNTER = qiYe.getPageSize();
                            TOTAL_COUNT = qiYe.getTotal();
                            // Adds the size of this page, e.g. 20 + 10 = 30 after a third page of
                            // 10.
                            mCurrentCounter += arrayList1.size();
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (isRefresh) mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.showCustomToast(getContext(),qiYe.getMsg());
                        }
                    }catch (Throwable e){
                        if (!isRefresh) {
                            MyAttentionsFragment.this.pageNo--;
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                }
            });
    }
    /**
     * Removes an entry without confirmation or toast. On success the row with the same idKey is
     * removed, if it is still in the list.
     */
    private void DeleteNoting(final int position, final int type, final int idKey) {
        // Matches the row by idKey rather than by the bound position, so the right row is found
        // even if the list shifted before the response arrived.
        HashMap map=MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("idKey",""+idKey);
        HTTPUtils1.postVolley(getContext(), Constans.deleAttention,map, new VolleyListener() {
            @Override public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    boolean state=jsonObject.getBoolean("state");
                    if(state){
                       // Removes only the first row with that idKey; if none is found, nothing
                       // changes.
                       for (int i = 0; i < arrayList.size(); i++) {
                           if (arrayList.get(i).getIdKey() == idKey) {
                               arrayList.remove(i);
                               mFooterRecyclerViewAdapter.notifyItemRemoved(i);
                               mFooterRecyclerViewAdapter.notifyDataSetChanged();
                               break;
                           }
                       }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Errors are ignored, so the row stays in the list.
            @Override public void onErrorResponse(VolleyError error) {
            }
        });

    }

    /**
     * merchantNm is HTML-encoded before it goes into the Html.fromHtml markup, so markup
     * characters in names appear literally; a null name is shown as "null".
     */
    private void DeleteDialog(final int position, final int type, String merchantNm, final int id) {
        // Stored in a field so the button handlers can dismiss it.
        dialog = new Dialog(getContext(), R.style.mydlgstyle);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        dialog.setContentView(view);
        TextView dangedaohang=(TextView)view.findViewById(R.id.dangedaohang);
        final TextView dangedaohang_neirong=(TextView)view.findViewById(R.id.dangedaohang_neirong);
        dangedaohang.setText("提示:用户操作提醒？");
        dangedaohang_neirong.setText(Html.fromHtml("您是否要移除：<font color=#cc3333><b>" +
              TextUtils.htmlEncode(String.valueOf(merchantNm))+ "</b></font>"));
        view.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
            new View.OnClickListener() {
            @Override public void onClick(View v) {
                HashMap map=MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("idKey",""+id);
                HTTPUtils1.postVolley(getContext(), Constans.deleAttention,map, new VolleyListener() {
                    @Override public void onResponse(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                          ToastUtils.showCustomToast(getContext(),String.valueOf(jsonObject.get("msg")));
                            boolean state=jsonObject.getBoolean("state");
                            if(state){
                                // Removes by the position captured when the row was bound.
                                arrayList.remove(position);
                                mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                // Rows after the removed one are rebound so their listeners
                                // capture the new positions. For example, removing position 1 from
                                // 5 rows leaves 4, and rows 1 to 3 are rebound (start 1, count 3).
                                // Removing the last row needs no rebind.
                                if (position != (arrayList.size())) {
                                    mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, arrayList.size() - position);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override public void onErrorResponse(VolleyError error) {
                    }
                });
                // The dialog closes as soon as the request is posted, without waiting for the
                // response.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(View v) {
                dangedaohang_neirong.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
