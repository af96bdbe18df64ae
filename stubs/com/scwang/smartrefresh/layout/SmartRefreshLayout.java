/*
 * Moves the header, content and footer together by giving every child the same translationY,
 * mSpinner. The header is laid out just above the padded area and the footer just below it, so a
 * positive spinner slides the header in and a negative one slides the footer in. A gesture passes
 * through startDragIfPulled, drag and release, and every state change goes through setState, which
 * tells both the header and the footer. Unlike the library, which also follows nested scrolling,
 * this stub drives the pull only from touch events it intercepts or receives itself, plus a
 * RecyclerView content's scroll listener for load-more.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the SmartRefreshLayout 1.1.x library (not served): a ViewGroup around one content
 * view, with a header above it and a footer below it. Pulling the content down past the header
 * starts a refresh, and pulling it up past the footer, or scrolling a RecyclerView content down to
 * its end, starts a load-more; the listeners end them with finishRefresh / finishLoadMore. The
 * content is the child that is neither header nor footer, and is itself the view that scrolls. A
 * header or footer child in the XML is used as such; otherwise the default creators make them. No
 * XML attributes are read.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Height of a header or footer, and the pull that triggers it, in dp. */
    private static final int EXTENT_DP = 60;
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int mTouchSlop;
    private final int mExtent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /** Load-more is on once a listener is set, unless setEnableLoadMore chose otherwise. */
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private int[] mPrimaryColors;
    private RefreshState mState = RefreshState.None;

    /** How far the content is moved: positive shows the header, negative the footer. */
    private float mSpinner;
    private ValueAnimator mAnimator;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mExtent = Math.round(EXTENT_DP * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        applyPrimaryColors(mHeader);
        applyPrimaryColors(mFooter);
        return this;
    }

    /**
     * Opens the header and starts a refresh, telling the listener once the caller has returned.
     * Returns false, doing nothing, while a refresh or load-more is running.
     */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        ensureViews();
        startRefresh(false);
        return true;
    }

    /**
     * Ends a refresh and closes the header; does nothing when none is running.
     */
    public RefreshLayout finishRefresh() {
        // Returns to None and closes the header at once. The library's finishRefresh first passes
        // through a RefreshFinish state, after a short delay, so the header can show that the
        // refresh finished.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Goes straight back to None, with no LoadFinish state in between as in the library.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    // ---- views ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sorts the children into header, footer and content, and makes the missing header and footer.
     */
    private void ensureViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mHeader == null) {
                    mHeader = (RefreshHeader) child;
                }
            } else if (child instanceof RefreshFooter) {
                if (mFooter == null) {
                    mFooter = (RefreshFooter) child;
                }
            } else if (mContent == null) {
                mContent = child;
                if (child instanceof RecyclerView) {
                    ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            onContentScrolled(dy);
                        }
                    });
                }
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new MaterialHeader(getContext());
            addView(mHeader.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, mExtent));
            applyPrimaryColors(mHeader);
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, mExtent));
            applyPrimaryColors(mFooter);
        }
    }

    private void applyPrimaryColors(RefreshInternal internal) {
        if (internal != null && mPrimaryColors != null) {
            internal.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mContent) {
                int childHeight = child.getLayoutParams().height > 0 ? child.getLayoutParams().height : mExtent;
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            mContent.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + mContent.getMeasuredWidth(), top + lp.topMargin + mContent.getMeasuredHeight());
        }
        // The header sits just above the visible area and the footer just below; moving the
        // spinner slides them in.
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        moveSpinner(mSpinner);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (mDragDirection != 0) {
                    drag(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A drag starts once the finger has moved past the touch slop towards an end the content
     * cannot scroll any further to; the pull is then measured from that point.
     */
    private void startDragIfPulled(MotionEvent ev) {
        if (mDragDirection != 0 || mState != RefreshState.None || mContent == null) {
            return;
        }
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !mContent.canScrollVertically(1)) {
            mDragDirection = -1;
        }
        if (mDragDirection != 0) {
            mDownY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    private void drag(float dy) {
        if (mDragDirection > 0) {
            float spinner = Math.max(0, dy * DRAG_RATE);
            moveSpinner(spinner);
            setState(spinner >= extentOf(mHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            float spinner = Math.min(0, dy * DRAG_RATE);
            moveSpinner(spinner);
            setState(-spinner >= extentOf(mFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh(true);
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    /**
     * Starts a load-more when the content has just been scrolled down to its end.
     */
    private void onContentScrolled(int dy) {
        if (dy > 0 && !mContent.canScrollVertically(1) && mState == RefreshState.None
                && mEnableLoadMore && mLoadMoreListener != null) {
            startLoadMore();
        }
    }

    // ---- states ----

    private void startRefresh(boolean notifyNow) {
        setState(RefreshState.Refreshing);
        animateSpinner(extentOf(mHeader));
        if (notifyNow) {
            notifyRefresh();
        } else {
            mHandler.post(this::notifyRefresh);
        }
    }

    private void notifyRefresh() {
        if (mState == RefreshState.Refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-extentOf(mFooter));
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private int extentOf(RefreshInternal internal) {
        int height = internal == null ? 0 : internal.getView().getHeight();
        return height > 0 ? height : mExtent;
    }

    private void animateSpinner(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animation -> moveSpinner((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }
}
