package com.syvero.toon.common.utils;

/**
 * 与com.syvero.tutils.ThreadPool是同一个线程池
 */
public class ThreadPool extends com.syvero.tutils.ThreadPool {
}
