/*
 * Request body for a face check, carrying the name, auth token, face image, ID number and phone,
 * all set once in the constructor with no setters.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 人脸核验：imageId为base64的人脸照片
 */
public class AutoFaceCheckInput {

    private String name;
    private String authToken;
    private String imageId;
    private String certNo;
    private String phone;

    public AutoFaceCheckInput(String name, String authToken, String imageId, String certNo, String phone) {
        this.name = name;
        this.authToken = authToken;
        this.imageId = imageId;
        this.certNo = certNo;
        this.phone = phone;
    }
}
