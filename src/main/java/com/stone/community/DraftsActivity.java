/*
 * Lists the current user's saved post drafts and hands one back to the caller. On creation it
 * reads a JSON array of drafts stored in shared preferences under "draftsArray". It keeps only
 * those whose user id matches the stored "usrId", reverses that list and shows it in a
 * RecyclerView through the inner adapter. Tapping a row serializes that draft to JSON and returns
 * it as the "jsonStr" extra with result code 234, then finishes.
 */
package com.stone.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.bean.DraftsBean;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* 草稿箱
* */
public class DraftsActivity extends Activity {
    /**
     * Holds only the filtered, reversed drafts; the adapter indexes into this list directly, so it
     * must not change while it is shown.
     */
    private List<DraftsBean> draftsArray = new ArrayList<DraftsBean>();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure while tinting the status bar is swallowed so the layout still loads.
            setTranslucentStatus();
        } catch (Exception e1) {

        }
        setContentView(R.layout.activity_drafts);
        initUI();
    }

    private void setTranslucentStatus() {
        // On API 19 and above the status bar is made translucent and tinted with the top_bar
        // colour behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        // Any error while reading or parsing the stored drafts is swallowed, leaving an empty
        // screen with no message.
        try {
            String drafts = SPrefUtils.getString("draftsArray", "");
            // When nothing has been saved, no adapter is attached and the list stays blank.
            if (!TextUtils.isEmpty(drafts)) {
                List<DraftsBean> mDraftsArray = JSON.parseArray(JSON.toJSON(drafts).toString(), DraftsBean.class);
                if (mDraftsArray != null && mDraftsArray.size() > 0) {
                    for (int i = 0; i < mDraftsArray.size(); i++) {
                        // Drafts are kept only when their user id equals the stored "usrId", which
                        // defaults to -1 if none is stored, so drafts of other accounts on the
                        // device are hidden.
                        if (mDraftsArray.get(i).getUserId() == SPrefUtils.getInt("usrId", -1)) {
                            draftsArray.add(mDraftsArray.get(i));
                        }
                    }
                    // The display order is the reverse of the stored order.
                    Collections.reverse(draftsArray);

                    // The adapter is attached whenever the stored array is non-empty, even if no
                    // draft matched the user, in which case it shows zero rows.
                    DraftsAdapter adapter = new DraftsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(DraftsActivity.this));
                }
            }
        } catch (Throwable e) {

        }

    }

    class DraftsAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        private class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout linearLayout;
            private RelativeLayout rlSelected;
            private ImageView imgLogo;
            private TextView tvTitle;
            private TextView tvName;
            private TextView tvTime;
            private ImageView imgPlay;
            private ImageView imgRz;
            private TextView tvZHiding;

            //所有控件都放在ViewHolder中，重用item时不必每次都去findViewById
            public ViewHolder(View itemView) {
                super(itemView);
                imgLogo = itemView.findViewById(R.id.cricle_more);
                imgPlay = itemView.findViewById(R.id.img_play);
                tvTitle = itemView.findViewById(R.id.cricle_title);
                tvName = itemView.findViewById(R.id.tv_merchantname);
                tvTime = itemView.findViewById(R.id.cricle_time);
                tvZHiding = itemView.findViewById(R.id.tv_zhiding);
                imgRz = itemView.findViewById(R.id.img_sfrz);
                linearLayout = itemView.findViewById(R.id.cricle_click);
                rlSelected = itemView.findViewById(R.id.rl_isselected);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the item_supplybatchdelete layout, so views a draft has no data for are
            // hidden during binding.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_supplybatchdelete, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Hide the pin label, play icon, verification badge and merchant name, which this
            // layout has but drafts do not fill.
            viewHolder.tvZHiding.setVisibility(View.GONE);
            viewHolder.imgPlay.setVisibility(View.GONE);
            viewHolder.imgRz.setVisibility(View.GONE);
            viewHolder.tvName.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(draftsArray.get(position).getDraftsPics())) {
                String url = draftsArray.get(position).getDraftsPics().replaceAll("\\[|\\]", "");
                String[] strings = url.split(",");

                if (strings.length > 0) {
                    Glide.with(DraftsActivity.this).load("file://" + strings[0]).into(viewHolder.imgLogo);
                } else {
                    Glide.with(DraftsActivity.this).load(R.drawable.sydefaultht).into(viewHolder.imgLogo);
                }
            } else {
                Glide.with(DraftsActivity.this).load(R.drawable.sydefaultht).into(viewHolder.imgLogo);
            }
            viewHolder.tvTitle.setText(draftsArray.get(position).getDraftsContent());
            // The time view shows the draft's category name.
            viewHolder.tvTime.setText(draftsArray.get(position).getTpNm());
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole draft goes back as JSON. The caller must check for result code 234
                    // and read "jsonStr" to restore it.
                    String jsonString = JSON.toJSONString(draftsArray.get(position));
                    Intent intent=new Intent();
                    intent.putExtra("jsonStr",jsonString);
                    setResult( 234,intent);
                    finish();
                }
            });


        }

        @Override
        public int getItemCount() {
            return draftsArray.size();
        }
    }
}
