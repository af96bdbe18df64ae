package com.norvira.tika.ui.me.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.entity.NoDataEntity;
import com.norvira.baselib.utils.Urls;
import com.norvira.tika.ui.me.entity.UpdateEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit endpoints of the user's media: uploads (multipart, answered with the stored paths),
 * saving the uploaded paths as media, the media lists, the main photo and deletion.
 */
public interface UpdateService {

    /**
     * Photos as repeated "multipartFiles" parts, or one voice as a "filePath" part.
     */
    @Multipart
    @POST(Urls.UPDATE)
    Observable<BaseEntity<UpdateEntity>> updateImages(@Path("mediaType") int mediaType, @Part List<MultipartBody.Part> parts);

    /**
     * A video ("filePath") with its first frame ("videoFirstPath", may be missing).
     */
    @Multipart
    @POST(Urls.UPDATE)
    Observable<BaseEntity<UpdateEntity>> updateVideoShow(@Path("mediaType") int mediaType, @Part MultipartBody.Part firstImg,
                                                          @Part MultipartBody.Part video);

    /**
     * Body: PhotoEntity as JSON.
     */
    @POST(Urls.UPDATE_SAVE)
    Observable<NoDataEntity> updateSave(@Body RequestBody body);

    @GET(Urls.MEDIA_INFO)
    Observable<BaseEntity<List<ImageEntity>>> getMediaInfo(@Path("userId") long userId, @Path("mediaType") int mediaType);

    @POST(Urls.SET_MAIN_IMAGE)
    Observable<NoDataEntity> setMainImage(@Path("id") Long id);

    @DELETE(Urls.DEL_RESOURCE)
    Observable<NoDataEntity> delSource(@Path("type") int type, @Path("id") Long id);
}
