/*
 * Gson-filled response envelope with no setters.
 */
package network.output;

/**
 * 交通服务的返回：meta(code、message)与业务数据data，code为0表示成功
 */
public class BaseOutput<T> {

    private Meta meta;
    private T data;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public static class Meta {
        /**
         * If the JSON omits the code, Gson leaves it at 0, which AbsApiSubscriber reads as
         * success.
         */
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
