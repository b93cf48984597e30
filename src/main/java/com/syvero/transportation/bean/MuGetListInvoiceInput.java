/*
 * Paging request with page, pageSize and vcardNo as strings. page also has a getter, so the
 * current page can be read back.
 */
package com.syvero.transportation.bean;

/**
 * 可开票交易分页查询
 */
public class MuGetListInvoiceInput {

    private String page;
    private String pageSize;
    private String vcardNo;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }
}
