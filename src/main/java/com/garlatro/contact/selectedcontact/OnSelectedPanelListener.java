/*
 * Callback contract that SelectedPanelView drives: a tap on a shown name calls the first two
 * methods together, and its button calls the third.
 */
package com.garlatro.contact.selectedcontact;

import com.garlatro.service.entitys.CdtpContact;

import java.util.List;

/**
 * 已选面板: 点了已选的人、去掉了其中几个、点了完成
 */
public interface OnSelectedPanelListener {
    void OnAvatarClick();

    void OnSelected(List<CdtpContact> selectList);

    void OnComplete();
}
