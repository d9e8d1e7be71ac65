/*
 * Converts a response body to T in one of three ways: through the TypeParser when one was given,
 * otherwise with the shared Gson when the parser type is GSON, or with fastjson for any other
 * parser type. Fastjson is the default. A null body, and any failure while reading or parsing,
 * comes out as ConvertException.
 */
package com.github.jalvovia.converter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.github.jalvovia.Http;
import com.github.jalvovia.exception.ConvertException;

import callback.TypeParser;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T>
{
    private final Class<T> type;
    private final TypeParser<T> typeReference;
    private JsonParserType parserType = JsonParserType.FASTJSON;

    public JsonResponseConverter(@NonNull Class<T> type)
    {
        this.type = type;
        this.typeReference = null;
    }

    public JsonResponseConverter(@NonNull Class<T> type, @NonNull JsonParserType parserType)
    {
        this.type = type;
        this.parserType = parserType;
        this.typeReference = null;
    }

    /**
     * With a TypeParser, the class and parser type go unused, since convert checks typeReference
     * first.
     */
    public JsonResponseConverter(@NonNull TypeParser<T> typeReference)
    {
        this.typeReference = typeReference;
        this.type = null;
    }

    @Override
    public T convert(@Nullable ResponseBody value) throws ConvertException
    {
        if(value == null)
            throw new ConvertException("ResponseBody is null");

        try
        {
            if(typeReference != null)
                return typeReference.parse(value.string());

            if (parserType == JsonParserType.GSON)
                return Http.getGson().fromJson(value.string(), type);
            else
                return JSON.parseObject(value.string(), type);
        }
        catch (Throwable t)
        {
            // The original Throwable is kept as the cause, and its message, which may be null,
            // becomes this exception's message.
            throw new ConvertException(t.getMessage(), t);
        }
    }
}
