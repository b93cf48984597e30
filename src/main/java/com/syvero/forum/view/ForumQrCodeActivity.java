/*
 * Shows a forum's QR card (avatar, name, subtitle and a QR image) and lets the user save the card
 * as a JPEG. openQrCode packs the forum details into intent extras. onCreateContentView binds the
 * views in initView and only then runs initData, which reads those extras into fields, fills the
 * views and asks a router provider to render the QR code for a forum link asynchronously. Tapping
 * the save button draws the card container into a bitmap, writes it to the app's camera cache
 * directory and tells the media scanner about the new file.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.ShapeImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Handles its own clicks, but initView registers this listener only on the save button, so onClick
 * sees no other view.
 */
public class ForumQrCodeActivity extends BaseTitleActivity implements View
        .OnClickListener {
    private ShapeImageView mGroupHeadIv;
    private TextView mGroupNameTv;
    private TextView mGroupSubTitleTv;
    private ImageView mQrCodeIv;
    /**
     * Filled from the "myFeedId" extra in initData and cleared in onDestroy.
     */
    private String mMyTmail;
    /**
     * Filled from the "forumFeedId" extra; it becomes the forumId parameter of the link encoded in
     * the QR image.
     */
    private String mGroupTmail;
    private String forumName;
    private String forumIconUrl;
    private String forumSubtitle;
    private String mQRType;
    private TextView mQrcodeInfoTv;
    /**
     * Its laid-out size becomes the size of the saved image, because saveChatGroupQrCode draws
     * this whole view into a bitmap.
     */
    private View ll_chatgroup_qrcode_container;//截屏容器
    private Button bt_qrcode_save;

    @Override
    public Header onCreateHeader(RelativeLayout rl_header) {
        Header.Builder builder = new Header.Builder(this, rl_header);
        builder.setMiddleTitle(getMiddleTitle());
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    private String getMiddleTitle() {
        return getString(R.string.scanner_card_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView() {
        // initView must run before initData, because initData writes into the views that initView
        // looks up and would hit null fields otherwise.
        View contentView = View.inflate(this, R.layout.activity_content_forum_code, null);
        // initView later sets a skin color on this same view, and that later call is the
        // background that shows.
        contentView.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor"));
        initView(contentView);
        initData();
        return contentView;
    }

    private void initData() {
        // Extras may be absent; then every field stays null, the text views get null text and the
        // avatar falls back to the default head image.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMyTmail = bundle.getString("myFeedId");
            mGroupTmail = bundle.getString("forumFeedId");
            forumName = bundle.getString("forumName");
            forumIconUrl = bundle.getString("forumIconUrl");
            forumSubtitle = bundle.getString("forumSubtitle");
        }
        mGroupNameTv.setText(forumName);
        mGroupSubTitleTv.setText(forumSubtitle);
        setAvartarImage(forumIconUrl);



        // Margin is 0 dp and no logo is passed. The drawable comes back through the Resolve
        // callback, which may run off the main thread, so it is posted with runOnUiThread; a null
        // drawable leaves the QR view without a background.
        generateQRCodeDrawableWithMargin(getGroupQrCode(mMyTmail, mGroupTmail),
                ScreenUtil.dp2px(0), null, new Resolve<Drawable>() {
                    @Override
                    public void call(final Drawable drawable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (drawable != null) {
                                    mQrCodeIv.setBackground(drawable);
                                }
                            }
                        });
                    }
                });
    }
    /**
     * Puts url, margin and logo into a map and opens the QR generator route through the router;
     * resolve receives the rendered drawable when the call completes.
     */
    private void generateQRCodeDrawableWithMargin(String url, int margin, Bitmap logo,
                                                  Resolve<Drawable> resolve){
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("url", url);
        paramMap.put("margin", margin);
        paramMap.put("logo", logo);
        AndroidRouter.open("toon","scanProvider","/generateQRCodeDrawableWithMargin",paramMap).call(resolve);
    }

    /**
     * Appends the forum id to a fixed link that carries forumType=forumMain; with a null
     * groupTmail, string concatenation ends the link with the text "null".
     */
    private String getGroupQrCode(String myTmail, String groupTmail) {
        String groupQrcode ="http://app.qrcode.example/efz?forumType=forumMain&forumId=" + groupTmail;
        return groupQrcode;
    }

    private void initView(View contentView) {
        contentView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        ll_chatgroup_qrcode_container = contentView.findViewById(R.id.ll_chatgroup_qrcode_container);
        ll_chatgroup_qrcode_container.setBackgroundResource(R.drawable.forum_qrcode_bg);
        mGroupHeadIv = (ShapeImageView) contentView.findViewById(R.id.iv_group_head);
        mGroupNameTv = (TextView) contentView.findViewById(R.id.tv_group_name);
        mGroupSubTitleTv = (TextView) contentView.findViewById(R.id.tv_group_subtitle);
        mQrcodeInfoTv = (TextView) contentView.findViewById(R.id.tv_qrcode_info);
        mQrCodeIv = (ImageView) contentView.findViewById(R.id.iv_group_code);
        mQrCodeIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bt_qrcode_save = (Button) contentView.findViewById(R.id.bt_qrcode_save);
        bt_qrcode_save.setOnClickListener(this);
        // Skin and font run last because they read the view fields assigned just above.
        setSkin();
        setFont();
    }

    /**
     * Tints the save button's existing background with the skin's main button color and sets its
     * text color from the skin; the null check guards calls made before the button is bound.
     */
    private void setSkin() {
        if (bt_qrcode_save != null) {
            Drawable background = bt_qrcode_save.getBackground();
            background = ContentSkinUtil.getDrawableWithColor(background, SkinColorConfig.getSkinColor("button_MainColor"));
            bt_qrcode_save.setBackground(background);
            bt_qrcode_save.setTextColor(SkinColorConfig.getSkinColor("button_TextColor"));
        }
    }

    private void setFont() {
        // Passes base sizes to the font helpers: 60 by 60 for the avatar, 17 for the forum name
        // and 14 for the subtitle and info text.
        if (mGroupHeadIv != null) {
            FontConfigUtils.setImageFontDX3(mGroupHeadIv, 60, 60);
        }
        if (mGroupNameTv != null) {
            FontConfigUtils.setTextFontDX1(mGroupNameTv, 17);
        }
        if (mGroupSubTitleTv != null) {
            FontConfigUtils.setTextFontDX1(mGroupSubTitleTv, 14);
        }
        if (mQrcodeInfoTv != null) {
            FontConfigUtils.setTextFontDX1(mQrcodeInfoTv, 14);
        }
    }

    /**
     * The keys written here must match those read in initData; forumTmail is stored under
     * "forumFeedId" and ends up as the forum id in the QR link.
     */
    public static void openQrCode(Activity activity, String forumTmail, String name, String subtitle, String iconUrl, String myFeedId) {
        Intent intent = new Intent(activity, ForumQrCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("forumName", name);
        bundle.putString("forumSubtitle", subtitle);
        bundle.putString("forumIconUrl", iconUrl);
        bundle.putString("forumFeedId", forumTmail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Drops view and id references before the base class teardown runs.
        mGroupHeadIv = null;
        mGroupNameTv = null;
        mGroupSubTitleTv = null;
        mQrCodeIv = null;

        mMyTmail = null;
        mGroupTmail = null;
        super.onDestroy();
    }

    public void setAvartarImage(String avatarId) {
        // One config serves loading, empty-URI and failure with the same default head image;
        // RGB_565 stores no alpha and uses half the memory of ARGB_8888.
        ToonDisplayImageConfig imageconfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).build();
        // A null or empty id skips the loader and sets the default image as the view background,
        // not as its image content.
        if (!TextUtils.isEmpty(avatarId)) {
            ToonImageLoader.getInstance().displayImage(avatarId, mGroupHeadIv, imageconfig);
        } else {
            mGroupHeadIv.setBackgroundResource(R.drawable.default_head_person132);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_qrcode_save) {
            saveChatGroupQrCode(ll_chatgroup_qrcode_container);
        }
    }

    /**
     * 保存二维码至相册
     *
     * @param view 保存二维码的布局
     */
    private void saveChatGroupQrCode(View view) {
        if (view == null) return;
        // Without write-storage permission it only shows the failure toast; no permission request
        // is made here.
        if (!PermissionsMgr.getInstance().hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_pic_browser_fail_to_save));//没有权限不能保存
        } else {
            // The bitmap takes the container's current laid-out size, so the card must be laid
            // out: a width or height of 0 makes createBitmap throw IllegalArgumentException.
            // Drawing into a Canvas over it captures the whole card, the QR image included.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            saveImageToGallery(bitmap);
        }
    }

    /**
     * 保存图片到本地相机缓存目录，文件名是当前时间
     *
     * @param bmp Bitmap
     */
    private void saveImageToGallery(Bitmap bmp) {
        // mkdir creates only the last path level; if it fails, opening the FileOutputStream below
        // throws and the save is reported as failed.
        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            try {
                appDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the storage check fails, only the no-space toast is shown and nothing is written.
        if (!FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_pic_browser_no_space));//手机空间不足
        } else {
            //拍照保存的图片名称
            String fileName = System.currentTimeMillis() + ".jpg";
            // The name is the epoch time in milliseconds plus ".jpg"; a clock value of 1234567
            // gives 1234567.jpg inside appDir.
            File file = new File(appDir, fileName);
            FileOutputStream fos = null;
            boolean saved = false;
            try {
                fos = new FileOutputStream(file);
                // compress reports an encoding failure through its false result instead of
                // throwing; 100 is the highest JPEG quality.
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                saved = false;
                e.printStackTrace();
            } catch (Exception e) {
                saved = false;
                e.printStackTrace();
            } finally {
                // Closing runs on every path, and a failed close also counts the save as failed,
                // since buffered bytes may not have reached the file.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        saved = false;
                        e.printStackTrace();
                    }
                }
            }
            // On failure the user sees the fail toast, the bitmap is recycled and the method
            // returns before the scanner broadcast.
            if (!saved) {
                ToastUtil.showTextViewPrompt(getResources().getString(R.string.content_pic_browser_fail_to_save));
                bmp.recycle();
                return;
            }
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.trends_video_save_success));//保存成功
            //发送图片路径广播，更新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath()));
            sendBroadcast(intent);
            bmp.recycle();
        }
    }
}
