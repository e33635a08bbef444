/*
 * Robolectric tests that drive MainActivity through its lifecycle, WebView clients, back handling,
 * JavaScript bridge and result handling, checking the started intents, the shown dialogs and the
 * loaded addresses. Most tests go through start, which marks today's update check as done so no
 * background request is made. The update tests instead run a LocalServer that the fixed http
 * addresses reach through the proxy properties, and use waitFor so that the background thread's
 * posts can reach the main looper.
 */
package com.elmera.wingsmom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.elmera.wingsmom.util.NowDay;
import com.elmera.wingsmom.util.Preference;
import com.elmera.wingsmom.util.WheelDialog;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts MainActivity as on a second start today, so that no update check runs. */
    private MainActivity start(Intent intent) {
        // Writing today's date into TODAY makes updateCheck return at once, so no thread tries the
        // network.
        new Preference(app).String_type(Preference.TODAY, new NowDay().now_day());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each time so
        // runOnUiThread posts can run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition never came true in time.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startShowsSplashAndLoadsTheWebApp() {
        MainActivity main = start(null);
        // Intro is the first started activity because onCreate starts it before anything else.
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(Intro.class.getName(), intro.getComponent().getClassName());
        ShadowWebView web = shadowOf(main.mWeb);
        assertEquals(MainActivity.HOME_URL, web.getLastLoadedUrl());
        // The chrome client forwards load progress to the progress bar.
        web.getWebChromeClient().onProgressChanged(main.mWeb, 40);
        assertEquals(40, main.m_progress_horizontal.getProgress());

        // Intent data overrides HOME_URL, as a home screen shortcut would launch it.
        Intent shortcut = new Intent(app, MainActivity.class).setData(Uri.parse("http://m.kidsapp.example/page"));
        assertEquals("http://m.kidsapp.example/page", shadowOf(start(shortcut).mWeb).getLastLoadedUrl());

        Intro splash = Robolectric.buildActivity(Intro.class, intro).setup().get();
        ImageView image = splash.findViewById(R.id.splash_img);
        assertEquals(R.drawable.splash_portrait, shadowOf(image.getDrawable()).getCreatedFromResId());
        // After one second of main looper time the splash has finished itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void spinnerWhileLoadingAndShortcutLinksGoToAndroid() {
        MainActivity main = start(null);
        WebViewClient client = shadowOf(main.mWeb).getWebViewClient();
        // A page start opens the WheelDialog spinner, and the page finish closes it.
        client.onPageStarted(main.mWeb, MainActivity.HOME_URL, null);
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof WheelDialog && spinner.isShowing());
        client.onPageFinished(main.mWeb, MainActivity.HOME_URL);
        assertFalse(spinner.isShowing());

        // An ordinary address returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(main.mWeb, "http://m.kidsapp.example/next"));
        // Drains the Intro intent queued by onCreate so that the next call returns the link
        // intent.
        shadowOf(main).getNextStartedActivity();
        assertTrue(client.shouldOverrideUrlLoading(main.mWeb, "cnebsihybridapp://add?url=a&title=b&icon=c"));
        Intent link = shadowOf(main).getNextStartedActivity();
        // The implicit view intent for the scheme resolves to ShortCutActivity through the
        // manifest.
        assertEquals(ShortCutActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void backLeavesFullScreenThenHistoryThenAsksToExit() {
        MainActivity main = start(null);
        final boolean[] hidden = {false};
        View video = new View(main);
        // Showing a custom view hides the WebView and puts the video into mTargetView.
        shadowOf(main.mWeb).getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(View.GONE, main.mWeb.getVisibility());
        assertEquals(video, main.mTargetView.getChildAt(0));
        // The first back hides the video and fires its callback, before history is considered.
        main.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, main.mWeb.getVisibility());
        assertEquals(View.GONE, main.mTargetView.getVisibility());

        // Two history entries make canGoBack true, so the next back only goes back and shows no
        // dialog.
        shadowOf(main.mWeb).pushEntryToHistory("http://m.kidsapp.example/");
        shadowOf(main.mWeb).pushEntryToHistory("http://m.kidsapp.example/next");
        main.onBackPressed();
        assertEquals(1, shadowOf(main.mWeb).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Back at the first entry, with no history left, back now shows the exit prompt.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("프로그램을 종료하시겠습니까?", shadowOf(exit).getMessage());
        // The negative button dismisses the prompt and leaves the activity running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void noNetworkShowsNoticeAndLoadsNothing() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With neither mobile nor wifi network info, onCreate shows the notice and loads nothing.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        MainActivity main = start(null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(main.mWeb).getLastLoadedUrl());
    }

    @Test
    public void updateDialogOnceADay() throws Exception {
        String xml = "<head><result>Y</result><message>새 버전이 있습니다</message>"
                + "<return_url>http://m.kidsapp.example/app</return_url></head>";
        // Every request, through the proxy, gets this XML with result Y.
        try (LocalServer server = new LocalServer(xml.getBytes(StandardCharsets.UTF_8))) {
            // Built without start, so TODAY is unset and the update check runs.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The request address is UPDATE_URL followed by the app's versionName.
            assertTrue(server.take().startsWith(MainActivity.UPDATE_URL + "1.0"));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("새 버전이 있습니다", shadowOf(update).getMessage());
            // Clears the queued Intro intent so the next started activity is the one the update
            // button opens.
            shadowOf(main).clearNextStartedActivities();
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Uri.parse("http://m.kidsapp.example/app"), shadowOf(main).getNextStartedActivity().getData());

            // A second start on the same day finds TODAY set, so take sees no request within two
            // seconds.
            Robolectric.buildActivity(MainActivity.class).setup();
            assertNull(server.take());
        }
    }

    @Test
    public void noUpdateDialogForAnotherResult() throws Exception {
        String xml = "<head><result>N</result><message>최신 버전입니다</message><return_url/></head>";
        try (LocalServer server = new LocalServer(xml.getBytes(StandardCharsets.UTF_8))) {
            Robolectric.buildActivity(MainActivity.class).setup();
            Preference preference = new Preference(app);
            // TODAY is written once the reply is parsed, so waiting for it shows that the check
            // ran before the dialog is looked for.
            waitFor(() -> new NowDay().now_day().equals(preference.get_String_type(Preference.TODAY, "")));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void pagePlaysVideosAndGetsTheResult() {
        MainActivity main = start(null);
        MainActivity.JavaScriptInterface page =
                (MainActivity.JavaScriptInterface) shadowOf(main.mWeb).getJavascriptInterface("android");
        // The JSON list and limit pass through unchanged as the mediaJson and timeOver extras.
        page.callMediaPlayer("{\"player\":[\"http://m.kidsapp.example/1.mp4\"]}", "10");
        Intent player = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("10", player.getStringExtra("timeOver"));
        assertTrue(player.getStringExtra("mediaJson").contains("1.mp4"));
        // Returning a result for the player's intent uses the VIDEO_PLAYER request code, so the
        // reply becomes a javascript: call.
        shadowOf(main).receiveResult(player, Activity.RESULT_OK, new Intent().putExtra("timeOverPlayer", "ok"));
        assertEquals("javascript:timeOverPlayer('ok')", shadowOf(main.mWeb).getLastLoadedUrl());
    }

    @Test
    public void pageScansQrCodeAndLoadsIt() {
        MainActivity main = start(null);
        ((MainActivity.JavaScriptInterface) shadowOf(main.mWeb).getJavascriptInterface("android")).callQRScanner();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AnyOritationCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // IntentIntegrator reads the scanned text from this extra, and the activity loads it as an
        // address.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "http://m.kidsapp.example/qr"));
        assertEquals("http://m.kidsapp.example/qr", shadowOf(main.mWeb).getLastLoadedUrl());
    }
}
