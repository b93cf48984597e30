/*
 * Exposes a list of TNPUserCommonPosition in listObj through a getter only.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
 * 用户的常用位置列表
 */
public class TNPUserGetListCommonPositionOutput {

    private List<TNPUserCommonPosition> listObj;

    public List<TNPUserCommonPosition> getListObj() {
        return listObj;
    }
}
