package com.welreren.toon.third.sensors.utils;

/**
 * 埋点，同 com.syvero.tdatacollection.SensorsDataUtils
 */
public class SensorsDataUtils extends com.syvero.tdatacollection.SensorsDataUtils {
}
