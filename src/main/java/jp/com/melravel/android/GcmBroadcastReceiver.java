/*
 * Turns incoming push broadcasts into status-bar notifications and keeps an app-icon badge count
 * in step with them. onReceive drops a message when no customer id is stored or the extras are
 * empty. It also skips a notice whose id equals the last one handled; otherwise it posts a
 * notification that opens the notice detail screen, raises the badge by one and records the notice
 * id. The badge count lives in shared preferences: setBadgeCount clamps and stores it, then
 * setBadgeAny broadcasts it to several launcher-specific badge actions, addressed to the launcher
 * activity that getLauncherClassName finds.
 */
package jp.com.melravel.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.List;

import jp.com.melravel.android.common.Constants;

public class
GcmBroadcastReceiver
    extends WakefulBroadcastReceiver
{
    @Override
    public void
    onReceive(Context context, Intent intent) {
    	// ブロードキャストBODY受信
    	SharedPreferences prefs = context.getSharedPreferences(
            Constants.PREF_NAME,
            Context.MODE_PRIVATE
        );

        Bundle bundle = intent.getExtras();
        // A stored customer id is required; the empty-string default means none has been saved.
        if(prefs.getString(Constants.PREF_CUSTOMER_ID_KEY, "").isEmpty() || bundle.isEmpty()) {
            // Every exit, including this early one, reports RESULT_OK.
            setResultCode(Activity.RESULT_OK);
            return;
        }

        // A notice whose id matches the last stored id is skipped, so the same push delivered
        // twice produces one notification and one badge increment.
        if (bundle.getString("notice_id") != null &&
            !prefs.getString(Constants.PREF_NOTICE_ID_KEY, "").equals(bundle.getString("notice_id"))) {
            String message = null;

            if (bundle.getString("message") != null) {
                message = bundle.getString("message");
            }
            int notice_id = 0;

            if (bundle.getString("notice_id") != null) {
                // The id must be a decimal integer string, for example "42". Its value becomes
                // both the notification id and the PendingIntent request code.
                notice_id = Integer.parseInt(bundle.getString("notice_id"));
            }
            NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(
                    context.NOTIFICATION_SERVICE
                );
            // 「PUSH_FLAG」で、タップしたときの画面の出し方を変える
            Intent info_intent = new Intent(context, InfoNoticeDetailActivity.class);
            // NOTICE_ID tells the detail screen which notice to open.
            info_intent.putExtra("NOTICE_ID", notice_id);
            info_intent.putExtra("PUSH_FLAG", 1);
            // Using notice_id as the request code keeps a separate PendingIntent for each notice,
            // so each notification opens its own notice. FLAG_UPDATE_CURRENT refreshes the extras
            // when a code is reused, and FLAG_IMMUTABLE prevents the receiving side from changing
            // the intent.
            PendingIntent   contentIntent
                            = PendingIntent .getActivity(
                                  context,
                                  notice_id,
                                  info_intent,
                                  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                              );

            // Because notice_id is also the notification id, a second notification with the same
            // id replaces the first instead of stacking beside it.
            notificationManager
                .notify(
                    notice_id,
                    new NotificationCompat .Builder(context, Constants.PUSH_CHANNEL_ID)
                        .setSmallIcon(R.drawable.push_icon_small)
                        .setLargeIcon (BitmapFactory.decodeResource(context.getResources(), R.drawable.push_icon))
                        .setTicker(message)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(message)
                        .setContentIntent(contentIntent)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build()
                );

           // Each new notice adds one to the badge, capped at 10 by setBadgeCount; for example, a
           // stored 3 becomes 4.
           incBadgeCount(context, 1);
           // Stored after notifying so that the duplicate check above sees this id on the next
           // broadcast.
           prefs.edit().putString(
               Constants.PREF_NOTICE_ID_KEY,
               bundle.getString("notice_id")
           ).apply();
        }
        setResultCode (Activity.RESULT_OK);
    }


//region バッジ

   /**
	* インテントで使用するためのLauncherのクラス名を取得する
	*/
	public static String getLauncherClassName(Context context) {

		// instanceof is also false for null, so a null context returns null without querying the
		// package manager.
		if (context instanceof Context) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
	
			PackageManager pm = context.getPackageManager();
			// Finds every activity, across all installed apps, that handles MAIN with the LAUNCHER
			// category; the loop returns the first one that belongs to this package.
			List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo resolveInfo : resolveInfoList) {
				if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
					return resolveInfo.activityInfo.name;
				}
			}
		}

	// null when this package has no launcher activity; setBadgeAny then sends nothing.
	return null;
	}

   /**
	* バッジモデルに応じた処理
	*/
	public static void setBadgeAny(Context context, int inBadgeCount) {

		if (context instanceof Context) {
			String packageName = context.getPackageName();
			String className   = getLauncherClassName(context);
			// Both values must be non-null, so a missing launcher class stops every broadcast
			// below.
			if ((packageName instanceof String) && (className instanceof String)) { // String変換可能チェック

				Intent intent;
				// SonyEricsson
				intent = new Intent();
				// Each of the following broadcasts uses the badge action of a different launcher,
				// and all of them are sent on every update; a broadcast that no receiver listens
				// for has no effect.
				intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
				// The show flag is true only for a positive count; for example, 0 sends false.
				intent.putExtra(
				    "com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
				    (inBadgeCount > 0)
				);
				intent.putExtra(
				    "com.sonyericsson.home.intent.extra.badge.MESSAGE",
				    String.valueOf(inBadgeCount)
				);
				intent.putExtra(
				    "com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
				    packageName
				);
				intent.putExtra(
				    "com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", 
				    className
				);
				context.sendBroadcast(intent);

				intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				intent.putExtra("badge_count",              inBadgeCount);
				intent.putExtra("badge_count_package_name", packageName);
				intent.putExtra("badge_count_class_name"  , className);
				context.sendBroadcast(intent);

				// HTC
				intent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
				intent.putExtra("count", inBadgeCount);
				intent.putExtra("packagename", packageName);
				context.sendBroadcast(intent);

				intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
				intent.putExtra("com.htc.launcher.extra.COUNT", inBadgeCount);
				// The component is given in short flattened form, package name then class name.
				intent.putExtra("com.htc.launcher.extra.COMPONENT",
				    new ComponentName(packageName, className).flattenToShortString());
				context.sendBroadcast(intent);

				intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
				intent.putExtra("count", inBadgeCount);
				intent.putExtra("package", packageName);
				intent.putExtra("class", className);
				context.sendBroadcast(intent);
			}
		}
	}

    public static int
    getBadgeCount(Context context) {
    	// Stays 0 when the context is null or no count has been stored.
    	int count = 0;
        if ( context instanceof Context ) {
			SharedPreferences prefs = context.getSharedPreferences(
                Constants.PREF_NAME,
                Context.MODE_PRIVATE
            );
            count = prefs.getInt(Constants.PREF_BADGE_COUNT_KEY, 0);
        }

        return count;
    }
 
    public static void
    setBadgeCount(Context context, int count) {
    	
    	if ( context instanceof Context ) {

			// 0～10にバリデーション
			count = Math.max( 0, count);
			// Example: a count of 12 is stored as 10, and -3 is stored as 0.
			count = Math.min(10, count);

			SharedPreferences prefs = context.getSharedPreferences(
					Constants.PREF_NAME,	
			         Context.MODE_PRIVATE		
			    );

		    SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(
			   Constants.PREF_BADGE_COUNT_KEY, 
			   count
			);
			// apply returns before the write reaches disk, but an immediate getBadgeCount already
			// reads the new value from memory.
			editor.apply();

    		// The clamped value is broadcast, not the one requested.
    		setBadgeAny(context, count);
    	}
    }
 
    public static void
    incBadgeCount(Context context, int value) {
        // A negative value lowers the count. The sum still passes through the 0 to 10 clamp, so a
        // stored 10 plus 1 stays 10.
        setBadgeCount(context, getBadgeCount(context) + value);
    }
//endregion

}
