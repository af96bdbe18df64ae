package com.norvira.tika.ui.me.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.NoDataEntity;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.utils.Urls;
import com.norvira.tika.ui.me.entity.InterestsEntity;
import com.norvira.tika.ui.me.entity.LanguagesEntity;
import com.norvira.tika.ui.me.entity.LikeListEntity;
import com.norvira.tika.ui.me.entity.PriceEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the user's own data: profile, its update, password, languages, interests,
 * the like and visitor lists, and private photo prices and purchases.
 */
public interface UserInfoService {

    @GET(Urls.USER_INFO)
    Observable<BaseEntity<UserEntity>> getUserInfo(@Path("userId") String userId);

    /**
     * Body: UpdateInfoEntity as JSON.
     */
    @PUT(Urls.UPDATE_INFO)
    Observable<NoDataEntity> updateInfo(@Path("userId") String userId, @Body RequestBody body);

    /**
     * Body: ChangeUserInfoRequest {initPwd} as JSON.
     */
    @PUT(Urls.CHANGE_PSW)
    Observable<NoDataEntity> updatePsw(@Path("userId") long userId, @Body RequestBody body);

    @GET(Urls.GET_LANGUAGES)
    Observable<BaseEntity<List<LanguagesEntity>>> langList();

    @GET(Urls.INTRESTER)
    Observable<BaseEntity<List<InterestsEntity>>> interestList();

    /**
     * type 1 followers, 2 following, 3 friends.
     */
    @GET(Urls.LIKELIST)
    Observable<BaseEntity<List<LikeListEntity>>> likeList(@Path("userId") long userId, @Path("type") int type,
                                                          @Query("page") int page, @Query("size") int size);

    @GET(Urls.VISITOR)
    Observable<BaseEntity<List<LikeListEntity>>> visitorList(@Query("page") int page, @Query("size") int size);

    @GET(Urls.GET_PRICE)
    Observable<BaseEntity<PriceEntity>> getPrice();

    /**
     * Body: BuyPhotoEntity {photoId, toUserId, source} as JSON; code 500103 when the balance is short.
     */
    @POST(Urls.BUY_PRIVATE_PHOTO)
    Observable<NoDataEntity> buyPhoto(@Body RequestBody body);
}
