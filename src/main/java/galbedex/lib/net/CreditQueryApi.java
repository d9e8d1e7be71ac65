/*
 * Declares personal credit and company information queries. Personal queries cover reading the
 * available count, starting a query with name, ID card number and mobile, and a completion call
 * keyed by picIdentify that takes no callback. Company lookups return base or full info by company
 * name.
 */
package galbedex.lib.net;

import galbedex.lib.entity.CompanyBaseInfo;
import galbedex.lib.entity.CompanyFullInfo;
import galbedex.lib.entity.PersonalCreditCaseVO;
import galbedex.lib.net.callback.RespDataCallback;

import androidx.annotation.NonNull;

public interface CreditQueryApi {

    /**
     * 个人征信查询 - 获取用户可用查询次数
     */
    void getPersonalCreditAvailableTimes(@NonNull RespDataCallback<Long> callback);

    /**
     * 个人征信查询 - 发起征信查询
     */
    void queryPersonalCredit(@NonNull String userName, @NonNull String idcard, @NonNull String mobile, @NonNull RespDataCallback<PersonalCreditCaseVO> callback);

    /**
     * 个人征信查询 - 完成征信查询
     */
    void completePersonalCreditQuery(@NonNull String picIdentify);

    /**
     * 企业信息查询 - 查询企业基础信息
     */
    void queryCompanyBaseInfo(@NonNull String companyName, @NonNull RespDataCallback<CompanyBaseInfo> callback);

    /**
     * 企业信息查询 - 查询企业完整信息
     */
    void queryCompanyFullInfo(@NonNull String companyName, @NonNull RespDataCallback<CompanyFullInfo> callback);

}
