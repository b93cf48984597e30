package com.syvero.transportation.adapter;

import android.widget.BaseAdapter;

/**
 * 市民卡钱包列表的适配器基类
 */
public abstract class BaseMuWalletAdapter extends BaseAdapter {
}
