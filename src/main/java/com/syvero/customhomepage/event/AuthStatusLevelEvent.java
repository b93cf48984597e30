/*
 * Event carrying an auth level string, which is set in the constructor and only read afterwards.
 */
package com.syvero.customhomepage.event;

/**
 * 实名认证级别变化
 */
public class AuthStatusLevelEvent {

    private String authLevel;

    public AuthStatusLevelEvent(String authLevel) {
        this.authLevel = authLevel;
    }

    public String getAuthLevel() {
        return authLevel;
    }
}
