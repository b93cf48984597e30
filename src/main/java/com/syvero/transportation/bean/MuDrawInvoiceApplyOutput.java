package com.syvero.transportation.bean;

/**
 * 开票申请结果
 */
public class MuDrawInvoiceApplyOutput {

}
