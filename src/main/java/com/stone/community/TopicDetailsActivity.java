/*
 * Shows one community topic: it fetches the topic from the server, draws it as the single row of a
 * RecyclerView, and lets the user like, comment, reply, delete their own posts, share, chat and
 * dial phone numbers found in the text. initData copies the response into activity fields and
 * calls notifyDataSetChanged, and MyAdapter.onBindViewHolder reads those fields to rebuild the
 * whole row, so local changes to likes and comments are made by editing praiseList or commentList
 * and rebinding. Liking, commenting, chatting, dialing and tapping a comment first post the stored
 * token to the login-check endpoint and go on only when its state is true, otherwise opening
 * LoginActivity. The tapped comment and reply reach the input and delete dialogs through the
 * shared fields commentBean, rcBean, parentCommentId, isReply and isSecondReply, so a click
 * listener must set them before a dialog's confirm button is pressed.
 */
package com.stone.community;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.UserPtPagerActivity;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.app.StoneApplication;
import com.stone.bean.CommentItemBean;
import com.stone.bean.PicList;
import com.stone.bean.PraiseList;
import com.stone.bean.RcBean;
import com.stone.bean.TopicDetailsBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CircleImageView;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.EmojiFilter;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyListView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 话题详细界面
 */
public class TopicDetailsActivity extends Activity implements OnClickListener {

    /**
     * Holds exactly one content row, because MyAdapter.getItemCount returns 1, wrapped by
     * FooterRecyclerViewAdapter; it is hidden and llNoData shown when the detail request fails.
     */
    private RecyclerView mRecyclerView;
    /**
     * The wrapper adapter that the rest of the class notifies after each local change to likes,
     * comments or the downloaded topic; notifying it rebinds the single row and rebuilds the
     * comment thread from scratch.
     */
    private FooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Shared confirmation dialog for deleting the user's own comment or reply. PLDialog and
     * HFDialog rebind its buttons on each use, so the most recent caller decides what gets
     * deleted; txt is the message line inside it.
     */
    private Dialog dlgm;
    private TextView txt;
    /**
     * Local copy of a new top-level comment while its request is in flight; the success callback
     * reads it to store the server's commentId and append it to commentList.
     */
    private CommentItemBean currentCommentItemBean;
    /**
     * Same role for a reply in flight; reply adds it to the target comment's reply list only when
     * the server answers with state true.
     */
    private RcBean currentRcBean;
    private File file;
    private BoDaDialog boDaDialog;
    /**
     * Dial confirmation dialog used by shifobaohaoDialog; sfbhTv is its title line and dhhmTv
     * shows the number being confirmed.
     */
    private Dialog bohaodlg;
    /**
     * Both lists stay null until the first successful detail response, and onBindViewHolder checks
     * for null before drawing the like names and the comments.
     */
    private List<PraiseList> praiseList;
    private List<CommentItemBean> commentList;
    /**
     * Id of the topic's author: the target of the profile links and chat, and the number in the
     * aliasName of new top-level comments.
     */
    private int memberId;
    private String name = "";
    private TextView sfbhTv, dhhmTv;
    /**
     * Kept as a string because onCreate accepts the id either as a string or as an int extra; an
     * absent int extra gives "0".
     */
    private String topicId = "";
    private String content = "";
    private String title = "";
    private String headpic = "";
    private CircleImageView iv_userhead;
    /**
     * Search term passed in by the caller; each occurrence in the content becomes a highlight
     * span. Null or empty means no highlighting.
     */
    private String search = "";
    private String time = "";
    private String area = "";
    private String tel = "";
    private String imId;
    private String huatitype = "";
    /**
     * pinglun is the text input of the comment dialog dlgm1 and isTitleDialog its prompt line;
     * pinglunDialog sets both before showing the dialog.
     */
    private TextView pinglun, isTitleDialog;
    private Dialog dlgm1;
    /**
     * True when the comment dialog's confirm button should post a reply instead of a top-level
     * comment. The comment button clears it, and the reply paths set it after opening the dialog,
     * which works because it is read only when confirm is pressed.
     */
    private boolean isReply;
    private ShangquanAdapter shangquanAdapter;
    /**
     * Image handed to the share sheet: the video thumbnail when the topic has one, otherwise a
     * fixed picture under Constans.merchantheadurl.
     */
    private String sharePic = "";
    private LinearLayout llNoData;
    private ArrayList<String> PicArrayList = new ArrayList<>();
    private List<PicList> piclist = new ArrayList<>();
    /**
     * Other topics for the ShangquanAdapter tab and promoted companies for the companyAdapter tab;
     * both are cleared and refilled on each successful detail response.
     */
    private ArrayList<TopicDetailsBean.others> topicList = new ArrayList<>();
    private ArrayList<TopicDetailsBean.adList> adList = new ArrayList<>();
    /**
     * Picks the tab selected on bind: 1 selects the other-topics list, any other value the company
     * list. It stays 1 until a response sets it.
     */
    private int isShow = 1;
    /**
     * Author type code from the server. It chooses which profile page the header links open, which
     * extras the chat screen receives, and for value 3 whether isTj and marketId are read.
     */
    private int tp;
    /**
     * templateId is passed on by rzpage; isRz and isTj choose between rzpage and ptpage; marketId
     * is only read from the response when tp is 3.
     */
    private int templateId;
    private int isRz;
    private int isTj;
    private int marketId;
    /**
     * 是否对评论进行评论
     */
    private boolean isSecondReply;
    private View gv_piclist_line;
    private String videoUrl = "";
    private String videoPic = "";
    private RelativeLayout rl_zang_pinglun;
    private LinearLayout ll_commlist;
    private String pinglunneirong;
    /**
     * Id of the top-level comment a reply belongs to; set just before a reply dialog opens and
     * sent as belongId by reply.
     */
    private Integer parentCommentId;
    /**
     * Reply and comment the user last tapped, set by myRcClickListener and myClickListener. The
     * comment dialog's confirm handler, HFDialog, PLDialog and selectTelDialog1 read these fields
     * rather than parameters, so they must be set before those dialogs are confirmed.
     */
    private RcBean rcBean;
    private CommentItemBean commentBean;
    /**
     * Holds the tel: URI of a tapped number span while the CALL_PHONE request with code 33 is
     * pending, so onRequestPermissionsResult can open the dial dialog after the grant.
     */
    private String spanString = "";

    /**
     * Reads the extras, builds the views and starts the detail request, then creates the three
     * dialogs. The request is asynchronous, so its response reaches the adapter only after
     * onCreate has returned and the dialogs exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar tint is swallowed, so the screen still opens with the
        // default bar.
        try {
            //实现沉浸式状态栏
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_topic_details);
        search = getIntent().getStringExtra("search");

        // The id may arrive as a string or as an int extra depending on the caller;
        // ShangquanAdapter passes whatever getTopicId returns. A missing string falls back to the
        // int, and a missing int becomes "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("topicId"))) {
            topicId = getIntent().getStringExtra("topicId");
        } else {
            topicId = String.valueOf(getIntent().getIntExtra("topicId", 0));
        }
        initViews();
        creatDialog();
        bohaoDialog();
        showDialog();
    }

    /**
     * 设置通知栏透明
     */
    private void setTranslucentStatus() {
        // Translucent status-bar flags exist only from KitKat on, so older devices keep the
        // default bar; SystemStatusManager then paints the top_bar colour behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 半透明设置
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Requests the topic detail with topPic "1", copies the result into the activity's fields and
     * rebinds the single row. Before the response arrives the row binds with the field defaults:
     * empty strings, an empty piclist and null praise and comment lists.
     */
    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("topicId", topicId);
        map.put("topPic", "1");

        // Skips the request when the activity is already finishing, so no response is handled for
        // a screen that is going away.
        if (this.isFinishing()) {
            return;
        }
        // The request goes through HTTPUtils, while the login checks elsewhere use HTTPUtils1;
        // both report through the same VolleyListener callbacks.
        HTTPUtils.postVolley(this, Constans.queryWebAppTopicDetail, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error the list is replaced by the no-data view; nothing
                // retries the request.
                llNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String s) {
                // fastjson maps the body onto TopicDetailsBean. A state of false means the topic
                // is absent or deleted, and then the fields keep their previous values and only a
                // toast appears.
                TopicDetailsBean bean = JSON.parseObject(s, TopicDetailsBean.class);
                if (bean.isState()) {
                    // Clearing both lists first keeps a second response from appending duplicates.
                    topicList.clear();
                    adList.clear();
                    TopicDetailsBean.TopicDetail topicDetail = bean.getTopicDetail();
                    if (bean.getOthers().size() > 0) {
                        topicList.addAll(bean.getOthers());
                    }
                    if (bean.getAdList().size() > 0) {
                        adList.addAll(bean.getAdList());
                    }
                    isShow = bean.getIsShow();

                    name = topicDetail.getMemberNm();
                    area = topicDetail.getArea();
                    huatitype = topicDetail.getTopicTitle();
                    // Share title built as 【topic type】author name; for example type "T" and name
                    // "N" give "【T】N".
                    title = "【" + huatitype + "】" + name;

                    headpic = topicDetail.getMemberHead();
                    memberId = topicDetail.getMemberId();
                    time = topicDetail.getTopicTime();

                    content = topicDetail.getTopicContent();
                    piclist = topicDetail.getPicList();

                    videoUrl = topicDetail.getVideoUrl();
                    tel = topicDetail.getTel();
                    // The prefix is always added, so videoPic is never empty even without a
                    // picture; that is why the test below checks the raw getVideoPic value.
                    videoPic = Constans.topicurl + topicDetail.getVideoPic();
                    tp = topicDetail.getTp();
                    isRz = topicDetail.getIsRz();
                    templateId = topicDetail.getTemplateId();
                    // isTj and marketId are only read for tp 3; for other types they keep their
                    // earlier values or the default 0.
                    if (tp == 3) {
                        isTj = topicDetail.getIsTj();
                        marketId = topicDetail.getMarketId();
                    }

                    if (!TextUtils.isEmpty(topicDetail.getVideoPic())) {
                        sharePic = videoPic;
                    } else {
                        sharePic = Constans.merchantheadurl + "2015-09/qywbj.png";
                    }

                    // These lists replace the fields by reference, so later likes, comments and
                    // deletions edit the lists held in the response objects.
                    praiseList = topicDetail.getPraiseList();
                    commentList = topicDetail.getCommentList();
                    tel = topicDetail.getTel();
                    imId = topicDetail.getImName();
                    // The wrapped adapter always has one row, so this rebinds the whole screen
                    // from the fields just set.
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showCustomToast(TopicDetailsActivity.this, "该话题不存在或已被删除");
                }
            }
        });
    }

    /**
     * Wires the back and share buttons to onClick and installs the single-row adapter inside the
     * footer wrapper. initData runs last because its response handler notifies
     * mHeaderAndFooterRecyclerViewAdapter, which must already exist.
     */
    private void initViews() {
        boDaDialog = new BoDaDialog(this);
        findViewById(R.id.imageView_topic_details_fanhui).setOnClickListener(this);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_topic_details);
        findViewById(R.id.img_topic_fenxiang).setOnClickListener(this);
        MyAdapter adapter = new MyAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, adapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initData();
    }

    /**
     * Adapter with exactly one item that renders the whole topic: media, highlighted content,
     * author header, the two tabs, likes and the comment thread, all read from the activity's
     * fields.
     */
    class MyAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        MyAdapter(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        //onCreateViewHolder创建ViewHolder，在其中导入布局
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.topic_details_item, parent, false));
        }

        /**
         * Lookups for the single topic_details_item layout. shouye and tvUserhome both come from
         * R.id.user_home, so they refer to the same view.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_username, tv_zang_num, tv_content, tvOthers, tvComapny;
            private View tv_zang_line, vOthers, vCompany;
            private RelativeLayout rl_zang_pinglun, llCompany, llOthers;
            private MyGridView banner;
            private LinearLayout ll_commlist;
            private TextView isNoPingLun;
            private TextView tv_toptype;
            private RelativeLayout user_home, rl_bohao;
            private TextView tvUserhome;
            private ImageView iv_userhead;
            private TextView tvtime, zhuye, shouye;
            private MyListView myListView;
            private ImageView imgVideo;
            private FrameLayout flVideo;
            private MyListView comListView;
            private LinearLayout llPinglun, llDianzan, llWechat, llTuijian;

            private ViewHolder(View itemView) {
                super(itemView);
                tv_username = (TextView) itemView.findViewById(R.id.tv_username);
                tv_zang_num = (TextView) itemView.findViewById(R.id.tv_zang_num);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tvOthers = (TextView) itemView.findViewById(R.id.tv_others);
                tvComapny = (TextView) itemView.findViewById(R.id.tv_company);
                vOthers = itemView.findViewById(R.id.view_others);
                vCompany = itemView.findViewById(R.id.view_company);
                llOthers = (RelativeLayout) itemView.findViewById(R.id.rl_others);
                llCompany = (RelativeLayout) itemView.findViewById(R.id.rl_company);
                tv_zang_line = itemView.findViewById(R.id.tv_zang_line);
                rl_zang_pinglun = (RelativeLayout) itemView.findViewById(R.id.rl_zang_pinglun);
                banner = (MyGridView) itemView.findViewById(R.id.detail_banner);
                ll_commlist = (LinearLayout) itemView.findViewById(R.id.ll_commlist);
                isNoPingLun = (TextView) itemView.findViewById(R.id.is_no_pinglun);
                tv_toptype = (TextView) itemView.findViewById(R.id.tv_toptype);
                user_home = (RelativeLayout) itemView.findViewById(R.id.rl_userhome);
                tvUserhome = (TextView) itemView.findViewById(R.id.user_home);
                rl_bohao = (RelativeLayout) itemView.findViewById(R.id.rl_bohao);
                iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
                tvtime = (TextView) itemView.findViewById(R.id.tv_shijian);
                myListView = (MyListView) itemView.findViewById(R.id.gridview_topic);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video);
                flVideo = (FrameLayout) itemView.findViewById(R.id.fl_video);
                shouye = (TextView) itemView.findViewById(R.id.user_home);
                zhuye = (TextView) itemView.findViewById(R.id.user_sy);
                comListView = (MyListView) itemView.findViewById(R.id.gridview_merchant);
                llPinglun = (LinearLayout) itemView.findViewById(R.id.rl_topic_pinglun);
                llDianzan = (LinearLayout) itemView.findViewById(R.id.rl_topic_dianzan);
                llWechat = (LinearLayout) itemView.findViewById(R.id.rl_topic_chat);
                llTuijian = (LinearLayout) itemView.findViewById(R.id.ll_tuijian);
            }
        }

        @Override
        public int getItemCount() {
            // The topic is one long row; its pictures, related topics, companies and comments are
            // drawn by nested adapters or added views inside that row.
            return 1;
        }

        /**
         * Rebuilds every part of the row from the fields on each call, so a field change followed
         * by notifyDataSetChanged shows here. Nested adapters, listeners and the comment TextViews
         * are created anew on every bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            /**
             * 判断视频播放和九宫格图片显示
             */
            if (!TextUtils.isEmpty(videoUrl)) {
                // A video takes priority: when videoUrl is present the picture grid is hidden even
                // if piclist has entries.
                viewHolder.flVideo.setVisibility(View.VISIBLE);
                viewHolder.banner.setVisibility(View.GONE);
                // Gives the thumbnail a 16:9 frame for the screen width; with integer arithmetic a
                // 1080 px width gives 1080 * 9 / 16 = 607 px.
                viewHolder.imgVideo.getLayoutParams().height = MyUtils.getScreenWidth() * 9 / 16;
                Glide.with(TopicDetailsActivity.this).load(videoPic).placeholder(R.color.img_loading).into(viewHolder.imgVideo);
                viewHolder.imgVideo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(TopicDetailsActivity.this, VideoPalyActivity.class).putExtra("videoPath", videoUrl));
                    }
                });
            } else {
                viewHolder.flVideo.setVisibility(View.GONE);

                // piclist starts as an empty list, so the grid stays hidden before the first
                // response.
                if (piclist.size() <= 0) {
                    viewHolder.banner.setVisibility(View.GONE);
                } else {
                    viewHolder.banner.setVisibility(View.VISIBLE);
                    PicsAdapter adapter = new PicsAdapter(piclist);
                    viewHolder.banner.setAdapter(adapter);
                    // Full-size and thumbnail URLs are built in piclist order, so the tapped grid
                    // position indexes the matching picture in ImagePagerActivity.
                    final String[] urls = new String[piclist.size()];
                    final String[] mini = new String[piclist.size()];
                    for (int i = 0; i < piclist.size(); i++) {
                        urls[i] = Constans.url + piclist.get(i).getPic();
                        mini[i] = Constans.url + piclist.get(i).getPicMini();
                    }

                    // The listener captures the two arrays built for this bind; a later rebind
                    // installs a new listener with fresh arrays.
                    viewHolder.banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(TopicDetailsActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_urls", urls);
                            intent.putExtra("mini_urls", mini);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Encoding first makes any markup typed by the author show as plain text, so only the
            // anchors and line breaks added below act as HTML.
            String text = TextUtils.htmlEncode(content);
            // The content was HTML-encoded above, so the search term is encoded the same way
            // before matching. Otherwise a term holding "<" or "&" would never match its "&lt;" or
            // "&amp;" form in the text. Each hit is wrapped in an anchor with an empty href, which
            // marks it as a search highlight further down.
            String replace = !TextUtils.isEmpty(search) ? text.replace(TextUtils.htmlEncode(search), "<a href=''>" + TextUtils.htmlEncode(search) + "</a>") : text;
            // Html.fromHtml folds plain line breaks into spaces, so each one becomes a <br> tag to
            // keep the author's lines.
            String replace2 = replace.replace("\n", "<br>");
            // Each string MyUtils.getNumber finds in the raw content is wrapped in a tel: anchor,
            // and the list is recomputed on each use. If it returns ["12345"], "call 12345"
            // becomes "call <a href='tel:12345'>12345</a>".
            for (int i = 0; i < MyUtils.getNumber(content).size(); i++) {
                replace2 = replace2.replace(MyUtils.getNumber(content).get(i), "<a href='tel:" + MyUtils.getNumber(content).get(i) + "'>" + MyUtils.getNumber(content).get(i) + "</a>");
            }

            // fromHtml turns each anchor into a URLSpan: search hits keep an empty URL and number
            // hits keep their tel: URL.
            Spanned sp = Html.fromHtml(replace2);

            if (sp instanceof Spannable) {
                // The URLSpans are captured from sp before the builder is cleared, because the
                // clear drops them along with their default link behaviour.
                URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(sp);
                // After the clear only the JayceSpans added below respond to taps, so a number
                // goes through the login check and the confirmation dialog instead of opening as a
                // plain link.
                style.clearSpans();//should clear old spans

                for (URLSpan url : urls) {
                    JayceSpan myURLSpan;
                    // A non-empty URL is a tel: anchor and gets type "2", blue and underlined and
                    // dialable; an empty URL is a search hit and gets type "1", highlighted
                    // without dialing.
                    if (!url.getURL().toString().equals("")) {
                        myURLSpan = new JayceSpan(url.getURL(), "2");
                    } else {
                        myURLSpan = new JayceSpan(url.getURL(), "1");
                    }
                    // Each new span takes the start and end of the URLSpan it replaces, read from
                    // sp because the builder's own spans were cleared.
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewHolder.tv_content.setText(style);
                // LinkMovementMethod is what delivers taps to ClickableSpan.onClick; without it
                // the spans are only drawn.
                viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            }

            viewHolder.tv_username.setText(name);
            // An empty head picture falls back to a default avatar under Constans.url; dontAnimate
            // keeps Glide from fading the round image view.
            if (TextUtils.isEmpty(headpic)) {
                Glide.with(TopicDetailsActivity.this).load(Constans.url + "app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(viewHolder.iv_userhead);
            } else {
                Glide.with(TopicDetailsActivity.this).load(Constans.memberurl + headpic).placeholder(R.color.img_loading).dontAnimate().into(viewHolder.iv_userhead);
            }

            // Label is the topic type, followed by "  |  " and the area when one is set, for
            // example "T  |  A".
            String ss = huatitype;
            if (area != null && !area.equals("")) {
                ss = ss + "  |  " + area;
            }
            viewHolder.tv_toptype.setText(ss);
            viewHolder.tvtime.setText(time);

            // A stored counter above 1 hides the recommendation block with INVISIBLE, which keeps
            // its space in the layout.
            if (SPrefUtils.getInt("tuijianad", 0) > 1) {
                viewHolder.llTuijian.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.llTuijian.setVisibility(View.VISIBLE);
            }

            // New adapters on each bind read topicList and adList directly, so the tabs reflect
            // the latest response.
            viewHolder.myListView.setAdapter(new ShangquanAdapter());
            viewHolder.comListView.setAdapter(new companyAdapter());

            // isShow 1 selects the other-topics tab (green label, underline shown, topic list
            // visible); any other value selects the company tab. The two tab click handlers below
            // apply the same two states.
            if (isShow == 1) {
                viewHolder.tvComapny.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.vCompany.setVisibility(View.GONE);
                viewHolder.tvOthers.setTextColor(getResources().getColor(R.color.color_019952));
                viewHolder.vOthers.setVisibility(View.VISIBLE);
                viewHolder.comListView.setVisibility(View.GONE);
                viewHolder.myListView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvOthers.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.vOthers.setVisibility(View.GONE);
                viewHolder.tvComapny.setTextColor(getResources().getColor(R.color.color_019952));
                viewHolder.vCompany.setVisibility(View.VISIBLE);
                viewHolder.myListView.setVisibility(View.GONE);
                viewHolder.comListView.setVisibility(View.VISIBLE);
            }

            // Tapping a tab only switches views; it does not change isShow, so the next rebind
            // returns to the tab the server chose.
            viewHolder.llCompany.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.tvOthers.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.vOthers.setVisibility(View.GONE);
                    viewHolder.tvComapny.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.vCompany.setVisibility(View.VISIBLE);
                    viewHolder.myListView.setVisibility(View.GONE);
                    viewHolder.comListView.setVisibility(View.VISIBLE);
                }
            });

            viewHolder.llOthers.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.tvComapny.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.vCompany.setVisibility(View.GONE);
                    viewHolder.tvOthers.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.vOthers.setVisibility(View.VISIBLE);
                    viewHolder.comListView.setVisibility(View.GONE);
                    viewHolder.myListView.setVisibility(View.VISIBLE);
                }
            });

            /**
             * 拨号
             */
            viewHolder.rl_bohao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialing the author's number first checks the login state with the stored
                    // token; a logged-out user gets a toast and LoginActivity.
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String s) {

                            try {
                                JSONObject object = new JSONObject(s);
                                boolean state = object.getBoolean("state");
                                if (state) {
                                    // Without CALL_PHONE the permission is requested with code 1,
                                    // which onRequestPermissionsResult does not act on, so the
                                    // dial dialog appears on a later tap once the permission is
                                    // held.
                                    if (ContextCompat.checkSelfPermission(TopicDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        String[] permissions = {Manifest.permission.CALL_PHONE};
                                        ActivityCompat.requestPermissions(TopicDetailsActivity.this, permissions, 1);
                                    } else {
                                        // tel gets a "tel:" prefix because shifobaohaoDialog
                                        // strips the first four characters to show the number and
                                        // parses the full string as the call URI; type "1" selects
                                        // the plain "call this number" wording.
                                        shifobaohaoDialog("tel:" + tel, "1");
                                    }
                                } else {
                                    ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                    startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });

                }
            });

            // Profile links depend on tp: 5 opens the personal page for memberId with the "个人信息"
            // label, 3 opens a market page for marketId chosen by isTj, and any other value opens
            // a company page for memberId chosen by isRz.
            if (tp == 5) {
                viewHolder.shouye.setText("个人信息");
                viewHolder.user_home.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ptpage(tp, memberId);
                    }
                });
                viewHolder.tvUserhome.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ptpage(tp, memberId);
                    }
                });
            } else {
                viewHolder.shouye.setText("进入企业");
                if (tp == 3) {
                    viewHolder.user_home.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isTj == 1) {
                                rzpage(tp, marketId);
                            } else {
                                ptpage(tp, marketId);
                            }
                        }
                    });
                    viewHolder.tvUserhome.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isTj == 1) {
                                rzpage(tp, marketId);
                            } else {
                                ptpage(tp, marketId);
                            }
                        }
                    });
                } else {
                    viewHolder.user_home.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isRz == 1) {
                                rzpage(tp, memberId);
                            } else {
                                ptpage(tp, memberId);
                            }
                        }
                    });
                    viewHolder.tvUserhome.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isRz == 1) {
                                rzpage(tp, memberId);
                            } else {
                                ptpage(tp, memberId);
                            }
                        }
                    });
                }
            }

            // The second header link opens the member home page with memberId as a string,
            // whatever tp is.
            viewHolder.zhuye.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopicDetailsActivity.this, UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(memberId));
                    startActivity(intent);
                }
            });

            //评论
            viewHolder.llPinglun.setOnClickListener(TopicDetailsActivity.this);
            //点赞
            viewHolder.llDianzan.setOnClickListener(TopicDetailsActivity.this);
            //微聊
            viewHolder.llWechat.setOnClickListener(TopicDetailsActivity.this);
            //点赞的用户
            if (praiseList != null) {
                // Like names are joined with commas and the trailing comma is cut: ["A", "B"]
                // builds "A,B," and shows "A,B". An empty list builds nothing and hides the like
                // row.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < praiseList.size(); i++) {
                    sb.append(praiseList.get(i).getMemberNm());
                    sb.append(",");
                }

                if (!TextUtils.isEmpty(sb)) {
                    viewHolder.tv_zang_num.setVisibility(View.VISIBLE);
                    viewHolder.tv_zang_line.setVisibility(View.VISIBLE);
                    viewHolder.tv_zang_num.setText(sb.toString().substring(0, sb.length() - 1));
                } else {
                    viewHolder.tv_zang_num.setText("");
                    viewHolder.tv_zang_num.setVisibility(View.GONE);
                    viewHolder.tv_zang_line.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_zang_num.setVisibility(View.GONE);
                viewHolder.tv_zang_line.setVisibility(View.GONE);
            }

            if (praiseList == null && commentList == null) {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
                viewHolder.isNoPingLun.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
                viewHolder.isNoPingLun.setVisibility(View.GONE);
            }

            // This check sets the final state of the panel: the "no comments" label ends up
            // visible only when both lists exist and are empty, and in every other case the panel
            // is shown.
            if ((praiseList != null && praiseList.size() <= 0) && (commentList != null && commentList.size() <= 0)) {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
                viewHolder.isNoPingLun.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
                viewHolder.isNoPingLun.setVisibility(View.GONE);
            }

            // The comment views are rebuilt on every bind, so the old ones are removed first to
            // avoid duplicates.
            viewHolder.ll_commlist.removeAllViews();
            if (commentList != null && commentList.size() > 0) {
                viewHolder.ll_commlist.setVisibility(View.VISIBLE);
                for (int i = 0; i < commentList.size(); i++) {
                    // Each comment line is followed by its replies in list order, so a comment C
                    // with replies R1 and R2 gives the rows C, R1, R2.
                    CommentItemBean commentBean = commentList.get(i);
                    // setPosition stores the adapter position, which is always 0 in this
                    // single-row adapter.
                    commentBean.setPosition(position);
                    commentBean.setCommentId(commentBean.getCommentId());
                    TextView tv = new TextView(TopicDetailsActivity.this);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    // The bean goes into the view's tag so myClickListener can recover which
                    // comment was tapped; tag_copy keeps the raw text.
                    tv.setTag(R.id.tag_commbean, commentBean);
                    tv.setOnClickListener(myClickListener);
                    // Names and text are HTML-encoded before being wrapped in font tags, so user
                    // text cannot add markup; String.valueOf shows a null name as "null".
                    String s = "<font color=#ac0000>" + TextUtils.htmlEncode(String.valueOf(commentBean.getMemberNm())) + ":" + "</font>";

                    tv.setText(Html.fromHtml(s + TextUtils.htmlEncode(String.valueOf(commentBean.getContent()))));
                    tv.setTag(R.id.tag_copy, commentBean.getContent());
                    viewHolder.ll_commlist.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    List<RcBean> rcList = commentBean.getRcList();
                    if (rcList != null && rcList.size() > 0) {
                        for (int j = 0; j < rcList.size(); j++) {
                            RcBean rcBean = rcList.get(j);
                            // rcPosition records the reply's index within its parent's reply list.
                            rcBean.setRcPosition(j);
                            TextView t = new TextView(TopicDetailsActivity.this);
                            t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            t.setGravity(Gravity.CENTER_VERTICAL);
                            // Reply rows carry both the parent comment and the reply, because
                            // myRcClickListener needs the parent's reply list and id as well as
                            // the reply's author.
                            t.setTag(R.id.tag_commbean, commentBean);
                            t.setTag(R.id.tag_rcbean, rcBean);
                            t.setOnClickListener(myRcClickListener);
                            String ss1 = "<font color=#ac0000>" + TextUtils.htmlEncode(String.valueOf(rcBean.getMemberNm())) + "</font>";
                            String ss2 = "<font color=#ac0000>" + TextUtils.htmlEncode(String.valueOf(rcBean.getRcNm())) + ":" + "</font>";
                            // A reply line reads "author 回复 target:" followed by the text, where
                            // 回复 means "replied to".
                            t.setText(Html.fromHtml(ss1 + " 回复 " + ss2 + TextUtils.htmlEncode(String.valueOf(rcBean.getContent()))));
                            t.setTag(R.id.tag_copy, rcBean.getContent());
                            viewHolder.ll_commlist.addView(t, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
            } else {
                viewHolder.ll_commlist.setVisibility(View.GONE);
                // With no comments the separator becomes INVISIBLE, overriding the VISIBLE set by
                // the like block above.
                viewHolder.tv_zang_line.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Back is consumed here: it finishes the screen, first opening MainActivity with panduan "1"
     * when this screen was started with a "panduan" extra. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getStringExtra("panduan") != null) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("panduan", "1");
                startActivity(intent);
            }
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the back arrow, share and the three action buttons of the row. The action buttons
     * and share are guarded by CommonUtils.isFastDoubleClick, so a quick second tap does not send
     * a second request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_topic_details_fanhui: {
                if (getIntent().getStringExtra("panduan") != null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                }
                finish();
            }
            break;
            case R.id.img_topic_fenxiang: {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Sharing needs storage permission; when it is missing the request uses code 3 and
                // onRequestPermissionsResult starts the share after a grant.
                int permissionCheck = ContextCompat.checkSelfPermission(TopicDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TopicDetailsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // The share link is the web share page with the topic id, so topicId "42"
                    // appends "?topicId=42".
                    ShareUtils.newinstance(this, sharePic, content, title,
                            Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
                }
            }
            break;
            case R.id.rl_topic_dianzan: {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                // Liking goes through the login check first; the like itself is toggled in zan.
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            JSONObject object = new JSONObject(s);
                            boolean state = object.getBoolean("state");
                            if (state) {
                                zan();
                            } else {
                                ToastUtils.showCustomToast(TopicDetailsActivity.this, "请先登录系统");
                                startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

            }
            break;
            case R.id.rl_topic_pinglun: {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            JSONObject object = new JSONObject(s);
                            boolean state = object.getBoolean("state");
                            if (state) {
                                // A plain comment is not a reply, so isReply is cleared before the
                                // dialog opens with an empty hint.
                                isReply = false;
                                pinglunDialog("");
                            } else {
                                ToastUtils.showCustomToast(TopicDetailsActivity.this, "请先登录系统");
                                startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

            }
            break;
            case R.id.rl_topic_chat: {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            JSONObject object = new JSONObject(s);
                            boolean state = object.getBoolean("state");
                            if (state) {
                                // Chat extras depend on tp: 3 sends memberId as the int marketId
                                // with tpId 3, 2 and 4 send memberId as the string qiyeID with
                                // their own tp, and any other type sends qiyeID with a fixed tpId
                                // of 8. An empty head picture is passed as an empty imgUrl.
                                if (tp == 3) {
                                    startActivity(new Intent(TopicDetailsActivity.this, MyConversitionActivity.class).
                                            putExtra("imgUrl", TextUtils.isEmpty(headpic) ? "" : Constans.memberurl + headpic).
                                            putExtra("nameStr", name).putExtra("tpId", 3).putExtra("marketId", memberId));
                                } else if (tp == 2 || tp == 4) {
                                    startActivity(new Intent(TopicDetailsActivity.this, MyConversitionActivity.class).
                                            putExtra("imgUrl", TextUtils.isEmpty(headpic) ? "" : Constans.memberurl + headpic).
                                            putExtra("nameStr", name).putExtra("qiyeID", memberId + "").
                                            putExtra("tpId", tp));
                                } else {
                                    startActivity(new Intent(TopicDetailsActivity.this, MyConversitionActivity.class).
                                            putExtra("imgUrl", TextUtils.isEmpty(headpic) ? "" : Constans.memberurl + headpic).
                                            putExtra("nameStr", name).putExtra("qiyeID", memberId + "").
                                            putExtra("tpId", 8));
                                }
                            } else {
                                ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

            }
            break;
        }
    }

    /**
     * Opens the certified page through MyUtils.startActivityWithParams, passing tp, the id as a
     * string, 1 and the topic's templateId. An id of 0 or below shows the "暂无企业信息" (no company
     * info) toast instead.
     */
    private void rzpage(int tp, int id) {
        if (id > 0) {
            MyUtils.startActivityWithParams(this, tp, id + "", 1, templateId);
        } else {
            ToastUtils.showCustomToast(this, "暂无企业信息");
        }
    }

    /**
     * Opens the plain page for tp 2, 3, 4 or 5, each with its own extra name: qiyeID, wlId or
     * ptId. Any other tp with a positive id does nothing, and a non-positive id shows the
     * no-company toast.
     */
    private void ptpage(int tp, int id) {
        if (id > 0) {
            if (tp == 2) {
                Intent intent1 = new Intent(this, LongxingshicaiActivity.class);
                intent1.putExtra("qiyeID", id + "");
                startActivity(intent1);
            } else if (tp == 3) {
                Intent intent1 = new Intent(this, ShiChangpPuTongQiYe.class);
                intent1.putExtra("qiyeID", id + "");
                startActivity(intent1);
            } else if (tp == 4) {
                Intent intent1 = new Intent(this, WuLiuPt.class);
                intent1.putExtra("wlId", id + "");
                startActivity(intent1);
            } else if (tp == 5) {
                startActivity(new Intent(this, UserPtPagerActivity.class).putExtra("ptId", id + ""));
            }
        } else {
            ToastUtils.showCustomToast(this, "暂无企业信息");
        }
    }

    /**
     * Toggles the current user's like. The server call comes first; on success the local list is
     * updated without reloading: an entry whose name equals the stored usrName is removed,
     * otherwise a new entry with that name goes to the front.
     */
    private void zan() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", String.valueOf(topicId));
        HTTPUtils.postVolley(this, Constans.operPraise, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("state")) {
                        String usrName = SPrefUtils.getString("usrName", "-1");
                        // Matching is by display name: with praiseList ["A", "Me"] and usrName
                        // "Me", "Me" is removed and the row shows "A". The return right after the
                        // removal skips the add step below.
                        for (int i = 0; i < praiseList.size(); i++) {
                            PraiseList bean = praiseList.get(i);
                            if (usrName.equals(bean.getMemberNm())) {
                                praiseList.remove(bean);
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        PraiseList praise = new PraiseList();
                        praise.setMemberNm(usrName);
                        praiseList.add(0, praise);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        // The server's message is shown as is; only the exact text "请先登录系统"
                        // (please log in) also opens LoginActivity.
                        ToastUtils.showCustomToast(TopicDetailsActivity.this, object.getString("msg"));
                        if (object.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                        }
                    }

                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }


    /**
     * Deletes the tapped reply held in the rcBean field, set by myRcClickListener, from rcList
     * after confirmation. The reply disappears locally at once, and the server delete is sent only
     * when it has a non-zero commentId. Buttons are rebound each time because dlgm is shared with
     * PLDialog.
     */
    private void HFDialog(final List<RcBean> rcList) {
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rcList.remove(rcBean);
                if (rcBean.getCommentId()!=0) {
                    delComment(String.valueOf(topicId), String.valueOf(rcBean.getCommentId()));
                }
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }


    /**
     * Rows for adList. An entry counts as a merchant when getMerchantId is positive, otherwise as
     * a market when getMarketId is positive; the name and the verified badge come from the
     * matching fields, isRz for merchants and isTj for markets.
     */
    class companyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return adList.size();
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
            // The layout is inflated only for a new row; the views are then looked up through
            // MyUtils.getViewFromVH and refilled for the current position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_topic_detail_company, null);
            }
            TextView merchantNm = MyUtils.getViewFromVH(convertView, R.id.merchant_nm);
            ImageView headPic = MyUtils.getViewFromVH(convertView, R.id.head_pic);
            ImageView qiyerz = MyUtils.getViewFromVH(convertView, R.id.qiyerz);
            LinearLayout companyClick = MyUtils.getViewFromVH(convertView, R.id.company_click);

            if (adList.get(position).getMerchantId() > 0) {
                merchantNm.setText(adList.get(position).getMerchantNm());
                if (adList.get(position).getIsRz() == 1) {
                    qiyerz.setVisibility(View.VISIBLE);
                } else {
                    qiyerz.setVisibility(View.GONE);
                }
            } else if (adList.get(position).getMarketId() > 0) {
                merchantNm.setText(adList.get(position).getMarketNm());
                if (adList.get(position).getIsTj() == 1) {
                    qiyerz.setVisibility(View.VISIBLE);
                } else {
                    qiyerz.setVisibility(View.GONE);
                }
            } else {
                qiyerz.setVisibility(View.GONE);
            }

            // An empty head picture uses the default company image under Constans.exhibitionurl.
            if (TextUtils.isEmpty(adList.get(position).getHeadPic())) {
                Glide.with(TopicDetailsActivity.this).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(headPic);
            } else {
                Glide.with(TopicDetailsActivity.this).load(Constans.merchantheadurl + adList.get(position).getHeadPic()).placeholder(R.color.img_loading).into(headPic);
            }

            // Merchants with isRz 1 go by mtp: 2 opens MarblerezhengActivity when templateId is 1,
            // else FragmentrezhengActivity, and 4 opens WuLiuRz. Other merchants open
            // LongxingshicaiActivity for mtp 2 or WuLiuPt for mtp 4. Markets open ShiChangQiYe
            // when isTj is 1, else ShiChangpPuTongQiYe. Each path first calls a MyUtils
            // set…BigData method with the entry's id, name and a fixed label.
            companyClick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adList.get(position).getMerchantId() > 0) {
                        if (adList.get(position).getIsRz() == 1) {

                            if (adList.get(position).getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(TopicDetailsActivity.this, adList.get(position).getMerchantId(), adList.get(position).getMerchantNm(),
                                        "供求详情~优选企业", "","", "", "", "");

                                if (adList.get(position).getTemplateId() == 1) {
                                    Intent intent = new Intent(TopicDetailsActivity.this, MarblerezhengActivity.class);
                                    intent.putExtra("qiyeID", adList.get(position).getMerchantId() + "");
                                    startActivity(intent);
                                } else {
                                    Intent intent1 = new Intent(TopicDetailsActivity.this, FragmentrezhengActivity.class);
                                    intent1.putExtra("qiyeID", adList.get(position).getMerchantId() + "");
                                    startActivity(intent1);
                                }
                            }

                            if (adList.get(position).getMtp() == 4) {
                                MyUtils.setWuliuBigData(TopicDetailsActivity.this, adList.get(position).getMerchantId(), adList.get(position).getMerchantNm(),
                                        "供求详情~优选企业", "", "", "", "", "");
                                Intent intent = new Intent(TopicDetailsActivity.this, WuLiuRz.class);
                                intent.putExtra("wlId", "" + adList.get(position).getMerchantId());
                                startActivity(intent);
                            }
                        } else {
                            if (adList.get(position).getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(TopicDetailsActivity.this, adList.get(position).getMerchantId(), adList.get(position).getMerchantNm(),
                                        "供求详情~优选企业", "","", "", "", "");
                                Intent intent1 = new Intent(TopicDetailsActivity.this, LongxingshicaiActivity.class);
                                intent1.putExtra("qiyeID", adList.get(position).getMerchantId() + "");
                                startActivity(intent1);
                            }
                            if (adList.get(position).getMtp() == 4) {
                                MyUtils.setWuliuBigData(TopicDetailsActivity.this, adList.get(position).getMerchantId(), adList.get(position).getMerchantNm(),
                                        "供求详情~优选企业", "", "", "", "", "");
                                Intent intent = new Intent(TopicDetailsActivity.this, WuLiuPt.class);
                                intent.putExtra("wlId", "" + adList.get(position).getMerchantId());
                                startActivity(intent);
                            }
                        }

                    } else if (adList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(TopicDetailsActivity.this, adList.get(position).getMarketId(), adList.get(position).getMarketNm(),
                                "供求详情~优选企业", "","", "", "", "", "");

                        if (adList.get(position).getIsTj() == 1) {
                            Intent intent = new Intent(TopicDetailsActivity.this, ShiChangQiYe.class);
                            intent.putExtra("qiyeID", adList.get(position).getMarketId() + "");
                            startActivity(intent);
                        } else {
                            Intent intent1 = new Intent(TopicDetailsActivity.this, ShiChangpPuTongQiYe.class);
                            intent1.putExtra("qiyeID", adList.get(position).getMarketId() + "");
                            startActivity(intent1);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Rows for topicList, the related topics. Each row shows a one-line title, the time, a
     * thumbnail and a play icon when the topic has a video.
     */
    class ShangquanAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return topicList.size();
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
                convertView = getLayoutInflater().inflate(R.layout.item_renzheng_cricle, null);
            }
            TextView cricleTitle = MyUtils.getViewFromVH(convertView, R.id.cricle_title);
            ImageView cricleMore = MyUtils.getViewFromVH(convertView, R.id.cricle_more);
            TextView cricleTime = MyUtils.getViewFromVH(convertView, R.id.cricle_time);
            ImageView imgPlay = MyUtils.getViewFromVH(convertView, R.id.img_play);
            LinearLayout cricleClick = MyUtils.getViewFromVH(convertView, R.id.cricle_click);

            // Title text: EmojiFilter removes emoji, all spaces are dropped, the rest is trimmed,
            // HTML-encoded and passed through MyUtils.filteLineBreak before fromHtml; "a b c"
            // becomes "abc".
            String replace = topicList.get(position).getTopicContent().toString();
            String replace1 = EmojiFilter.filterEmoji(replace)
                    .replace(" ", "").trim();
            cricleTitle.setText(Html.fromHtml(MyUtils.filteLineBreak(TextUtils.htmlEncode(replace1))));
            cricleTime.setText(topicList.get(position).getTopicTime());

            if (!TextUtils.isEmpty(topicList.get(position).getVideoPic())) {
                Glide.with(TopicDetailsActivity.this).load(Constans.topicurl + topicList.get(position).getVideoPic()).placeholder(R.color.img_loading).into(cricleMore);
            } else {
                // Topics without a video picture show the bundled default drawable.
                Glide.with(TopicDetailsActivity.this).load(R.drawable.sydefaultht).into(cricleMore);
            }

            // The play icon depends on the video URL, not the picture, so a topic with a video but
            // no picture still shows it over the default drawable.
            if (!TextUtils.isEmpty(topicList.get(position).getVideoUrl())) {
                imgPlay.setVisibility(View.VISIBLE);
            } else {
                imgPlay.setVisibility(View.GONE);
            }

            cricleClick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chosen topic in a new instance of this screen with an empty search
                    // term and finishes this one, so Back from the new topic does not return here.
                    // onCreate accepts the topicId extra as either a string or an int.
                    Intent intent = new Intent(TopicDetailsActivity.this, TopicDetailsActivity.class);
                    intent.putExtra("topicId", topicList.get(position).getTopicId());
                    intent.putExtra("search", "");
                    startActivity(intent);
                    finish();
                }
            });
            return convertView;
        }
    }


    /**
     * Builds the shared delete-confirm dialog. The inflated popView becomes the dialog's content,
     * so txt refers to the view that is actually shown.
     */
    private void creatDialog() {
        dlgm = new Dialog(this, R.style.mydlgstyle);
        dlgm.setContentView(R.layout.alert_dialog);
        View popView = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        txt = (TextView) popView.findViewById(R.id.dangedaohang_neirong);

        dlgm.setContentView(popView);
    }

    /**
     * Same pattern for the dial dialog: sfbhTv is the title line and dhhmTv the number line of the
     * inflated view that is displayed.
     */
    private void bohaoDialog() {
        bohaodlg = new Dialog(TopicDetailsActivity.this, R.style.mydlgstyle);
        bohaodlg.setContentView(R.layout.alert_dialog);
        View popView = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) popView.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) popView.findViewById(R.id.dangedaohang_neirong);
        bohaodlg.setContentView(popView);
    }

    /**
     * Builds the comment and reply input dialog once; pinglunDialog reuses it and resets its text
     * on each open.
     */
    private void showDialog() {
        dlgm1 = new Dialog(TopicDetailsActivity.this, R.style.mydlgstyle);
        dlgm1.setContentView(R.layout.pinglun_dialog_stonecircle);
        View popView = getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
        pinglun = (TextView) popView.findViewById(R.id.et_pinglunneirong);
        isTitleDialog = (TextView) popView.findViewById(R.id.istitle_circle);
        dlgm1.setContentView(popView);
    }

    /**
     * An empty hint opens comment mode with the default hint and prompt; any other hint, such as
     * "回复" (reply) plus a name, switches the prompt to reply wording. The input is cleared on
     * every open.
     */
    private void pinglunDialog(String hintStr) {
        pinglun.setText("");
        if (hintStr.equals("")) {
            pinglun.setHint("请输入评论内容:");
            isTitleDialog.setText("提示:请输入你要评论的内容?");
        } else {
            pinglun.setHint(hintStr);
            isTitleDialog.setText("提示:请输入你要回复的内容?");
        }
        dlgm1.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm1.dismiss();
            }
        });
        dlgm1.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared fields decide the target at confirm time: without isReply a top-level
                // comment is posted; with isReply and isSecondReply the tapped reply's author is
                // answered; with isReply alone the tapped comment's author is answered. Both reply
                // forms append to the parent comment's reply list.
                pinglunneirong = pinglun.getText().toString();
                String content = pinglunneirong;
                if (!TextUtils.isEmpty(content)) {
                    if (isReply) {
                        if (isSecondReply) {
                            reply(content, rcBean.getMemberNm(), commentBean.getRcList(), rcBean.getMemberId());
                        } else {
                            reply(content, commentBean.getMemberNm(), commentBean.getRcList(), commentBean.getMemberId());
                        }
                    } else {
                        pingLun(content);
                    }
                    // The dialog closes as soon as the request is sent; empty text keeps it open
                    // and shows a "内容不能为空" (content cannot be empty) toast.
                    dlgm1.dismiss();
                } else {
                    Toast.makeText(TopicDetailsActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dlgm1.show();
    }

    /**
     * Posts a top-level comment with belongId "0". The local bean carries the stored usrName and
     * usrId, defaults "-1" and -1, and joins commentList only after the server returns state true
     * with the new commentId.
     */
    private void pingLun(String content) {
        currentCommentItemBean = new CommentItemBean();
        currentCommentItemBean.setContent(content);
        currentCommentItemBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentCommentItemBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        // Clears the stored text now that it has been copied into the request.
        pinglunneirong = "";
        MyPostUtil util = MyUtils.creat();
        util.pS("token", SPrefUtils.getToken());
        util.pS("topicId", String.valueOf(topicId));
        util.pS("belongId", String.valueOf(0));
        util.pS("content", content);
        // aliasName is "alias_" followed by the topic author's id, so memberId 7 sends "alias_7".
        util.pS("aliasName", "alias_" + String.valueOf(memberId));
        util.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int i) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("state")) {
                        currentCommentItemBean.setCommentId(object.getInt("commentId"));
                        commentList.add(currentCommentItemBean);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(TopicDetailsActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        }, 3, this, false);
    }

    /**
     * Posts a reply. rcId is the member id of the person answered and rcMNm is their name.
     * belongId comes from parentCommentId, the id of the top-level comment the thread belongs to. rcList is
     * that comment's reply list, and the new reply is added to it only on success.
     */
    private void reply(String content, String rcMNm, final List<RcBean> rcList, final int rcId) {
        currentRcBean = new RcBean();
        currentRcBean.setContent(content);
        currentRcBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentRcBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        // rcNm stores the target's name so the new reply line renders as "me 回复 target:" on the
        // next bind.
        currentRcBean.setRcNm(rcMNm);
        MyPostUtil util = MyUtils.creat();
        util.pS("token", SPrefUtils.getToken());
        util.pS("content", content);
        util.pS("topicId", String.valueOf(topicId));
        util.pS("rcId", String.valueOf(rcId));
        util.pS("rcNm", rcMNm);
        // parentCommentId is an Integer, so if no target has been picked yet, String.valueOf sends "null".
        util.pS("belongId", String.valueOf(parentCommentId));
        // Here aliasName is built from the answered member's id, while pingLun uses the topic
        // author's id.
        util.pS("aliasName", "alias_" + String.valueOf(rcId));
        util.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int i) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("state")) {
                        currentRcBean.setCommentId(object.getInt("commentId"));
                        rcList.add(currentRcBean);
                    } else {
                        ToastUtils.showCustomToast(TopicDetailsActivity.this, object.getString("msg"));
                    }
                    // The row rebinds after both outcomes; on failure nothing was added, so only
                    // the toast is new.
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        }, 5, this, false);
    }

    /**
     * Only code 33, dialing from a number span, and code 3, sharing, are acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 33) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // spanString is cleared after a grant whether or not a dialog opened; a denial
                // leaves it set until the next span tap overwrites it.
                if (!TextUtils.isEmpty(spanString)) {
                    shifobaohaoDialog(spanString, "");
                }
                spanString = "";
            } else {
                ToastUtils.showCustomToast(this, "请打开电话权限");
            }
        }

        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(this, sharePic, content, title,
                        Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * 拨打号码
     */
    private void shifobaohaoDialog(final String str, String type) {
        // str must start with the four characters "tel:": substring(4) gives the shown number, so
        // "tel:12345" shows "12345", while the full string is parsed as the call URI. An empty
        // type uses the "looks like a phone number" wording used for content spans; a non-empty
        // one uses the plain "call this number" wording.
        sfbhTv.setText("提示:用户操作提醒?");
        final String haoma = str.substring(4);
        // The user's own number from preferences is sent along with the dialled one in the report
        // request.
        final String phone = SPrefUtils.getString("usrTel", "");
        if (TextUtils.isEmpty(type)) {
            dhhmTv.setText(Html.fromHtml("疑似手机或者电话:<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>,是否拨打?"));
        } else {
            dhhmTv.setText(Html.fromHtml("是否要拨打电话:<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>"));
        }


        // The buttons are rebound on every call because the dialog is shared and each handler must
        // capture the current number.
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("tel", haoma);
                map.put("stel", phone);
                map.put("checksign", MyUtils.getAppKey(haoma));
                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                // The report's response and errors are ignored, and the call starts right after
                // the request is queued, without waiting for it.
                HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.sentMsn, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

                Uri uri = Uri.parse(str);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);

                // Exceptions from starting the call, such as a SecurityException without
                // CALL_PHONE or no activity to handle it, are swallowed and the dialog still
                // closes.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
                bohaodlg.dismiss();
            }
        });
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the number text before closing.
                dhhmTv.setText("");
                bohaodlg.dismiss();
            }
        });
        bohaodlg.show();
    }

    /**
     * Thumbnail grid for the topic's pictures, drawn from the list passed to the constructor.
     */
    class PicsAdapter extends BaseAdapter {

        private List<PicList> picsList;

        PicsAdapter(List<PicList> picsList) {
            this.picsList = picsList;
        }

        @Override
        public int getCount() {
            return picsList.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.simple_imageview, null);
            }
            ImageView ivSimple = MyUtils.getViewFromVH(view, R.id.iv_simple);
            // Each tile's height is a third of the screen width after 36 dp of margins: on a 1080
            // px screen where Dp2Px(36) returns 108, (1080 - 108) / 3 = 324 px.
            ivSimple.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
            Glide.with(TopicDetailsActivity.this).load(Constans.url + picsList.get(position).getPicMini()).placeholder(R.color.img_loading).dontAnimate().into(ivSimple);
            return view;
        }
    }

    /**
     * Clickable span that replaces the URLSpans of the content. mSpan holds the anchor URL,
     * "tel:..." or empty, and isKey the type: "1" for a search hit, "2" for a phone number.
     */
    private class JayceSpan extends ClickableSpan {
        private String mSpan;
        private String isKey;

        JayceSpan(String String, String type) {
            mSpan = String;
            isKey = type;
        }

        /**
         * Phone-number spans are drawn underlined in #3A90FB; search hits are drawn in #ac0000
         * without underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //这里可以设置SPAN的一些属性
            if (isKey != "1") {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#3A90FB"));
            } else {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#ac0000"));
            }
        }

        /**
         * Each tap first checks login, so a logged-out user tapping even a search highlight is
         * sent to LoginActivity. For a phone span the URI is parked in spanString, then either
         * CALL_PHONE is requested with code 33 or the dial dialog opens at once with the "looks
         * like a number" wording.
         */
        @Override
        public void onClick(View view) {//作出相应的事件处理
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.islogin, map, new VolleyListener() {
                @Override
                public void onResponse(String s) {

                    try {
                        JSONObject object = new JSONObject(s);
                        boolean state = object.getBoolean("state");
                        if (state) {
                            if (isKey != "1") {
                                spanString = mSpan;
                                int permissionCheck = ContextCompat.checkSelfPermission(TopicDetailsActivity.this, Manifest.permission.CALL_PHONE);
                                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                    String[] permissions = {Manifest.permission.CALL_PHONE};
                                    ActivityCompat.requestPermissions(TopicDetailsActivity.this, permissions, 33);
                                } else {
                                    shifobaohaoDialog(mSpan, "");
                                }
                            }
                        } else {
                            ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                            startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });

        }
    }

    /**
     * Sends the delete for one comment or reply; the response is ignored because both callers have
     * already removed the item locally.
     */
    private void delComment(String tId, String cId) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", tId);
        map.put("commentId", cId);
        HTTPUtils.postVolley(this, Constans.delComment, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Handles a tap on a reply row. After the login check it stores the reply and its parent in
     * rcBean and commentBean and sets isSecondReply. The user's own reply opens the delete dialog;
     * a reply containing numbers opens the dial, home page and reply chooser; any other reply
     * opens the reply dialog addressed to its author.
     */
    private OnClickListener myRcClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.islogin, map, new VolleyListener() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        boolean state = object.getBoolean("state");
                        if (state) {
                            isSecondReply = true;
                            rcBean = (RcBean) view.getTag(R.id.tag_rcbean);
                            commentBean = (CommentItemBean) view.getTag(R.id.tag_commbean);
                            final List<RcBean> rcList = commentBean.getRcList();
                            // Ownership compares the stored usrId with the reply's memberId; when
                            // no id is stored, -1 is compared.
                            int memberId = rcBean.getMemberId();
                            if (SPrefUtils.getInt("usrId", -1) == memberId) {
                                txt.setText("您是否要删除该条回复信息?");
                                HFDialog(rcList);
                            } else if (MyUtils.getNumber(rcBean.getContent()).size() > 0) {
                                selectTelDialog1(rcBean);
                            } else {
                                // parentCommentId is set to the parent comment's id, because replies are
                                // posted under the top-level comment.
                                parentCommentId = commentBean.getCommentId();
                                pinglunDialog("回复" + rcBean.getMemberNm());
                                isReply = true;
                            }
                        } else {
                            ToastUtils.showCustomToast(TopicDetailsActivity.this, "请先登录系统");
                            startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
        }
    };

    /**
     * Same flow for a top-level comment row: isSecondReply is cleared, the comment comes from the
     * view tag, and the tap leads to PLDialog, selectTelDialog or the reply dialog.
     */
    private OnClickListener myClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.islogin, map, new VolleyListener() {
                @Override
                public void onResponse(String s) {

                    try {
                        JSONObject object = new JSONObject(s);
                        boolean state = object.getBoolean("state");
                        if (state) {
                            isSecondReply = false;
                            TextView textView = (TextView) view;
                            commentBean = (CommentItemBean) textView.getTag(R.id.tag_commbean);
                            final int memberId = commentBean.getMemberId();
                            if (SPrefUtils.getInt("usrId", -1) == memberId) {
                                txt.setText("您是否要删除该条评论信息?");
                                PLDialog();
                            } else if (MyUtils.getNumber(commentBean.getContent()).size() > 0) {
                                selectTelDialog(commentBean);
                            } else {
                                parentCommentId = commentBean.getCommentId();
                                pinglunDialog("回复" + commentBean.getMemberNm());
                                isReply = true;
                            }
                        } else {
                            ToastUtils.showCustomToast(TopicDetailsActivity.this, "请先登录系统");
                            startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
        }

        // Chooser for a comment that contains numbers, offering dial, the commenter's home page
        // and reply. With one number the call starts at once; with several, a list opens to pick
        // one. Each call is followed by the same report request that shifobaohaoDialog sends.
        private void selectTelDialog(final CommentItemBean commentBean) {
            final Dialog selectDialog = new Dialog(TopicDetailsActivity.this, R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
            view.findViewById(R.id.tv_dialog_bohao).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without CALL_PHONE the permission is requested with code 1 and no call is
                    // made on this tap; the chooser closes either way.
                    if (MyUtils.getNumber(commentBean.getContent()).size() == 1) {
                        if (ContextCompat.checkSelfPermission(TopicDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(TopicDetailsActivity.this, permissions, 1);
                        } else {
                            // The call starts before the report request is sent, and both use the
                            // first number found.
                            Uri uri = Uri.parse("tel:" + MyUtils.getNumber(commentBean.getContent()).get(0));
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(0));
                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(0)));
                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.sentMsn, map, new VolleyListener() {
                                @Override
                                public void onResponse(String s) {
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                }
                            });
                        }
                        selectDialog.dismiss();
                    } else {

                        selectDialog.dismiss();
                        final Dialog dialog = new Dialog(TopicDetailsActivity.this, R.style.mydlgstyle);
                        View view1 = getLayoutInflater().inflate(R.layout.list_dialog, null);
                        ((TextView) view1.findViewById(R.id.dangedaohang)).setText("请选择号码");
                        ListView listView = (ListView) view1.findViewById(R.id.list_dialog);
                        // Numbers appear in the order getNumber returns them, and the row at
                        // position i dials the i-th one.
                        final List<String> telList = MyUtils.getNumber(commentBean.getContent());
                        listView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return telList.size();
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
                                    convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView textView_fragment_rezhengqiye_lianxi_shouji = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    textView_fragment_rezhengqiye_lianxi_shouji.setText(telList.get(position));
                                    RelativeLayout rlQiyeShouji = MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                    rlQiyeShouji.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                    rlQiyeShouji.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ContextCompat.checkSelfPermission(TopicDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                String[] permissions = {Manifest.permission.CALL_PHONE};
                                                ActivityCompat.requestPermissions(TopicDetailsActivity.this, permissions, 1);
                                            } else {
                                                Uri uri = Uri.parse("tel:" + telList.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                startActivity(intent);
                                                HashMap<String, String> map = MyUtils.getMap();
                                                // The reported number comes from a fresh getNumber
                                                // call at the same position as the dialled one in
                                                // telList.
                                                map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(position));
                                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(position)));
                                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.sentMsn, map, new VolleyListener() {
                                                    @Override
                                                    public void onResponse(String s) {
                                                    }

                                                    @Override
                                                    public void onErrorResponse(VolleyError volleyError) {

                                                    }
                                                });
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return convertView;
                            }
                        });

                        view1.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view1);
                        dialog.show();
                    }
                }
            });
            view.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    Intent intent = new Intent(TopicDetailsActivity.this, UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(commentBean.getMemberId()));
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.tv_dialog_pl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    // Replying from the chooser sets the parent id and addresses the commenter;
                    // isReply is set after the dialog opens, which works because confirm reads it
                    // later.
                    parentCommentId = commentBean.getCommentId();
                    pinglunDialog("回复" + commentBean.getMemberNm());
                    isReply = true;
                }
            });
            selectDialog.setContentView(view);
            selectDialog.show();
        }

        // Delete confirmation for the comment held in commentBean. Removing it from commentList
        // also removes its replies from view, because they are drawn from its rcList; the server
        // delete is sent only for a non-zero commentId.
        private void PLDialog() {
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgm.dismiss();
                }
            });
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentList.remove(commentBean);
                    if (commentBean.getCommentId()!=0) {
                        delComment(String.valueOf(topicId), String.valueOf(commentBean.getCommentId()));
                    }
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    dlgm.dismiss();
                }
            });
            dlgm.show();
        }
    };

    /**
     * Reply-row form of selectTelDialog: the numbers come from the reply text and the home page
     * opens for the reply's author.
     */
    private void selectTelDialog1(final RcBean rcBean) {
        final Dialog selectDialog = new Dialog(TopicDetailsActivity.this, R.style.mydlgstyle);
        View view = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        view.findViewById(R.id.tv_dialog_bohao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.getNumber(rcBean.getContent()).size() == 1) {
                    if (ContextCompat.checkSelfPermission(TopicDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = {Manifest.permission.CALL_PHONE};
                        ActivityCompat.requestPermissions(TopicDetailsActivity.this, permissions, 1);
                    } else {
                        Uri uri = Uri.parse("tel:" + MyUtils.getNumber(rcBean.getContent()).get(0));
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(0));
                        map.put("stel", SPrefUtils.getString("usrTel", ""));
                        map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(0)));
                        map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                        HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.sentMsn, map, new VolleyListener() {
                            @Override
                            public void onResponse(String s) {
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                    }
                    selectDialog.dismiss();
                } else {

                    selectDialog.dismiss();
                    final Dialog dialog = new Dialog(TopicDetailsActivity.this, R.style.mydlgstyle);
                    View view1 = getLayoutInflater().inflate(R.layout.list_dialog, null);
                    ((TextView) view1.findViewById(R.id.dangedaohang)).setText("请选择号码");
                    ListView listView = (ListView) view1.findViewById(R.id.list_dialog);
                    final List<String> telList = MyUtils.getNumber(rcBean.getContent());
                    listView.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return telList.size();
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
                                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                TextView textView_fragment_rezhengqiye_lianxi_shouji = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                textView_fragment_rezhengqiye_lianxi_shouji.setText(telList.get(position));
                                RelativeLayout rlQiyeShouji = MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                rlQiyeShouji.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                rlQiyeShouji.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ContextCompat.checkSelfPermission(TopicDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            String[] permissions = {Manifest.permission.CALL_PHONE};
                                            ActivityCompat.requestPermissions(TopicDetailsActivity.this, permissions, 1);
                                        } else {
                                            Uri uri = Uri.parse("tel:" + telList.get(position));
                                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                            startActivity(intent);
                                            HashMap<String, String> map = MyUtils.getMap();
                                            map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(position));
                                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(position)));
                                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                            HTTPUtils1.postVolley(TopicDetailsActivity.this, Constans.sentMsn, map, new VolleyListener() {
                                                @Override
                                                public void onResponse(String s) {
                                                }

                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {

                                                }
                                            });
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                            return convertView;
                        }
                    });

                    view1.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view1);
                    dialog.show();
                }
            }
        });
        view.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                Intent intent = new Intent(TopicDetailsActivity.this, UserHomePagerActivity.class);
                intent.putExtra("memberId", String.valueOf(rcBean.getMemberId()));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_dialog_pl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                // The reply is posted under the parent comment from the commentBean field, set by
                // myRcClickListener, while the hint names the reply's author; isSecondReply is
                // already true, so confirm addresses that author.
                parentCommentId = commentBean.getCommentId();
                pinglunDialog("回复" + rcBean.getMemberNm());
                isReply = true;
            }
        });
        selectDialog.setContentView(view);
        selectDialog.show();
    }
}
