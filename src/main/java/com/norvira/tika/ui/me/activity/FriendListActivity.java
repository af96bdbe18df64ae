/*
 * Shows one of four paged user lists chosen by an int type: 1 followers, 2 following, 3 friends, 4
 * visitors. The type picks the title, the EventUtils event fired on open, the request made, and
 * how a tap on a row's like control is toggled. Pull-to-refresh resets to page 1 and load-more
 * advances the page. onSuccess either replaces or appends to the list behind CareListAdapter,
 * depending on isLoadMore. Like results come back with a row position and update that row in
 * place.
 */
package com.norvira.tika.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.home.adapter.CareListAdapter;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.me.contract.LikeListContract;
import com.norvira.tika.ui.me.entity.LikeListEntity;
import com.norvira.tika.ui.me.presenter.LikeListPresenter;

import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends BaseActivity<LikeListPresenter> implements LikeListContract.View,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.home_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.swipe_fresh)
    SmartRefreshLayout swipeRefreshLayout;

    List<LikeListEntity> list;
    CareListAdapter careListAdapter;

    /**
     * pageNo is 1-based. isLoadMore is set just before a next-page request so that the following
     * onSuccess appends instead of replacing, and onSuccess clears it again.
     */
    private int pageNo = 1;
    private boolean isLoadMore;
    private int type;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, FriendListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra defaults to type 1, the followers list.
        type = getIntent().getIntExtra("type", 1);

        list = new ArrayList<>();
        careListAdapter = new CareListAdapter(list, type);
        careListAdapter.setOnLikeItemClicked(new CareListAdapter.OnLikeItemClicked() {
            @Override
            public void onHeadClicked(LikeListEntity entity, int position) {
                HomePagerActivity.launch(FriendListActivity.this, entity.getUserId() + "");

            }

            @Override
            public void onCareClicked(LikeListEntity entity, int position) {
                // Visitor rows keep their state in likeType: 1 or 3 count as liked, so a tap sends
                // 2 (dislike) and anything else sends 1. The other lists toggle on isIfFollow
                // instead.
                if(type == 4){
                    if(entity.getLikeType() == 1||entity.getLikeType() == 3){
                        presenter.like(entity.getUserId(), 2, position);//Dislike
                    }else{
                        presenter.like(entity.getUserId(), 1, position);//like
                    }
                }else{
                    if(!entity.isIfFollow()){
                        presenter.like(entity.getUserId(), 1, position);
                    }else{
                        presenter.like(entity.getUserId(), 2, position);
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(careListAdapter);
        // Any type outside 1 to 4 leaves the title unset and fires no event.
        switch (type) {
            case 1:
                tvTitle.setText(getResources().getString(R.string.follower));
                EventUtils.setFollowersEvent();
                break;
            case 2:
                tvTitle.setText(getResources().getString(R.string.following));
                EventUtils.setFollowingEvent();
                break;
            case 3:
                tvTitle.setText(getResources().getString(R.string.friends));
                EventUtils.setFriendListEvent();
                break;
            case 4:
                tvTitle.setText(getResources().getString(R.string.visitor));
                EventUtils.setVisitorEvent();
                break;
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Ending the loading state also stops both the refresh and the load-more animation, so neither
     * spinner keeps running after a request returns.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }


    @OnClick({R.id.return_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.return_btn:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void loadData() {
        // Visitors are fetched without a user id. Other types send the stored id, which is 0 when
        // none is saved. The page size is fixed at 20.
        if(type == 4){
            presenter.getVisitorList(pageNo, 20);
        }else{

            long id = (Long) TikaApplication.spUtils.get("id",0L);
            presenter.getLikeList(id, type, pageNo, 20);
        }


        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onSuccess(List<LikeListEntity> data, int type) {
        // Example: a refresh returns page 1 with 20 rows, which replace the list. A load-more sets
        // isLoadMore, so page 2's 20 rows are appended to give 40, and the flag resets for the
        // next response.
        if (!isLoadMore)
            this.list.clear();
        else
            isLoadMore = false;


        this.list.addAll(data);

        careListAdapter.notifyDataSetChanged();
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onLikeSuccess(int position, boolean isLike) {
        try {
            if (isLike) {
                EventUtils.setLike();
            } else {
                EventUtils.setDislike();
            }

            // Visitor rows store the result in likeType (1 liked, 2 disliked), matching the check
            // in onCareClicked, while other lists set the follow flag. Any exception, such as a
            // position no longer in the list, is caught and the row stays as it was.
            if(type == 4){
                list.get(position).setLikeType(isLike?1:2);//1 like ,2 dislike
            }else{
                list.get(position).setIfFollow(isLike);
            }
            careListAdapter.notifyItemChanged(position);
        } catch (Exception e) {
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Another page is requested only while at least 20 rows are loaded, meaning the first page
        // came back full. With 13 rows, load-more simply stops.
        if (list.size() >= 20) {
            isLoadMore = true;
            pageNo++;
            loadData();
        } else {
            swipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts paging from page 1.
        pageNo = 1;
        loadData();
    }
}
