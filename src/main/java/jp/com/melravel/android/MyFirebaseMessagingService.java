/*
 * Saves each new push registration token in the shared preferences under the registration-id key,
 * where other code can read it. Incoming messages are passed to the base class without any
 * handling here.
 */
package jp.com.melravel.android;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jp.com.melravel.android.common.Constants;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Opens the preferences again on each call; the fields are only used inside this method.
        prefs = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(Constants.PREF_REGISTRATION_ID_KEY, s);
        editor.apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
