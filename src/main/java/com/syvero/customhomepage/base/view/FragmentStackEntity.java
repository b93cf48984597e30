/*
 * Holds one fragment-stack entry's request code, result code and result bundle. It starts with
 * BaseFragment's invalid request code and canceled result.
 */
package com.syvero.customhomepage.base.view;

import android.os.Bundle;

/**
 * Fragment栈中一项的请求码与返回结果
 */
public class FragmentStackEntity {

    private int requestCode = BaseFragment.REQUEST_CODE_INVALID;
    private int resultCode = BaseFragment.RESULT_CANCELED;
    /**
     * Null until setResult is called.
     */
    private Bundle result;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResult(Bundle result) {
        this.result = result;
    }
}
