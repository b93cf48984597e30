/*
 * Holds one Throwable; toString goes through String.valueOf, so a null exception prints as "null".
 */
package network.common;

/**
 * 请求未得到服务端应答时的错误(网络不通、超时、应答无法解析)，或交给钱包页面的服务端拒绝(RxError)
 */
public class NetError {

    private final Throwable exception;

    public NetError(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return String.valueOf(exception);
    }
}
