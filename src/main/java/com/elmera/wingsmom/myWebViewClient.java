/*
 * Fullscreen and progress callbacks for a web view, acting on views of the MainActivity held in
 * mainActivity, which must be set before any callback arrives. mainActivity.mCustomView being
 * non-null marks fullscreen as active. Showing swaps the web view and bottom bar for the target
 * container, and hiding reverses the swap. The static callback is kept so that hiding can notify
 * the web view.
 */
package com.elmera.wingsmom;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class myWebViewClient extends WebChromeClient {

    public static CustomViewCallback customViewCallback;

    Intent intent;

    myWebViewClient mywebviewclient = null;
    MainActivity mainActivity = null;


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        Log.e("", "풀스크린시작");

        // A second fullscreen request while one is shown is refused at once by reporting the new
        // view as hidden.
        if (mainActivity.mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mainActivity.mCustomView = view;
        mainActivity.mWeb.setVisibility(View.GONE);
        mainActivity.mBottomView.setVisibility(View.GONE);
        mainActivity.mTargetView.setVisibility(View.VISIBLE);
        mainActivity.mTargetView.addView(view);
        customViewCallback = callback;

    }

    @Override
    public void onProgressChanged(WebView view, int p) {
        mainActivity.m_progress_horizontal.setProgress(p);

    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Returns early when not in fullscreen, so an extra hide call does not touch
        // customViewCallback.
        if (mainActivity.mCustomView == null) return;

        mainActivity.mWeb.setVisibility(View.VISIBLE);
        mainActivity.mBottomView.setVisibility(View.VISIBLE);
        mainActivity.mTargetView.setVisibility(View.GONE);

        mainActivity.mCustomView.setVisibility(View.GONE);
        mainActivity.mTargetView.removeView(mainActivity.mCustomView);

        customViewCallback.onCustomViewHidden();
        mainActivity.mCustomView = null;
    }

}
