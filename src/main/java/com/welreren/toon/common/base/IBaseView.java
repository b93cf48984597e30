package com.welreren.toon.common.base;

import android.content.Context;

/**
 * MVP view base.
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);

    Context getContext();
}
