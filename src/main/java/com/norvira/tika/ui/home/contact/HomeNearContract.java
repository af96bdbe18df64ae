/*
 * Links the card-stack view to two presenters. One loads a recommendation page and sends like or
 * dislike choices, and the other loads the for-you page. Both report through the same view
 * callbacks for card lists and like results.
 */
package com.norvira.tika.ui.home.contact;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.ui.home.entity.CardDataEntity;

import java.util.List;

public interface HomeNearContract {

    interface View extends BaseView {
        void onSuccess(List<CardDataEntity> list);

        void onLikeSuccess(boolean isMatched, CardDataEntity card);
    }

    interface Presenter extends BasePresenter<View> {
        void recommend(int size, int page);

        /**
         * HomeNearNewFragment passes type 2 (dislike) for a left swipe and 1 (like) for a right one.
         */
        void likeCard(int type, CardDataEntity card);
    }


    interface ForUPresenter extends BasePresenter<View> {
        void recommendForU(int size, int page);
    }
}
