/*
 * Maps app screens, taps and purchases to named analytics events and sends them to a Facebook
 * AppEventsLogger. Each public setter passes a fixed event name, plus at most one parameter, to
 * the private three-argument updateEvent, which adds the current user id from SpUtils and logs the
 * event. The logger is a static field that only the private constructor assigns, so getInstance
 * must run once before any method that reaches it. In release builds updateEvent sends the event;
 * in other build types it only writes a local log line, while the constructor turns on the SDK's
 * debug output. setEvent and setPayGoodEvent skip that build-type check and always call the
 * logger.
 */
package com.norvira.baselib.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.norvira.baselib.BuildConfig;

import io.branch.referral.util.BranchEvent;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

/**
 * Holds only static state and static methods; the one instance exists so that constructing it sets
 * up the shared logger.
 */
public class EventUtils {
    //a、用户首次使用APP
    private static final String ACTIVE_APP = "active_app";

    //b、注册页面
    private static final String REGISTER_PAGE_KEY = "register_page_event";

    //c、登录页面
    private static final String LOGIN_KEY = "login_event";
    /**
     * Parameter key shared by several events (login, photo album, voice update, video play,
     * agreement) to carry the caller's source string.
     */
    private static final String SOURCE = "source";

    //d、Tab页面:Near(附近)
    private static final String TAB_NEAR = "Tab_Near";

    //d.1、Tab页面:forU(关注)
    private static final String TAB_FORU = "Tab_forU";

    //d.2、Tab页面:chat(消息)
    private static final String TAB_CHAT = "Tab_Chat";

    //d.3、Tab页面:Me(我的)
    private static final String TAB_ME = "Tab_Me";

    //e、首页右滑
    private static final String LIKE = "like";

    //f、首页左滑
    private static final String DISLIKE = "dislike";

    //g、完善资料
    private static final String UPDATE_USER_INFO = "update_user_info";

    //h、私照购买
    private static final String PRIVATE_PHOTO_BUY = "private_photo";

    //i、首页曝光
    private static final String HOMEPAGER_VIEW = "home_pager";

    //j、设置
    private static final String SETTING_KEY = "setting_event";

    //k、切换语言
    private static final String LANGUAGE_KEY = "language_event";

    //xx、主页标识
    private static final String MAIN_KEY = "main_event";

    /**
     * Home home
     */
    //2、Home页面
    //奖励
    private static final String BONUS_KEY = "bonus_event";
    //订单
    private static final String INDENT_KEY = "indent_event";
    //线上
    private static final String ONLINE_KEY = "online_event";
    //推荐
    private static final String RECOMMEND_KEY = "recommend_event";
    //同城
    private static final String LOCAL_KEY = "local_event";

    //热门视频
    private static final String VIDEO_KEY = "video_event";
    /**
     * Added to every bundle built here and to Branch events, always as a string made by
     * concatenating "" with SpUtils.getUid().
     */
    private static final String USER_ID = "user_id";
    //热门语音
    private static final String VOICE_KEY = "voice_event";

    /**
     * message
     */
    //消息
    private static final String MESSAGE_KEY = "message_event";

    //聊天信息
    private static final String MESSAGE_CHAT_KEY = "message_chat_event";

    //语音聊天
    private static final String VOICE_CHAT_KEY = "voice_chat_event";

    //视频聊天
    private static final String VIDEO_CHAT_KEY = "video_chat_event";

    //语音电话
    private static final String VOICE_DLL_KEY = "voice_dll_event";

    //视频电话
    private static final String VIDEO_DLL_KEY = "video_dll_event";

    /**
     * me
     */
    //我的
    private static final String MY_KEY = "my_event";

    //用户资料
    private static final String USER_INFO_KEY = "user_info_event";

    //0.修改用户信息
    private static final String CHANGE_INFO_KEY = "change_info_event";
    /**
     * Parameter key for the property string passed to setChangeUserInfoEvent.
     */
    private static final String CHANGE_INFO_PROPERTY_KEY = "change_info_property_key";

    //4.相册
    private static final String PHOTO_ALBUM_KEY = "photo_album_event";

    //5.更新语音
    private static final String UPDATE_VOICE_KEY = "update_voice_event";

    //6.更新视频
    private static final String UPDATE_VIDEO_KEY = "update_video_event";

    //VIP
    private static final String VIP_KEY = "vip_event";

    //钻石
    private static final String DIAMOND_KEY = "diamond_event";

    //支付页面
    private static final String PAY_PAGE_KEY = "pay_page_event";

    //礼物
    private static final String GIFT_KEY = "gift_event";

    //钱包
    private static final String WALLET_KEY = "wallet_event";

    //图像上传
    private static final String UPDATE_PHOTO_KEY = "update_photo_event";
    /**
     * Parameter key for the photo type passed to setUpdatePhotoEvent.
     */
    private static final String UPDATE_PHOTO_TYPE_KEY = "update_photo_type_key";

    //客服
    private static final String CUSTOMER_SERVICE_KEY = "customer_service_event";

    /**
     * user home
     */
    //用户Home OtherSpace
    private static final String OTHER_SPACE_KEY = "other_space_event";
    /**
     * Parameter key for the other user's id; callers pass a long, which updateEvent stores with
     * putLong.
     */
    private static final String OTHER_USER_ID = "other_user_id";

    //用户Home more
    private static final String MORE_KEY = "more_event";

    //用户Home 播放视频
    private static final String PLAY_VIDEO_KEY = "play_video_event";

    //关注列表页面 visitor
    private static final String VISITOR_VIEW_KEY = "visitor_view_event";

    //关注列表页面 following
    private static final String FOLLOWING_VIEW_KEY = "following_view_event";

    //关注列表页面 followers
    private static final String FOLLOWERS_VIEW_KEY = "followers_view_event";

    //好友列表页
    private static final String FRIEND_VIEW_KEY = "friend_list_event";

    //查看大图 展示类型
    private static final String SHOW_IMAGE_KEY = "show_image_event";
    /**
     * Parameter key for the image type passed to setShowImageEvent.
     */
    private static final String SHOW_IMAGE_TYPE_KEY = "show_image_type_event";

    //申请相互关注
    private static final String WEB_LINE_KEY = "web_line_event";

    /**
     * 客服
     */
    //用户协议
    private static final String AGREEMENT_KEY = "agreement_event";

    /**
     * QA event
     */
    //question
    private static final String ANSWER_QA_KEY = "answer_qa_event";
    /**
     * Parameter key for the int position passed to setAnswerQaEvent; it is stored with putInt.
     */
    private static final String ANSWER_QA_POSITION = "answer_qa_position_key";

    /**
     * pay goods
     */
    //pay event
    private static final String PAY_KEY = "pay_event";

    //goods id
    private static final String GOODS_ID_KEY = "goods_id_key";

    //goods vip key
    private static final String GOODS_VIP_KEY = "goods_vip_key";

    //goods diamond key
    private static final String GOODS_DIAMOND_KEY = "goods_diamond_key";

    //goods type key
    private static final String GOODS_TYPE_KEY = "goods_type_key";

    //goods commodity key
    private static final String GOODS_COMMODITY_KEY = "goods_commodity_key";

    //goods price key
    private static final String GOODS_PRICE_KEY = "goods_price_key";

    //monetary unit key
    private static final String MONETARY_UNIT_KEY = "monetary_unit_key";

    //goods logger type
    private static final String GOODS_LOGGER_TYPE = "goods_logger_type";

    //pay success event
    private static final String PAY_SUCCESS_KEY = "pay_success_key";

    //pay type key
    private static final String PAY_TYPE_KEY = "pay_type_key";

    //select good onClick event
    private static final String SELECT_GOODS_KEY = "select_goods_event";

    /**
     * 全局变量
     */

    private static EventUtils eventUtils;
    /**
     * Assigned only in the private constructor; until getInstance has run it stays null, and any
     * method that reaches the logger fails.
     */
    private static AppEventsLogger logger;
    private static HashMap<String, Object> eventData = new HashMap<>();


    /**
     * The Context is used only on the first call, when the instance and logger are created; later
     * calls ignore it and return the existing instance.
     */
    public static EventUtils getInstance(Context mContext) {
        // The check outside the lock skips synchronization once the instance exists; the second
        // check inside the lock stops two threads that both saw null from constructing twice.
        if (eventUtils == null) {
            synchronized (EventUtils.class) {
                if (eventUtils == null) {
                    eventUtils = new EventUtils(mContext);
                }
            }
        }
        return eventUtils;
    }

    /**
     * Creates the logger shared by all static methods and sets the SDK-wide flags once.
     */
    private EventUtils(Context mContext) {
        logger = AppEventsLogger.newLogger(mContext);

        // Enables automatic app-event logging in every build type, independent of the release
        // check below.
        FacebookSdk.setAutoLogAppEventsEnabled(true);   //默认记录
        //非正式发布时打开调试日志
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            // Outside release builds, turns on SDK debug output and adds APP_EVENTS logging, so
            // events the SDK records can be seen in the log.
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        } else {
            // Release builds turn SDK debug output off explicitly.
            FacebookSdk.setIsDebugEnabled(false);
        }

    }

    /**
     * 随意发送事件
     */
    public static void setEvent(String event) {
        // Sends the given name directly, with no user id and no build-type check, so it also logs
        // in debug builds and needs getInstance to have run.
        logger.logEvent(event);
    }

    //b、注册页面
    public static void setRegisterPageEvent() {
        updateEvent(REGISTER_PAGE_KEY, null, null);
    }

    //c、登录页面
    public static void setLoginEvent(String source) {
        // A null source drops the parameter; updateEvent still sends the event with only the user
        // id.
        updateEvent(LOGIN_KEY, SOURCE, source);
    }

    //a、用户首次使用APP
    public static void setActiveApp() {
        updateEvent(ACTIVE_APP, null, null);
    }

    //d、Tab页面:Near(附近)
    public static void setTabNear() {
        updateEvent(TAB_NEAR, null, null);
    }

    //d.1、Tab页面:forU(关注)
    public static void setTabForu() {
        updateEvent(TAB_FORU, null, null);
    }

    //d.2、Tab页面:chat(消息)
    public static void setTabChat() {
        updateEvent(TAB_CHAT, null, null);
    }

    //d.3、Tab页面:Me(我的)
    public static void setTabMe() {
        updateEvent(TAB_ME, null, null);
    }

    //e、首页右滑
    public static void setLike() {
        updateEvent(LIKE, null, null);
    }

    //f、首页左滑
    public static void setDislike() {
        updateEvent(DISLIKE, null, null);
    }

    //g、完善资料
    public static void setUpdateUserInfo() {
        updateEvent(UPDATE_USER_INFO, null, null);
    }

    //h、私照购买
    public static void setPrivatePhotoBuy() {
        updateEvent(PRIVATE_PHOTO_BUY, null, null);
    }

    //i、首页曝光
    public static void setHomepagerView() {
        updateEvent(HOMEPAGER_VIEW, null, null);
    }

    //xx、主页标识
    public static void setMainEvent() {
        updateEvent(MAIN_KEY, null, null);
    }

    //Home
    /**
     * 奖励
     */
    public static void setBonusEvent() {
        updateEvent(BONUS_KEY, null, null);
    }

    /**
     * 订单
     */
    public static void setIndentEvent() {
        updateEvent(INDENT_KEY, null, null);
    }

    /**
     * 线上
     */
    public static void setOnlineEvent() {
        updateEvent(ONLINE_KEY, null, null);
    }

    /**
     * 推荐
     */
    public static void setRecommendEvent() {
        updateEvent(RECOMMEND_KEY, null, null);
    }

    /**
     * 同城
     */
    public static void setLocalEvent() {
        updateEvent(LOCAL_KEY, null, null);
    }

    /**
     * 热门视频
     */
    public static void setHotVideoEvent() {
        updateEvent(VIDEO_KEY, null, null);
    }

    /**
     * 热门语音
     */
    public static void setHotVoiceEvent() {
        updateEvent(VOICE_KEY, null, null);
    }

    /**
     * 消息
     */
    public static void setMessageEvent() {
        updateEvent(MESSAGE_KEY, null, null);
    }

    /**
     * my
     */
    public static void setMyEvent() {
        updateEvent(MY_KEY, null, null);
    }

    /**
     * 用户资料
     */
    public static void setUserInfoEvent() {
        updateEvent(USER_INFO_KEY, null, null);
    }

    //0.修改用户信息
    public static void setChangeUserInfoEvent(String property) {
        // The property string becomes a parameter under its own key rather than under the source
        // key.
        updateEvent(CHANGE_INFO_KEY, CHANGE_INFO_PROPERTY_KEY, property);
    }

    //4.相册
    public static void setPhotoAlbumEvent(String source) {
        updateEvent(PHOTO_ALBUM_KEY, SOURCE, source);
    }

    //5.更新语音
    public static void setUpdateVoiceEvent(String source) {
        updateEvent(UPDATE_VOICE_KEY, SOURCE, source);

    }

    //6.更新视频
    public static void setUpdateVideoEvent() {
        updateEvent(UPDATE_VIDEO_KEY, null, null);
    }

    //VIP
    public static void setVipEvent() {
        updateEvent(VIP_KEY, null, null);
    }

    //钻石
    public static void setDiamondEvent() {
        updateEvent(DIAMOND_KEY, null, null);
    }

    //支付页面
    public static void setPayPageEvent() {
        updateEvent(PAY_PAGE_KEY, null, null);
    }

    //礼物
    public static void setGiftEvent() {
        updateEvent(GIFT_KEY, null, null);
    }

    //钱包
    public static void setWalletEvent() {
        updateEvent(WALLET_KEY, null, null);
    }

    //更新图像
    public static void setUpdatePhotoEvent(String photoType) {
        updateEvent(UPDATE_PHOTO_KEY, UPDATE_PHOTO_TYPE_KEY, photoType);
    }

    //客服
    public static void setCustomerServiceEvent() {
        updateEvent(CUSTOMER_SERVICE_KEY, null, null);
    }

    //设置
    public static void setSettingEvent() {
        updateEvent(SETTING_KEY, null, null);
    }

    //语言设置
    public static void setLanguageEvent() {
        updateEvent(LANGUAGE_KEY, null, null);
    }

    /**
     * User home
     */

    //用户Home OtherSpace
    public static void setOtherSpaceEvent(long otherUserId) {
        // The long is boxed to Long, so updateEvent stores it with putLong; for example 42L
        // becomes other_user_id = 42 as a long value.
        updateEvent(OTHER_SPACE_KEY, OTHER_USER_ID, otherUserId);
    }

    //用户Home more
    public static void setMoreEvent(long otherUserId) {
        updateEvent(MORE_KEY, OTHER_USER_ID, otherUserId);
    }

    //用户Home 播放视频
    public static void setPlayVideoEvent(String source) {
        updateEvent(PLAY_VIDEO_KEY, SOURCE, source);
    }

    //消息聊天
    public static void setMessageChatEvent(long otherUserId) {
        updateEvent(MESSAGE_CHAT_KEY, OTHER_USER_ID, otherUserId);
    }

    //语音聊天
    public static void setVoiceChatEvent(long otherUserId) {
        updateEvent(VOICE_CHAT_KEY, OTHER_USER_ID, otherUserId);
    }

    //视频聊天
    public static void setVideoChatEvent(long otherUserId) {
        updateEvent(VIDEO_CHAT_KEY, OTHER_USER_ID, otherUserId);
    }

    //语音电话
    public static void setVoiceDllEvent(long otherUserId) {
        updateEvent(VOICE_DLL_KEY, OTHER_USER_ID, otherUserId);
    }

    //视频电话
    public static void setVideoDllEvent(long otherUserId) {
        updateEvent(VIDEO_DLL_KEY, OTHER_USER_ID, otherUserId);
    }

    //用户协议
    public static void setAgreementEvent(String source) {
        updateEvent(AGREEMENT_KEY, SOURCE, source);
    }

    //查看关注列表 followers
    public static void setFollowersEvent() {
        updateEvent(FOLLOWERS_VIEW_KEY, null, null);
    }

    //查看关注列表 following
    public static void setFollowingEvent() {
        updateEvent(FOLLOWING_VIEW_KEY, null, null);
    }

    //查看关注列表 visitor
    public static void setVisitorEvent() {
        updateEvent(VISITOR_VIEW_KEY, null, null);
    }

    //好友列表
    public static void setFriendListEvent() {
        updateEvent(FRIEND_VIEW_KEY, null, null);
    }

    //查看大图
    public static void setShowImageEvent(String imageType) {
        updateEvent(SHOW_IMAGE_KEY, SHOW_IMAGE_TYPE_KEY, imageType);
    }

    //申请相互关注
    public static void setWebLineEvent() {
        updateEvent(WEB_LINE_KEY, null, null);
    }

    //Question
    public static void setAnswerQaEvent(int position) {
        // The int is boxed to Integer, so updateEvent stores it with putInt; position 3 gives
        // answer_qa_position_key = 3.
        updateEvent(ANSWER_QA_KEY, ANSWER_QA_POSITION, position);
    }

    //注册日志
    public static void setRegisterEvent() {
        // Uses a literal name instead of a constant and goes through the same release-only
        // updateEvent path as the other setters.
        updateEvent("fb_mobile_complete_registration", null, null);
    }

    /**
     * Logs a purchase and the pay_success_key event.
     *
     * @param payType   pay type
     * @param goodsType goods type
     * @param gType     goods commodity
     * @param price     price
     * @param goodsId   goods id
     * @param currency  currency
     */
    public static void setPayGoodEvent(String payType, String goodsType, String gType,
                                       double price, String goodsId, String currency) {
        // One bundle is filled once and passed to both logger calls below, so the purchase and the
        // success event carry identical parameters.
        Bundle parameters = new Bundle();
        //pay type
        parameters.putString(PAY_TYPE_KEY, payType);

        //append user id
        parameters.putString(USER_ID, "" + SpUtils.getUid());

        //goods type
        if (goodsType.equals("VIP")) {
            // goodsType must not be null, since equals is called on it. Exactly "VIP"
            // (case-sensitive) goes under the VIP key; any other value, such as "Diamond", goes
            // under the diamond key.
            parameters.putString(GOODS_VIP_KEY, goodsType);
        } else {
            parameters.putString(GOODS_DIAMOND_KEY, goodsType);
        }

        // The type is also stored under a common key, so every purchase has it in one place
        // whichever branch ran above.
        parameters.putString(GOODS_TYPE_KEY, goodsType);

        //goods commodity
        parameters.putString(GOODS_COMMODITY_KEY, gType);

        //goods price
        parameters.putString(GOODS_PRICE_KEY, "" + price);

        //goods id
        parameters.putString(GOODS_ID_KEY, goodsId);

        //goods currency
        parameters.putString(MONETARY_UNIT_KEY, currency);
        // A fixed marker string in every purchase bundle.
        parameters.putString(GOODS_LOGGER_TYPE, "手动打点");

        // Currency.getInstance needs a valid ISO 4217 code such as "USD"; an unknown code throws
        // IllegalArgumentException before either event is logged.
        logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency), parameters);
        // Logged right after the purchase and outside any build-type check, so both events go out
        // in debug builds too.
        logger.logEvent(PAY_SUCCESS_KEY, parameters);
    }

    /**
     * Central path for all the public setters: the parameter is attached only when both
     * eventDataKey and eventDataValue are non-null, and the user id is always attached.
     */
    private static void updateEvent(String eventKey, String eventDataKey, Object eventDataValue) {
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            // The string form is used only for the log line below; the bundle keeps the value's
            // original type.
            String eventValue = null;
            if (eventDataValue != null) {
                eventValue = String.valueOf(eventDataValue);
            }
            L.i(EventUtils.class, "-----------eventKey is :" + eventKey + ",eventDataKey is : " + eventDataKey + ",eventDataValue is :" + eventValue);

            Bundle bundle = new Bundle();
            //append user id
            bundle.putString(USER_ID, "" + SpUtils.getUid());

            // Only String, Integer and Long are stored; any other type, such as a Double, leaves
            // only the user id in the bundle, and the event is still logged.
            if (eventDataKey != null && eventDataValue != null) {
                if (eventDataValue instanceof String) {
                    bundle.putString(eventDataKey, (String) eventDataValue);
                } else if (eventDataValue instanceof Integer) {
                    bundle.putInt(eventDataKey, (Integer) eventDataValue);
                } else if (eventDataValue instanceof Long) {
                    bundle.putLong(eventDataKey, (Long) eventDataValue);
                }

            }

            // Called without a value to sum, unlike the four-argument overload below.
            logger.logEvent(eventKey, bundle);
        } else {
            // Outside release builds nothing reaches the logger from this method, so events can
            // only be seen in this log line.
            L.i(EventUtils.class, "this is dev or debug. event is  :  " + eventKey);
        }
    }

    /**
     * Same as the three-argument overload, but passes value to the logger as the event's value to
     * sum.
     */
    private static void updateEvent(String eventKey, String eventDataKey, Object eventDataValue, double value) {
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            String eventValue = null;
            if (eventDataValue != null) {
                eventValue = String.valueOf(eventDataValue);
            }
            L.i(EventUtils.class, "-----------eventKey is :" + eventKey + ",eventDataKey is : " + eventDataKey + ",eventDataValue is :" + eventValue);

            Bundle bundle = new Bundle();
            //append user id
            bundle.putString(USER_ID, "" + SpUtils.getUid());

            // This overload stores only String and Integer values; a Long value is left out of the
            // bundle.
            if (eventDataKey != null && eventDataValue != null) {
                if (eventDataValue instanceof String) {
                    bundle.putString(eventDataKey, (String) eventDataValue);
                } else if (eventDataValue instanceof Integer) {
                    bundle.putInt(eventDataKey, (Integer) eventDataValue);
                }

            }

            // Passes value as the event's value to sum together with the bundle, for example an
            // amount of 4.99.
            logger.logEvent(eventKey, value, bundle);
        } else {
            L.i(EventUtils.class, "this is dev or debug. event is  :  " + eventKey);
        }
    }

    /**
     * Array version of the four-argument overload: keys and values pair up by index, so
     * eventDataValues must be at least as long as eventDataKeys or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void updateEvents(String eventKey, String[] eventDataKeys, Object[] eventDataValues, double value) {
        if (BuildConfig.BUILD_TYPE.equals("release")) {

            Bundle parameters = new Bundle();
            //append user id
            parameters.putString(USER_ID, "" + SpUtils.getUid());

            // If either array is null, no pairs are added, and the event is sent with only the
            // user id and the value.
            if (eventDataKeys != null && eventDataValues != null) {

                for (int i = 0; i < eventDataKeys.length; i++) {

                    // A null element or any type other than String or Integer skips that pair
                    // without stopping the loop.
                    if (eventDataValues[i] instanceof String) {
                        parameters.putString(eventDataKeys[i], (String) eventDataValues[i]);
                    } else if (eventDataValues[i] instanceof Integer) {
                        parameters.putInt(eventDataKeys[i], (Integer) eventDataValues[i]);
                    }

                }

            }


            logger.logEvent(eventKey, value, parameters);
        } else {
            L.i(EventUtils.class, "this is dev or debug. event is  :  " + eventKey);
        }
    }

    /**
     * Sends the event through Branch instead of the Facebook logger, with no build-type check.
     * Every value is turned into a string before it is attached.
     */
    private static void updateEvent(Context mContext, String eventKey, String eventDataKey, Object eventDataValue) {

        String eventValue = null;
        String dataKey = null;
        // If either input is null, both are set to empty strings so the isEmpty checks below can
        // run without null checks.
        if (eventDataKey != null && eventDataValue != null) {
            dataKey = eventDataKey;
            if (eventDataValue instanceof String) {
                eventValue = (String) eventDataValue;
            } else {
                // Values that are not strings are turned into text; 7 becomes "7" and 42L becomes
                // "42".
                eventValue = "" + eventDataValue;
            }
        } else {
            dataKey = "";
            eventValue = "";
        }

        BranchEvent branchEvent = new BranchEvent(eventKey);
        branchEvent.addCustomDataProperty(USER_ID, "" + SpUtils.getUid());

        // A pair is added only when key and text are non-empty, so an empty string value is
        // dropped the same way a null one is.
        if (!dataKey.isEmpty() && !eventValue.isEmpty()) {
            branchEvent.addCustomDataProperty(dataKey, eventValue);
        }

        // The boolean returned by Branch's logEvent is only written to the log and is not returned
        // to the caller.
        boolean isLogged = branchEvent.logEvent(mContext);
        L.i(EventUtils.class, "log result is : " + isLogged);
    }

    /**
     * Ignores its Context argument and returns the same constant for every caller.
     */
    public static String getAfDeviceId(Context mContext) {
        return "";
    }
}
