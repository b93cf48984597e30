/*
 * Shows a bottom popup for a phone link that offers dialing, copying the number, or adding it as a
 * new contact. The parent class asks for the content view, which wires all four buttons to one
 * click handler. showAsDropDown must run after that view exists, since it stores the link and
 * writes the number into the call button's label. Every button ends in dismiss, so cancel only
 * closes the popup.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;

public class TelLinkPopupWindow extends BaseSlidingPopWindow implements View.OnClickListener {

    /**
     * Kept apart from the clicked view's context, which starts the intents; this one is used for
     * string lookups in the call label and the copy toast.
     */
    private Context mContext;
    private String mTelURL;
    /**
     * Held as a field because showAsDropDown rewrites its text for each link; the other buttons
     * need no later change.
     */
    private Button mCall;

    public TelLinkPopupWindow(Context context) {
        super(context);
        mContext = context;
        setAnimationStyle(R.style.PopupAnimation);
    }

    @Override
    public View getPopWindowContentView() {
        View view = View.inflate(getContext(), R.layout.public_tel_link_popwindow, null);
        mCall = (Button) view.findViewById(R.id.btn_call);
        Button copy = (Button) view.findViewById(R.id.btn_copy);
        Button save = (Button) view.findViewById(R.id.btn_new_contacts);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        copy.setText(getContext().getString(R.string.content_text_panel_pop_copy));
        save.setText(getContext().getString(R.string.new_contact));
        mCall.setOnClickListener(this);
        copy.setOnClickListener(this);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // Fully transparent ARGB color, so the window itself draws no backdrop behind the layout.
        return new ColorDrawable(Color.parseColor("#00000000"));
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        int vId = v.getId();
        if (vId == R.id.btn_call) {
            // The stored link is passed whole, scheme included, so the dialer gets a tel URI; the
            // dialer prefills the number without placing the call.
            Uri uri = Uri.parse(mTelURL);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(intent);
        } else if (vId == R.id.btn_copy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Strips the scheme so the clipboard holds only the number, e.g. "tel:12345" becomes
            // "12345".
            String tel = mTelURL.replace("tel:", "");
            ClipData clip = ClipData.newPlainText("tel", tel);
            clipboard.setPrimaryClip(clip);
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.copy_success));
        } else if (vId == R.id.btn_new_contacts) {
            Uri insertContactUri = ContactsContract.Contacts.CONTENT_URI;
            Intent insertIntent = new Intent(Intent.ACTION_INSERT, insertContactUri);
            // The contact editor opens with only the phone field prefilled, again without the
            // scheme.
            insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mTelURL.replace("tel:", ""));
            context.startActivity(insertIntent);
        }
        // Runs for every button, including cancel, which has no branch of its own.
        dismiss();
    }

    /**
     * 弹出窗体
     *
     * @param anchor 弹出窗体的参照物控件
     */
    public void showAsDropDown(String telURL, View anchor) {
        // Must be set here before any click, since onClick reads it for all three actions.
        mTelURL = telURL;
        String numbers = telURL.replace("tel:", "");
        String telLinkStr = mContext.getString(R.string.call) + numbers;
        mCall.setText(telLinkStr);
        // Despite the method name, the popup is placed at the bottom of the anchor's window rather
        // than below the anchor, with no offset.
        this.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);

    }

    @Override
    protected boolean haveAnim() {
        return false;
    }
}
