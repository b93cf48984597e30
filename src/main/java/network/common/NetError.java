package network.common;

/**
 * 请求未得到服务端应答时的错误(网络不通、超时、应答无法解析)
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
