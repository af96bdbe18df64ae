/*
 * Shows a rotating tag cloud of recommended match candidates and runs a timed "match" on top of
 * it. loadData asks the presenter for recommendations, and onSuccess copies them into the shared
 * list and hands the adapter to the tag cloud. The match button toggles on isStartMatch. Starting
 * needs camera permission and a non-empty list; it switches the cloud to its matching settings,
 * animates the loading text and posts matchRunnable for five seconds later. That runnable opens
 * MatchSuccessActivity with the list and resets everything through stopMatch, and both stopMatch
 * and onDestroyView remove the pending runnable and cancel the animator.
 */
package com.norvira.tika.ui.fate;

import android.Manifest;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.tika.R;
import com.norvira.tika.ui.fate.activity.MatchSuccessActivity;
import com.norvira.tika.ui.fate.adapter.ViewTagsAdapter;
import com.norvira.tika.ui.fate.contract.FateContract;
import com.norvira.tika.ui.fate.entity.MatchEntity;
import com.norvira.tika.ui.fate.presenter.FatePresenter;
import com.norvira.tika.ui.fate.view.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class FateFragment extends BaseFragment<FatePresenter> implements FateContract.View {

    @BindView(R.id.tag_cloud)
    TagCloudView tagCloudView;
    @BindView(R.id.btn_match)
    TextView btnMatch;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    private ViewTagsAdapter viewTagsAdapter;
    /**
     * True while the button offers to start a match; false while a match is running, so the next
     * tap cancels it instead.
     */
    private boolean isStartMatch = true;
    /**
     * Holds the delayed matchRunnable so that stopMatch and onDestroyView can remove it before it
     * fires.
     */
    private Handler handler = new Handler();

    /**
     * One list instance shared by the adapter, onSuccess and matchRunnable; it is cleared and
     * refilled, never replaced.
     */
    List<MatchEntity> list;
    Runnable matchRunnable = new Runnable() {
        @Override
        public void run() {
            // Passes the same list that onSuccess filled, so the result screen picks from the
            // candidates shown in the cloud.
            MatchSuccessActivity.launch(getContext(), list);
            stopMatch();
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        list = new ArrayList<>();
        viewTagsAdapter = new ViewTagsAdapter(list);
    }

    @Override
    protected void loadData() {
        presenter.loadRecommendList(50, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fate;
    }

    @Override
    public void onSuccess(List<MatchEntity> entityList) {
        // Clearing and refilling in place keeps the instance the adapter and matchRunnable already
        // reference.
        list.clear();
        list.addAll(entityList);
        viewTagsAdapter.setList(list);
        tagCloudView.setAdapter(viewTagsAdapter);
    }

    @OnClick({R.id.btn_match})
    public void onClickedView(View view) {
        if (view.getId() == R.id.btn_match) {
            if (isStartMatch) {
                // Starting requires the CAMERA permission; on denial nothing happens and the
                // button stays in its start state.
                requestPermission(new IPermissionListener() {
                    @Override
                    public void onGranted() {
                        startMatch();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                }, Manifest.permission.CAMERA);
            } else {
                stopMatch();
            }
        }
    }

    ValueAnimator valueAnimator;
    String loadingDots[] = {".    ", ". .  ", ". . ."};

    public void changeTv() {
        // Built on first use and reused until stopMatch or onDestroyView nulls it.
        if (valueAnimator == null) {
            // Animates 0 to 3 every 1000 ms; since 3 is reached, the modulo maps it back to frame
            // 0, e.g. 0 gives ".    ", 2 gives ". . .", and 3 gives ".    " again.
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int i = (int) animation.getAnimatedValue();
                    tvLoading.setText("In the match" + loadingDots[i % loadingDots.length]);
                }
            });
        }
        valueAnimator.start();

    }

    /**
     * 开始匹配
     */
    public void startMatch() {
        // A tap before onSuccess has delivered any candidates does nothing, and isStartMatch stays
        // true.
        if (list != null && list.size() > 0) {
            changeTv();
            btnMatch.setText(getResources().getString(R.string.match_cancel));
            isStartMatch = false;
            // Switches the cloud to its matching settings; stopMatch restores the idle values 50
            // and (1, 1).
            tagCloudView.setDelaytime(5);
            tagCloudView.setAngle(3, 3);
            // After 5000 ms matchRunnable opens the result screen unless stopMatch removes it
            // first.
            handler.postDelayed(matchRunnable, 5000);
        }

    }

    /**
     * 结束匹配
     */
    public void stopMatch() {
        isStartMatch = true;
        // Removing the callback means a cancel within the five seconds keeps the result screen
        // from opening.
        handler.removeCallbacks(matchRunnable);
        if (valueAnimator != null) {
            valueAnimator.cancel();
            // Nulling forces changeTv to build a fresh animator for the next match.
            valueAnimator = null;
        }
        tvLoading.setText(getResources().getString(R.string.match_find_text));
        btnMatch.setText(getResources().getString(R.string.match_start));
        tagCloudView.setDelaytime(50);
        tagCloudView.setAngle(1, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending launch and the animator, whose listener writes to tvLoading, once the
        // view is gone; a new view starts idle.
        isStartMatch = true;
        handler.removeCallbacks(matchRunnable);
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
