/*
 * Holds the request addresses as compile-time string constants: one absolute base address, two
 * page addresses built from it, and relative endpoint paths that Retrofit service interfaces put
 * into their HTTP annotations, as VipService does with PRODUCT. Each {name} segment is a Retrofit
 * path template whose name must match a @Path parameter on the calling method. Each endpoint path
 * starts with '/', so Retrofit resolves it against the host of the client's base URL and drops any
 * path that base URL carries.
 */
package com.norvira.baselib.utils;

/**
 * @discription 网络请求链接的静态类
 */
public class Urls {

    /**
     * The only absolute address here; only the two agreement page constants below are built on it,
     * while the endpoint paths stay relative.
     */
    public static final String BASE_URL="https://api.service.example";
    /**
     * Concatenating constants is folded at compile time, so this is still a constant and can be
     * used inside annotations.
     */
    public static final String PAYMENT_AGREEMENT = BASE_URL + "/static/payment_agreement.html";
    public static final String REGISTER_AGREEMENT = BASE_URL + "/static/regist_protocol.html";
    public static final String LOG_URL = "/api/user/event/log";//用户日志网络请求的链接
    public static final String USER_INFO = "/api/user/profile/tika/{userId}";//获取当前用户信息
    public static final String UPDATE_INFO = "/api/user/tika/{userId}";//修改当前用户的信息
    public static final String LOGIN = "/api/user/login";//登录
    public static final String THIRD_LOGIN = "/api/user/third/login";//第三方登录
    public static final String THIRD_LOGIN_CHECK = "/api/user/third/login/check";//第三方登录校验
    public static final String REGISTER = "/api/user/register";//注册
    public static final String GET_PRICE = "/api/trade/price";//获取创建订单上价格
    public static final String CREATE_ORDER = "/api/trade/order";//创建订单
    public static final String ORDER_QUERY = "/api/trade/order/state";//订单查询
    public static final String ORDER_VERIFY = "/api/trade/order/{orderNo}/verification";//订单核销
    /**
     * Same path as ORDER_QUERY; they are separate constants, so editing one leaves the other
     * unchanged.
     */
    public static final String VERIFY_PAY = "/api/trade/order/state";//查询商品的支付状态
    public static final String PRODUCT = "/api/trade/product/{type}";//获取商品价格列表
    public static final String MEDIA_INFO = "/api/storage/media/{userId}/{mediaType}";//获取当前用户的媒体信息
    public static final String SET_MAIN_IMAGE = "/api/storage/setting/icon/{id}";//设置头像
    public static final String UPDATE = "/api/storage/uploadMedia/{mediaType}";//获取上传的名称
    public static final String DEL_RESOURCE = "/api/storage/{type}/{id}";//删除资源
    /**
     * The trailing slash is part of the requested path, as it is for VISITOR, LIKELIST and REPORT.
     */
    public static final String UPDATE_SAVE = "/api/storage/";//上传完成以回调函数将存储媒体信息保存于服务器
    public static final String GIFT_LIST = "/api/trade/gift";//获取礼物列表
    public static final String GIVE_GIFT_LIST = "/api/trade/gift/give";//送礼
    public static final String MESSAGE_SEND = "/api/message/send";//发送消息
    public static final String VISITOR = "/api/user/lately/";//获取最近来访
    public static final String LIKELIST = "/api/tika/like/{userId}/{type}/";//获取喜欢的列表
    public static final String LIKE_REQUEST = "/api/tika/like";//添加喜欢
    public static final String CHANGE_PSW = "/api/user/{userId}";//修改密码
    public static final String HOME_FORU = "/api/tika/recommend/forU";//首页foru
    public static final String HOME_RECOMMEND = "/api/tika/recommend";//首页
    public static final String GET_LANGUAGES = "/api/user/languages";//获取支持的语言
    public static final String INTRESTER = "/api/user/interests";//获取兴趣信息
    public static final String PUSH_TOKEN = "/api/message/push-token";//推送消息Token
    public static final String REPORT = "/api/user/report/";//举报
    public static final String ANSWER_QA = "/api/black-hole/{gid}/qa/{type}/{answerIndex}";//回答问题
    public static final String SHIELD_STATUS = "/api/user/shield/{shieldUserId}";//查询是否屏蔽
    public static final String SHIELD = "/api/user/shield/{userId}/{type}";//屏蔽/取消
    public static final String PAY_TEST_PRINT = "/api/recommender/print";
    public static final String PAYMENT_CHANNELS = "/api/trade/paymentChannels";//查询支持支付的通道

    public static final String EXCHANGE_GOLD = "/api/trade/wallet/gold/exchange/{gold}";//兑换金币
    public static final String BALANCE = "/api/trade/wallet";//获取余额
    public static final String GOLD_LEVEL = "/api/trade/wallet/gold/level";//查询余额等级

    public static final String BUY_PRIVATE_PHOTO = "/api/trade/photo/buy";//购买私人相册

    //宫格页面接口
    public static final String RECOMMEND_SAY_HI_LIST = "/api/user/random-user";//宫格页面的列表
    public static final String LOCAL_LIST = "/api/recommender/local";//宫格页面配置列表

    //通话相关接口
    public static final String CALL_VIDEO = "/api/trade/telephone/call";//视频通话
    public static final String CALL_CONNECT = "/api/trade/telephone/connect";//连接视频通话
    public static final String CALL_KEEP = "/api/trade/telephone/keep";//保持连接
    public static final String PERMISSION_HANGUP = "/api/trade/telephone/refuse";//拒绝通话
    public static final String CALL_HANGUP = "/api/trade/telephone/hangup";//挂断电话
}
