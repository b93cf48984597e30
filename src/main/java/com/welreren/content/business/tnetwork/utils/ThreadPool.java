package com.welreren.content.business.tnetwork.utils;

/**
 * 线程池, 与com.syvero.tutils.ThreadPool相同: execute, postDelayed, getMainHandler
 */
public class ThreadPool extends com.syvero.tutils.ThreadPool {
}
