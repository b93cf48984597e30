/*
 * Wrapper holding one GovernmentUnitInfo in detail; it implements IRouter without declaring any of
 * that interface's methods here.
 */
package com.syvero.business.contact.bean;

import com.solbeto.router.interfaces.IRouter;

public class GovernmentUnitDetailOutput implements IRouter {
    private GovernmentUnitInfo detail;

    public GovernmentUnitInfo getDetail() {
        return detail;
    }

    public void setDetail(GovernmentUnitInfo detail) {
        this.detail = detail;
    }
}
