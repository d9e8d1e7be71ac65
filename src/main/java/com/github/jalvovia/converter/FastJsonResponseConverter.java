/*
 * Reads the whole response body as UTF-8 text, closes the source, and parses the text with
 * fastjson into the Type given at construction.
 */
package com.github.jalvovia.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class FastJsonResponseConverter implements Converter<ResponseBody, Object>
{
    private final Type type;

    public FastJsonResponseConverter(Type type)
    {
        this.type = type;
    }

    @Override
    public Object convert(ResponseBody value) throws IOException
    {
        BufferedSource bufferedSource = Okio.buffer(value.source());
        // The text is read in full before parsing, so the whole body is held in memory at once.
        String tempStr = bufferedSource.readUtf8();
        bufferedSource.close();
        return JSON.parseObject(tempStr, type);
    }
}
