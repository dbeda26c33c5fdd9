/*
 * Tests the HTTP loaders end to end. A JDK HttpServer on a free loopback port records each request
 * body and headers and answers with the status and body the test sets; the factory's URL builder
 * points the rule info call at it. Each test starts a loader through the activity's LoaderManager,
 * as a screen does, and polls until the result arrives. The checks cover the encoded JSON, the
 * content type and user agent, the parsed reply, and that HTTP 500 and non-JSON replies come back
 * as task errors.
 */
package jp.co.melravel.lib.android.common.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.melravel.lib.android.common.R;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoResponseBean;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;

import net.vvakame.util.jsonpullparser.JsonFormatException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * 通信ローダのテストです。ローカルのHTTPサーバにPOSTさせます。
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskLoaderTest {

	private HttpServer server;
	private Activity activity;
	/**
	 * Incremented on every load, so each restartLoader call gets a new loader ID.
	 */
	private int loaderId;

	/** サーバが返すステータスと本文 */
	private volatile int status = 200;
	/**
	 * The test thread sets status and responseBody, and the server's handler thread reads them, so
	 * volatile makes each write visible there. responseBody must be set before a request reaches
	 * this server, or getBytes fails in the handler.
	 */
	private volatile String responseBody;

	/** サーバが受け取ったリクエスト */
	private volatile String requestBody;
	/**
	 * The handler thread fills these, and the test thread reads them after the load has returned.
	 */
	private volatile String contentType;
	private volatile String userAgent;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, and the second 0 asks for the default backlog.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One handler serves every path. It reads the whole request body first, records two
		// headers, then sends the configured status and body.
		server.createContext("/", exchange -> {
			requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
			byte[] body = responseBody.getBytes(StandardCharsets.UTF_8);
			// A positive length sets a fixed Content-Length. In HttpServer a length of 0 would
			// mean chunked encoding, and every body used here is non-empty.
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		final String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Only the rule info URL is sent to the local server; every other URL stays as
		// ProductApiUrlBuilder builds it.
		IFTaskLoaderFactory.getInstance().setApiUrlBuilder(new ProductApiUrlBuilder() {
			@Override
			public String getIFGetRuleInfoUrl(Context context) {
				return base + "/if05";
			}
		});
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Puts a plain ProductApiUrlBuilder back, because the factory instance outlives this test.
		IFTaskLoaderFactory.getInstance().setApiUrlBuilder(new ProductApiUrlBuilder());
		server.stop(0);
	}

	@Test
	public void postsRequestAndParsesResponse() throws Exception {
		// The err_code in the body, not the HTTP status, is what getErrCode later returns.
		responseBody = "{\"err_code\":200,\"err_msg\":null,\"rule\":{\"service_rule\":\"規約\",\"app_rule\":\"アプリ\"}}";
		IFGetRuleInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFGetRuleInfoAsyncTaskLoader(activity);
		IFGetRuleInfoRequestBean request = loader.newRequestBean(activity);
		request.setGroupId("G1");
		loader.setRequest(request);

		AsyncTaskLoaderResult<IFGetRuleInfoResponseBean> result = load(loader);

		assertFalse(result.isNetworkNotConnected());
		assertFalse(result.isTaskError());
		assertEquals(200, result.getResponse().getErrCode());
		assertEquals("規約", result.getResponse().getRule().getServiceRule());
		assertEquals("アプリ", result.getResponse().getRule().getAppRule());
		// The body holds only group_id: decamelize turns groupId into group_id, and the fields
		// left unset do not appear.
		assertEquals("{\"group_id\":\"G1\"}", requestBody);
		assertTrue(contentType.startsWith("application/json"));
		assertEquals(activity.getString(R.string.user_agent), userAgent);
	}

	/**
	 * 画面から開始されないIF07・IF12・IF13・IF23のローダも、共通のリクエストでAPIサーバの応答を受け取ります。
	 */
	@Test
	public void loadersNoScreenStartsAreAnswered() throws Exception {
		ApiServer.start();
		IFTaskLoaderFactory factory = IFTaskLoaderFactory.getInstance();
		// All four loaders share the BaseRequestBean and BaseResponseBean types, so one loop can
		// fill the common group and customer IDs and expect err_code 200 from each.
		for (BaseAsyncTaskLoader<BaseRequestBean, BaseResponseBean> loader : Arrays.asList(
				factory.getIFGetClientListAsyncTaskLoader(activity), factory.getIFComparePasswordAsyncTaskLoader(activity),
				factory.getIFSendPasswordAsyncTaskLoader(activity), factory.getIFGetMaintenanceAddListAsyncTaskLoader(activity))) {
			BaseRequestBean request = loader.newRequestBean(activity);
			request.setGroupId(Constants.GROUP_NAME);
			request.setCustomerId("C0001");
			loader.setRequest(request);
			assertEquals(200, load(loader).getResponse().getErrCode());
		}
	}

	@Test
	public void taskError() throws Exception {
		// With status 500 the result is a task error carrying an IOException, even though the body
		// is valid JSON.
		status = 500;
		responseBody = "{\"err_code\":500}";
		IFGetRuleInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFGetRuleInfoAsyncTaskLoader(activity);
		loader.setRequest(loader.newRequestBean(activity));
		AsyncTaskLoaderResult<IFGetRuleInfoResponseBean> result = load(loader);
		assertTrue(result.isTaskError());
		assertTrue(result.getException() instanceof IOException);

		status = 200;
		// With status 200 but an HTML body, parsing fails and the task error carries a
		// JsonFormatException.
		responseBody = "<html>";
		loader = IFTaskLoaderFactory.getInstance().getIFGetRuleInfoAsyncTaskLoader(activity);
		loader.setRequest(loader.newRequestBean(activity));
		result = load(loader);
		assertTrue(result.isTaskError());
		assertTrue(result.getException() instanceof JsonFormatException);
	}

	/**
	 * 画面と同じく LoaderManager#restartLoader で開始し、結果を待ちます。
	 */
	private <T> AsyncTaskLoaderResult<T> load(final Loader<AsyncTaskLoaderResult<T>> loader)
			throws InterruptedException {
		final AtomicReference<AsyncTaskLoaderResult<T>> result = new AtomicReference<>();
		// Each call gets a new ID from loaderId++, and onCreateLoader hands back the given loader,
		// so the LoaderManager runs this exact instance.
		activity.getLoaderManager().restartLoader(loaderId++, null,
				new LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<T>>() {
					@Override
					public Loader<AsyncTaskLoaderResult<T>> onCreateLoader(int id, Bundle args) {
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<AsyncTaskLoaderResult<T>> l, AsyncTaskLoaderResult<T> data) {
						result.set(data);
					}

					@Override
					public void onLoaderReset(Loader<AsyncTaskLoaderResult<T>> l) {
					}
				});
		// Polls for up to 10 seconds. Idling the main looper delivers onLoadFinished, and the 10
		// ms sleep gives the loader's background work and the server time to run.
		long deadline = System.currentTimeMillis() + 10000;
		while (result.get() == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails with this message when nothing arrived before the deadline, instead of returning
		// null to the test.
		assertNotNull("no result within 10 seconds", result.get());
		return result.get();
	}
}
