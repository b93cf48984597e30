package base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 实名认证模块的文字提示
 */
public class CSTAuthModuleToastUtil {

    public static void showTextViewPrompt(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
