/*
 * Serializes any object to JSON with the shared Gson from Http and wraps its bytes in a request
 * body typed as UTF-8 JSON.
 */
package com.github.jalvovia.converter;

import java.io.IOException;

import com.github.jalvovia.Http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class GsonRequestConverter implements Converter<Object, RequestBody>
{
    @Override
    public RequestBody convert(Object o) throws IOException
    {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), Http.getGson().toJson(o).getBytes());
    }
}
