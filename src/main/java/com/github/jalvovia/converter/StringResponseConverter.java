/*
 * Returns the full response body as a string and throws ConvertException when the body is null.
 */
package com.github.jalvovia.converter;

import com.github.jalvovia.exception.ConvertException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String>
{
    @Override
    public String convert(ResponseBody value) throws IOException
    {
        if(value == null)
            throw new ConvertException("ResponseBody is null");
        // OkHttp decodes with the Content-Type charset, or UTF-8 if none is given, and closes the
        // body.
        return value.string();
    }
}
