/*
 * Contract for the ride-code screen. The presenter generates bus or subway codes, loads account,
 * risk-control and certificate data, checks the inner white list and refreshes the balance. The
 * view switches the forbidden state, status, buttons, balance text and the QR drawable.
 */
package com.syvero.transportation.qrcodescan.contract;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.Timer;

/**
 * 乘车码页面
 */
public interface QrCodeScannerContract {

    /**
     * Unlike the wallet contracts, this View does not extend MuIBaseExtraView.
     */
    interface View {
        void setForbidden(boolean isForbidden);

        void refreshQrcode();

        void showForbiddenToast();

        void settingBalance();

        void setOutTime(String time);

        void showQrcode(Drawable qrcodeBitmap);

        void setCurStatus(int status);

        void setCurBtnClick(int click);

        void setBtnClick(boolean btnClick);

        void returnOperation();

        void settingRecordTextLayout(int resId);

        void settingBtnLayout(boolean isChecked1, boolean isChecked2, boolean isChecked3);

        void settingBalanceTextLayout(boolean isVisible, int resId);

        void initDataFromFront();
    }

    interface Presenter {
        void generateBusQRCode();

        void generateSubwayQRCode();

        void generateBusOperation();

        void getOnlineAccountInfo();

        void getRiskControl();

        void getOnlinePlatformSign();

        void checkInnerWhite();

        void dialogColseActivity();

        void refreshBalance();

        /**
         * Returns the Timer it uses, so the caller holds it and can cancel it.
         */
        Timer refreshQrcode(Handler refreshWhat);

        String getAlertTime();

        void onDestroyPresenter();
    }
}
