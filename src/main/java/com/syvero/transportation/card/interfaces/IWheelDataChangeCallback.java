/*
 * SingleCheckListener calls this once with the chosen string each time the wheel is confirmed.
 */
package com.syvero.transportation.card.interfaces;

/**
 * 滚轮选择确认后回调选中的值
 */
public interface IWheelDataChangeCallback {
    void wheelDataChangeCallback(String data);
}
