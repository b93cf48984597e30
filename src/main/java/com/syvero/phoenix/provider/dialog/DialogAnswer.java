package com.syvero.phoenix.provider.dialog;

import com.solbeto.router.VPromise;
import com.welreren.toon.view.tdialog.TCommonDialogView;

/**
 * Answers a dialog's promise once: with the right or left button's code, or with the left one's
 * when the dialog closes without a button.
 */
final class DialogAnswer implements TCommonDialogView.TDialogListener {

    private final VPromise promise;

    private final Object right;

    private final Object left;

    private boolean answered;

    DialogAnswer(VPromise promise, Object right, Object left) {
        this.promise = promise;
        this.right = right;
        this.left = left;
    }

    @Override
    public void doConfirm(String data) {
        answer(right);
    }

    @Override
    public void doCancel(String data) {
        answer(left);
    }

    @Override
    public void doDismiss(String data) {
        answer(left);
    }

    private void answer(Object value) {
        if (!answered) {
            answered = true;
            promise.resolve(value);
        }
    }
}
