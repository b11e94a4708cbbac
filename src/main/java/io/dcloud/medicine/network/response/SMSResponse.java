/*
 * SMS-code reply: generic payload, message, mock code and code_key.
 */
package io.dcloud.medicine.network.response;

public class SMSResponse<T> {
    public T data;
    public String message;      //信息
    public String mock_code;    //模拟验证码

    public long code_key;       //短信验证码码key，提交账号时作为参数带入
}
