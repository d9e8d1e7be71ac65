package galbedex.lib.net;

import galbedex.lib.entity.CompanyBaseInfo;
import galbedex.lib.entity.CompanyFullInfo;
import galbedex.lib.entity.PersonalCreditCaseVO;
import galbedex.lib.net.callback.RespDataCallback;

import annotation.NonNull2;

/**
 * Credit and company lookups. completePersonalCreditQuery takes no callback, so its outcome is
 * never reported to the caller. The available-times count arrives as a Long.
 */
public interface CreditQueryApi {

    /**
     * 个人征信查询 - 获取用户可用查询次数
     */
    void getPersonalCreditAvailableTimes(@NonNull2 RespDataCallback<Long> callback);

    /**
     * 个人征信查询 - 发起征信查询
     */
    void queryPersonalCredit(@NonNull2 String userName, @NonNull2 String idcard, @NonNull2 String mobile, @NonNull2 RespDataCallback<PersonalCreditCaseVO> callback);

    /**
     * 个人征信查询 - 完成征信查询
     */
    void completePersonalCreditQuery(@NonNull2 String picIdentify);

    /**
     * 企业信息查询 - 查询企业基础信息
     */
    void queryCompanyBaseInfo(@NonNull2 String companyName, @NonNull2 RespDataCallback<CompanyBaseInfo> callback);

    /**
     * 企业信息查询 - 查询企业完整信息
     */
    void queryCompanyFullInfo(@NonNull2 String companyName, @NonNull2 RespDataCallback<CompanyFullInfo> callback);

}
