/*
 * Builds the parameter sets for account calls: registration, password login, SMS-code login,
 * third-party login, password reset, phone binding and rebinding, and profile lookup. Each method
 * returns a fresh XRequest filled through chained add calls. The methods share no state and need
 * no call order; the caller sends the returned request. Several flows come in pairs: one method
 * asks for an SMS code for a phone, and a later method carries that code under "sms_code" or
 * "code", or carries a code_key.
 */
package io.dcloud.medicine.network.request;

import com.xapp.net.base.XRequest;

public class AccountRequest {
    public static XRequest register(int type, String name, String password, String smsCode) {
        XRequest request = new XRequest()
                .add("type", type)
                .add("name", name)  //用户名
                .add("password", password);
        // Only an exactly empty smsCode leaves sms_code out; a null smsCode is not equal to "" and
        // is still handed to add.
        if (!"".equals(smsCode)) {
            request.add("sms_code", smsCode);    //短信验证码
        }

        return request;
    }

    public static XRequest registerSMS(String phone) {
        return new XRequest()
                .add("phone", phone);
    }

    //查看个人资料
    public static XRequest profile(final long dest_user_id) {
        return new XRequest()
                .add("dest_user_id", dest_user_id);
    }

    public static XRequest resetSMS(String phone) {
        return new XRequest()
                .add("phone", phone);
    }

    public static XRequest resetPwdByEmail(String name) {
        return new XRequest()
                .add("email", name);
    }

    /**
     * Unlike register and bindPhone, the SMS code goes out here under the key "code" rather than
     * "sms_code".
     */
    public static XRequest resetPwdByPhone(String name, String password, String smsCode, int type) {
        return new XRequest()
                .add("name", name)
                .add("password", password)
                .add("code", smsCode)
                .add("type", type);
    }

    public static XRequest smsOfSign(String phone) {
        return new XRequest()
                .add("phone", phone);
    }

    /**
     * user_id is a boxed Long and user_token a String; both are passed to add as given, with no
     * check here.
     */
    public static XRequest smsOfBindPhone(String phone, Long user_id, String user_token) {
        return new XRequest()
                .add("phone", phone)
                .add("user_id", user_id)
                .add("user_token", user_token);
    }

    /**
     * Sends the new number as phone and the current number as phone_old.
     */
    public static XRequest smsOfReBindPhone(String phoneOld, String phone, Long user_id, String user_token) {
        return new XRequest()
                .add("phone", phone)
                .add("phone_old", phoneOld)
                .add("user_id", user_id)
                .add("user_token", user_token);
    }

    public static XRequest bindPhone(String phone, String smsCode, Long user_id, String user_token) {
        return new XRequest()
                .add("phone", phone)
                .add("sms_code", smsCode)
                .add("user_id", user_id)
                .add("user_token", user_token);
    }


    public static XRequest rebindPhone(String oldPhone, String newPhone, String smsCode, Long user_id, String user_token) {
        return new XRequest()
                .add("phone_old", oldPhone)
                .add("phone", newPhone)
                .add("sms_code", smsCode)
                .add("user_id", user_id)
                .add("user_token", user_token);
    }

    /**
     * This four-argument overload sends the old number under "name" rather than "phone_old" and
     * carries no new number; which overload runs depends only on the argument count.
     */
    public static XRequest rebindPhone(String oldPhone, String smsCode, Long user_id, String user_token) {
        return new XRequest()
                .add("name", oldPhone)
                .add("sms_code", smsCode)
                .add("user_id", user_id)
                .add("user_token", user_token);
    }

    public static XRequest login(int type, String name, String password) {
        return new XRequest()
                .add("type", type)
                .add("name", name)
                .add("password", password);
    }

    /**
     * Phone login puts the number under "name", the same key that password login uses, and sends
     * no type field.
     */
    public static XRequest loginByPhone(String phone, String smsCode) {
        return new XRequest()
                .add("name", phone)
                .add("sms_code", smsCode);
    }

    /**
     * Nickname and avatar are added only when not exactly "". For example, username "" with avatar
     * "a.png" sends five fields: type, accesstoken, expiretime, openid and user_avatar.
     */
    public static XRequest snslogin(int type, String openId, String accessToken, Long expireTime, String username, String avatar) {
        XRequest request = new XRequest()
                .add("type", type)
                .add("accesstoken", accessToken)
                .add("expiretime", expireTime)
                .add("openid", openId);
        if (!"".equals(username))
            request.add("user_nickname", username);
        if (!"".equals(avatar))
            request.add("user_avatar", avatar);

        return request;
    }

    /**
     * code_key is a primitive long, so it is always sent; it matches the code_key field that
     * SMSResponse holds.
     */
    public static XRequest changePwdNew(long code_key, String password, String phone, Long user_id, String user_token) {
        return new XRequest().add("password", password).add("code_key", code_key)
                .add("phone", phone).add("user_id", user_id).add("user_token", user_token);
    }
}
