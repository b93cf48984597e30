package base.view.activity;

import com.syvero.tutils.RxBus;

/**
 * 实名认证模块的事件，发到应用的RxBus
 */
public class CSTAuthModuleRxBus {

    private static final CSTAuthModuleRxBus INSTANCE = new CSTAuthModuleRxBus();

    public static CSTAuthModuleRxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        RxBus.getInstance().send(event);
    }
}
