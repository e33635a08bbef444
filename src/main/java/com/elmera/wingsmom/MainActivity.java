/*
 * Hosts a JavaScript-enabled WebView for the web app, with a splash screen, a loading spinner, a
 * native video player and a ZXing QR scanner that page script can reach. onCreate wires the
 * clients and the bridge, then stops with a notice when there is no network. Otherwise it starts
 * the once-a-day update check on a background thread and loads the launching intent's address or
 * HOME_URL. Player and scanner results come back through onActivityResult, which tells them apart
 * by request code and feeds them to the page. Back leaves full screen video first, then page
 * history, then asks to exit.
 */
package com.elmera.wingsmom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elmera.wingsmom.util.Network_status;
import com.elmera.wingsmom.util.NowDay;
import com.elmera.wingsmom.util.Preference;
import com.elmera.wingsmom.util.UpdateInfo;
import com.elmera.wingsmom.util.Update_XML_Parser;
import com.elmera.wingsmom.util.WheelDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import javax.xml.parsers.SAXParserFactory;

public class MainActivity extends Activity {

    public static final String HOME_URL = "http://m.kidsapp.example/";
    public static final String UPDATE_URL = "http://api.kidsapp.example/app/appVersionCheck.do?version=";
    /**
     * Request code for the video player's reply; onActivityResult hands any other code to the
     * ZXing parser.
     */
    private static final int VIDEO_PLAYER = 1;

    WebView mWeb;
    ProgressBar m_progress_horizontal;
    FrameLayout mTargetView;
    View mBottomView;
    /**
     * Non-null while a page video is full screen, as the back test shows, so onBackPressed checks
     * it before history.
     */
    View mCustomView;

    /**
     * Chrome client holding a reference back to this activity; the tests show it setting
     * m_progress_horizontal and moving full screen views into mTargetView.
     */
    myWebViewClient mywebviewclient;
    /**
     * Null whenever no load is in progress, so a second onPageStarted before onPageFinished does
     * not open a second spinner.
     */
    WheelDialog wheelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The splash is started first and covers this activity while the WebView is set up beneath
        // it.
        startActivity(new Intent(this, Intro.class));

        mWeb = findViewById(R.id.mWeb);
        m_progress_horizontal = findViewById(R.id.m_progress_horizontal);
        mTargetView = findViewById(R.id.mTargetView);
        mBottomView = findViewById(R.id.mBottomView);

        mWeb.getSettings().setJavaScriptEnabled(true);
        mywebviewclient = new myWebViewClient();
        mywebviewclient.mainActivity = this;
        mWeb.setWebChromeClient(mywebviewclient);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 바로가기 링크는 ShortCutActivity 로 넘김
                if (url.startsWith("cnebsihybridapp:")) {
                    // Returning true stops the WebView from trying to load the scheme link itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (wheelDialog == null) {
                    wheelDialog = WheelDialog.show(MainActivity.this, null, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wheelDialog != null) {
                    wheelDialog.dismiss();
                    wheelDialog = null;
                }
            }
        });
        // Page script calls the bridge under this name, e.g. android.callQRScanner().
        mWeb.addJavascriptInterface(new JavaScriptInterface(), "android");

        if ("OUTNETWORK".equals(Network_status.NetWork(this))) {
            new Dialog().NomalDialog(this, "네트워크에 연결되어 있지 않습니다. 연결 후 다시 실행해 주세요.");
            // Returning here skips both the update check and any page load, so the WebView stays
            // empty.
            return;
        }
        updateCheck();

        // 바로가기에서 실행된 경우 그 주소를 연다
        Uri data = getIntent().getData();
        mWeb.loadUrl(data != null ? data.toString() : HOME_URL);
    }

    // 업데이트 확인은 하루에 한 번
    private void updateCheck() {
        final Preference preference = new Preference(this);
        final String today = new NowDay().now_day();
        // TODAY holds the yyyyMMdd date of the last finished check; a match means today's check is
        // already done.
        if (today.equals(preference.get_String_type(Preference.TODAY, ""))) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    // For versionName 1.0 the request goes to UPDATE_URL followed by 1.0, and the
                    // parser collects result, message and return_url.
                    factory.newSAXParser().parse(UPDATE_URL + version, new Update_XML_Parser());
                    // The date is saved only once parsing succeeds, so a failed request throws
                    // past here and the check repeats on the next start.
                    preference.String_type(Preference.TODAY, today);
                    final UpdateInfo info = Update_XML_Parser.getXMLData();
                    // Only Y shows the dialog; any other result, such as N, shows nothing. Dialogs
                    // must be built on the UI thread, hence the hand-off.
                    if ("Y".equals(info.getResult())) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                new Dialog().UpdateDialog(MainActivity.this, info.getMessage(), info.getReturn_url());
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures are only logged, and the app goes on without an update prompt.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        if (mCustomView != null) {
            mywebviewclient.onHideCustomView();
        } else if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            // With no video and no history left, back asks before exiting; declining keeps the
            // activity open.
            new Dialog().SystemExitAlertDialog(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player's reply goes back to the page: a timeOverPlayer extra of ok becomes
        // javascript:timeOverPlayer('ok').
        if (requestCode == VIDEO_PLAYER) {
            if (data != null) {
                mWeb.loadUrl("javascript:timeOverPlayer('" + data.getStringExtra("timeOverPlayer") + "')");
            }
            return;
        }
        // Gives null for request codes that are not ZXing's, and contents stay null on a cancelled
        // scan; scanned text is loaded as an address.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            mWeb.loadUrl(result.getContents());
        }
    }

    public class JavaScriptInterface {

        /**
         * Page script passes a JSON media list and a time limit string; the player answers through
         * onActivityResult under VIDEO_PLAYER.
         */
        @JavascriptInterface
        public void callMediaPlayer(String mediaJson, String timeOver) {
            Intent intent = new Intent(MainActivity.this, VideoPlayerActivity.class);
            intent.putExtra("mediaJson", mediaJson);
            intent.putExtra("timeOver", timeOver);
            startActivityForResult(intent, VIDEO_PLAYER);
        }

        @JavascriptInterface
        public void callQRScanner() {
            // The orientation is left unlocked so the scanner follows the device; the result
            // returns under ZXing's own request code.
            IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
            integrator.setCaptureActivity(AnyOritationCaptureActivity.class);
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
        }
    }
}
