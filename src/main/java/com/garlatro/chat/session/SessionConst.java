package com.garlatro.chat.session;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 会话菜单的flag: 4096 全部, 4112 某个temail, 4118 陌生人, 4119 可疑消息, 4101 设置
 */
@IntDef({4096, 4112, 4118, 4119, 4101})
@Retention(RetentionPolicy.SOURCE)
public @interface SessionConst {
}
