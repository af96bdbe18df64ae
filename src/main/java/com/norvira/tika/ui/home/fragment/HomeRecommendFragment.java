/*
 * Shows a two-column grid of cards fetched twenty at a time through the presenter's recommendForU
 * call, with pull-to-refresh and load-more. init wires the grid, adapter and refresh layout to
 * this fragment. A refresh resets page to 0 and a load-more raises it, and both then call
 * loadData. The reply comes back in onSuccess, which either replaces or appends to the shared list
 * mDatas, depending on isLoadMore. Tapping a card opens HomePagerActivity with that card's user
 * id.
 */
package com.norvira.tika.ui.home.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvira.baselib.base.BaseFragment;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.adapter.HomeListAdapter;
import com.norvira.tika.ui.home.contact.HomeNearContract;
import com.norvira.tika.ui.home.entity.CardDataEntity;
import com.norvira.tika.ui.home.presenter.HomeForUPresenter;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.utils.MyGridDivider;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendFragment extends BaseFragment<HomeForUPresenter> implements HomeNearContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.home_recycler)
    RecyclerView homeRecycler;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.frame_container)
    FrameLayout container;

    /**
     * Handed to the adapter in init; onSuccess changes this list in place and then calls
     * notifyDataSetChanged on the adapter.
     */
    private List<CardDataEntity> mDatas;
    private HomeListAdapter listAdapter;
    /**
     * Zero-based page index sent with each request; onRefresh sets it back to 0 and each accepted
     * load-more raises it by one.
     */
    private int page = 0;
    /**
     * Set only by onLoadMore just before its request, then read and cleared by the next onSuccess,
     * so that reply is appended rather than replacing the grid.
     */
    private boolean isLoadMore;

    public static HomeRecommendFragment getInstance() {
        return new HomeRecommendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recmmend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        container.setTag("container");
        mDatas = new ArrayList<>();
        listAdapter = new HomeListAdapter(mDatas);
        listAdapter.setCardClickListener(new HomeListAdapter.CardClickListener() {
            @Override
            public void onItemClicked(String uid) {
                HomePagerActivity.launch(getActivity(), uid);
            }
        });
        // Two columns, so a full page of 20 cards fills ten rows.
        homeRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        homeRecycler.addItemDecoration(new MyGridDivider(getResources().getDrawable(R.drawable.item_recycler_divider)));
        homeRecycler.getItemAnimator().setChangeDuration(0);
        homeRecycler.setAdapter(listAdapter);
        // Both listeners are this fragment, so pull-down and pull-up gestures land in onRefresh
        // and onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        // The count of 20 here matches the threshold checked in onLoadMore.
        presenter.recommendForU(20, page);
    }

    @Override
    public void errorRefresh() {
        // After the base handling, repeats the request for the current page, with page and
        // isLoadMore left as they were.
        super.errorRefresh();
        loadData();
    }

    @Override
    public void onLikeSuccess(boolean isLike, CardDataEntity item) {

    }

    @Override
    public void onSuccess(List<CardDataEntity> list) {
        if (!isLoadMore) {
            mDatas.clear();
        } else {
            isLoadMore = false;
        }
        // A null list adds nothing, so a refresh leaves the grid empty; the adapter is told either
        // way and both indicators are finished so neither spinner stays open.
        if (list != null) {
            mDatas.addAll(list);
        }
        listAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more is only tried once at least 20 cards are held. For example, with 12 cards
        // after the first page, the spinner closes at once and page stays 0; with 20 cards, page
        // becomes 1 and that reply is appended.
        if (mDatas.size() >= 20) {
            isLoadMore = true;
            page++;
            loadData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to the first page; isLoadMore stays false here, so the reply replaces the list.
        page = 0;
        loadData();
    }
}
