/*
 * Edits the share channel list before CommonSharePanel builds the panel, dropping the
 * "shareToonContact" channel and filling missing image and link fields with defaults.
 */
package com.syvero.tshare.third.share.view;

import android.app.Activity;

import com.email.t.message.R;
import com.syvero.tshare.third.share.bean.ShareBean;

import java.util.List;
import java.util.Map;

public class HRCommonSharePanel extends CommonSharePanel {

    @Override
    public void initData(Activity activity, ShareBean shareBean) {
        List<Map<String,Object>> list = shareBean.getList();
        for (int i = 0 ; i < list.size() ; i ++){
            Map<String,Object> map = list.get(i);
            if ("shareToonContact".equals(map.get("shareChannel"))){
                // Removing the entry shifts later items down and the loop ends here, so entries
                // after it keep their missing fields unfilled.
                list.remove(map);
                break;
            }
            if (map.get("shareContentImageUrl") == null){
                // The drawable resource id is stored as its decimal string, not as a URL.
                map.put("shareContentImageUrl",R.drawable.im_bgs_no_group_selected + "");
            }
            if (map.get("shareContentUrl") == null){
                map.put("shareContentUrl",activity.getResources().getString(R.string.scan_app_download_url));
            }
        }
        super.initData(activity, shareBean);
    }
}
