/*
 * Request body for querying the authorization page address, carrying a state value and a person
 * token that are write-only.
 */
package com.syvero.transportation.bean;

/**
 * 授权地址查询
 */
public class MuGetOAuthParamInput {

    private String state;
    private String personToken;

    public void setState(String state) {
        this.state = state;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }
}
