/*
 * Builds one contact row in code: a checkbox, a 40dp avatar, and a column with the name above the
 * address, in theme colors. bind fills the row from a CdtpContact. setSection must come after
 * bind, because it prefixes whatever name text is already set.
 */
package com.garlatro.contact.chatcontact;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.base.ui.AvatarView;
import com.garlatro.global.Avatar;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 联系人的一行: 勾选框(多选时)、头像、名字和地址
 */
public class ContactRowView extends LinearLayout {

    /**
     * Package-visible so adapters in this package can reach the parts, for example to attach an
     * avatar click listener.
     */
    final CheckBox check;
    final AvatarView avatar;
    final TextView name;
    final TextView temail;

    public ContactRowView(Context context) {
        super(context);
        int padding = ScreenUtil.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        check = new CheckBox(context);
        // Not clickable or focusable, so taps go to the row's own click listener and the checked
        // state changes only through bind.
        check.setClickable(false);
        check.setFocusable(false);
        addView(check);
        avatar = new AvatarView(context);
        addView(avatar, new LayoutParams(ScreenUtil.dp2px(40), ScreenUtil.dp2px(40)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        temail = new TextView(context);
        temail.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
        texts.addView(name);
        texts.addView(temail);
        addView(texts);
    }

    /**
     * 名字前带分组字母
     */
    public void setSection(String letter, boolean selected) {
        // Each call adds another prefix, so it is correct once per bind; e.g. name "Ann" with
        // letter "A" becomes "A  Ann".
        name.setText(letter + "  " + name.getText());
        name.setSelected(selected);
    }

    public void bind(CdtpContact contact, boolean showCheck, boolean checked, boolean gray) {
        check.setVisibility(showCheck ? VISIBLE : GONE);
        check.setChecked(checked);
        // Gray rows keep their checked state but show the box disabled.
        check.setEnabled(!gray);
        // An empty name falls back to the address.
        name.setText(TextUtils.isEmpty(contact.getName()) ? contact.getTemail() : contact.getName());
        temail.setText(contact.getTemail());
        Avatar.showAvatar(contact.getAvartar(), contact.getAvatarType(), contact.getTemail(), avatar);
    }
}
