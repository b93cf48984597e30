package com.welreren.toon.common.utils;

/**
 * 后台线程池，同 com.syvero.tutils.ThreadPool
 */
public class ThreadPool extends com.syvero.tutils.ThreadPool {
}
