/*
 * A parsed vCard with one public field per property. Single-valued properties take one
 * CdtpVCardTag each, while TEL, ADR and EMAIL are lists because a card can hold several. Every
 * field starts as null.
 */
package com.garlatro.service.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 解析后的vCard: 单值项和多值项(电话、地址、邮箱)
 */
public class CdtpVCardInfo implements Serializable {

    public CdtpVCardTag UID;
    public CdtpVCardTag N;
    public CdtpVCardTag FN;
    public CdtpVCardTag PHOTO;
    public CdtpVCardTag ORG;
    public CdtpVCardTag TITLE;
    public CdtpVCardTag NOTE;
    public CdtpVCardTag BDAY;
    public CdtpVCardTag X_GARLATRO_SPELL;
    public List<CdtpVCardTag> TEL;
    public List<CdtpVCardTag> ADR;
    public List<CdtpVCardTag> EMAIL;
}
