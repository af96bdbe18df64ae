/*
 * Declares Retrofit endpoints for the message screen, each returning an RxJava Observable that
 * emits the parsed response. Three multipart methods post to the same send path and differ only in
 * method name, so the caller decides what the parts contain. The other two are GET calls whose
 * arguments go into the path or the query string.
 */
package com.norvira.tika.ui.message.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.NoDataEntity;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.ui.message.entity.MessageSendEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageChatService {

    @Multipart
    @POST("/api/message/send")
    Observable<BaseEntity<MessageSendEntity>> sendMessage(@Part List<MultipartBody.Part> params);

    @Multipart
    @POST("/api/message/send")
    Observable<BaseEntity<MessageSendEntity>> sendImage(@Part List<MultipartBody.Part> params);

    @Multipart
    @POST("/api/message/send")
    Observable<BaseEntity<MessageSendEntity>> sendVoice(@Part List<MultipartBody.Part> params);

    /**
     * The values are written into the URL path in the order gid, type, answerIndex, and the reply
     * carries no data payload.
     */
    @GET("/api/black-hole/{gid}/qa/{type}/{answerIndex}")
    Observable<NoDataEntity> answerQA(@Path("gid") long gid,
                                      @Path("type") int type,
                                      @Path("answerIndex") int answerIndex);

    @GET("/api/trade/telephone/call")
    Observable<BaseEntity<CallEntity>> callVideoVoice(@Query("to") long to,
                                                      @Query("type") int type,
                                                      @Query("source") int source);
}
