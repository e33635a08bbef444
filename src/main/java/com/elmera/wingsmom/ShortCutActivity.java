package com.elmera.wingsmom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class ShortCutActivity extends Activity {
    MainActivity app;

    /**
     * Written by add() and read by AddFavorite, which may also prepend a host to it.
     */
    String icon_url = null;


    Context mContext;
    String getIntent_url = null;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.short_cut);

        mContext = this;


    }


    /**
     * When the data is missing or uses another scheme, nothing is broadcast and finish() is never
     * reached; any exception, such as a URI shorter than 18 characters, is swallowed.
     */
    public void add() {
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String url = uri.toString();

                if (url.trim().substring(0, 18).equals("cnebsihybridapp://")) {

                    // Parameters must appear in the order url=, &title=, &icon=; for
                    // "...?url=%2Fpage&title=Notes&icon=%2Fimg%2Fa.png" this yields url "/page",
                    // title "Notes" and icon "/img/a.png".
                    String url_string = URLDecoder.decode(url.substring(url.indexOf("url=") + 4, url.indexOf("&title=")));

                    String title_string = URLDecoder.decode(url.trim().substring(url.indexOf("title=") + 6, url.indexOf("&icon=")));

                    icon_url = URLDecoder.decode(url.trim().substring(url.indexOf("icon=") + 5));


                    AddFavorite(mContext.getPackageName(), url_string, title_string);
                }

            }

        } catch (Exception e) {
        }

    }


    public void AddFavorite(String package_name, String url, String title) {
        Uri u = Uri.parse(url);

        try {
            // A relative icon path such as "/img/a.png" gets the fixed host prepended; an icon
            // string shorter than 7 characters throws here and is left unchanged.
            if (!icon_url.trim().substring(0, 7).equals("http://") && !icon_url.trim().startsWith("https://")) {

                icon_url = "http://m.ebsi.co.kr" + icon_url;
            }
        } catch (Exception e) {

        }
        Log.e("", "package_name----" + package_name);
        Log.e("", "url----" + url);
        Log.e("", "icon_url----" + icon_url);
        Bitmap bitmap = null;
        // A failed download leaves bitmap null.
        try {
            // 변환된 이미지 값을 스트림에 담아서 비트맵 팩토리로 넘겨줌.

            URL Imgurl = new URL(icon_url);
            URLConnection conn = Imgurl.openConnection();
            conn.connect();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(mContext, R.drawable.ic_launcher);
        Intent shortcutIntent = new Intent(mContext, MainActivity.class);

        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.setData(u);
        intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        try {
            // An icon ending in favicon.png falls back to the app's launcher icon resource.
            if (icon_url.endsWith("favicon.png") || icon_url == null || icon_url.isEmpty()) {
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            } else {
                // On API levels 9 to 15 the bitmap is scaled to a square: 48 dp on 9, 10, 14 and
                // 15, and 64 dp on 11 to 13. At density 1.5 that is 72 or 96 px. Other levels pass
                // the bitmap as downloaded. A null bitmap throws here, the exception is swallowed,
                // and the shortcut is then sent without an icon extra.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2 || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    Bitmap resizeBitmap;
                    int size;
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                        size = (int) (48 * getResources().getDisplayMetrics().density);

                    } else {
                        size = (int) (64 * getResources().getDisplayMetrics().density);
                    }
                    if (bitmap.getWidth() != size || bitmap.getHeight() != size) {
                        resizeBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    } else {
                        resizeBitmap = bitmap;
                    }

                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, resizeBitmap);
                } else {

                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                }
            }
        } catch (Exception e) {
        }
        // The launcher install-shortcut broadcast, which carries the shortcut name, icon and the
        // intent that reopens MainActivity with the target URL as its data.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        mContext.sendBroadcast(intent);
        finish();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // add() runs off the UI thread because AddFavorite downloads the icon over the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                add();
            }
        }).start();
    }


}
