package com.syvero.toon.common.utils;

/**
 * 同com.syvero.tutils.FileUtils
 */
public class FileUtils extends com.syvero.tutils.FileUtils {
}
