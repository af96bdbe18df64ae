/*
 * Two loaders feed one view. getVisitorList pages through visitors and getLikeList pages through a
 * user's followers, following or friends, and both answer through onSuccess along with a list
 * type. like answers through onLikeSuccess with the row position it was given.
 */
package com.norvira.tika.ui.me.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.me.entity.LikeListEntity;

import java.util.List;

/**
 * Contract between the follower / following / friends / visitor list and its presenter.
 */
public interface LikeListContract {
    interface View extends BaseView {
        void onSuccess(List<LikeListEntity> data, int type);

        /**
         * Takes the position passed to like, so the view can update that row with the new like
         * state.
         */
        void onLikeSuccess(int position, boolean isLike);
    }

    interface Presenter extends BasePresenter<View> {
        void getVisitorList(int page, int size);

        void getLikeList(long userId, int type, int page, int size);

        /**
         * type 1 like, 2 dislike.
         */
        void like(long userId, int type, int position);
    }
}
