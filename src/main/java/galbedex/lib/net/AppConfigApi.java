/*
 * Declares one callback-based call that delivers the recommended-app configuration through a data
 * callback.
 */
package galbedex.lib.net;

import galbedex.lib.entity.RecommendAppConfig;
import galbedex.lib.net.callback.RespDataCallback;

import androidx.annotation.NonNull;

public interface AppConfigApi {

    /**
     * 获取推荐应用配置
     */
    void getRecommendApps(@NonNull RespDataCallback<RecommendAppConfig> callback);

}
