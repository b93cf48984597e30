/*
 * Request body for both tissue services. The constructor sets only the user id and token; temail,
 * timestamp and sign stay null until they are set before the origin request.
 */
package com.syvero.trusted.authentication.trustauth.bean.tissue;

/**
 * 可信身份服务的请求: 当前用户和他的token; 取组织temail时还带个人temail对userId+timestamp的签名
 */
public class TissueInput {
    private String userId;
    private String userToken;
    private String temail;
    private String timestamp;
    private String sign;

    public TissueInput(String userId, String userToken) {
        this.userId = userId;
        this.userToken = userToken;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
