/*
 * Subscriber that unpacks a transit BaseOutput and routes it to one of three abstract callbacks,
 * chosen by the meta code or by a request failure.
 */
package network.common;

import com.syvero.transportation.error.RxError;
import com.syvero.transportation.presenter.BaseMuWalletPresenter;

import network.output.BaseOutput;

import rx.Subscriber;

/**
 * 拆开交通服务的返回：code为0时交给onSuccess，其余交给onServerError；请求失败交给onNetworkError。
 * 钱包页面(BaseMuWalletPresenter)的订阅不处理onServerError，服务端的拒绝以RxError交给它们的onNetworkError
 */
public abstract class AbsApiSubscriber<T> extends Subscriber<BaseOutput<T>> {

    public static final int SUCCESS = 0;

    @Override
    public void onNext(BaseOutput<T> output) {
        // A null output or a null meta is reported as a server error with message "" and code -1.
        if (output == null || output.getMeta() == null) {
            onServerError("", -1);
        } else if (output.getMeta().getCode() == SUCCESS) {
            onSuccess(output.getData());
        } else {
            // A rejected code always reaches onServerError. In a subscriber declared inside a
            // BaseMuWalletPresenter subclass, code 3 then also calls onNetworkError wrapping
            // RxError(3, message).
            onServerError(output.getMeta().getMessage(), output.getMeta().getCode());
            // getEnclosingClass is null for a top-level subscriber, so only nested or anonymous
            // subscribers written inside such a presenter qualify.
            Class<?> owner = getClass().getEnclosingClass();
            if (owner != null && BaseMuWalletPresenter.class.isAssignableFrom(owner)) {
                onNetworkError(new NetError(new RxError(output.getMeta().getCode(), output.getMeta().getMessage())));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        onNetworkError(new NetError(e));
    }

    protected abstract void onSuccess(T result);

    protected abstract void onServerError(String message, int code);

    protected abstract void onNetworkError(NetError error);
}
