/*
 * Reads the whole response body as UTF-8 text, closes the source, and deserializes it with the
 * shared Gson from Http into the Type given at construction.
 */
package com.github.jalvovia.converter;

import java.io.IOException;
import java.lang.reflect.Type;

import com.github.jalvovia.Http;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class GsonResponseConverter implements Converter<ResponseBody, Object>
{
    private final Type type;

    public GsonResponseConverter(Type type)
    {
        this.type = type;
    }

    @Override
    public Object convert(ResponseBody value) throws IOException
    {
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String tempStr = bufferedSource.readUtf8();
        bufferedSource.close();
        return Http.getGson().fromJson(tempStr, type);
    }
}
