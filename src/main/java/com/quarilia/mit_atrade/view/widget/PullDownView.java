/*
 * A vertical layout that wraps a ScrollOverListView with a pull-down header, an empty-list hint
 * and a "more" footer. As the list's ScrollOverListener, onOverScrollTouch starts a pull and
 * isOverScrollAllowed resizes the header while the pull bit is set. canOverScrollBottom handles
 * the release, and canOverScrollTop can auto-click the footer. Header animations run as timer
 * tasks, and the post-refresh reset goes through PullDownHandler. After each load the owner must
 * call notifyDidLoad, or any of its aliases; in this class only that method clears the refresh and
 * load-more bits and refreshes the footer and empty hint.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

import java.util.Timer;

/**
 * 下拉刷新列表：列表顶部下拉松开后刷新，底部点击“更多”或滚到底部时加载下一页。
 * state 的位：1 刷新中，2 加载更多中，8 手指正在拉动头部。
 */
public class PullDownView extends LinearLayout implements ScrollOverListener {
    //列表控件。
    ScrollOverListView listView;
    //头部、箭头、进度和提示文字。
    LinearLayout headerView;
    ImageView arrowView;
    ProgressBar progressView;
    TextView headerText;
    //底部“更多”及其进度。
    LinearLayout footerView;
    TextView footerText;
    ProgressBar footerProgress;
    //列表为空时的提示。
    TextView emptyView;
    /**
     * Defaults to a PullDownListenerAdapter built in the constructor; every set...Listener alias
     * replaces it.
     */
    PullDownActionListener actionListener;
    PullDownScrollListener scrollListener;
    /**
     * notifyDidLoad posts the header reset through this handler, so the reset runs later rather
     * than inside that call.
     */
    final PullDownHandler handler;
    //头部收起、回弹的定时器。
    private final Timer timer = new Timer(true);
    /**
     * Bit flags combined with | and & ~. For example, 9 means a refresh is running while a finger
     * drags the header.
     */
    int state;
    //当前头部高度；松开时超过刷新高度就开始刷新。
    int headerHeight;
    /**
     * Header height, in pixels, at or above which a release counts as a refresh request.
     */
    int refreshHeaderHeight;
    //能否下拉刷新。
    boolean pullEnabled;
    //不显示“更多”。
    boolean loadMoreDisabled;
    //滚到底部时自动加载更多。
    boolean autoLoadMore;
    //最近一页为空，没有更多数据。
    boolean noMoreData;

    /**
     * Builds every child in code and adds the header (height 0), the empty hint and the list in
     * that order. The footer is created here, but only updateFooter attaches it to the list.
     */
    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new PullDownHandler(this);
        actionListener = new PullDownListenerAdapter(this);
        pullEnabled = true;
        // Starts true, so the footer stays detached until a load reports data through
        // notifyDidLoad(false).
        noMoreData = true;
        // This is 60 dp converted to pixels: at density 2.0 it gives 120 px, and at 1.5 it gives
        // 90 px.
        refreshHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ic_arrow_down);
        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        headerView.addView(arrowView);
        headerView.addView(progressView);
        headerView.addView(headerText);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ScrollOverListView(context);
        // Makes this view the list's ScrollOverListener, which drives all the pull and auto-load
        // callbacks below.
        listView.setScrollListener(this);
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footerText = new TextView(context);
        footerText.setText("更多");
        footerView.addView(footerProgress);
        footerView.addView(footerText);
        // Taps go to FooterClickListener, and canOverScrollTop reuses the same path by calling
        // performClick.
        footerView.setOnClickListener(new FooterClickListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollOverListView getListView() {
        return listView;
    }

    /**
     * No null check is made; the aliases below all delegate here unchanged.
     */
    public void setOnPullDownListener(PullDownActionListener listener) {
        actionListener = listener;
    }

    /**
     * Five aliases with behaviour identical to setOnPullDownListener.
     */
    public void setOnPullListener(PullDownActionListener listener) { setOnPullDownListener(listener); }
    public void setPullListener(PullDownActionListener listener) { setOnPullDownListener(listener); }
    public void setActionListener(PullDownActionListener listener) { setOnPullDownListener(listener); }
    public void setListener(PullDownActionListener listener) { setOnPullDownListener(listener); }
    public void setPagingListener(PullDownActionListener listener) { setOnPullDownListener(listener); }

    /**
     * 开关下拉刷新。
     */
    public void setHeaderEnabled(boolean enabled) {
        // Only onOverScrollTouch and canOverScrollBottom read this flag. Turning it off mid-pull
        // makes the release collapse the header instead of refreshing.
        pullEnabled = enabled;
    }

    /**
     * All seven of these forward to setHeaderEnabled, so setScrollEnabled, for example, only
     * toggles pull-to-refresh.
     */
    public void enableRefresh(boolean enabled) { setHeaderEnabled(enabled); }
    public void setPullRefreshEnabled(boolean enabled) { setHeaderEnabled(enabled); }
    public void setPullDownEnabled(boolean enabled) { setHeaderEnabled(enabled); }
    public void enablePullRefresh(boolean enabled) { setHeaderEnabled(enabled); }
    public void enableHeader(boolean enabled) { setHeaderEnabled(enabled); }
    public void setShowHeader(boolean enabled) { setHeaderEnabled(enabled); }
    public void setScrollEnabled(boolean enabled) { setHeaderEnabled(enabled); }

    /**
     * 开关底部的“更多”。
     */
    public void setFooterEnabled(boolean enabled) {
        // Takes effect at once: updateFooter attaches or detaches the footer and re-evaluates the
        // empty hint.
        loadMoreDisabled = !enabled;
        updateFooter();
    }

    /**
     * Six aliases of setFooterEnabled.
     */
    public void enableLoadMore(boolean enabled) { setFooterEnabled(enabled); }
    public void setLoadMoreEnabled(boolean enabled) { setFooterEnabled(enabled); }
    public void enableFooter(boolean enabled) { setFooterEnabled(enabled); }
    public void setShowFooter(boolean enabled) { setFooterEnabled(enabled); }
    public void setPullUpEnabled(boolean enabled) { setFooterEnabled(enabled); }
    public void setPagingEnabled(boolean enabled) { setFooterEnabled(enabled); }

    /**
     * 滚到底部时是否自动加载更多。
     */
    public void setAutoLoadMore(boolean enabled) {
        // Only canOverScrollTop reads this flag, and the footer is not touched here.
        autoLoadMore = enabled;
    }

    /**
     * Four aliases of setAutoLoadMore; setNotifyScrollState, for example, only sets the auto-load
     * flag.
     */
    public void setAutoLoadEnabled(boolean enabled) { setAutoLoadMore(enabled); }
    public void enableAutoLoad(boolean enabled) { setAutoLoadMore(enabled); }
    public void enableAutoFetchMore(boolean enabled) { setAutoLoadMore(enabled); }
    public void setNotifyScrollState(boolean enabled) { setAutoLoadMore(enabled); }

    /**
     * 一次加载（刷新、更多或首次）结束：isEmpty 为真时表示没有数据或最近一页为空，
     * 此时隐藏“更多”、不再加载下一页，列表为空时显示空提示。
     */
    public void notifyDidLoad(boolean isEmpty) {
        // Stored first because updateFooter, called at the end, decides both the footer and the
        // empty hint from it.
        noMoreData = isEmpty;
        // Only a running refresh gets its header collapsed; finishing a load-more leaves the
        // header alone.
        if ((state & 1) == 1) {
            handler.post(new PullDownResetRunnable(this));
        }
        // Clears the refresh (1) and load-more (2) bits but keeps the drag bit: 11 & ~3 = 8.
        state = state & ~3;
        footerProgress.setVisibility(View.GONE);
        footerText.setText("更多");
        updateFooter();
    }

    /**
     * All 37 methods from here to setLoadMoreHidden forward unchanged to notifyDidLoad, whatever
     * their names suggest. setRefreshing(false), for example, ends a load and reports that data is
     * present.
     */
    public void setNoMoreData(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setEmptyVisible(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyDataLoaded(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void onLoadMoreComplete(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void onRefreshComplete(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setFooterVisible(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyRefreshComplete(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyLoadMoreComplete(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setShowEmpty(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyLoadMore(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyRefreshed(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyLoaded(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyLoadMoreDone(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyDidRefresh(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setListEmpty(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyRefreshDone(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyDidLoadMore(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void updateEmptyView(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setEmpty(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setRefreshing(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyRefresh(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setFooterHidden(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void showFooter(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setHeaderVisible(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void updateEmptyState(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void notifyMoreLoaded(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void stopRefresh(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void stopLoadMore(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void onLoadFinished(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void onRefreshFinished(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void finishLoadMore(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void finishRefresh(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void finishPullRefresh(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setEmptyHintShown(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setEmptyView(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setLoadComplete(boolean isEmpty) { notifyDidLoad(isEmpty); }
    public void setLoadMoreHidden(boolean isEmpty) { notifyDidLoad(isEmpty); }

    /**
     * Keeps the footer and the empty hint in step with loadMoreDisabled and noMoreData. The
     * footer-count checks let repeated calls add or remove the footer at most once.
     */
    private void updateFooter() {
        //“更多”只在可加载下一页时加在列表底部。
        boolean show = !loadMoreDisabled && !noMoreData;
        if (show && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        } else if (!show && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        // Counts data rows only: getCount 6 with one footer and no headers gives 5.
        int rows = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        // The hint shows only when the last load reported empty and no data rows remain. With rows
        // present, an empty page just removes the footer.
        emptyView.setVisibility(noMoreData && rows <= 0 ? View.VISIBLE : View.GONE);
    }

    //把 headerHeight 应用到头部。
    final void setHeaderHeight() {
        // This cast relies on the header having been added to this LinearLayout with LayoutParams
        // in the constructor.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = headerHeight;
        headerView.setLayoutParams(params);
        // While a refresh runs (bit 1), the label is left alone so the text set by onRefreshStart
        // stays.
        if ((state & 1) != 1) {
            // At density 2.0, a header of 120 px or more shows the release text and anything
            // shorter shows the pull text.
            headerText.setText(headerHeight >= refreshHeaderHeight ? "松开刷新" : "下拉刷新");
        }
    }

    //刷新结束后收起头部。
    final void resetHeader() {
        progressView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        headerText.setText("下拉刷新");
        // HeaderScrollTask starts at once and repeats every 10 ms. All header tasks share one
        // daemon Timer, whose single thread runs them one after another.
        timer.schedule(new HeaderScrollTask(this), 0, 10);
    }

    final void onRefreshStart() {
        headerText.setText("正在刷新...");
    }

    final void onLoadMoreStart() {
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");
    }

    //头部已拉出时，拉动改变头部高度。
    @Override
    public boolean isOverScrollAllowed(int deltaY) {
        // Nothing is resized unless a pull has started; false is returned in that case.
        if ((state & 8) != 8) {
            return false;
        }
        // The header follows half the finger's travel and never goes below 0: height 30 with
        // deltaY -80 gives max(0, 30 - 40) = 0.
        headerHeight = Math.max(0, headerHeight + deltaY / 2);
        setHeaderHeight();
        // Pushing the header fully back up ends the pull, so later moves are no longer taken here.
        if (headerHeight == 0) {
            state = state & ~8;
        }
        return true;
    }

    //列表在顶部时开始下拉。
    @Override
    public boolean onOverScrollTouch(MotionEvent ev, int deltaY) {
        // No new pull starts while a refresh runs or while pull-to-refresh is off.
        if (!pullEnabled || (state & 1) == 1) {
            return false;
        }
        state = state | 8;
        // The header grows by half the finger's travel: deltaY 50 from height 0 gives 25 px.
        headerHeight = headerHeight + deltaY / 2;
        setHeaderHeight();
        return true;
    }

    //列表已滚到底部：需要时自动加载更多。
    @Override
    public boolean canOverScrollTop() {
        // Auto-load happens only while a footer is attached. The click goes through
        // FooterClickListener exactly like a tap.
        if (autoLoadMore && listView.getFooterViewsCount() > 0) {
            footerView.performClick();
        }
        // Returns false whether or not a load was triggered.
        return false;
    }

    //松开手指：够高就回到刷新高度并刷新，否则收起。
    @Override
    public boolean canOverScrollBottom() {
        // A release with no pull in progress is left unhandled.
        if ((state & 8) != 8) {
            return false;
        }
        state = state & ~8;
        // With a 120 px threshold, releasing at 130 px schedules ScrollBackTask. Releasing at 90
        // px, or with pull disabled, schedules HeaderScrollTask instead.
        if (headerHeight >= refreshHeaderHeight && pullEnabled) {
            timer.schedule(new ScrollBackTask(this), 0, 10);
        } else {
            timer.schedule(new HeaderScrollTask(this), 0, 10);
        }
        return true;
    }
}
