/*
 * Shows one avatar full screen on black, loading it from the intent's image path, type and target
 * temail; a tap on the image closes the page.
 */
package com.garlatro.card.vcardphotopreview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garlatro.global.Avatar;

/**
 * 看大图的头像, 点一下关闭
 */
public class PhotoPreViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        // Type falls back to 4 when the extra is missing, the same default ChatReaderBean uses.
        Avatar.showAvatar(getIntent().getStringExtra("imagePath"), getIntent().getIntExtra("type", 4),
                getIntent().getStringExtra("targetTmail"), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
