package com.syvero.toon.common.utils;

/**
 * 同com.syvero.tutils.JsonConversionUtil
 */
public class JsonConversionUtil extends com.syvero.tutils.JsonConversionUtil {
}
