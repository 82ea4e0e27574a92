/*
 * Shows a paged list of entries for one "wlId", each row with a source name and an address name
 * plus a tap-to-call area for each phone number. onCreateView reads the id and caches the layout,
 * finishCreateView wires a RecyclerView whose LuxianAdapter is wrapped in a
 * FooterRecyclerViewAdapter, and lazyLoad fetches page 1 once the view is both prepared and
 * visible. Scrolling to the bottom requests the next page while the received row count is below
 * the server total, and getData appends results to luxianList, which the adapter reads directly.
 * Tapping a phone area stores the number in telNum and then either dials through boDaDialog or
 * requests CALL_PHONE, with onRequestPermissionsResult dialing the stored number after a grant.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.ZhuYe_RzWl;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RzLuxianFragment extends LazyFragment {
    private BoDaDialog boDaDialog;
    private View mLayout;
    /**
     * Backing rows shared by getData and LuxianAdapter; a refresh clears it and a load-more
     * appends to it.
     */
    private ArrayList<ZhuYe_RzWl.Rows> luxianList = new ArrayList<>();
    /**
     * Current page, starting at 1; onBottom increments it before requesting and the error callback
     * rolls it back for a failed load-more.
     */
    private int pageNo = 1;
    private RecyclerView mRecyclerView;
    /**
     * Running total of rows received, compared with TOTAL_COUNTER in onBottom to decide whether
     * another page exists.
     */
    private int mCurrentCounter = 0;
    /**
     * TOTAL_COUNTER and REQUEST_COUNT are overwritten by each successful response with the
     * server's row total and page size; REQUEST_COUNT is passed on to the footer utility.
     */
    private int TOTAL_COUNTER;
    private int REQUEST_COUNT;
    private int wlId;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Number waiting to be dialed while a permission request is pending;
     * onRequestPermissionsResult reads it and clears it after a grant.
     */
    private String telNum = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; when the view is recreated it is first detached
        // from its old parent, because Android refuses to add a view that already has a parent.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_marble_item, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        Bundle bundle = getArguments();
        // A missing "wlId" key yields 0 from getInt, which is then sent as the id.
        wlId = bundle.getInt("wlId");
        boDaDialog = new BoDaDialog(getContext());
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = mLayout.findViewById(R.id.recyclerview);
        LuxianAdapter mLuxianAdapter = new LuxianAdapter(getContext());
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), mLuxianAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // If the fragment is not yet visible, lazyLoad returns early and leaves isPrepared true,
        // so a later lazyLoad call can still fetch the first page.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold; clearing isPrepared afterwards limits the first-page fetch to once
        // per finishCreateView.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData(pageNo, true);
        isPrepared = false;
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Bottom events are ignored while a page is in flight, so repeated scroll callbacks do
            // not queue duplicate requests for the same page.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example with total 25 and page size 10: after pages 1 and 2 the counter is 20 < 25,
            // so page 3 is requested; after it the counter is 25 and the next bottom event shows
            // the TheEnd footer.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Posts id, platform, t=1 and pageNo. isRefresh marks the first-page load, which clears the
     * list and notifies the whole adapter. The pageNo parameter shadows the field, which is why
     * the error callback writes RzLuxianFragment.this.pageNo.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        HashMap<String, String> params = MyUtils.getMap();
        params.put("id", wlId + "");
        params.put("platform", "android");
        params.put("t", "1");
        params.put("pageNo", pageNo + "");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppLogisticsRz, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The clear runs before parsing, so a refresh whose response has a false state
                // still empties the list.
                if (isRefresh) {
                    luxianList.clear();
                }
                ZhuYe_RzWl wuliuLieB = JSON.parseObject(response, ZhuYe_RzWl.class);
                if (wuliuLieB.getState()) {
                    // The rows arrive as a JSON string inside the response envelope and are parsed
                    // a second time into the row list.
                    ArrayList<ZhuYe_RzWl.Rows> temps = JSON.parseObject(wuliuLieB.getRows(), new TypeReference<ArrayList<ZhuYe_RzWl.Rows>>() {
                    });
                    luxianList.addAll(temps);
                    mCurrentCounter += temps.size();
                    TOTAL_COUNTER = wuliuLieB.getTotal();
                    REQUEST_COUNT = wuliuLieB.getPageSize();
                    // The footer is set back to Normal so the Loading guard in onBottom lets the
                    // next page through.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (isRefresh) {
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showCustomToast(getContext(), wuliuLieB.getMsg());
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more undoes the increment made in onBottom so the next scroll
                // retries the same page: if page 3 fails, pageNo goes back to 2 and the next
                // bottom event requests 3 again. A refresh leaves page 1 unchanged.
                if (!isRefresh) {
                    RzLuxianFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    class LuxianAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        LuxianAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_wuliu_luxian, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvChufadi.setText(luxianList.get(position).getSourceNm());
            viewHolder.tvMudidi.setText(luxianList.get(position).getAddrNm());
            // An empty or null phone number gets the tel_no icon and any other value gets tel; the
            // same rule applies to the address phone below and in both click handlers.
            if (luxianList.get(position).getSourceTel() == null || luxianList.get(position).getSourceTel().equals("")) {
                viewHolder.imgChufadi.setImageResource(R.drawable.tel_no);
            } else {
                viewHolder.imgChufadi.setImageResource(R.drawable.tel);
            }
            if (luxianList.get(position).getAddrTel() == null || luxianList.get(position).getAddrTel().equals("")) {
                viewHolder.imgMudidi.setImageResource(R.drawable.tel_no);
            } else {
                viewHolder.imgMudidi.setImageResource(R.drawable.tel);
            }

            //出发地
            viewHolder.rlChufadi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (luxianList.get(position).getSourceTel() == null || luxianList.get(position).getSourceTel().equals("")) {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "暂无该站点电话");
                    } else {
                        // telNum is stored before the permission check so that the permission
                        // callback can dial it after the user grants.
                        telNum = luxianList.get(position).getSourceTel();
                        int permissionCheck = ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CALL_PHONE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            // Requesting through the fragment routes the answer to this fragment's
                            // onRequestPermissionsResult with request code 1.
                            requestPermissions(permissions, 1);
                        } else {
                            boDaDialog.ShouJiBoHao(telNum);
                        }

                    }
                }
            });
            //目的地
            viewHolder.rlMudidi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (luxianList.get(position).getAddrTel() == null || luxianList.get(position).getAddrTel().equals("")) {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "暂无该站点电话");
                    } else {
                        telNum = luxianList.get(position).getAddrTel();
                        int permissionCheck = ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CALL_PHONE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            requestPermissions(permissions, 1);
                        } else {
                            boDaDialog.ShouJiBoHao(telNum);
                        }
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return luxianList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvChufadi, tvMudidi;
            private ImageView imgChufadi, imgMudidi;
            private RelativeLayout rlChufadi, rlMudidi;

            public ViewHolder(View itemView) {
                super(itemView);
                tvChufadi = itemView.findViewById(R.id.tv_luxian_start);
                tvMudidi = itemView.findViewById(R.id.tv_luxian_end);
                imgChufadi = itemView.findViewById(R.id.img_luxian_start);
                imgMudidi = itemView.findViewById(R.id.img_luxian_end);
                rlChufadi = itemView.findViewById(R.id.rl_luxian_start);
                rlMudidi = itemView.findViewById(R.id.rl_luxian_end);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1 is handled. After a grant, telNum is cleared so that a later grant
        // without a new tap does not redial; after a denial it is kept and a toast asks the user
        // to enable the permission.
        switch (requestCode) {
            case 1:
                if (MyUtils.verifyPermissions(grantResults)) {
                    if (!TextUtils.isEmpty(telNum)) {
                        boDaDialog.ShouJiBoHao(telNum);
                    }
                    telNum = "";
                } else {
                    ToastUtils.showCustomToast(getContext(), "请打开电话权限");
                }
                break;
            default:
                break;
        }
    }
}
