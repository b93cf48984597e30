/*
 * Pairs a vCard item name with the title shown for it; it has getters only and no setters.
 */
package com.garlatro.card.bean;

/**
 * 名片上显示哪些vCard项(vcardName)及其标题(fieldName), 来自vcardvalue_cn.json
 */
public class TCReaderTNPGetVCardInfo {

    private String vcardName;
    private String fieldName;

    public String getVcardName() {
        return vcardName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
