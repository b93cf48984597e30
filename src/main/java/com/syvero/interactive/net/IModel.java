package com.syvero.interactive.net;

/**
 * Status of a response: error flag, error message and return code.
 */
public interface IModel {

    /**
     * 输出对象状态：是正常还是异常
     *
     * @return
     */
    boolean isError();

    /**
     * 错误信息
     *
     * @return
     */
    String getErrorMsg();

    /**
     * 返回码
     *
     * @return
     */
    String getCode();
}
