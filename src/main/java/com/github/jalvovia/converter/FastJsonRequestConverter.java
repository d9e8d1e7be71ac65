/*
 * Serializes any object to JSON bytes with fastjson and wraps them in a request body typed as
 * UTF-8 JSON.
 */
package com.github.jalvovia.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FastJsonRequestConverter implements Converter<Object, RequestBody>
{
    @Override
    public RequestBody convert(Object body) throws IOException
    {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONBytes(body));
    }
}
