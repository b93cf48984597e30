/*
 * Router entry that starts WindowTemplateActivity from any Context with an "index" extra,
 * optionally in a fresh task.
 */
package com.ui.template.bottom.tab;

import android.content.Context;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * 打开主界面并选中某个 tab，可清空任务栈
 */
@RouterModule(host = "mainProvider", scheme = "toon")
public class MainProvider implements IRouter {

    /**
     * 选中第 index 个 tab；isClearTask 时主界面之外的页面都关闭
     */
    @RouterPath("/openMainActivityIsClearTask")
    public void openMainActivityIsClearTask(Context context, int index, boolean isClearTask) {
        Intent intent = new Intent(context, WindowTemplateActivity.class);
        intent.putExtra("index", index);
        if (isClearTask) {
            // NEW_TASK together with CLEAR_TASK finishes every activity in the target task before
            // the main screen starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
