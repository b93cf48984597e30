/*
 * Request body carrying the card number and ID number, fixed in the constructor with no setters.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 查询名下的电子卡
 */
public class TNPQueryECardStatusInput {

    private String cardNo;
    private String certNo;

    public TNPQueryECardStatusInput(String cardNo, String certNo) {
        this.cardNo = cardNo;
        this.certNo = certNo;
    }
}
