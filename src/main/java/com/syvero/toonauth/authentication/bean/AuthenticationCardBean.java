/*
 * Holds the list of electronic card icons, each with a card name and an icon URL. The list and its
 * entries have only getters, so nothing in this class sets them.
 */
package com.syvero.toonauth.authentication.bean;

import java.util.List;

/**
 * 名下的电子卡图标
 */
public class AuthenticationCardBean {

    private List<EcardIconsInfoListBean> ecardIconsInfoList;

    public List<EcardIconsInfoListBean> getEcardIconsInfoList() {
        return ecardIconsInfoList;
    }

    public static class EcardIconsInfoListBean {
        private String cardName;
        private String iconUrl;

        public String getCardName() {
            return cardName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
