/*
 * Runs a Retrofit Call synchronously in its constructor and records the outcome in a
 * CancelableCall: the raw response, the converted body for a 2xx status, or the thrown error. When
 * a timeout is configured, a watchdog on Http.executor cancels the call once that many seconds
 * pass without done being set.
 */
package com.github.jalvovia;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

class SyncCall<T>
{

    final CancelableCall<T> result;

    private volatile boolean done;

    SyncCall(Call<ResponseBody> call, Converter<ResponseBody, T> converter, RequestConfig config)
    {
        result = new CancelableCall<T>(call);

        if (config.timeout > 0)
        {
            Http.executor.execute(() -> cancelAfterTimeout(config, call));
        }
        try
        {
            Response<ResponseBody> r = call.execute();
            done = true;

            result.response = r;

            if (r.isSuccessful())
            {
                try
                {
                    ResponseBody b = r.body();
                    if (b != null)
                        result.body = converter != null ? converter.convert(b) : (T)b;
                }
                catch (Throwable t)
                {
                    result.error = t;
                }
            }
        }
        catch (Exception e)
        {
            // a failed call leaves the result without a response, with the failure as its error
            result.error = e;
        }
    }

    private void cancelAfterTimeout(RequestConfig config, Call<ResponseBody> call)
    {
        int i = 0;
        // Polls once a second, so a timeout of 3 cancels after about three seconds.
        while (i++<config.timeout)
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            }
            if(done)
                return;
        }
        result.executed = true;
        call.cancel();
    }
}
