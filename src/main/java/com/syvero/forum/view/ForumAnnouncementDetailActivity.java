/*
 * Shows one announcement passed in as a Serializable extra: its title, its update time as a
 * yyyy-MM-dd date, and its content, with skin colours and font sizes. startAnnounceDetailAct packs
 * the bean under KEY_ANNOUNCEMENT_DETAIL, initDataFromFront unpacks it, and onCreateContentView
 * fills the views or finishes the screen when no usable bean arrived.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.utils.FontConfigUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ForumAnnouncementDetailActivity extends ContentTitleActivity {

    /**
     * Extra key shared by startAnnounceDetailAct, which writes it, and initDataFromFront, which
     * reads it.
     */
    public static final String KEY_ANNOUNCEMENT_DETAIL = "KEY_ANNOUNCEMENT";
    /**
     * Uses the device's default locale and time zone, so the shown date can differ between devices
     * for the same timestamp.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    private ForumAnnouncementBean mBean;


    @Override
    public Header onCreateHeader(RelativeLayout contentLayout) {
        return new Header.Builder(ForumAnnouncementDetailActivity.this, contentLayout)
                .setMiddleTitle(getString(R.string.forum_announce_detail_title))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    /**
     * A null activity returns silently; a null bean is still sent, and the screen then finishes
     * itself in onCreateContentView.
     */
    public static void startAnnounceDetailAct(Activity activity, ForumAnnouncementBean bean) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ForumAnnouncementDetailActivity.class);
        intent.putExtra(KEY_ANNOUNCEMENT_DETAIL, bean);
        activity.startActivity(intent);
    }

    @Override
    public void initDataFromFront() {
        Serializable serializable = getIntent().getSerializableExtra(KEY_ANNOUNCEMENT_DETAIL);
        // A missing extra, or any Serializable that is not a ForumAnnouncementBean, leaves mBean
        // null.
        mBean = serializable instanceof ForumAnnouncementBean ? (ForumAnnouncementBean) serializable : null;
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_announcement_detail, null);
        view.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        if (mBean != null) {
            TextView title = view.findViewById(R.id.forum_announcement_detail_title);
            title.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
            title.setText(mBean.getTitle());
            TextView time = view.findViewById(R.id.forum_announcement_detail_time);
            // The update time is handed to Date, which takes milliseconds since the epoch, and is
            // then formatted by day only.
            Date date = new Date(mBean.getUpdateTime());
            time.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
            time.setText(mDateFormat.format(date));
            TextView content = view.findViewById(R.id.forum_announcement_detail_content);
            content.setTextColor(SkinColorConfig.getSkinColor("text_main_color2"));
            content.setText(mBean.getContent());

            // Sizes passed are 22 for the title and 15 for the time and content lines.
            FontConfigUtils.setTextFontDX2(title,22);
            FontConfigUtils.setTextFontDX2(time,15);
            FontConfigUtils.setTextFontDX2(content,15);
        } else {
            // Without a bean finish is requested, but the inflated view is still returned so
            // content creation completes.
            finish();
        }
        return view;
    }
}
