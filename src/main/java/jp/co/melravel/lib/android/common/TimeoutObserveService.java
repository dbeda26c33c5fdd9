/*
 * Waits on the main thread for the shared holder to report a timeout, then broadcasts the holder's
 * timeout intent and stops itself. Each start command drops any pending check and schedules one
 * after the holder's timeout seconds. Until isTimeout is true, the check re-posts itself every
 * second.
 */
package jp.co.melravel.lib.android.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * タイムアウトを監視するサービスです。<br>
 * 開始からタイムアウトの秒数が経過した時点でタイムアウトしていれば、
 * タイムアウトのブロードキャストを送信します。<br>
 * 再度開始される場合は ConcreteCommonParameterHolder#restartTimeoutWaiter で一度停止されます。
 */
public class TimeoutObserveService extends Service {

	/**
	 * タイムアウトしていない場合に再確認するまでの時間（ミリ秒）
	 */
	private static final long RECHECK_MILLIS = 1000;

	/**
	 * メインスレッドのハンドラ
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * タイムアウトを確認する処理
	 */
	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			CommonParameterHolder holder = ConcreteCommonParameterHolder.getInstance();
			if (holder.isTimeout()) {
				sendBroadcast(holder.newTimeoutBroadcastIntent(TimeoutObserveService.this));
				stopSelf();
			} else {
				// 最終更新日時との比較がちょうど境界の場合は少し後に確認し直します
				handler.postDelayed(this, RECHECK_MILLIS);
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing first keeps a single pending check, so a new start resets the countdown instead
		// of adding a second check.
		handler.removeCallbacks(check);
		// The multiply by 1000L is done in long and gives milliseconds; for example, 300 seconds
		// becomes 300000.
		handler.postDelayed(check,
				ConcreteCommonParameterHolder.getInstance().getTimeoutSecond() * 1000L);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
