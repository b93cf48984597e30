/*
 * Pairs one hit with its int result type and two layout flags; all fields are mutable and default
 * to 0, null and false.
 */
package com.garlatro.service.entitys;

import java.io.Serializable;

/**
 * 检索结果的一项: 类型(FTSDataType)和内容; first为本类型的第一项, more为本类型还有更多
 */
public class CdtpAllTypeSearchSubItem implements Serializable {

    private int type;
    private CdtpAllMiniElement objData;
    /**
     * False by default; per the class comment, only the first item of each type sets it.
     */
    private boolean first;
    /**
     * False by default; true means more results of this type exist beyond the ones given.
     */
    private boolean more;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CdtpAllMiniElement getObjData() {
        return objData;
    }

    public void setObjData(CdtpAllMiniElement objData) {
        this.objData = objData;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
