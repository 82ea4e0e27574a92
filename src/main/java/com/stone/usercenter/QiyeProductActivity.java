/*
 * Shows the signed-in user's company products as a paged list, below a header with an add button
 * and a hint, loading each page from the server. onCreate builds the screen and starts loading
 * page 1. Pull-to-refresh, reaching the list bottom and returning from any started activity all go
 * through getData. getData fills the shared productList and updates the counters pageNo,
 * mCurrentCounter, TOTAL_COUNTER and total. The inner adapter binds productList rows: tapping a
 * row opens an edit screen, tapping its image opens a viewer, and a long press opens the delete
 * dialog, which isDialog builds once and DeleteDialog reuses. The add button checks a stored
 * product quota against total before it opens a picture picker.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.Qiye_ProductMa;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.picture.PicFloderList_Activity;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业产品管理界面
 */

public class QiyeProductActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title;//标题
    private View headView;//头部视图
    private CustRecyclerView mRecyclerView;
    private ProductTpAdater productTpAdater;//产品列表adater
    /**
     * Page size reported by the server on each successful load. It is 0 until the first page
     * arrives and is only passed to the footer state helper.
     */
    private int REQUEST_COUNT = 0;// 每次需要请求的数据数量
    /**
     * Total row count reported by the server. onBottom compares mCurrentCounter with it to decide
     * whether another page exists.
     */
    private int TOTAL_COUNTER;//总数
    private TextView tvAdd;//添加产品text
    private TextView tvInstruction;//说明
    /**
     * Offers an upgrade when the product quota or the delete right is missing.
     */
    private ShengJiDialog shengJiDialog;
    /**
     * Built once in isDialog and reused by every DeleteDialog call, so its buttons are rebound
     * each time.
     */
    private Dialog dialog;
    /**
     * Number of the last requested page, starting at 1. onBottom increments it before a request,
     * and the failure paths of getData decrement it again.
     */
    private int pageNo = 1;
    /**
     * Rows bound by the inner adapter, in server order. Adapter positions index this list directly
     * because the header belongs to the wrapping adapter.
     */
    private ArrayList<Qiye_ProductMa.Rows> productList = new ArrayList<Qiye_ProductMa.Rows>();
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private TextView sfbhTv;
    private TextView dhhmTv;
    /**
     * Total from the last good response. The add button compares it with the stored product quota.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting is only attempted: any exception is swallowed, so the screen still
        // opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_usercenter_query);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//让屏幕颜色透明化
        initUI();
        // Created after initUI. It is used only from click handlers, which can run only after
        // onCreate has returned.
        shengJiDialog = new ShengJiDialog(this);

    }

    /**
     * 设置系统状态栏颜色和App的颜色一致
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // On API 19 and later, the translucent status flag lets content draw under the status bar,
        // and a SystemStatusManager is enabled with the top_bar colour resource.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    /**
     * Wires the title bar, inflates the header, and sets up the list adapter, scroll listener and
     * refresh listener. It then requests page 1 and prepares the delete dialog.
     */
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("企业产品管理");
        // Inflated without a parent. It joins the list later through
        // RecyclerViewUtils.setHeaderView.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
        tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加企业产品");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml("提示：长按产品信息可删除相应的记录，客服热线：400-000-0000！"));

        // 产品列表
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        productTpAdater = new ProductTpAdater(this);
        // The wrapper adds header and footer positions around the inner adapter. Full reloads
        // notify the wrapper, while single removals notify the inner adapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, productTpAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh resets the received-row count and the page to 1, then reloads with
        // isRefresh true so that a good response replaces the list.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter = 0;//已加载的条数
                pageNo = 1;//当前页码
                getData(pageNo, true, true);
            }

        });


        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        // The first load counts as a refresh, so productList starts from the server's first page.
        getData(pageNo, true, true);
        // Builds the dialog and its text views now, because DeleteDialog needs dialog, sfbhTv and
        // dhhmTv to be set.
        isDialog();
    }

    /**
     * 获取企业产品信息
     *
     * @param isRefresh
     * @param isNofy
     */
    public void getData(int pageNo, final boolean isRefresh, final boolean isNofy) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("token", SPrefUtils.getToken());
        map.put("isQt", "1");
        HTTPUtils1.postVolley(this, Constans.queryWebUserMaterialsOrProducts, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    Qiye_ProductMa qiyeProductMa = JSON.parseObject(response, Qiye_ProductMa.class);
                    // Rows are parsed before the state check. Any exception in parsing or handling
                    // is caught by the catch, which leaves productList as it stands.
                    ArrayList<Qiye_ProductMa.Rows> rows = JSON.parseObject(qiyeProductMa.getRows(), new TypeReference<ArrayList<Qiye_ProductMa.Rows>>() {
                    });
                    if (qiyeProductMa.getState()) {
                        // The list is cleared only when a good response arrives, so on a refresh
                        // the old rows stay on screen until new ones replace them.
                        if (isRefresh) {
                            productList.clear();
                        }
                        // Both total and TOTAL_COUNTER come from the same field. total feeds the
                        // quota check and TOTAL_COUNTER feeds paging; onActivityResult resets only
                        // TOTAL_COUNTER.
                        total = qiyeProductMa.getTotal();
                        productList.addAll(rows);
                        mRecyclerView.refreshComplete();
                        REQUEST_COUNT = qiyeProductMa.getPageSize();// 每次请求的数量
                        TOTAL_COUNTER = qiyeProductMa.getTotal();//赋值总数
                        // Counts rows received since the last reset rather than reading
                        // productList.size(). Refresh callers reset it to 0 first, so after a
                        // refresh it equals the rows of page 1.
                        mCurrentCounter += rows.size();
                        if (isNofy) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // When the server reports that the user is not logged in, the login screen
                        // opens and this activity finishes. The server message is shown as a toast
                        // in every non-success case.
                        if (qiyeProductMa.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(QiyeProductActivity.this,LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(QiyeProductActivity.this, qiyeProductMa.getMsg().toString());
                    }
                } catch (Throwable throwable) {
                    // A failed load-more undoes the increment made in onBottom, so the next bottom
                    // event retries the same page. A refresh keeps pageNo at 1.
                    if (!isRefresh) {
                        QiyeProductActivity.this.pageNo--;
                    }
                    // Every failure path stops the refresh spinner and returns the footer to
                    // Normal. Otherwise a stuck Loading state would make onBottom ignore every
                    // later bottom event.
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same rollback as the parse-failure path, plus a toast about the network error.
                if (!isRefresh) {
                    QiyeProductActivity.this.pageNo--;
                }
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                ToastUtils.showCustomToast(QiyeProductActivity.this, "网络连接失败，请稍后重试");
            }
        });
    }

    /* 滚动监听 */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        // Runs when the list is scrolled to its bottom and decides between loading the next page
        // and showing the end footer.
        @Override
        public void onBottom() {
            super.onBottom();

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Loading is set before a page request and set back to Normal in the success branch
            // of getData or on a failure, so repeated bottom events while a page is pending
            // do not request it twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Another page exists only while the rows received are fewer than the server total.
            // Before any page has arrived both values are 0, so nothing loads and the footer shows
            // TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(QiyeProductActivity.this, mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.Loading, null);
                // Incremented before the request. getData rolls it back if the request fails.
                ++pageNo;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(QiyeProductActivity.this, mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Inner adapter over productList. Its positions exclude the header that the wrapper adds.
     */
    private class ProductTpAdater extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        ProductTpAdater(Context ctx) {
            QiyeProductActivity.this.getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(ctx);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Each text line is a Chinese label followed by the matching field of the row at this
            // position.
            viewHolder.tpName.setText("类别：" + productList.get(position).getTpNm());
            viewHolder.product.setText("名称：" + productList.get(position).getPname());
            viewHolder.sortId.setText("排序：" + productList.get(position).getSortId());

            // The thumbnail loads from Constans.producturl plus the row's small picture path, with
            // a colour placeholder until it arrives.
            Glide.with(QiyeProductActivity.this)
                    .load(Constans.producturl + productList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(viewHolder.imageView);
            // Listeners are set on every bind, replacing those of the recycled view. Each one
            // captures the position it was bound with and reads productList at that position when
            // clicked.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The viewer takes parallel arrays of URLs, names and contents. Single-entry
                    // arrays with index 0 show only this product's full-size picture.
                    String a[] = new String[1];
                    String b[] = new String[1];
                    String c[] = new String[1];

                    a[0] = (Constans.producturl + productList.get(position).getPic());
                    b[0] = productList.get(position).getPname();
                    c[0] = "";
                    Intent intent = new Intent(QiyeProductActivity.this,
                            ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", a);
                    intent.putExtra("image_name", b);
                    // image_index 区分哪个imageview 来获取图片地址一般传递的都是一个集合
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_content", c);
                    startActivity(intent);
                }
            });
            // A row tap opens QiyeAddProductActivity prefilled with the row's fields, numeric ones
            // turned into strings. onActivityResult then reloads page 1.
            viewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QiyeProductActivity.this, QiyeAddProductActivity.class);
                    intent.putExtra("tpNm", productList.get(position).getTpNm());
                    intent.putExtra("tpId", productList.get(position).getTpId() + "");
                    intent.putExtra("pic", productList.get(position).getPic());
                    intent.putExtra("sortId", productList.get(position).getSortId() + "");
                    intent.putExtra("pname", productList.get(position).getPname());

                    intent.putExtra("point", productList.get(position).getPoint());
                    intent.putExtra("id", productList.get(position).getId() + "");
                    intent.putExtra("pnm", productList.get(position).getPnm());
                    intent.putExtra("pid", productList.get(position).getPid() + "");
                    intent.putExtra("systpnm", productList.get(position).getSystpnm());
                    intent.putExtra("sysTpid", productList.get(position).getSysTpid() + "");
                    startActivityForResult(intent, 1);
                }
            });
            viewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion is allowed when an "isDelete" int other than the default -1 is
                    // stored in preferences. Otherwise the upgrade dialog opens with type 2.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(position, productList.get(position).getPname(), productList.get(position).getId());
                    } else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!", 2);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // open the edit screen.
                    return true;
                }
            });
        }
        @Override
        public int getItemCount() {
            return productList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tpName;
            private TextView product;
            private ImageView imageView;
            private TextView sortId;
            private LinearLayout itemClick;

            private ViewHolder(View itemView) {
                super(itemView);
                tpName = (TextView) itemView.findViewById(R.id.usercenter_item_subnm);
                sortId = (TextView) itemView.findViewById(R.id.usercenter_item_sort);
                itemClick = (LinearLayout) itemView.findViewById(R.id.usercenter_item_clicks);
                product = (TextView) itemView.findViewById(R.id.usercenter_item_title);
                imageView = (ImageView) itemView.findViewById(R.id.usercenter_item_pic);
            }
        }
    }

    /**
     * Rows received since the last reset. onRefresh and onActivityResult set it to 0, and each
     * good getData response adds the size of its page.
     */
    private int mCurrentCounter;

    /**
     * Handles the back arrow, which closes the screen, and the header's add area, which goes
     * through the quota and permission checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_usercenter_add:
                // The stored qyChanpin quota decides what the add button does. A value of 0 allows
                // adding with no count check. A positive value allows adding only while total is
                // below it. A missing or negative value goes straight to the upgrade dialog.
                // Example: with quota 5, a total of 4 opens the picker and a total of 5 shows the
                // dialog.
                if (SPrefUtils.getInt("qyChanpin", -1) == 0) {
                    // Without storage write permission, this tap only requests it with request
                    // code 1. The picker opens on a later tap once the permission is granted.
                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // Static Constans values are set, pic_tag to 3 and headUrl to empty,
                        // before the folder list starts with request code TAKE_PIC_XC.
                        Constans.pic_tag = 3;
                        Constans.headUrl = "";
                        startActivityForResult(new Intent(QiyeProductActivity.this,
                                PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
                    }
                } else if (SPrefUtils.getInt("qyChanpin", -1) > 0) {
                    if (total < SPrefUtils.getInt("qyChanpin", -1)) {
                        if (ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            Constans.pic_tag = 3;
                            Constans.headUrl = "";
                            startActivityForResult(new Intent(QiyeProductActivity.this,
                                    PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
                        }
                    } else {
                        shengJiDialog.VipDialog("产品个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                    }
                } else {
                    shengJiDialog.VipDialog("产品个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }
                break;
        }
    }

    /**
     * Any returned result, whatever its request or result code, resets paging and reloads page 1.
     * Edits, additions and cancelled pickers all refresh the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNo = 1;
        TOTAL_COUNTER = 0;//总数
        mCurrentCounter = 0;
        // The literal 1 matches the pageNo reset two lines above.
        getData(1, true, true);
    }

    /**
     * 提示菜单
     */
    public void isDialog() {
        // Uses the custom dialog style with the alert_dialog layout. Only the title and message
        // views are kept, for DeleteDialog to fill.
        dialog = new Dialog(this, R.style.mydlgstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);

        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(view);
    }

    /**
     * 删除商品
     *
     * @param position
     * @param cpnm     名称
     * @param cpid     id
     */
    public void DeleteDialog(final int position, final String cpnm, final int cpid) {
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除产品：<font color=#cc3333><b>" + cpnm + "</b></font>"));
        // Confirm posts the token and product id to the delete endpoint and dismisses the dialog
        // at once, without waiting for the reply.
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("id", cpid + "");
                HTTPUtils1.postVolley(QiyeProductActivity.this, Constans.deleteWebUserMaterialsOrProducts, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            JSONObject info = null;
                            try {
                                info = new JSONObject(response);
                                // The server's msg is shown as a toast whether the delete
                                // succeeded or not.
                                ToastUtils.showCustomToast(QiyeProductActivity.this, String.valueOf(info.get("msg")));
                                if (info.getBoolean("state")) {
                                    // On success, the row at the captured position leaves
                                    // productList and the inner adapter is told that this position
                                    // was removed.
                                    productList.remove(position);
                                    mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                    // When rows follow the removed one, they are rebound so that
                                    // their listeners capture their new, lower positions. Example:
                                    // removing position 2 of 5 rows leaves 4, and rows 2 and 3 are
                                    // rebound with notifyItemRangeChanged(2, 2). Removing position
                                    // 4 leaves a size of 4, equal to the position, so nothing is
                                    // rebound.
                                    if (position != (productList.size())) { // 如果移除的是最后一个，忽略
                                        mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, productList.size() - position);
                                    }
                                } else {
                                    // A not-logged-in reply opens the login screen, but unlike
                                    // getData this path does not finish the activity.
                                    if (info.getString("msg").equals("请先登录系统")) {
                                        startActivity(new Intent(QiyeProductActivity.this, LoginActivity.class));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showCustomToast(QiyeProductActivity.this, "删除失败，请检查网络");
                    }
                });

                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the product text and closes the dialog without any request.
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });
        // Sets an empty dismiss listener, so nothing extra happens when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

}
