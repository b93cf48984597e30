/*
 * Starts the card edit page for a result, passing the parameters under the page's own extra key;
 * the caller's onActivityResult then gets the new vCard and source.
 */
package com.garlatro.card.export.cardexport;

import android.app.Activity;
import android.content.Intent;

import com.garlatro.card.bean.EditVcardParams;
import com.garlatro.card.vcardedit.VcardEditActivity;

/**
 * 名片模块的页面
 */
public class OpenCardAssist {

    public void openVCardEditInfoActivity(Activity activity, EditVcardParams params, int requestCode) {
        Intent intent = new Intent(activity, VcardEditActivity.class);
        intent.putExtra(VcardEditActivity.KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }
}
