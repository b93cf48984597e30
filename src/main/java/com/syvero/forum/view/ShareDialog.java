/*
 * Shows a confirmation dialog that previews a share: the target forum's logo and name above the
 * shared item's image, title and text. The dialog is built once and reused. Each showDialog call
 * stores the presenter, forum and content, fills the views and then shows the dialog. Either
 * button closes it. Only the confirm button, and only when a presenter is set, asks the presenter
 * to share the stored content to the stored forum.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.router.share.bean.ShareContentBean;
import com.welreren.toon.view.ShapeImageView;

public class ShareDialog extends Dialog implements  View.OnClickListener {
    private TextView cancelbtn, shardbtn;
    private ShapeImageView avatar_image, imageview;
    private TextView   forumtext, titletext, subtitletext;
    /**
     * These are set by each showDialog call and read by onClick and setUI, and they keep their
     * values from the last call until the next one.
     */
    private SelectForumContract.Presenter mPresenter;
    private MyForum feed;
    private ShareContentBean bean;
    private ForumFeedModuleRouter mFeedModuleRouter;
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The views are found once here, and setUI only refills them.
        View dialog = View.inflate(context, R.layout.popupwindow_share_forum, null);
        avatar_image = (ShapeImageView) dialog.findViewById(R.id.avatar_image);
        forumtext = (TextView) dialog.findViewById(R.id.forumtext);
        imageview = (ShapeImageView) dialog.findViewById(R.id.imageview);
        titletext = (TextView) dialog.findViewById(R.id.titletext);
        subtitletext = (TextView) dialog.findViewById(R.id.subtitletext);
        cancelbtn = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        shardbtn = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        // A button that is absent from the layout is skipped, so that action gets no listener.
        if (null != cancelbtn){
            cancelbtn.setOnClickListener(this);
        }
        if (null != shardbtn){
            shardbtn.setOnClickListener(this);
        }
        this.setContentView(dialog);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means both buttons close the dialog. The share then runs with the
        // values from the latest showDialog.
        dismiss();
        if (v == shardbtn && mPresenter != null) {
            mPresenter.shareToForum(bean, feed);
        }
    }

    public void showDialog(SelectForumContract.Presenter presenter, ShareContentBean infobj, MyForum feeditem) {
        this.mPresenter = presenter;
        // The router must exist before setUI runs, because setUI uses it for both avatars.
        mFeedModuleRouter = new ForumFeedModuleRouter();
        feed = feeditem;
        bean = infobj;
        setUI();
        this.show();
    }

    private void setUI() {
        // With a null forum or null content nothing is refilled, so the views keep what the
        // previous call showed.
        if (feed == null || bean == null){
            return;
        }
        // The forum's avatar is built from the card type derived from its feed id plus its group
        // logo.
        String toonImageUrl = mFeedModuleRouter.getCardType(feed.getFeedId(), null);
        mFeedModuleRouter.showAvatar("", toonImageUrl, feed.getGroupLogo(), avatar_image);
        forumtext.setText(feed.getGroupName());

        String shardtoonImageUrl = new ForumFeedModuleRouter().getCardType(bean.getFeedId(),null);
        mFeedModuleRouter.showAvatar("", shardtoonImageUrl, bean.getShareImageUrl(), imageview);
        titletext.setText(bean.getShareTitle());
        subtitletext.setText(bean.getShareContent());
    }

}
