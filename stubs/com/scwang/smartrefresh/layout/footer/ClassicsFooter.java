package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for the SmartRefreshLayout library's ClassicsFooter (not served): a spinner, shown
 * while loading, beside one word for the state of the pull, in the layout's primary colours.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Only a spinner and one text are built here, while the library's ClassicsFooter also has
        // an arrow that turns with the pull.
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        title = new TextView(context);
        title.setText("Pull up to load more");
        addView(progress);
        addView(title);
        setDrawableSize(20);
    }

    /**
     * Size of the spinner in dp.
     */
    public ClassicsFooter setDrawableSize(float dp) {
        int px = Math.round(dp * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(px, px);
        lp.rightMargin = px / 2;
        progress.setLayoutParams(lp);
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        progress.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        switch (newState) {
            case None:
            case PullUpToLoad:
                title.setText("Pull up to load more");
                break;
            case ReleaseToLoad:
                title.setText("Release to load more");
                break;
            case Loading:
                title.setText("Loading");
                break;
            default:
                break;
        }
    }
}
