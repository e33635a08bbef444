/*
 * Sends the device's push registration token to the app server whenever Firebase refreshes it.
 * onTokenRefresh reads the current token, logs it and passes it to sendRegistrationToServer, which
 * posts it as the form field push_token.
 */
package com.elmera.wingsmom;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
	
	private static final String TAG = "MyFirebaseIIDService";
 
    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
 
        //Log the token
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    	final String url = "http://api.kidsapp.example/push/app/pushDeviceInfoReceive.do";
    	OkHttpClient client = new OkHttpClient();
 
        FormBody body = new FormBody.Builder().add("push_token", token).build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            // execute() blocks until the server responds, and close() releases the response
            // without reading it; network errors are printed and the token is not sent again.
            client.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
 
    }
}
