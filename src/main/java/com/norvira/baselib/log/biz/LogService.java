package com.norvira.baselib.log.biz;

import com.norvira.baselib.entity.NoDataEntity;
import com.norvira.baselib.utils.Urls;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends user events to the server's event log.
 */
public interface LogService {

    /**
     * @param body JSON of a LogEntity
     */
    @POST(Urls.LOG_URL)
    Observable<NoDataEntity> log(@Body RequestBody body);
}
