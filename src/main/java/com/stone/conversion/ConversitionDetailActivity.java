/*
 * Shows one message thread: the original question as the first row, with its replies loaded page
 * by page below it. The thread id comes from the launching intent, and getData posts it with a
 * page number. A successful page fills arrayList and detail, and the first successful page also
 * builds the adapter chain and attaches the scroll listener. Pull-to-refresh and a successful
 * reply reset the paging counters and reload page 1, while reaching the list bottom asks for the
 * next page while rows remain. Long-pressing one of your own replies offers to withdraw it, and
 * the call button may request CALL_PHONE with request code 1.
 */
package com.stone.conversion;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.stone.bean.ConversitionDetailBean;
import com.stone.picture.ImagePagerActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言详情
 */
public class ConversitionDetailActivity extends AppCompatActivity {

    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Stays true until the first successful page-1 response has built the adapter, so later
     * refreshes reuse it instead of adding a second scroll listener.
     */
    private boolean isFirst;
    /**
     * Wraps DetailAdapter to add the loading footer, and is null until the first successful
     * response, which is why getData checks it before notifying.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Holds the page last asked for; onScrollListener advances it before requesting, and failed or
     * turned-down pages lower it again.
     */
    private int pageNo = 1;
    /**
     * Created after initUI has already started the first request, but it is only used from click
     * and permission callbacks, which come later.
     */
    private BoDaDialog boDaDialog;

    /**
     * Copied from the server's pageSize on each success and passed to the footer helper when it
     * switches state.
     */
    private int REQUEST_COUNTER;//每页条数
    /**
     * Together with mCurrentCounter, this decides in onBottom whether more pages exist; for
     * example, with total 25 and page size 10, the counter reaches 10 and then 20 (below 25, so
     * load again), then 25 (TheEnd).
     */
    private int TOTAL_COUNTER;//总数据条数
    private int mCurrentCounter; //当前数据总量

    /**
     * Holds replies only; a reply at index i is shown at adapter position i + 1 because row 0 is
     * the question.
     */
    private ArrayList<ConversitionDetailBean.Rows> arrayList = new ArrayList<>();
    /**
     * Holds the question header, replaced on every successful response; row 0 binds from it, and
     * the adapter exists only after it has been set.
     */
    private ConversitionDetailBean.Detail detail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while setting up the status bar is swallowed, so the layout is still shown.
        try {
            //透明通知栏
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_conversition_detail);
        initUI();
        boDaDialog = new BoDaDialog(this);
    }

    /**
     * 透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        //全透明实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态类
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Tints the area behind the now translucent status bar so the bar shows the top_bar
            // color.
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);//设置状态栏显示状态
            // This is a resource id, not a color value, so it goes to the Resource variant of the
            // setter.
            int color = R.color.top_bar;
            tintManager.setStatusBarTintResource(color);//设置状态栏颜色
        }
    }

    //重写返回键
    @Override
    public void onBackPressed() {
        // When the launching intent carries a non-null "panduan" extra, MainActivity is started
        // with "panduan" set to "1" before this screen closes; otherwise the screen only closes.
        if (getIntent().getStringExtra("panduan") != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("panduan", "1");
            startActivity(intent);
        }
        finish();
    }

    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        tvTitle = (TextView) findViewById(R.id.tv_rz_title);
        tvTitle.setText("消息详情");

        // The img_totop view opens the reply dialog.
        findViewById(R.id.img_totop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });

        //返回键的点击(左上角)
        findViewById(R.id.rl_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed, so the top-left back button and the system back key
                // behave alike.
                if (getIntent().getStringExtra("panduan") != null) {
                    Intent intent = new Intent(ConversitionDetailActivity.this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                }
                finish();
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the onBottom comparison starts again from zero; getData with
                // isRefresh true clears the old rows once the response succeeds.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });

        // Set before the first request so that its success builds the adapter.
        isFirst = true;
        getData(1, true);
    }

    /**
     * 获取对话详情
     */
    private void getData(final int pageNum, final boolean isRefresh) {
        // Only refreshes show the swipe spinner; next-page loads show progress through the list
        // footer.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        // Every page and every refresh of this screen uses the same thread id from the intent.
        map.put("id", getIntent().getStringExtra("id"));
        map.put("pageNo", pageNum + "");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebUserMessageDetail, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed next page can be requested again.
                if (!isRefresh) {
                    // For example, if page 3 fails, pageNo goes back to 2 and the footer returns
                    // to Normal, so the next bottom hit sends page 3 again.
                    pageNo = pageNum - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The server's state flag decides success; msg is shown to the user otherwise.
                ConversitionDetailBean bean = JSON.parseObject(response, ConversitionDetailBean.class);
                if (bean.getState()) {
                    detail = bean.getDetail();
                    // The rows field is itself JSON text, so it is parsed a second time into the
                    // reply list.
                    ArrayList<ConversitionDetailBean.Rows> list = JSON.parseObject(bean.getRows(),
                            new TypeReference<ArrayList<ConversitionDetailBean.Rows>>() {
                            });
                    // On a refresh the old rows are dropped only now, after a successful response,
                    // so a failed refresh keeps the rows already shown.
                    if (isRefresh) {
                        arrayList.clear();
                    }
                    arrayList.addAll(list);
                    // Counts rows received since the last reset; the initial load relies on the
                    // field starting at 0.
                    mCurrentCounter += list.size();
                    REQUEST_COUNTER = bean.getPageSize();//每页条数
                    TOTAL_COUNTER = bean.getTotal();  //总数据条数
                    // isFirst can only be true on the first request, which always asks for page 1,
                    // so the adapter is built exactly once.
                    if (pageNum == 1 && isFirst) {
                        DetailAdapter mRecyclerViewAdapter = new DetailAdapter();
                        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(ConversitionDetailActivity.this, mRecyclerViewAdapter);
                        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
                        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(ConversitionDetailActivity.this));
                        mRecyclerView.addOnScrollListener(onScrollListener);
                        isFirst = false;
                    }
                    // Returns the footer to Normal so that onBottom accepts the next bottom hit.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (mFooterRecyclerViewAdapter != null) {
                        // A full redraw is used because the header row may also have changed along
                        // with the replies.
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showCustomToast(ConversitionDetailActivity.this, bean.getMsg());
                    // A turned-down next page can be requested again.
                    if (!isRefresh) {
                        pageNo = pageNum - 1;
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            }
        });
    }

    //加载监听
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Ignores bottom hits while a page is still loading, so only one next-page request is
            // in flight.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Fewer rows than the server total means more pages remain; otherwise the footer shows
            // TheEnd and no request is made.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(ConversitionDetailActivity.this, mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request, so the next bottom hit asks for the
                // following page; a failed or turned-down page puts it back.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(ConversitionDetailActivity.this, mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 回复消息
     */
    private void reply() {
        // Builds a custom dialog with a text input; the reply is sent only from its confirm
        // button.
        final Dialog dialog = new Dialog(ConversitionDetailActivity.this, R.style.mydlgstyle);
        View Dview = getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
        final TextView pinglun_message = (TextView) Dview.findViewById(R.id.et_pinglunneirong);
        TextView istitle_circle = (TextView) Dview.findViewById(R.id.istitle_circle);
        dialog.setContentView(Dview);

        pinglun_message.setHint("请输入评论内容:");
        istitle_circle.setText("提示:请输入你要评论的内容?");
        Dview.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Dview.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // An empty input keeps the dialog open and only shows a toast.
                if (TextUtils.isEmpty(pinglun_message.getText())) {
                    Toast.makeText(ConversitionDetailActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    HashMap<String, String> map = MyUtils.getMap();
                    // The content is trimmed before sending, and the message id is the same thread
                    // id that getData uses.
                    map.put("content", pinglun_message.getText().toString().trim());
                    map.put("token", SPrefUtils.getToken());
                    map.put("messageId", getIntent().getStringExtra("id"));
                    HTTPUtils1.postVolley(ConversitionDetailActivity.this, Constans.operWebUserMessageComment, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // On success, paging is reset and page 1 is reloaded so the new
                                // reply appears; the server's msg is shown whether or not the
                                // reply succeeded.
                                if (object.getBoolean("state")) {
                                    pageNo = 1;
                                    mCurrentCounter = 0;
                                    TOTAL_COUNTER = 0;
                                    getData(pageNo, true);
                                }
                                ToastUtils.showCustomToast(ConversitionDetailActivity.this, object.getString("msg"));
                            } catch (JSONException e) {
                                // A response that is not valid JSON leaves the list unchanged and
                                // shows no toast.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除(撤回)消息
     */
    private void deleteDialog(final String id, final int position) {
        // Asks the user to confirm withdrawing one reply; id is that reply's id and position is
        // its index in arrayList, not its adapter position.
        final Dialog dialog = new Dialog(ConversitionDetailActivity.this, R.style.mydlgstyle);
        View Dview = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        dialog.setContentView(Dview);


        TextView danjiendaohang = (TextView) Dview.findViewById(R.id.dangedaohang_neirong);
        // Renders the prompt as HTML so the withdraw word shows in bold red.
        danjiendaohang.setText(Html.fromHtml("消息是否：" + "<font color=#cc3333><b>" + "撤回" + "</b></font>" + "?"));

        Dview.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Dview.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // The dialog stays open until the server answers, and it closes on both success
                // and error.
                HashMap<String, String> map = MyUtils.getMap();
                map.put("id", id);
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(ConversitionDetailActivity.this, Constans.deleteWebMessageCommon, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("state")) {
                                // The adapter position is the list index + 1 because of the
                                // question row; for example, removing index 2 from 5 replies
                                // removes adapter item 3.
                                arrayList.remove(position);
                                mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position + 1);
                                // Rows after the removed one are rebound because their long-click
                                // listeners hold the old index; in the example, 4 rows remain, so
                                // adapter items 3 and 4 rebind, and nothing rebinds when the last
                                // reply was removed.
                                if (position != arrayList.size()) {
                                    mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position + 1, arrayList.size() - position);
                                }
                            }
                            ToastUtils.showCustomToast(ConversitionDetailActivity.this, object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the CALL_PHONE request made from the question row's call button.
        switch (requestCode) {
            // 拨打电话的
            case 1:
                // When the permission is granted, the call goes to the question author's phone
                // number from detail, and only if that number is not empty.
                if (MyUtils.verifyPermissions(grantResults)) {
                    if (!TextUtils.isEmpty(detail.getUserTel())) {
                        boDaDialog.ShouJiBoHao(detail.getUserTel());
                    }
                } else {
                    ToastUtils.showCustomToast(this, "请打开电话权限");
                }
                break;
        }
    }

    /**
     * Shows detail at position 0 and arrayList[position - 1] after it; views are recycled, so each
     * branch resets the visibility and listeners it depends on.
     */
    class DetailAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_conversition_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position1) {
            final ViewHolder baseViewHolder = (ViewHolder) holder;

            if (position1 == 0) {//第0条是问题
                baseViewHolder.tvNew.setVisibility(View.GONE);
                // Clears any long-click listener that a recycled reply row may still carry,
                // because the question cannot be withdrawn.
                baseViewHolder.relativeLayout.setOnLongClickListener(null);
                // The 12dp top padding separates the question from the top of the list; reply rows
                // reset it to 0.
                baseViewHolder.linearlayout.setPadding(0, MyUtils.Dp2Px(12), 0, 0);
                baseViewHolder.tvTime.setText("发布于 " + detail.getAddDate());
                baseViewHolder.tvContent.setText(detail.getMessage());
                baseViewHolder.tvType.setBackground(getResources().getDrawable(R.drawable.conversition_ask));
                baseViewHolder.tvType.setText("问");
                baseViewHolder.tvMerchantNm.setText("来源：" + detail.getMerchantNm());
                //给自己留言的没有拨号
                if (detail.getUserId() != SPrefUtils.getInt("usrId", 0)) {
                    //非自己留言的,且有电话,可以拨号
                    if (!TextUtils.isEmpty(detail.getUserTel())) {
                        baseViewHolder.rlTel.setVisibility(View.VISIBLE);
                        baseViewHolder.rlTel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without the permission, it is requested with code 1 and the call
                                // is placed later in onRequestPermissionsResult.
                                if (ContextCompat.checkSelfPermission(ConversitionDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    String[] perms = {Manifest.permission.CALL_PHONE};
                                    ActivityCompat.requestPermissions(ConversitionDetailActivity.this, perms, 1);
                                } else {
                                    boDaDialog.ShouJiBoHao(detail.getUserTel());
                                }
                            }
                        });
                    } else {
                        baseViewHolder.rlTel.setVisibility(View.GONE);//无电话的隐藏
                    }
                }

                if (!TextUtils.isEmpty(detail.getPic())) {//有图片的加载图片
                    baseViewHolder.imageView.setVisibility(View.VISIBLE);
                    baseViewHolder.imageView.setOnClickListener(new View.OnClickListener() {//图片的点击
                        @Override
                        public void onClick(View view) {
                            // The image pager takes arrays of full and small URLs; here both hold
                            // the single question picture, opened at index 0.
                            String[] url = new String[1];
                            String[] url1 = new String[1];
                            url[0] = Constans.messageurl + detail.getPic();
                            url1[0] = Constans.messageurl + detail.getPic();
                            Intent intent = new Intent(ConversitionDetailActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_urls", url);
                            intent.putExtra("mini_urls", url1);
                            intent.putExtra("image_index", 0);
                            startActivity(intent);
                        }
                    });
                    // Loads the picture from messageurl plus the stored path, showing the
                    // img_loading color until it arrives.
                    Glide.with(ConversitionDetailActivity.this).load(Constans.messageurl + detail.getPic()).placeholder(R.color.img_loading)
                            .into(baseViewHolder.imageView);

                } else {//无图片的隐藏控件
                    baseViewHolder.imageView.setVisibility(View.GONE);
                }
                //有产品的显示产品
                if (!TextUtils.isEmpty(detail.getProduct())) {
                    baseViewHolder.tvProductT.setVisibility(View.VISIBLE);
                    baseViewHolder.tvProduct.setVisibility(View.VISIBLE);
                    baseViewHolder.tvProduct.setText(detail.getProduct());
                } else {
                    baseViewHolder.tvProductT.setVisibility(View.GONE);
                    baseViewHolder.tvProduct.setVisibility(View.GONE);
                }
            } else {//剩下的是回复
                // Turns the adapter position back into an arrayList index; the listener below
                // captures this index.
                final int position = position1 - 1;//去掉第一条
                baseViewHolder.linearlayout.setPadding(0, 0, 0, 0);//留言和回复的间隙

                baseViewHolder.tvProductT.setVisibility(View.GONE);
                baseViewHolder.tvProduct.setVisibility(View.GONE);
                baseViewHolder.imageView.setVisibility(View.GONE);
                baseViewHolder.tvMerchantNm.setText(arrayList.get(position).getMerchantNm());
                baseViewHolder.tvContent.setText(arrayList.get(position).getContent());
                baseViewHolder.rlTel.setVisibility(View.GONE);

                //自己的回复
                if (arrayList.get(position).getReplayId() == SPrefUtils.getInt("usrId", -1)) {
                    baseViewHolder.tvType.setBackground(getResources().getDrawable(R.drawable.conversition_me));
                    baseViewHolder.tvType.setText("我");
                    baseViewHolder.tvTime.setText("回复于 " + arrayList.get(position).getAddDate());
                    baseViewHolder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {//长按删除(撤回)消息
                        @Override
                        public boolean onLongClick(View v) {
                            deleteDialog(arrayList.get(position).getId() + "", position);
                            return false;
                        }
                    });
                    baseViewHolder.tvNew.setVisibility(View.GONE);
                } else {//他人回复
                    baseViewHolder.tvType.setBackground(getResources().getDrawable(R.drawable.conversition_answer));
                    baseViewHolder.tvType.setText("回");
                    baseViewHolder.tvTime.setText("回复于 " + arrayList.get(position).getAddDate());
                    baseViewHolder.relativeLayout.setOnLongClickListener(null);
                    // Any isReader value other than 1 counts as unread and shows the new badge.
                    if (arrayList.get(position).getIsReader() != 1) {//未阅
                        baseViewHolder.tvNew.setVisibility(View.VISIBLE);
                    } else {
                        baseViewHolder.tvNew.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the question row, so the count is 1 even when there are no
            // replies.
            return arrayList.size() + 1;
        }

        /**
         * Looks up the row views once per inflated item so binding can reuse them.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvNew, tvMerchantNm, tvType, tvContent, tvTime, tvProduct, tvProductT;
            private ImageView imageView;
            private LinearLayout relativeLayout, linearlayout;
            private RelativeLayout rlTel;

            public ViewHolder(View itemView) {
                super(itemView);
                tvNew = (TextView) itemView.findViewById(R.id.is_new);
                tvMerchantNm = (TextView) itemView.findViewById(R.id.tv_merchantNm);
                tvType = (TextView) itemView.findViewById(R.id.tv_tubiao);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);

                tvProduct = (TextView) itemView.findViewById(R.id.tv_product);
                tvProductT = (TextView) itemView.findViewById(R.id.tv_prodcut_title);
                relativeLayout = (LinearLayout) itemView.findViewById(R.id.relativelayout);
                linearlayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
                rlTel = (RelativeLayout) itemView.findViewById(R.id.rl_bohao);
            }
        }
    }
}
