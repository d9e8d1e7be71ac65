/*
 * Handles the HTTP reply to a verification request and reports the result to the request's
 * callback. On HTTP 200 it parses the body as JSON. A status of 200 leads it to decode the res
 * field with Base64Codec and decrypt it with CipherUtil using the app secret; isValid equal to 1
 * calls onSuccess. Any other status or isValid value calls onFailure with a message that
 * Hashon.fromHashMap builds from status and detail. For any other HTTP code it reads the error
 * stream and throws instead of calling the callback.
 */
package cn.smssdk.net.callback;

import cn.smssdk.utils.SMSLog;

import com.mob.MobSDK;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.utils.Hashon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONObject;

class VerifyResponseCallback implements HttpResponseCallback {
    /**
     * Supplies the callback that receives the result and the Hashon used to format failure
     * messages.
     */
    final VerifyRequest request;

    VerifyResponseCallback(VerifyRequest verifyRequest) {
        this.request = verifyRequest;
    }

    @Override
    public void onResponse(HttpConnection httpConnection) throws Throwable {
        StringBuilder stringBuilder = new StringBuilder();
        int responseCode = httpConnection.getResponseCode();
        // Only exactly 200 takes this path; every other code, including other 2xx codes, goes to
        // the error-stream branch.
        if (200 == responseCode) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are appended without their line breaks; JSON treats breaks between tokens
                // as whitespace, so parsing is unaffected.
                stringBuilder.append(line);
            }
            reader.close();
            String response = stringBuilder.toString();
            SMSLog.getInstance().d("[SMSSDK] %s", "Response: " + response);
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when status is missing, which leads to the failure branch; getString
            // throws JSONException if res or error is missing, even when that field goes unused.
            int status = json.optInt("status");
            String res = json.getString("res");
            String error = json.getString("error");
            Throwable failure;
            if (200 == status) {
                // Both the secret and the decrypted bytes are converted with the platform default
                // charset.
                String decrypted = new String(CipherUtil.decrypt(Base64Codec.decode(res.getBytes()), MobSDK.getAppSecret().getBytes()));
                // An isValid that is missing or not 1 counts as failure, because optInt defaults
                // to 0, and the decrypted text becomes the detail.
                if (new JSONObject(decrypted).optInt("isValid") == 1) {
                    this.request.callback.onSuccess();
                    return;
                } else {
                    HashMap errorInfo = new HashMap();
                    errorInfo.put("status", Integer.valueOf(status));
                    errorInfo.put("detail", decrypted);
                    failure = new Throwable(this.request.hashon.fromHashMap(errorInfo));
                }
            } else {
                HashMap errorInfo = new HashMap();
                errorInfo.put("status", Integer.valueOf(status));
                errorInfo.put("detail", error);
                failure = new Throwable(this.request.hashon.fromHashMap(errorInfo));
            }
            // Both failure branches end in a single onFailure call, after which onResponse returns
            // normally.
            this.request.callback.onFailure(failure);
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConnection.getErrorStream()));
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            stringBuilder.append(line);
        }
        reader.close();
        SMSLog.getInstance().d("[SMSSDK] %s", "Response: " + stringBuilder.toString());
        HashMap errorInfo = new HashMap();
        errorInfo.put("error", stringBuilder.toString());
        errorInfo.put("status", Integer.valueOf(responseCode));
        // Here the error is thrown instead of going to request.callback; it carries the HTTP code
        // as status and the raw body as error.
        throw new Throwable(new Hashon().fromHashMap(errorInfo));
    }
}
