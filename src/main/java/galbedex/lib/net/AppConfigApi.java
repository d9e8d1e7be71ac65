package galbedex.lib.net;

import galbedex.lib.entity.RecommendAppConfig;
import galbedex.lib.net.callback.RespDataCallback;

import annotation.NonNull2;

/**
 * The recommended-app configuration comes back only through the callback.
 */
public interface AppConfigApi {

    /**
     * 获取推荐应用配置
     */
    void getRecommendApps(@NonNull2 RespDataCallback<RecommendAppConfig> callback);

}
