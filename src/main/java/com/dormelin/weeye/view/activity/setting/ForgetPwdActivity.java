/*
 * Shows the forgotten password screen: it sets the title and plays an animated sketch image in a
 * Fresco drawee view. Playback starts by itself once the image has loaded.
 */
package com.dormelin.weeye.view.activity.setting;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.dormelin.weeye.R;

public class ForgetPwdActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.user_forgot_password));


        // Found with findViewById rather than view binding; this works because setContentView has
        // already run in onCreate.
        SimpleDraweeView sdvSketch = findViewById(R.id.sdv_sketch);

        // animated sketch loaded from an app resource by its numeric id
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + this.getPackageName() + "/2131623954"))
                .build();
        // The new controller replaces any previous one on the view.
        sdvSketch.setController(controller);
    }
}
