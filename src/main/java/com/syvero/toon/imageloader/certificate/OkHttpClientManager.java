package com.syvero.toon.imageloader.certificate;

/**
 * 同网络库的OkHttpClientManager
 */
public class OkHttpClientManager extends com.syvero.network.core.volley.util.OkHttpClientManager {
}
