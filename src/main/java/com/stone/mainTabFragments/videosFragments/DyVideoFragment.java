/*
 * Shows a vertical feed of short videos, one page per post, fetched page by page from the server
 * with pull-to-refresh and automatic load-more. Each page lets the user like, share, follow,
 * delete their own post and open its comments. Page callbacks from MyLayoutManager release the
 * video leaving the screen and set up the one arriving, working on the RecyclerView's attached
 * children. Comments open in a bottom popup; tapping one leads either to a delete dialog or to an
 * action sheet. The chosen comment, reply and parent id are kept in fields that pinglunDialog and
 * reply read when the user confirms, and server responses replace commentList, which the comment
 * adapter reads at bind time.
 */
package com.stone.mainTabFragments.videosFragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.stone.Tools.MyGsyVideoPlayer;
import com.stone.Tools.MyLayoutManager;
import com.stone.Tools.OnViewPagerListener;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.base.BaseFragment;
import com.stone.bean.CommentItemBean;
import com.stone.bean.PoastList;
import com.stone.bean.RcBean;
import com.stone.bean.TopicDetailsBean;
import com.stone.bean.ZhuYe_ZhanHui;
import com.stone.community.TopicDetailsActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DyVideoFragment extends BaseFragment {
    /**
     * Root view, inflated once and handed back on every later onCreateView, so views found in
     * initUI stay valid for the fragment's lifetime.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private VideoAdatper videoAdatper;
    /**
     * One-based page number of the next feed request; reset to 1 by pull-to-refresh and increased
     * by one for each load-more.
     */
    private int pageNo = 1;
    /**
     * Backing list of VideoAdatper and the source every page listener reads at click time; cleared
     * on refresh and appended to for each loaded page.
     */
    private List<PoastList> postList = new ArrayList<>();
    /**
     * Position last handled by onPageSelected; it starts at -1 so the first selection, position 0
     * included, is never skipped as a repeat.
     */
    private int lastPage = -1;
    /**
     * Number of posts loaded so far in this pass. It is also the start index passed to
     * notifyItemRangeChanged for the next page, so it must be updated only after that call.
     */
    private int mCurrentCount;
    /**
     * Total post count reported by the server; load-more keeps requesting pages only while
     * mCurrentCount is below it. With a total of 25 and pages of 10, the third page brings the
     * count to 25 and the next pull marks no more data.
     */
    private int TOTAL_COUNT;
    private int REQUEST_COUNT;
    private MyLayoutManager myLayoutManager;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only by the refresh listener and cleared by every bind, so it marks the first bind after
     * a refresh.
     */
    private boolean refreshVideo;
    /**
     * Recreated each time the comment popup opens; the null checks before notifyDataSetChanged
     * cover responses that arrive before any popup has been shown.
     */
    private PinglunAdapter pinglunAdapter;
    /**
     * Comments of the topic whose popup was opened last. pingLun appends to it, while
     * getCommentList, delComment and reply replace it with the list from the server response.
     */
    private List<CommentItemBean> commentList = new ArrayList<>();
    /**
     * Reply list that the last own-reply tap copied in, so the delete dialog with tag 2 reads the
     * same list and index as the tapped row.
     */
    private List<RcBean> rcList = new ArrayList<>();
    /**
     * Topic used by the comment, reply and delete requests. It is written by getCommentList and
     * also by the share button, so whichever ran last decides the topic.
     */
    private int topicId = 0;
    /**
     * Top-level comment chosen in the comment list; its reply list and, when the reply targets the
     * comment itself, its member are used by pinglunDialog.
     */
    private CommentItemBean commentBean;
    /**
     * Reply chosen in a nested reply list; its member name and id become the reply target when
     * isSecondReply is true.
     */
    private RcBean rcBean;
    private boolean isReply;// 回复评论或是回复回复
    private boolean isSecondReply;//回复的是否是回复
    /**
     * Stays null until a reply is started from one of the two action sheets.
     */
    private Integer parentCommentId;
    private String title = "";
    private String content = "";
    private String sharePic = "";
    /**
     * Timestamp taken when page 1 is requested and sent with every later page of the same pass, so
     * all pages of one pass are queried with the same time.
     */
    private String nowTime = "";
    private PopupWindow sharePop;
    private AudioManager mAudioManager;
    private int value;
    private File file;


    /**
     * Inflates the layout only on the first call; later calls return the same root and just fetch
     * the AudioManager again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_dyvideorefresh, container, false);
        }
        mAudioManager = (AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE);
        return mLayout;
    }

    /**
     * Sets up the refresh layout, adapter and layout manager and then requests page 1. The adapter
     * and layout manager exist before initListener and getData run, so page callbacks and the
     * first response always find them.
     */
    @Override
    public void initUI() {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.viewpager);
        refreshLayout = (SmartRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setPrimaryColorsId(R.color.color_000000, R.color.color_ffffff);//设置主题颜色
        // Footer height as passed to SmartRefreshLayout; the footer's black background and white
        // text match the black video pages.
        refreshLayout.setFooterHeight(30);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mActivity);
        refreshLayout.setRefreshHeader(mClassicsHeader);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(mActivity);
        mClassicsFooter.setBackgroundColor(getResources().getColor(R.color.color_000000));
        mClassicsFooter.setPrimaryColorId(R.color.color_ffffff);
        refreshLayout.setRefreshFooter(mClassicsFooter);
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）

        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Resets paging before clearing the list, then releases every player so no video keeps
            // playing for a page that no longer exists.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                TOTAL_COUNT = 0;
                mCurrentCount = 0;
                GSYVideoManager.releaseAllVideos();
                postList.clear();
                // Empties the RecyclerView straight away, before the new page 1 arrives, and
                // refreshVideo makes the first bind of the new data set up position 0.
                videoAdatper.notifyDataSetChanged();
                refreshVideo = true;
                getData(pageNo, true);
            }
        });
        //加载事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Stops paging once every reported post is loaded; setNoMoreData makes the footer show
            // its end state instead of triggering more loads.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (mCurrentCount < TOTAL_COUNT) {
                    pageNo++;
                    getData(pageNo, false);
                } else {
                    refreshlayout.setNoMoreData(true);
                }
            }
        });
        //适配器
        videoAdatper = new VideoAdatper();
        // Vertical, not reversed; MyLayoutManager also reports page release and selection through
        // the listener set in initListener.
        myLayoutManager = new MyLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(myLayoutManager);
        mRecyclerView.setAdapter(videoAdatper);
        value = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        initListener();
        getData(pageNo, true);
    }

    //自动刷新
    public void publishRefresh() {
        // Starts the header animation and, through the listener above, runs the same reset and
        // page-1 reload as a user pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Pauses playback and shows the play icon at 0.8 alpha over the page at child 0. The catch
     * also covers a call before initUI has set mRecyclerView.
     */
    public void releseVideo() {
        try {
            // Child 0 is treated as the visible page; an empty list has no child, so nothing
            // happens then.
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView != null) {
                ImageView imgPlay = itemView.findViewById(R.id.img_play);
                GSYVideoManager.onPause();
                // The icon's alpha serves as the paused indicator here and in the state listener:
                // 0.8 shows it, 0 hides it.
                imgPlay.animate().alpha(0.8f).start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Leaving the screen pauses the global player and shows the play icon; nothing here resumes it
     * later, so playback restarts only from a tap or a page change.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView != null) {
                ImageView imgPlay = itemView.findViewById(R.id.img_play);
                GSYVideoManager.onPause();
                imgPlay.animate().alpha(0.8f).start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called by pager adapters when this tab gains or loses visibility; only losing it pauses,
     * using the same steps as onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            try {
                View itemView = mRecyclerView.getChildAt(0);
                if (itemView != null) {
                    ImageView imgPlay = itemView.findViewById(R.id.img_play);
                    GSYVideoManager.onPause();
                    imgPlay.animate().alpha(0.8f).start();
                }
            } catch (Exception e) {

            }

        }

    }

    //隐藏及显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hide and show through fragment transactions; only hiding pauses, and showing again
        // leaves the video paused.
        super.onHiddenChanged(hidden);
        if (hidden) {
            try {
                View itemView = mRecyclerView.getChildAt(0);
                if (itemView != null) {
                    ImageView imgPlay = itemView.findViewById(R.id.img_play);
                    GSYVideoManager.onPause();
                    imgPlay.animate().alpha(0.8f).start();
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager so no video keeps playing after the
        // fragment is gone.
        GSYVideoManager.releaseAllVideos();
    }

    private void initListener() {

        // The page callbacks drive playback: the page leaving is released and the page arriving is
        // prepared or started.
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (lastPage == position) {
                    return;
                }
                // Position 0 only gets a thumbnail with tap-to-play through prepareVideo; every
                // other position starts playing at once through playVideo.
                if (position == 0) {
                    prepareVideo();
                } else {
                    playVideo(position);
                }
                lastPage = position;

            }
        });
    }

    /**
     * Releases the player on the given child and hides its play icon; an index with no attached
     * child is ignored.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        if (itemView != null) {
            MyGsyVideoPlayer videoPlayer = itemView.findViewById(R.id.video_view);
            ImageView imgPlay = itemView.findViewById(R.id.img_play);
            videoPlayer.release();
            imgPlay.animate().alpha(0f).start();
        }
    }

    /**
     * Uses child 0 as the view of the selected position. The tags value is read as width x height,
     * so "1280x720" gives 1280 > 720 and the default show type, while "720x1280" gives full
     * screen.
     */
    private void playVideo(int position) {
        View itemView = mRecyclerView.getChildAt(0);
        MyGsyVideoPlayer videoPlayer = itemView.findViewById(R.id.video_view);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        RelativeLayout rlVideo = itemView.findViewById(R.id.rl_video);
        try {
            String tags = postList.get(position).getTags();
            String[] split = tags.split("x");
            if (Integer.parseInt(split[0]) > Integer.parseInt(split[1])) {
                // setShowType is a static GSYVideoType setting, so it applies to every player and
                // is chosen again on each page change.
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            } else {
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            }
            videoPlayer.setUpLazy(postList.get(position).getVideoUrl(), true, null, null, null);
            videoPlayer.onPrepared();
        } catch (Exception e) {

        }

        // Sits outside the try, so it runs even when tag parsing fails before setUpLazy; the
        // player then starts whatever source it already held.
        videoPlayer.startPlayLogic();
    }

    /**
     * Sets up position 0 without autoplay: it sizes the thumbnail from the width x height tag,
     * loads the cover image and plays only when the thumbnail is tapped.
     */
    private void prepareVideo() {
        View itemView = mRecyclerView.getChildAt(0);
        MyGsyVideoPlayer videoPlayer = itemView.findViewById(R.id.video_view);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        RelativeLayout rlVideo = itemView.findViewById(R.id.rl_video);
        try {
            String[] split = postList.get(0).getTags().split("x");
            int width = Integer.parseInt(split[0]);
            int height = Integer.parseInt(split[1]);
            if (width > height) {
                imgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A landscape cover gets a height that keeps the video's aspect at full screen
                // width. With a 1080 screen and tag 1920x1080, 1080 * 1080 / 1920 gives 607 after
                // integer division.
                imgThumb.getLayoutParams().height = MyUtils.getScreenWidth() * height / width;
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            } else {
                // Portrait covers fill the page and are stretched with FIT_XY to match the
                // full-screen show type.
                imgThumb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imgThumb.setScaleType(ImageView.ScaleType.FIT_XY);
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            }
            imgThumb.setVisibility(View.VISIBLE);
            imgPlay.animate().alpha(0.8f).start();
            Glide.with(getContext()).load(Constans.topicurl + postList.get(0).getVideoPic()).dontAnimate().into(imgThumb);
            videoPlayer.setUpLazy(postList.get(0).getVideoUrl(), true, null, null, null);
            // Tapping the cover starts playback, removes the cover and hides the play icon, the
            // same as the bind-time listener for position 0.
            imgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayer.startPlayLogic();
                    imgThumb.setVisibility(View.GONE);
                    imgPlay.animate().alpha(0f).start();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Writes the count into the comment label of child 0, which is assumed to be the page whose
     * comments are open; failures are ignored.
     */
    private void changCommentCount(int count) {
        try {
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView != null) {
                TextView tvPinglun = itemView.findViewById(R.id.tv_pl_num);
                tvPinglun.setText("" + count);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 上拉加载
     */
    private void onBottom1() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (mCurrentCount < TOTAL_COUNT) {
            ++pageNo;
            getData(pageNo, false);
        }

    }

    /**
     * isUp 为 true 时先清空已有数据（刷新），否则追加（加载更多）
     */
    private void getData(int pageNo, boolean isUp) {
        // The parameter pageNo shadows the field. Callers pass the field's current value, so the
        // request and the paging state agree.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "" + pageNo);
        map.put("platform", "android");
        // Only page 1 takes a fresh timestamp; later pages reuse it.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        // An empty nowTime is left out of the request instead of being sent as an empty value.
        if (!TextUtils.isEmpty(nowTime)) {
            map.put("nowTime", nowTime);
        }
        // Both outcomes stop the header and footer animations, whichever one started the request,
        // so neither spinner is left running.
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppVideoHome, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An empty body ends here with the indicators already stopped and the list
                // unchanged.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    // The response is an envelope with state, msg, total, pageSize and rows, where
                    // rows is itself a JSON string parsed a second time into posts. A throw from
                    // either parse or from the updates below is swallowed by the catch.
                    ZhuYe_ZhanHui zhuYe_baoming = JSON.parseObject(result, ZhuYe_ZhanHui.class);
                    List<PoastList> poastList = JSON.parseObject(zhuYe_baoming.getRows(), new TypeReference<ArrayList<PoastList>>() {
                    });
                    if (zhuYe_baoming.getState() == true) {
                        // A refresh or first load replaces the list; load-more appends to it.
                        if (isUp) {
                            postList.clear();
                        }
                        postList.addAll(poastList);
                        TOTAL_COUNT = zhuYe_baoming.getTotal();
                        REQUEST_COUNT = zhuYe_baoming.getPageSize();
                        // The first page of a refresh scrolls back to the top and rebinds
                        // everything. Later pages notify only their own range starting at the old
                        // count, so with 10 posts loaded and 10 new ones the call covers positions
                        // 10 to 19.
                        if (pageNo == 1 && isUp) {
                            mRecyclerView.scrollToPosition(0);
                            videoAdatper.notifyDataSetChanged();
                        } else {
                            videoAdatper.notifyItemRangeChanged(mCurrentCount, poastList.size());
                        }
                        // Updated after the notify call because that call needs the count before
                        // this page.
                        mCurrentCount += poastList.size();
                        refreshLayout.closeHeaderOrFooter();
                    } else {
                        ToastUtils.showCustomToast(getContext(), zhuYe_baoming.getMsg());
                    }
                } catch (Throwable e) {
                }
            }

        });
    }

    /**
     * Caches the views of one full-screen feed page so each bind finds them without lookups.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private MyGsyVideoPlayer videoPlayer;
        private ImageView imgPlay;
        private TextView tvPinglun;
        private TextView tvZang;
        private ImageView imgLogo;
        private ImageView imgPinglun;
        private ImageView imgGuanzhu;
        private ImageView imgZang;
        private ImageView imgShare;
        private TextView tvMore;
        private TextView tvDelete;
        private ImageView imgThumb;
        private RelativeLayout relativeLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.video_view);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            imgPlay = itemView.findViewById(R.id.img_play);
            tvPinglun = itemView.findViewById(R.id.tv_pl_num);
            tvZang = itemView.findViewById(R.id.tv_zang_num);
            imgLogo = itemView.findViewById(R.id.iv_userhead);
            imgPinglun = itemView.findViewById(R.id.img_pinglun);
            imgGuanzhu = itemView.findViewById(R.id.img_add);
            imgZang = itemView.findViewById(R.id.img_zang);
            imgShare = itemView.findViewById(R.id.img_share);
            tvMore = itemView.findViewById(R.id.tv_more);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            relativeLayout = itemView.findViewById(R.id.rl_video);
        }
    }

    /**
     * Binds one full-screen page per post in postList; every listener captures the bound position
     * and reads postList at click time.
     */
    class VideoAdatper extends RecyclerView.Adapter {
        /**
         * Taken from the activity when the adapter is created in initUI, so the fragment must be
         * attached by then.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoViewHolder(mLayoutInflater.inflate(R.layout.dyvideo_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final VideoViewHolder mViewHolder = (VideoViewHolder) holder;
            // Post content is rendered as HTML, so markup from the server shows as formatting.
            mViewHolder.tvContent.setText(Html.fromHtml(postList.get(position).getTopicContent()));
            mViewHolder.tvName.setText(postList.get(position).getMemberNm());
            // Both counters are reset to fixed labels on every bind; numbers appear only after a
            // like response or a comment change writes them.
            mViewHolder.tvPinglun.setText("评论");
            mViewHolder.tvZang.setText("赞");
            // Posts without an avatar get the app's default head image from the server.
            if (!TextUtils.isEmpty(postList.get(position).getMemberHead())) {
                Glide.with(getContext()).load(Constans.memberurl + postList.get(position).getMemberHead()).dontAnimate().into(mViewHolder.imgLogo);
            } else {
                Glide.with(getContext()).load(Constans.url + "app/tx.png").dontAnimate().into(mViewHolder.imgLogo);
            }
            mViewHolder.imgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                    // The member id goes out as a String extra, the form UserHomePagerActivity is
                    // given everywhere in this fragment.
                    intent.putExtra("memberId", String.valueOf(postList.get(position).getMemberId()));
                    startActivity(intent);
                }
            });
            //打开评论区
            mViewHolder.imgPinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the topic's comments first; the popup opens only after a successful
                    // response.
                    getCommentList(postList.get(position).getTopicId());
                }
            });
            // The delete button shows only when the post's author matches the stored user id; with
            // no stored id the default of -1 is compared instead.
            if (postList.get(position).getMemberId() == SPrefUtils.getInt("usrId", -1)) {
                mViewHolder.tvDelete.setVisibility(View.VISIBLE);
                mViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes with the stored token; on success the feed reloads from page 1,
                        // and the server's msg is shown whether it succeeded or not.
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        map.put("topicId", String.valueOf(postList.get(position).getTopicId()));
                        HTTPUtils.postVolley(getContext(), Constans.delWebTopic, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String result) {
                                //删除话题
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getBoolean("state")) {
                                        publishRefresh();
                                    }
                                    ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                mViewHolder.tvDelete.setVisibility(View.GONE);
            }
            // Only the first bind after a refresh, if it is position 0, sets up the lazy video and
            // thumbnail here. Later pages are set up by playVideo when they are selected. A tag
            // that does not split into two integers is caught, as in prepareVideo and playVideo:
            // the thumbnail then keeps its layout and the show type stays as it was.
            if (position == 0 && refreshVideo) {
                mViewHolder.videoPlayer.setUpLazy(postList.get(position).getVideoUrl(), true, null, null, null);
                try {
                    String[] split = postList.get(position).getTags().split("x");
                    int width = Integer.parseInt(split[0]);
                    int height = Integer.parseInt(split[1]);
                    if (width > height) {
                        mViewHolder.imgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mViewHolder.imgThumb.getLayoutParams().height = MyUtils.getScreenWidth() * height / width;
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
                    } else {
                        mViewHolder.imgThumb.setScaleType(ImageView.ScaleType.FIT_XY);
                        mViewHolder.imgThumb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
                    }
                } catch (Exception e) {

                }

                mViewHolder.imgThumb.setVisibility(View.VISIBLE);
                mViewHolder.imgThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewHolder.videoPlayer.startPlayLogic();
                        mViewHolder.imgPlay.animate().alpha(0f).start();
                        mViewHolder.imgThumb.setVisibility(View.GONE);
                    }
                });
                Glide.with(getContext()).load(Constans.topicurl + postList.get(position).getVideoPic()).dontAnimate().into(mViewHolder.imgThumb);
                mViewHolder.imgPlay.animate().alpha(0.8f).start();
            }
            // Every page's video repeats when it reaches the end.
            mViewHolder.videoPlayer.setLooping(true);
            // Keeps the overlay in step with the player: preparing hides the icon and the cover,
            // playing hides the icon, and pausing shows the icon at 0.8 alpha.
            mViewHolder.videoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int state) {
                    switch (state) {
                        case MyGsyVideoPlayer.CURRENT_STATE_PREPAREING: // 准备中
                            mViewHolder.imgPlay.animate().alpha(0f).start();
                            mViewHolder.imgThumb.setVisibility(View.GONE);
                            break;
                        case MyGsyVideoPlayer.CURRENT_STATE_PLAYING: // 播放中
                            mViewHolder.imgPlay.animate().alpha(0f).start();
                            break;
                        case MyGsyVideoPlayer.CURRENT_STATE_PAUSE: // 暂停
                            mViewHolder.imgPlay.animate().alpha(0.8f).start();
                            break;
                    }
                }
            });
            // Cleared on every bind, whatever the position; the flag starts false, so the load
            // from initUI never enters the position-0 block above.
            refreshVideo = false;

            //全部
            mViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic id goes as an int extra here, unlike the String member id used for
                    // the home page.
                    Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                    intent.putExtra("topicId", postList.get(position).getTopicId());
                    startActivity(intent);
                }
            });

            //点赞
            mViewHolder.imgZang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking takes two requests: a login check with the stored token, then the
                    // toggle request for this topic.
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onResponse(String result) {
                            // The response can arrive after the fragment has been detached; in
                            // that case nothing is shown or started.
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getBoolean("state")) {
                                    HashMap<String, String> map = MyUtils.getMap();
                                    map.put("token", SPrefUtils.getToken());
                                    map.put("topicId", "" + postList.get(position).getTopicId());
                                    HTTPUtils1.postVolley(getContext(), Constans.operPraise, map, new VolleyListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }

                                        @Override
                                        public void onResponse(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                if (jsonObject.getBoolean("state")) {
                                                    String msg = jsonObject.getString("msg");
                                                    // The server's msg text tells whether the toggle set
                                                    // or removed the like and picks the filled or
                                                    // outline icon; any other text leaves the icon as it
                                                    // was.
                                                    if (msg.equals("点赞成功")) {
                                                        mViewHolder.imgZang.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_like_after));
                                                    } else if (msg.equals("取消成功")) {
                                                        mViewHolder.imgZang.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_like_before));
                                                    }
                                                    // The count shown is the length of the returned zan
                                                    // array, so three entries display "3".
                                                    JSONArray zan = jsonObject.getJSONArray("zan");
                                                    mViewHolder.tvZang.setText("" + zan.length());
                                                } else {
                                                    ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // A failed login check shows a prompt and opens the login
                                    // screen, and the like request is not sent.
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            //分享
            mViewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A post without a title uses its whole content as the share title.
                    title = postList.get(position).getTpNm();
                    if (TextUtils.isEmpty(title)) {
                        //如果没有标题，内容全部当标题
                        title = postList.get(position).getTopicContent();
                    }
                    content = postList.get(position).getTopicContent();
                    // Also overwrites the topicId field that the comment requests use.
                    topicId = postList.get(position).getTopicId();
                    // The share image is chosen in order: the video cover, then the first
                    // picture's mini image, then a fixed default image.
                    if (!TextUtils.isEmpty(postList.get(position).getVideoPic())) {
                        sharePic = Constans.topicurl + postList.get(position).getVideoPic();
                    } else if (postList.get(position).getPicList().size() > 0) {
                        sharePic = Constans.url + postList.get(position).getPicList().get(0).getPicMini();
                    } else {
                        sharePic = Constans.merchantheadurl + "2015-09/qywbj.png";
                    }
                    // The shared link is the share page with this topic's id as its topicId query
                    // parameter.
                    ShareUtils shareUtils = ShareUtils.newinstance(getActivity(), sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId);
                    shareUtils.initShare();
                }
            });

            //关注
            mViewHolder.imgGuanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the author's member id to MyUtils.addAtttion; this screen does
                    // nothing with the result.
                    MyUtils.addAtttion(postList.get(position).getMemberId(), getContext());

                }
            });

        }

        @Override
        public int getItemCount() {
            // One page per loaded post; an empty list shows no pages.
            return postList.size();
        }

    }

    /**
     * 获取评论列表
     */
    private void getCommentList(int topicId) {
        // Stored before the request, so later comment, reply and delete requests target this topic
        // even when this request fails.
        this.topicId = topicId;
        HashMap<String, String> map = MyUtils.getMap();
        map.put("topicId", "" + topicId);
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppTopicComment, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String result) {
                // No popup opens on a network error or a false state; a body that does not parse
                // throws out of this callback.
                ZhuYe_ZhanHui zhuYe_baoming = JSON.parseObject(result, ZhuYe_ZhanHui.class);
                if (zhuYe_baoming.getState() == true) {
                    List<CommentItemBean> rows = JSON.parseObject(zhuYe_baoming.getRows(), new TypeReference<ArrayList<CommentItemBean>>() {
                    });
                    commentList = rows;
                    showpinglunDilog();
                }
            }
        });

    }

    //评论弹窗
    private void showpinglunDilog() {
        // Builds a new popup and a new PinglunAdapter each time. The adapter reads the commentList
        // field at bind time, so replacing the field and calling notify shows the new list.
        View view = getActivity().getLayoutInflater().inflate(R.layout.pinglun_popupwindows, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewBg = view.findViewById(R.id.v_cancel_bg);
        // The transparent area above the list dismisses the popup when tapped.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A local list that shadows the feed's mRecyclerView; its height is half the screen, so a
        // 1920-pixel-high screen gives a 960-pixel list.
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycylerview);
        mRecyclerView.getLayoutParams().height = MyUtils.getScreenHeight() / 2;
        LinearLayout tvEdit = view.findViewById(R.id.tv_edit);
        // Writing a new comment first checks login. isReply is cleared so the confirm button in
        // pinglunDialog posts through pingLun.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("state")) {
                                isReply = false;
                                pinglunDialog("");
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        pinglunAdapter = new PinglunAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(pinglunAdapter);
        // Focusable lets the popup take input and close on back. The transparent background is
        // what lets a PopupWindow close on an outside touch on older Android versions.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.showAtLocation(new TextView(getContext()), Gravity.BOTTOM, 0, 0);

    }

    //删除
    private void deleDialog(int tag, int position) {
        // Tag 1 deletes a top-level comment at the given index of commentList; any other tag
        // deletes a reply at that index of rcList.
        final Dialog dlgm = new Dialog(getContext(), R.style.mydlgstyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
        TextView tvAlertTitle = view.findViewById(R.id.dangedaohang_neirong);
        tvAlertTitle.setText("您是否要删除该条评论信息?");
        dlgm.setContentView(view);
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 1) {
                    // An entry with comment id 0 is skipped and the dialog simply closes; pingLun
                    // gives new entries the id from its response.
                    if (commentList.get(position).getCommentId() != 0) {
                        delComment(String.valueOf(commentList.get(position).getTopicId()),
                                String.valueOf(commentList.get(position).getCommentId()));
                    }
                } else {
                    if (rcList.get(position).getCommentId() != 0) {
                        delComment(String.valueOf(rcList.get(position).getTopicId()),
                                String.valueOf(rcList.get(position).getCommentId()));
                    }
                }
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }

    /**
     * The server answers with the whole topic detail, so the comment list and the page's comment
     * count are both replaced from it. The msg is shown whether the delete succeeded or not.
     */
    private void delComment(String topicId, String commentId) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", "" + this.topicId);
        map.put("commentId", commentId);
        HTTPUtils.postVolley(getContext(), Constans.delComment, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String result) {
                TopicDetailsBean topicDetailsBean = JSON.parseObject(result, TopicDetailsBean.class);
                if (topicDetailsBean.isState()) {
                    TopicDetailsBean.TopicDetail topicDetail =
                            topicDetailsBean.getTopicDetail();
                    commentList = topicDetail.getCommentList();
                    if (pinglunAdapter != null) {
                        pinglunAdapter.notifyDataSetChanged();
                    }
                    // topicNum from the response becomes the count on the visible page through
                    // changCommentCount.
                    changCommentCount(topicDetail.getTopicNum());

                }
                ToastUtils.showCustomToast(getContext(), topicDetailsBean.getMsg());
            }
        });
    }

    // 回复内容
    private void selectTelDialog(CommentItemBean bean, boolean unWifi) {
        // Action sheet for a top-level comment: an optional call row, a home-page row and a reply
        // row. The call row appears only when unWifi is true.
        final Dialog selectDialog = new Dialog(getContext(), R.style.mydlgstyle);
        View view =
                getActivity().getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        TextView tvBoHao = (TextView) view.findViewById(R.id.tv_dialog_bohao);
        View viewBoHao = view.findViewById(R.id.view_bohao);
        if (unWifi) {
            tvBoHao.setVisibility(View.VISIBLE);
            viewBoHao.setVisibility(View.VISIBLE);
            tvBoHao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Phone numbers are taken from the comment text with MyUtils.getNumber.
                    // Exactly one number is called directly, while zero or several open a picker
                    // built from the same list.
                    if (MyUtils.getNumber(bean.getContent()).size() == 1) {
                        // Without the CALL_PHONE permission it only requests it and closes the
                        // sheet; the user must tap again after granting it.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(getActivity(), permissions,
                                    1);
                        } else {
                            // Before dialing, the number, the user's stored phone and a sign made
                            // by MyUtils.getAppKey from the number are posted to sentMsn; its
                            // response is ignored and the call starts without waiting.
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("tel", MyUtils.getNumber(bean.getContent()).get(0));
                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(bean.getContent()).get(0)));
                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }

                                @Override
                                public void onResponse(String result) {

                                }
                            });
                            Uri packageURI = Uri.parse("tel:" + MyUtils.getNumber(bean.getContent()).get(0));
                            // ACTION_CALL dials without a confirm screen, which is why the
                            // CALL_PHONE check above must pass first.
                            Intent intent = new Intent(Intent.ACTION_CALL, packageURI);
                            startActivity(intent);

                        }
                        selectDialog.dismiss();
                    } else {
                        selectDialog.dismiss();
                        final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
                        View listDialogView = getActivity().getLayoutInflater().inflate(R.layout.list_dialog, null);
                        ((TextView) listDialogView.findViewById(R.id.dangedaohang)).setText("请选择号码");
                        ListView listView = (ListView) listDialogView.findViewById(R.id.list_dialog);
                        final List<String> telList = MyUtils.getNumber(bean.getContent());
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
                                // The row's text and click listener are set only when the row is
                                // inflated; a recycled row is returned as it was.
                                if (convertView == null) {
                                    convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    textView.setText(telList.get(position));
                                    RelativeLayout relativeLayout = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                    relativeLayout.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10)
                                            , MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each picked number runs the same permission check,
                                            // sentMsn post and direct call as the single-number
                                            // case, using the tapped index.
                                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                String[] permissions = {Manifest.permission.CALL_PHONE};
                                                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                                            } else {
                                                HashMap<String, String> map = MyUtils.getMap();
                                                map.put("tel", MyUtils.getNumber(bean.getContent()).get(position));
                                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(bean.getContent()).get(position)));
                                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {

                                                    }

                                                    @Override
                                                    public void onResponse(String result) {

                                                    }
                                                });
                                                Uri packageURI = Uri.parse("tel:" + telList.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, packageURI);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return convertView;
                            }
                        });
                        listDialogView.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.setContentView(listDialogView);
                        dialog.show();
                    }
                }
            });
        } else {
            tvBoHao.setVisibility(View.GONE);
            viewBoHao.setVisibility(View.GONE);
        }
        // 查看用户主页
        view.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Closes the sheet before opening the commenter's home page with their
                        // member id as a String extra.
                        selectDialog.dismiss();
                        Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(bean.getMemberId()));
                        startActivity(intent);
                    }
                });
        view.findViewById(R.id.tv_dialog_pl).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet closes at once and the login check runs; only a logged-in user
                        // gets the reply dialog.
                        selectDialog.dismiss();
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String result) {
                                if (getActivity() == null) {
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getBoolean("state")) {
                                        // parentCommentId becomes the id of the comment this reply is filed
                                        // under and is sent later as belongId.
                                        parentCommentId = bean.getCommentId();
                                        String reply = "回复" + bean.getMemberNm();
                                        // The hint names the member being answered. isReply is set
                                        // after the dialog opens, which still works because it is
                                        // read only when confirm is pressed.
                                        pinglunDialog(reply);
                                        isReply = true;
                                    } else {
                                        ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

        selectDialog.setContentView(view);
        selectDialog.show();
    }

    /**
     * 评论或回复
     */
    private void pinglunDialog(String reply) {
        // With an empty reply the dialog asks for a new comment; otherwise the reply text becomes
        // the input hint and the title asks for a reply.
        final Dialog dlgm = new Dialog(getContext(), R.style.mydlgstyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);

        final TextView pinglun = (TextView) view.findViewById(R.id.et_pinglunneirong);
        TextView istitle = (TextView) view.findViewById(R.id.istitle_circle);
        dlgm.setContentView(view);
        if (reply.equals("")) {
            pinglun.setHint("请输入评论内容:");
            istitle.setText("提示:请输入你要评论的内容?");
        } else {
            pinglun.setHint(reply);
            istitle.setText("提示:请输入你要回复的内容?");
        }

        dlgm.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dlgm.dismiss();
                    }
                });

        dlgm.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        String s = pinglun.getText().toString();
                        // Empty input keeps the dialog open with a toast. Otherwise isReply picks
                        // reply or pingLun, and isSecondReply picks whether the tapped reply's
                        // member or the comment's member is the one answered.
                        if (!TextUtils.isEmpty(s)) {
                            if (isReply) { //回复
                                if (isSecondReply) {
                                    // Both reply paths pass the parent comment's reply list; the
                                    // target member differs.
                                    reply(s, rcBean.getMemberNm(), commentBean.getRcList(), rcBean.getMemberId());
                                } else {
                                    reply(s, commentBean.getMemberNm(), commentBean.getRcList(), commentBean.getMemberId());
                                }
                            } else {  //评论内容
                                pingLun(s);
                            }
                            dlgm.dismiss();
                        } else {
                            Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

        dlgm.show();
    }

    /**
     * 评论接口
     */
    private void pingLun(String s) {
        // Builds the new comment locally from the stored user name, id and avatar, so it can be
        // shown without reloading the list.
        final CommentItemBean commentItem = new CommentItemBean();
        commentItem.setContent(s);
        commentItem.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        commentItem.setMemberId(SPrefUtils.getInt("usrId", -1));
        commentItem.setPic(SPrefUtils.getString("usrHead", ""));
        commentItem.setTopicId(0);
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("topicId", String.valueOf(topicId));
        // belongId 0 files the post as a top-level comment; reply sends the parent comment's id
        // instead.
        myPostUtil.pS("belongId", String.valueOf(0));
        myPostUtil.pS("content", s);
        myPostUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String jsonString, int code) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.getBoolean("state")) {
                        // On success the local item gets the id from the response and is appended,
                        // so a later delete of it passes the id check in deleDialog.
                        commentItem.setCommentId(jsonObject.getInt("commentId"));
                        commentList.add(commentItem);
                        if (pinglunAdapter != null) {
                            pinglunAdapter.notifyDataSetChanged();
                        }
                        // The same response is parsed again for topicNum to update the page's
                        // comment count; a missing topic detail throws here and is not caught by
                        // the JSONException handler.
                        TopicDetailsBean topicDetailsBean = JSON.parseObject(jsonString, TopicDetailsBean.class);
                        TopicDetailsBean.TopicDetail topicDetail =
                                topicDetailsBean.getTopicDetail();
                        changCommentCount(topicDetail.getTopicNum());
                    }
                    // The server's msg is shown whether posting succeeded or not.
                    ToastUtils.showCustomToast(getActivity(), jsonObject.getString("msg"));
                } catch (JSONException e) {
                }
            }
        }, 3, getContext(), false);
    }

    /**
     * 回复接口
     *
     * @param s
     * @param memberNm
     * @param rcList2
     * @param memberId
     */
    private void reply(String s, String memberNm, List<RcBean> rcList2, int memberId) {
        // The reply sends the current topic, the content and the target member. On success the
        // list is replaced from the response's topic detail, not appended to.
        final RcBean rcBean = new RcBean();
        rcBean.setContent(s);
        rcBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        rcBean.setTopicId(0);
        rcBean.setPic(SPrefUtils.getString("usrHead", ""));
        rcBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        rcBean.setRcNm(memberNm);
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("content", s);
        myPostUtil.pS("topicId", String.valueOf(topicId));
        // rcId and aliasName carry the member being answered. belongId is parentCommentId, the parent
        // comment's id, so a reply to a reply is filed under the same top-level comment.
        myPostUtil.pS("rcId", String.valueOf(memberId));
        myPostUtil.pS("rcNm", memberNm);
        myPostUtil.pS("belongId", String.valueOf(parentCommentId));
        myPostUtil.pS("aliasName", "alias_" + String.valueOf(memberId));
        myPostUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String jsonString, int code) {
                TopicDetailsBean topicDetailsBean = JSON.parseObject(jsonString, TopicDetailsBean.class);
                // The msg toast comes before the state check, so it shows for failures as well.
                ToastUtils.showCustomToast(getContext(), topicDetailsBean.getMsg());
                if (topicDetailsBean.isState()) {
                    TopicDetailsBean.TopicDetail topicDetail =
                            topicDetailsBean.getTopicDetail();
                    // Replacing commentList with the server copy makes the new reply appear under
                    // its parent once the adapter rebinds.
                    commentList = topicDetail.getCommentList();
                    if (pinglunAdapter != null) {
                        pinglunAdapter.notifyDataSetChanged();
                    }
                    changCommentCount(topicDetail.getTopicNum());
                }
            }
        }, 5, getContext(), false);

    }


    /**
     * Lists the open topic's comments, each with its nested replies. An empty list still yields
     * one placeholder row inviting the first comment.
     */
    class PinglunAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_pinglun_pop, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Rows are filled only when comments exist; otherwise the single placeholder row hides
            // the avatar and shows the invitation text in the accent colour.
            if (commentList != null && commentList.size() > 0) {
                holder.tvName.setText(commentList.get(i).getMemberNm());
                holder.tvContnet.setText(Html.fromHtml(commentList.get(i).getContent()));
                if (!TextUtils.isEmpty(commentList.get(i).getPic())) {
                    Glide.with(getContext()).load(Constans.memberurl + commentList.get(i).getPic()).dontAnimate().into(holder.headPic);
                } else {
                    Glide.with(getContext()).load(Constans.url + "app/tx.png").dontAnimate().into(holder.headPic);
                }
                // Replies get a new RcListAdatper on every bind, given the comment's index so a
                // tap on a reply can find its parent.
                if (commentList.get(i).getRcList() != null && commentList.get(i).getRcList().size() > 0) {
                    holder.listview.setVisibility(View.VISIBLE);
                    RcListAdatper rcListAdatper = new RcListAdatper(i, commentList.get(i).getRcList());
                    holder.listview.setAdapter(rcListAdatper);
                } else {
                    holder.listview.setVisibility(View.GONE);
                }
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping your own comment checks login and then offers deletion. Tapping
                        // someone else's saves it as the reply target and opens the action sheet
                        // with the call row hidden.
                        if (commentList != null && commentList.size() > 0) {
                            if (SPrefUtils.getInt("usrId", -1) == commentList.get(i).getMemberId()) {
                                HashMap<String, String> map = MyUtils.getMap();
                                map.put("token", SPrefUtils.getToken());
                                HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }

                                    @Override
                                    public void onResponse(String result) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            if (jsonObject.getBoolean("state")) {
                                                deleDialog(1, i);
                                            } else {
                                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                                startActivity(new Intent(getContext(), LoginActivity.class));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                commentBean = commentList.get(i);
                                // Cleared so pinglunDialog answers the comment's own member rather
                                // than a previously tapped reply.
                                isSecondReply = false;
                                selectTelDialog(commentBean, false);

                            }

                        }
                    }
                });
            } else {
                holder.headPic.setVisibility(View.INVISIBLE);
                holder.tvName.setText("还没有人评论，快来抢个沙发吧~");
                holder.tvContnet.setText("");
                holder.tvName.setTextColor(getResources().getColor(R.color.color_017F40));
            }

        }

        @Override
        public int getItemCount() {
            // Never returns 0: an empty list gives 1 for the placeholder row, while 4 comments
            // give 4.
            return commentList.size() > 0 ? commentList.size() : 1;
        }

        /**
         * Caches the views of one comment row, including the nested list for its replies.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private ImageView headPic;
            private TextView tvContnet;
            private ListviewForScrollview listview;
            private RelativeLayout relativeLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                headPic = itemView.findViewById(R.id.iv_userhead);
                tvContnet = (TextView) itemView.findViewById(R.id.tv_content);
                listview = itemView.findViewById(R.id.listview);
                relativeLayout = itemView.findViewById(R.id.rl_pinglun);
            }
        }
    }

    /**
     * 回复的评论
     */
    class RcListAdatper extends BaseAdapter {
        /**
         * Index of the parent comment in commentList, kept so a tap on a reply can store that
         * comment as commentBean.
         */
        private int commonposition;
        private List<RcBean> arcList;

        RcListAdatper(int commonposition, List<RcBean> arcList) {
            this.commonposition = commonposition;
            this.arcList = arcList;
        }

        @Override
        public int getCount() {
            return arcList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses the given view when there is one and rebinds the avatar, name, content and click
         * listener on every call.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_pinglun_rclist, null);
            }
            ImageView iv_head = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_userhead);
            TextView tvName = (TextView) MyUtils.getViewFromVH(view, R.id.tv_name);
            TextView tvConnent = (TextView) MyUtils.getViewFromVH(view, R.id.tv_content);
            RelativeLayout relativeLayout = (RelativeLayout) MyUtils.getViewFromVH(view, R.id.rl_pinglun);
            // A reply without an avatar gets the same default head image as comments.
            if (TextUtils.isEmpty(arcList.get(i).getPic())) {
                Glide.with(getContext()).load(Constans.url + "app/tx.png").dontAnimate().into(iv_head);
            } else {
                Glide.with(getContext()).load(Constans.memberurl + arcList.get(i).getPic()).dontAnimate().into(iv_head);
            }
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping your own reply checks login and then opens deletion for this index;
                    // tapping anyone else's sets up a reply to a reply.
                    if (SPrefUtils.getInt("usrId", -1) == arcList.get(i).getMemberId()) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String result) {
                                if (getActivity() == null) {
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getBoolean("state")) {
                                        // Copies this reply list into the field so deleDialog with
                                        // tag 2 finds the same entry at index i.
                                        rcList = arcList;
                                        deleDialog(2, i);
                                    } else {
                                        ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // The parent comment and the tapped reply are both saved: the parent
                        // supplies parentCommentId and the reply list, the reply supplies the
                        // member being answered.
                        isSecondReply = true;
                        commentBean = commentList.get(commonposition);
                        rcBean = arcList.get(i);
                        selectTelDialog1(rcBean, false);
                    }
                }
            });
            tvName.setText(arcList.get(i).getMemberNm());
            tvConnent.setText(Html.fromHtml(arcList.get(i).getContent()));
            return view;
        }
    }

    // 回复内容
    private void selectTelDialog1(RcBean rcBean, boolean unWifi) {
        // Same action sheet as selectTelDialog but for a reply. Its own-app permission request
        // goes through the fragment rather than the activity, and its reply row closes only after
        // a successful login check.
        final Dialog selectDialog = new Dialog(getContext(), R.style.mydlgstyle);
        View view =
                getActivity().getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        TextView tvBoHao = (TextView) view.findViewById(R.id.tv_dialog_bohao);
        View viewBoHao = view.findViewById(R.id.view_bohao);
        if (unWifi) {
            tvBoHao.setVisibility(View.VISIBLE);
            viewBoHao.setVisibility(View.VISIBLE);
            tvBoHao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As for comments, one number found in the reply text is called directly, and
                    // zero or several open a picker.
                    if (MyUtils.getNumber(rcBean.getContent()).size() == 1) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            // Requested through the fragment, so the result is delivered to this
                            // fragment's permission callback rather than only the activity's.
                            requestPermissions(permissions, 1);
                        } else {
                            // Posts the same sentMsn request as the comment sheet before dialing,
                            // with its response ignored.
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(0));
                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(0)));
                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }

                                @Override
                                public void onResponse(String result) {

                                }
                            });
                            Uri packageURI = Uri.parse("tel:" + MyUtils.getNumber(rcBean.getContent()).get(0));
                            Intent intent = new Intent(Intent.ACTION_CALL, packageURI);
                            startActivity(intent);

                        }
                        selectDialog.dismiss();
                    } else {
                        selectDialog.dismiss();
                        final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
                        View listDialogView = getActivity().getLayoutInflater().inflate(R.layout.list_dialog, null);
                        ((TextView) listDialogView.findViewById(R.id.dangedaohang)).setText("请选择号码");
                        ListView listView = (ListView) listDialogView.findViewById(R.id.list_dialog);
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
                                    convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    textView.setText(telList.get(position));
                                    RelativeLayout relativeLayout = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                    relativeLayout.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10)
                                            , MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each picked number is handled like the single-number
                                            // case, with the permission requested through the
                                            // activity here.
                                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                String[] permissions = {Manifest.permission.CALL_PHONE};
                                                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                                            } else {
                                                HashMap<String, String> map = MyUtils.getMap();
                                                map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(position));
                                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(position)));
                                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {

                                                    }

                                                    @Override
                                                    public void onResponse(String result) {

                                                    }
                                                });
                                                Uri packageURI = Uri.parse("tel:" + telList.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, packageURI);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return convertView;
                            }
                        });
                        listDialogView.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.setContentView(listDialogView);
                        dialog.show();
                    }
                }
            });
        } else {
            tvBoHao.setVisibility(View.GONE);
            viewBoHao.setVisibility(View.GONE);
        }
        // 查看用户主页
        view.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens the reply author's home page with their member id as a String
                        // extra.
                        selectDialog.dismiss();
                        Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(rcBean.getMemberId()));
                        startActivity(intent);
                    }
                });
        view.findViewById(R.id.tv_dialog_pl).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet stays open during the login check; it closes only when the
                        // user is logged in, and otherwise remains behind the login screen.
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String result) {
                                if (getActivity() == null) {
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getBoolean("state")) {
                                        selectDialog.dismiss();
                                        // parentCommentId is the parent comment's id, not the tapped reply's.
                                        parentCommentId = commentBean.getCommentId();
                                        // The hint names the reply's author, and isReply, read
                                        // only on confirm, sends the text through reply with
                                        // isSecondReply still true.
                                        String reply = "回复" + rcBean.getMemberNm();
                                        pinglunDialog(reply);
                                        isReply = true;
                                    } else {
                                        ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

        selectDialog.setContentView(view);
        selectDialog.show();
    }



}
