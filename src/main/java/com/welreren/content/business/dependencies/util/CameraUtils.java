package com.welreren.content.business.dependencies.util;

/**
 * 同 {@link com.welreren.content.business.oldeditor.CameraUtils}
 */
public class CameraUtils extends com.welreren.content.business.oldeditor.CameraUtils {
}
