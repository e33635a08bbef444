/*
 * Splash screen that shows an image matching the current orientation and then closes itself after
 * one second. SplashImagset reads mContext and splash_img, so both must be set in onCreate before
 * its first call. The delayed task sets the image again just before finish(), and any exception it
 * throws is ignored.
 */
package com.elmera.wingsmom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class Intro extends Activity {

    private Context mContext = null;
    private ImageView splash_img = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);

        mContext = this;
        splash_img = findViewById(R.id.splash_img);


        SplashImagset();


        // Created on the UI thread, so the runnable posted 1000 ms later also runs there and may
        // touch the ImageView.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {


            public void run() {
                try {
                    SplashImagset();

                } catch (Exception e) {

                }
                Intro.this.finish();

            }
        }, 1000);

    }

    public void SplashImagset() {
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // ☆ 세로 화면
            splash_img.setImageResource(R.drawable.splash_portrait);
        } else {
            // ☆ 그 외 화면
            splash_img.setImageResource(R.drawable.splash);
        }
    }

}
