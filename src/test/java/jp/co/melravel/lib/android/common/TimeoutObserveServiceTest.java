/*
 * Checks that the timeout observer sends no broadcast half a second after a one-second timeout is
 * armed, and exactly one once it has passed. That broadcast must carry the action of
 * newTimeoutBroadcastIntent. The test works on the shared ConcreteCommonParameterHolder singleton,
 * so it puts that state back afterwards.
 */
package jp.co.melravel.lib.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * タイムアウト監視サービスのテストです。
 */
@RunWith(RobolectricTestRunner.class)
public class TimeoutObserveServiceTest {

	@Test
	public void sendsTimeoutBroadcast() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConcreteCommonParameterHolder holder = ConcreteCommonParameterHolder.getInstance();
		holder.setTimeoutSecond(1);
		try {
			holder.restartTimeoutWaiter(app);

			// Robolectric はサービスを起動しないため、開始された Intent でサービスを動かします
			Intent started = shadowOf(app).getNextStartedService();
			// Confirms that restartTimeoutWaiter started the observer service and not some other
			// component.
			assertEquals(TimeoutObserveService.class.getName(), started.getComponent().getClassName());
			Robolectric.buildService(TimeoutObserveService.class, started).create().startCommand(0, 1);

			// Half of the one-second limit: the main looper runs queued work for 500 ms of fake
			// time, and no broadcast may exist yet.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

			// isTimeout は実時刻で判定するため、実際にも待ちます
			Thread.sleep(1100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
			assertEquals(1, broadcasts.size());
			assertEquals(holder.newTimeoutBroadcastIntent(app).getAction(), broadcasts.get(0).getAction());
		} finally {
			// The holder is a singleton that other tests share, so the timeout is set back to 30
			// seconds and lastDate is cleared.
			holder.setTimeoutSecond(30);
			holder.lastDate = null;
		}
	}
}
