/*
 * Plays a list of video URLs in sequence and finishes under a time limit. onCreate parses the
 * "mediaJson" extra, expected as {"player":[url, ...]}, and starts the first entry. It also
 * schedules mRunnable to fire after "timeOver" minutes. The completion listener advances count
 * through jarray and plays each next URL. The activity ends either when the list runs out, with
 * result "timeOverPlayer"="no", or when the timer fires, with "ok". onDestroy cancels the timer.
 */
package com.elmera.wingsmom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerActivity extends Activity{
    VideoView videoView;

    /**
     * Static, so if parsing fails or the list is empty, it keeps the value from an earlier
     * instance; it starts as "".
     */
    public static String URL="";
    private MediaPlayer mPlayer;
    private View controllerView;
    /**
     * Index of the entry now playing; 0 is the first URL.
     */
    private int count;
    private Handler mHandler;
    private Runnable mRunnable;
    private Context context;
    JSONArray jarray = new JSONArray();
    Intent intent;

    boolean playerEnd = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        intent = getIntent();
        String mediaJson = intent.getStringExtra("mediaJson");
        final String timeOver = intent.getStringExtra("timeOver");

        // timeOver must be a decimal integer string; "30" gives 1,800,000 ms, and values above
        // 35791 overflow int.
        int time = Integer.parseInt(timeOver);
        int _milTime = time*60000;
                context = this;
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,timeOver +"분 경과하여 플레이어 종료합니다.", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("timeOverPlayer", "ok");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                };

        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, _milTime);

        // VideoView 사용 준비
        setContentView(R.layout.activity_video_player);

        // Hardware acceleration is requested only above API 10.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        videoView = findViewById(R.id.mVideo);


        // 미디어 컨트롤러 생성 및 연결
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        mediaController.setAnchorView(videoView);

        // 플레이 할 영상 URL 결정

        try {
            JSONObject playerList = new JSONObject(mediaJson);
            jarray = playerList.getJSONArray("player");
            Log.d("callMediaPlayer length", ">>>>>>>>>>>>>>"+jarray.length());
            URL = jarray.get(0).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("callMediaPlayer Url 0", ">>>>>>>>>>>>>>"+URL);
        Uri videoUrl = Uri.parse(URL);


        // 비디오 영상 경로 설정
        videoView.setVideoURI(videoUrl);
        videoView.requestFocus();

        count = 0;

        // With three URLs, the first completion sets count to 1 and plays entry 1, the second
        // plays entry 2, and the third sets count to 3, which equals the length and finishes with
        // "no".
        MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                count++;

                if(jarray.length() > count){
                    Uri videoUrl = null;
                    try {
                        videoUrl = Uri.parse(jarray.get(count).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    videoView.setVideoURI(videoUrl);
                    videoView.start();
                }


                if(jarray.length()==count){
                    Intent intent = new Intent();
                    intent.putExtra("timeOverPlayer", "no");
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        };

        videoView.setOnCompletionListener(onCompletionListener);


        // 플레이어 실행
        videoView.start();

    }

    @Override
    protected void onDestroy() {
        Log.i("test", "onDstory()");
        // Without this, the time-limit task could still fire and call setResult and finish after
        // the activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }
}
