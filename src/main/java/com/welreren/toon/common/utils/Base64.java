package com.welreren.toon.common.utils;

/**
 * Base64编解码，同 com.syvero.tutils.Base64
 */
public class Base64 extends com.syvero.tutils.Base64 {
}
