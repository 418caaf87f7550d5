/*
 * Builds the server endpoint URLs as public string fields of one shared ApiUrls object.
 * getInstance reads the saved ip and port, sets the static baseUrl, and only then constructs the
 * object. Every field initializer runs during that construction and prefixes its path with that
 * base. The URLs are then fixed: changing the saved ip or port later has no effect while instance
 * stays set. Paths fall under /api-mc, /api-so and /api-upload, except the token refresh path,
 * which sits directly under the base.
 */
package com.melvitro.kang.goldmedal.constant;

import com.melvitro.kang.ramtoplib.util.SpUtil;

public class ApiUrls {

    /**
     * Declared before baseUrl in the text, but as an instance field it is evaluated only when the
     * constructor runs, by which time getInstance has set the static baseUrl.
     */
    public String refreshTokenUrl = baseUrl + "/app/refresh_token";
    /**
     * Public and not final: assigning null here makes the next getInstance call re-read ip and
     * port and build a fresh set of URLs.
     */
    public static ApiUrls instance;
    /**
     * Shared by every URL field initializer and written only in getInstance, just before
     * construction.
     */
    private static String baseUrl;

    public static ApiUrls getInstance() {
        if (instance == null) {
            // Saved values are used when present; the defaults apply only when nothing is stored
            // under "ip" or "port".
            String ip = SpUtil.getInstance().getString("ip", "server.example");
            String port = SpUtil.getInstance().getString("port", "18080");
            baseUrl = "https://"+ ip + ":" + port;
            // Must follow the baseUrl assignment, because the field initializers read baseUrl
            // while this constructor runs.
            instance = new ApiUrls();
        }

        return instance;
    }

    public ApiUrls() {
        String payRetentionUrl = baseUrl + "/api-so/king/kmmaster/masterPayRetention";
    }

    public String existAccountUrl = baseUrl + "/api-mc/mobile/portal/existAccount";
    public String registerSendMessageUrl = baseUrl + "/api-mc/api/app/login-anon/registerSendMessage";
    public String registerUrl = baseUrl + "/api-mc/api/app/login-anon/register";
    public String sendForgetPasswordMessageUrl = baseUrl + "/api-mc/api/app/login-anon/sendForgetPasswordMessage";
    public String forgetPasswordUrl = baseUrl + "/api-mc/api/app/login-anon/forgetPassword";
    public String passwordUrl = baseUrl + "/api-mc/masterAuth/users/password";
    public String sendMessageUrl = baseUrl + "/api-mc/api/app/login-anon/sendMessage";
    public String loginByPasswordUrl = baseUrl + "/api-mc/api/app/login-anon/loginByPassword";
    public String messageLoginUrl = baseUrl + "/api-mc/api/app/login-anon/messageLogin";
    public String updateMasterPhoneAndHeadUrl = baseUrl + "/api-mc/masterAuth/updateMasterPhoneAndHeadUrl";

    public String masterMonthInfoUrl = baseUrl + "/api-mc/mobile/portal/masterMonthInfo";
    public String masterAccountBalanceUrl = baseUrl + "/api-mc/masterAuth/getMasterAccountBalance";
    public String masterWithdrawUrl = baseUrl + "/api-mc/mobile/portal/masterWithdraw";
    public String addOrUpdateAliPayAccountUrl = baseUrl + "/api-mc/masterAuth/addOrUpdateAliPayAccount";
    public String accountDetailListUrl = baseUrl + "/api-mc/masterAuth/getAccountDetailList";
    public String dataCompletionUrl = baseUrl + "/api-mc/masterAuth/dataCompletion";
    public String saveIdCardUrl = baseUrl + "/api-mc/masterAuth/saveIdCard";
    public String provinceCityAreaListUrl = baseUrl + "/api-mc/king/Mobile/ProvinceCityAreaList";
    public String queryMasterAreaAndServiceUrl = baseUrl + "/api-mc/masterAuth/queryMasterAreaAndService";
    public String saveServiceAndSkillTypeUrl = baseUrl + "/api-mc/masterAuth/saveServiceAndSkillType";
    public String agreementListUrl = baseUrl + "/api-mc/masterAuth/agreementList";
    public String articleAgreementInfoUrl = baseUrl + "/api-mc/masterAuth/articleAgreementInfo";
    public String readArticleAgreementUrl = baseUrl + "/api-mc/masterAuth/readArticleAgreement";
    public String masterAuthListUrl = baseUrl + "/api-mc/masterAuth/list";
    public String questionListUrl = baseUrl + "/api-mc/masterAuth/getQuestionList/";
    public String saveAskQuestionUrl = baseUrl + "/api-mc/masterAuth/saveAskQuestion";
    public String saveAskQuestionAndUpdateServiceUrl = baseUrl + "/api-mc/masterAuth/saveAskQuetionAndUpdateMasterService";

    public String masterGrabListUrl = baseUrl + "/api-mc/mobile/portal/masterGrabList";
    public String masterGrabInfoUrl = baseUrl + "/api-mc/mobile/portal/masterGrabInfo";
    public String masterGrabUrl = baseUrl + "/api-mc/mobile/portal/masterGrab";

    public String portalListUrl = baseUrl + "/api-mc/mobile/portal/list";
    public String noticeInfoUrl = baseUrl + "/api-mc/mobile/portal/noticeInfo";
    public String readNoticeMsgUrl = baseUrl + "/api-mc/mobile/portal/readNoticeMsg";
    public String readAllNoticeUrl = baseUrl + "/api-mc/mobile/portal/readAllNotice";
    public String deleteNoticeUrl = baseUrl + "/api-mc/mobile/portal/deleteNotice";
    public String receiveWxNoticeUrl = baseUrl + "/api-mc/mobile/portal/update/receiveWxNotice";
    public String articleListUrl = baseUrl + "/api-mc/mobile/portal/articleList";
    public String articleInfoUrl = baseUrl + "/api-mc/mobile/portal/articleInfo";

    /**
     * These two order-message endpoints use the /api-so prefix, while the order endpoints around
     * them use /api-mc.
     */
    public String fetchMsgListByOrderIdUrl = baseUrl + "/api-so/king/kmordermastermsg/fetchMsgListByOrderId";
    public String saveOrderMsgUrl = baseUrl + "/api-so/king/kmordermastermsg/save";
    public String modifyBestTimeUrl = baseUrl + "/api-mc/mobile/portal/modifyBestTime";
    public String masterTimeLineUrl = baseUrl + "/api-mc/mobile/portal/masterTimeLine";
    public String orderListUrl = baseUrl + "/api-mc/mobile/portal/getOrderList";
    public String orderInfoUrl = baseUrl + "/api-mc/mobile/portal/getOrderInfo";
    public String finishServiceUrl = baseUrl + "/api-mc/mobile/portal/finishService";
    public String sendConfirmUrl = baseUrl + "/api-mc/mobile/portal/send/confirm";
    public String orderConfirmUrl = baseUrl + "/api-mc/mobile/portal/orderConfirm";
    public String confirmErrorOrderUrl = baseUrl + "/api-mc/mobile/portal/confirm/erroOrder";

    /**
     * The upload endpoint has its own /api-upload prefix, separate from the api-mc and api-so
     * services.
     */
    public String fileUploadUrl = baseUrl + "/api-upload/fdfs/appUpload";

}
