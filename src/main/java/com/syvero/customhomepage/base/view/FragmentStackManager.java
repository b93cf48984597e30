/*
 * Eagerly created singleton; the private constructor leaves getInstance as the only way to obtain
 * the instance.
 */
package com.syvero.customhomepage.base.view;

/**
 * Fragment栈操作
 */
public class FragmentStackManager {

    private static final FragmentStackManager INSTANCE = new FragmentStackManager();

    private FragmentStackManager() {
    }

    public static FragmentStackManager getInstance() {
        return INSTANCE;
    }
}
