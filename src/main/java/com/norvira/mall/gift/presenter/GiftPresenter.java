/*
 * Presenter that drives GiftService calls for the gift screen and forwards their results to the
 * attached view. loadList passes the fetched list to onSuccessList. giveGiftLoad sends a gift,
 * stores the returned Message in local chat storage, posts an EventBus update and then calls
 * onSuccessGive. It maps two server error codes to dedicated view callbacks. checkoutGift is a
 * plain precondition check meant to run before giveGiftLoad. Every method dereferences view, so a
 * view must be attached before any call.
 */
package com.norvira.mall.gift.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.GiftListEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.mall.R;
import com.norvira.mall.gift.biz.GiftService;
import com.norvira.mall.gift.contract.GiftContract;
import com.norvira.mall.gift.entity.GiveGiftRequestEntity;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.event.UpdateMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 *  MVP P层
 *
 */
public class GiftPresenter extends BasePresenterImp<GiftContract.View> implements GiftContract.Presenter {

    private GiftService giftService;

    public GiftPresenter() {
        // The Retrofit service is created once per presenter and shared by both requests.
        giftService =  RetrofitUtils.getInstance().getService(GiftService.class);
    }
    @Override
    public void loadList() {
        // Both requests pass through the same two composers, ChangeThread and the view's
        // bindLifecycle, in that order, before subscribing.
        giftService.loadList()
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<GiftListEntity>() {
                    @Override
                    public void onSuccess(GiftListEntity giftListEntity) {
                        view.onSuccessList(giftListEntity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }

    @Override
    public void giveGiftLoad(long giftId, long toUser) {
        // The two ids are wrapped in GiveGiftRequestEntity and converted to a JSON RequestBody.
        giftService.sendGift(JsonUtils.entity2Json(new GiveGiftRequestEntity(giftId, toUser)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // The message is flagged and stored before the event is posted, so
                        // anything reloading chat data on that event finds it already inserted.
                        message.setIsMe(true);
                        message.setSend(2);
                        OneChatManager.insert(message);
                        //发送消息更新，通知聊天列表数据
                        EventBus.getDefault().post(new UpdateMessageEvent(message.getFrom(), message.getTo()));
                        // The view is told of success only after local storage and the event post
                        // have finished.
                        view.onSuccessGive();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // 500105 goes to onVipError and 500103 to onBalanceError; any other code,
                        // such as 404, falls through to showErrorMsg.
                        if (code == 500105) {
                            view.onVipError(msg);
                        } else if (code == 500103) {
                            view.onBalanceError(msg);
                        } else {
                            view.showErrorMsg(msg);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }

    @Override
    public boolean checkoutGift(long giftId, long toUser) {
        // A zero in either id, for example giftId 5 with toUser 0, shows the choose-gift message
        // and returns false.
        if (0 == giftId || 0 == toUser) {
            view.showErrorMsg(view.getContext().getResources().getString(R.string.please_choose_gift));
            return false;
        } else {
            return true;
        }
    }
}
