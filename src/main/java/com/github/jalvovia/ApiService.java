/*
 * Declares the Retrofit endpoints the library sends through: DELETE, GET and POST, each in two
 * shapes. Methods returning an RxJava Observable of Response are for asynchronous use, and with
 * the RxJava2 call adapter they deliver every HTTP status as a Response rather than as an error.
 * Methods returning Call are executed on the caller's thread. Every method takes its target from
 * an @Url argument, so the base URL of the Retrofit instance only matters for relative paths. The
 * remaining arguments add headers, query parameters, form fields or a raw body in the listed
 * combinations.
 */
package com.github.jalvovia;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService
{
    @DELETE
    io.reactivex.Observable<Response<ResponseBody>> delete(@Url String url);

    @DELETE
    Call<ResponseBody> deleteCall(@Url String url);

    @HTTP(hasBody = true, method = "DELETE")
    io.reactivex.Observable<Response<ResponseBody>> delete(@Url String url, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallBody(@Url String url, @Body RequestBody body);

    @DELETE
    io.reactivex.Observable<Response<ResponseBody>> delete(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Call<ResponseBody> deleteCallHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @HTTP(hasBody = true, method = "DELETE")
    io.reactivex.Observable<Response<ResponseBody>> delete(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallHeadersBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @DELETE
    io.reactivex.Observable<Response<ResponseBody>> deleteObservableQuery(@Url String url, @QueryMap Map<String, Object> query);

    @DELETE
    Call<ResponseBody> deleteCallQuery(@Url String url, @QueryMap Map<String, Object> query);

    @HTTP(hasBody = true, method = "DELETE")
    io.reactivex.Observable<Response<ResponseBody>> deleteObservableQueryBody(@Url String url, @QueryMap Map<String, Object> query, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallQueryBody(@Url String url, @QueryMap Map<String, Object> query, @Body RequestBody body);

    @DELETE
    io.reactivex.Observable<Response<ResponseBody>> deleteObservableHeadersQuery(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

    @DELETE
    Call<ResponseBody> deleteCallHeadersQuery(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

    @HTTP(hasBody = true, method = "DELETE")
    io.reactivex.Observable<Response<ResponseBody>> deleteObservableHeadersQueryBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query, @Body RequestBody body);


    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallHeadersQueryBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query, @Body RequestBody body);


    /**
     * GET variants take no body, and headers are the only extra input they offer.
     */
    @GET
    io.reactivex.Observable<Response<ResponseBody>> get(@Url String url);

    @GET
    Call<ResponseBody> getCall(@Url String url);

    @GET
    io.reactivex.Observable<Response<ResponseBody>> getObservableHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Call<ResponseBody> getCallHeaders(@Url String url, @HeaderMap Map<String, String> headers);


    @FormUrlEncoded
    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservableFields(@Url String url, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCallFields(@Url String url, @FieldMap Map<String, Object> fields);

    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservableBody(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCallBody(@Url String url, @Body RequestBody body);

    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservableFieldsBody(@Url String url, @QueryMap Map<String, Object> fields, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCallFieldsBody(@Url String url, @QueryMap Map<String, Object> fields, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservableHeadersFields(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCallHeadersFields(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservableHeadersBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCallHeadersBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservableHeadersFieldsBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> fields, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCallHeadersFieldsBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> fields, @Body RequestBody body);

    /**
     * POST with neither fields nor body; RequestBuilder falls back to these when it has only
     * headers or nothing at all.
     */
    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservableHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Call<ResponseBody> postCallHeaders(@Url String url, @HeaderMap Map<String, String> headers);


    @POST
    io.reactivex.Observable<Response<ResponseBody>> postObservable(@Url String url);

    @POST
    Call<ResponseBody> postCall(@Url String url);
}
