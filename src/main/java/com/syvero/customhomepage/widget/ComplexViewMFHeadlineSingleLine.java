/*
 * Same behaviour as ComplexViewMFHeadlineTwoLine: one title per item, an optional tag prefix, and
 * a tap opens the item's app.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.syvero.customhomepage.listener.OnItemClickAPP;

/**
 * 滚动公告，每条一行标题
 */
public class ComplexViewMFHeadlineSingleLine extends ComplexViewMFHeadlineTwoLine {

    public ComplexViewMFHeadlineSingleLine(Context context, LayoutInflater inflater, int tagState, OnItemClickAPP apponclick) {
        super(context, inflater, tagState, apponclick);
    }
}
