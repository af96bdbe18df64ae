/*
 * Shows a two-column grid of nearby cards in the same layout and paging scheme as the recommend
 * grid, but driven by LocalNearPresenter.getList. That presenter replies with a LocalEntity whose
 * list holds the cards. Refresh resets page to 0 and load-more raises it, and both call loadData.
 * onSuccess uses isLoadMore to choose between replacing and appending the shared list mDatas, then
 * ends both refresh indicators. Tapping a card opens HomePagerActivity with its user id.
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
import com.norvira.tika.ui.home.adapter.LocalNearAdapter;
import com.norvira.tika.ui.home.contact.HomeLocalContact;
import com.norvira.tika.ui.home.entity.CardDataEntity;
import com.norvira.tika.ui.home.entity.LocalEntity;
import com.norvira.tika.ui.home.presenter.LocalNearPresenter;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.utils.MyGridDivider;

import java.util.ArrayList;
import java.util.List;

public class LocalNearFragment extends BaseFragment<LocalNearPresenter> implements HomeLocalContact.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.home_recycler)
    RecyclerView homeRecycler;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.frame_container)
    FrameLayout container;

    /**
     * Given to LocalNearAdapter in init; onSuccess edits it in place and then notifies the
     * adapter.
     */
    private List<CardDataEntity> mDatas;
    private LocalNearAdapter listAdapter;
    /**
     * Zero-based page index; onRefresh resets it to 0 and each accepted load-more raises it by
     * one.
     */
    private int page = 0;
    /**
     * Set by onLoadMore before its request and cleared by the next onSuccess, which then appends
     * instead of replacing.
     */
    private boolean isLoadMore;

    public static LocalNearFragment getInstance() {
        return new LocalNearFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recmmend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        container.setTag("container");
        mDatas = new ArrayList<>();
        listAdapter = new LocalNearAdapter(mDatas);
        // The adapter takes the click interface declared in HomeListAdapter.
        listAdapter.setCardClickListener(new HomeListAdapter.CardClickListener() {
            @Override
            public void onItemClicked(String uid) {
                HomePagerActivity.launch(getActivity(), uid);
            }
        });
        homeRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        homeRecycler.addItemDecoration(new MyGridDivider(getResources().getDrawable(R.drawable.item_recycler_divider)));
        homeRecycler.getItemAnimator().setChangeDuration(0);
        homeRecycler.setAdapter(listAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        // Requests 20 cards for the current page; the same 20 is the threshold in onLoadMore.
        presenter.getList(20, page);
    }

    @Override
    public void errorRefresh() {
        // After the base handling, repeats the request for the page currently held in page.
        super.errorRefresh();
        loadData();
    }

    @Override
    public void onSuccess(LocalEntity entity) {
        if (!isLoadMore) {
            mDatas.clear();
        } else {
            isLoadMore = false;
        }
        // A null entity adds nothing, so a refresh leaves the grid empty; the cards come from the
        // entity's list, and the adapter is told either way.
        if (entity != null) {
            mDatas.addAll(entity.getList());
        }
        listAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With fewer than 20 cards held, the spinner is closed and page is left alone. For
        // example, at exactly 20, page goes from 0 to 1 and the reply is appended.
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
        // First page again; with isLoadMore false, the reply replaces the list.
        page = 0;
        loadData();
    }
}
