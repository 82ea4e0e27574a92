// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry here
// serves. Written from the app's callers: pull to refresh and load more around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps the one content view given in the layout file. Pulling the content down at its top past
 * the header's height refreshes; pulling it up at its end past the footer's height, or (with auto
 * load-more) scrolling to its end, loads more. While refreshing or loading the content is moved
 * aside to show the header or footer until finishRefresh / finishLoadMore (or, for loading,
 * setNoMoreData(true)). A refresh clears the no-more-data mark; while it is set, load-more is not
 * started.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private final int headerHeight;
    private int footerHeight;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag;
    private boolean enableOverScrollBounce = true;
    private boolean enableScrollContentWhenLoaded;
    private boolean disableContentWhenLoading;
    private boolean footerFollowWhenNoMoreData;
    private boolean noMoreData;
    private int state = IDLE;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int dragDirection;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(50);
        header = new ClassicsHeader(context);
        footer = new ClassicsFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        removeView(header);
        removeView(footer);
        addEdgeViews();
        content.setOverScrollMode(enableOverScrollBounce ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        content.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onContentScrolled();
            }
        });
    }

    /** Header and footer sit under the content, shown where the content is moved away. */
    private void addEdgeViews() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        if (primaryColors != null) {
            setPrimaryColors(primaryColors);
        }
    }

    public void setRefreshHeader(ClassicsHeader newHeader) {
        removeView(header);
        removeView(footer);
        header = newHeader;
        addEdgeViews();
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        removeView(header);
        removeView(footer);
        footer = newFooter;
        addEdgeViews();
    }

    /** Footer height in dp. */
    public void setFooterHeight(int heightDp) {
        footerHeight = dp(heightDp);
        footer.getLayoutParams().height = footerHeight;
        footer.requestLayout();
    }

    /** Colour resource ids: the header's and footer's background, then their text colour. */
    public void setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = getResources().getColor(colorIds[i]);
        }
        primaryColors = colors;
        setPrimaryColors(colors);
    }

    private void setPrimaryColors(int[] colors) {
        header.setBackgroundColor(colors[0]);
        footer.setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            header.setTextColor(colors[1]);
            footer.setTextColor(colors[1]);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Load more as soon as the content is scrolled to its end. */
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    /** Let the content be pulled at its edges even where refresh or load-more is off. */
    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    /** The content's own over-scroll effect at its edges. */
    public void setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        if (content != null) {
            content.setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        }
    }

    /** After load-more finishes, scroll the content on by the footer's height to show new rows. */
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
    }

    /** Keep touches from the content while refreshing or loading. */
    public void setDisableContentWhenLoading(boolean disabled) {
        disableContentWhenLoading = disabled;
    }

    /** Once there is no more data, show the footer's no-more text at the content's end. */
    public void setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void finishRefresh() {
        if (state != REFRESHING) {
            return;
        }
        state = IDLE;
        header.setText("刷新完成");
        settle();
    }

    @Override
    public void finishLoadMore() {
        if (state != LOADING) {
            return;
        }
        state = IDLE;
        footer.setText("加载完成");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    settle();
                }
            }
        }, footer.getFinishDuration());
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && state == LOADING) {
            state = IDLE;
        }
        if (state == IDLE) {
            settle();
        }
    }

    /** Ends whichever of refreshing or loading is going on. */
    public void closeHeaderOrFooter() {
        state = IDLE;
        settle();
    }

    private void startRefresh() {
        if (state != IDLE) {
            return;
        }
        state = REFRESHING;
        noMoreData = false;
        footer.setVisibility(GONE);
        header.setVisibility(VISIBLE);
        header.setText("正在刷新...");
        content.animate().translationY(headerHeight).setDuration(200).start();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != IDLE) {
            return;
        }
        state = LOADING;
        header.setVisibility(GONE);
        footer.setVisibility(VISIBLE);
        footer.setText("正在加载...");
        content.animate().translationY(-footerHeight).setDuration(200).start();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Where the content rests when idle: moved up only to show the no-more footer at its end. */
    private int restingOffset() {
        boolean showNothing = noMoreData && footerFollowWhenNoMoreData
                && content.canScrollVertically(-1) && !content.canScrollVertically(1);
        return showNothing ? -footerHeight : 0;
    }

    /** Moves the content back to its resting place and hides what is no longer uncovered. */
    private void settle() {
        final int target = restingOffset();
        if (target < 0) {
            header.setVisibility(GONE);
            footer.setVisibility(VISIBLE);
            footer.setText(ClassicsFooter.REFRESH_FOOTER_NOTHING);
        }
        content.animate().translationY(target).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (state != IDLE) {
                    return;
                }
                header.setVisibility(GONE);
                if (target == 0) {
                    footer.setVisibility(GONE);
                }
                if (enableScrollContentWhenLoaded && content.canScrollVertically(1)) {
                    content.scrollBy(0, footerHeight);
                }
            }
        }).start();
    }

    private void onContentScrolled() {
        if (state != IDLE || dragDirection != 0) {
            return;
        }
        if (enableLoadMore && enableAutoLoadMore && !noMoreData && !content.canScrollVertically(1)) {
            startLoadMore();
        } else if (noMoreData && footerFollowWhenNoMoreData && content.getTranslationY() != restingOffset()) {
            settle();
        }
    }

    private boolean canPullDown() {
        return (enableRefresh || enableOverScrollDrag) && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return (enableLoadMore || enableOverScrollDrag) && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableContentWhenLoading && state != IDLE) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return state == IDLE && startDrag(ev.getY() - downY);
        }
        return false;
    }

    private boolean startDrag(float dy) {
        if (dy > touchSlop && canPullDown()) {
            dragDirection = 1;
        } else if (dy < -touchSlop && canPullUp()) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state != IDLE || (dragDirection == 0 && !startDrag(dy))) {
                    break;
                }
                float offset = dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                content.setTranslationY(offset);
                showPullText(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                break;
        }
        return true;
    }

    private void showPullText(float offset) {
        if (offset > 0 && enableRefresh) {
            header.setVisibility(VISIBLE);
            header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
        } else if (offset < 0 && enableLoadMore) {
            footer.setVisibility(VISIBLE);
            footer.setText(noMoreData ? ClassicsFooter.REFRESH_FOOTER_NOTHING
                    : -offset >= footerHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void release() {
        float offset = content.getTranslationY();
        if (dragDirection > 0 && enableRefresh && offset >= headerHeight) {
            startRefresh();
        } else if (dragDirection < 0 && enableLoadMore && !noMoreData && -offset >= footerHeight) {
            startLoadMore();
        } else {
            settle();
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
