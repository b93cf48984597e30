package com.syvero.launcher.uitls;

/**
 * 视图动画工具，同 tutils 的 AnimationForViewUtil
 */
public class AnimationForViewUtil extends com.syvero.tutils.animations.AnimationForViewUtil {
}
