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

/**
 * Handles the verify reply. HTTP 200 with status 200 and isValid 1 calls onSuccess. Any other
 * status calls onFailure, and a non-200 HTTP code throws.
 */
class VerifyResponseCallback implements HttpResponseCallback {
    final VerifyRequest this$0;

    VerifyResponseCallback(VerifyRequest verifyRequest) {
        this.this$0 = verifyRequest;
    }

    @Override
    public void onResponse(HttpConnection httpConnection) throws Throwable {
        StringBuilder stringBuilder = new StringBuilder();
        int responseCode = httpConnection.getResponseCode();
        if (200 == responseCode) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            bufferedReader.close();
            String stringBuilder2 = stringBuilder.toString();
            SMSLog instance = SMSLog.getInstance();
            instance.d("[SMSSDK] %s", "Response: " + stringBuilder2);
            JSONObject jSONObject = new JSONObject(stringBuilder2);
            int optInt = jSONObject.optInt("status");
            // getString throws if either "res" or "error" is absent, even though each branch needs
            // only one of them.
            String string = jSONObject.getString("res");
            String string2 = jSONObject.getString("error");
            Throwable th;
            if (200 == optInt) {
                // "res" is Base64 text decrypted with the app secret. The decrypted JSON is also
                // used as the failure detail when isValid is not 1.
                String str = new String(CipherUtil.decrypt(Base64Codec.decode(string.getBytes()), MobSDK.getAppSecret().getBytes()));
                JSONObject jSONObject2 = new JSONObject(str);
                if (jSONObject2.optInt("isValid") == 1) {
                    this.this$0.callback.onSuccess();
                    return;
                } else {
                    HashMap hashMap = new HashMap();
                    hashMap.put("status", Integer.valueOf(optInt));
                    hashMap.put("detail", str);
                    th = new Throwable(this.this$0.hashon.fromHashMap(hashMap));
                }
            } else {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("status", Integer.valueOf(optInt));
                hashMap2.put("detail", string2);
                th = new Throwable(this.this$0.hashon.fromHashMap(hashMap2));
            }
            this.this$0.callback.onFailure(th);
            return;
        }
        // For non-200 codes the error body and HTTP code are thrown to the caller rather than
        // passed to the callback.
        BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(httpConnection.getErrorStream()));
        while (true) {
            String readLine2 = bufferedReader2.readLine();
            if (readLine2 == null) {
                break;
            }
            stringBuilder.append(readLine2);
        }
        bufferedReader2.close();
        SMSLog instance2 = SMSLog.getInstance();
        instance2.d("[SMSSDK] %s", "Response: " + stringBuilder.toString());
        HashMap hashMap3 = new HashMap();
        hashMap3.put("error", stringBuilder.toString());
        hashMap3.put("status", Integer.valueOf(responseCode));
        throw new Throwable(new Hashon().fromHashMap(hashMap3));
    }
}
