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
    MainActivity m = null;


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        Log.e("", "풀스크린시작");

        if (m.mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        m.mCustomView = view;
        m.mWeb.setVisibility(View.GONE);
        m.mBottomView.setVisibility(View.GONE);
        m.mTargetView.setVisibility(View.VISIBLE);
        m.mTargetView.addView(view);
        customViewCallback = callback;

    }

    @Override
    public void onProgressChanged(WebView view, int p) {
        m.m_progress_horizontal.setProgress(p);

    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (m.mCustomView == null) return;

        m.mWeb.setVisibility(View.VISIBLE);
        m.mBottomView.setVisibility(View.VISIBLE);
        m.mTargetView.setVisibility(View.GONE);

        m.mCustomView.setVisibility(View.GONE);
        m.mTargetView.removeView(m.mCustomView);

        customViewCallback.onCustomViewHidden();
        m.mCustomView = null;
    }

}
