/*
 * Base loader for each API call. Subclasses supply the URL, the JSON encoder for the request and
 * the JSON parser for the response. loadInBackground checks connectivity, POSTs the request and
 * parses an HTTP 200 body. Every handled outcome is wrapped in an AsyncTaskLoaderResult (no
 * network, task error, or response) instead of being thrown. The last delivered result is cached,
 * so onStartLoading redelivers it instead of loading again. setRequest must run before the load
 * starts, because the request field is read on the background thread.
 */
package jp.co.melravel.lib.android.common.connect;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * 各IFの通信ローダの基底クラスです。<br>
 * リクエスト型BeanをJSON（UTF-8）でPOSTし、HTTP 200の本文をレスポンス型Beanに変換します。
 *
 * @param <Q> リクエスト型Bean
 * @param <S> レスポンス型Bean
 */
public abstract class BaseAsyncTaskLoader<Q, S extends BaseResponseBean> extends
		AsyncTaskLoader<AsyncTaskLoaderResult<S>> {

	/**
	 * HTTP接続生成クラス
	 */
	private final AndroidHttpClientBuilder httpClientBuilder;

	/**
	 * リクエストURL生成クラス
	 */
	private final ApiUrlBuilder apiUrlBuilder;

	/**
	 * リクエスト
	 */
	private Q request;

	/**
	 * 読み込み結果
	 */
	private AsyncTaskLoaderResult<S> result;

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 * @param httpClientBuilder HTTP接続生成クラス
	 * @param apiUrlBuilder リクエストURL生成クラス
	 */
	public BaseAsyncTaskLoader(Context context,
			AndroidHttpClientBuilder httpClientBuilder,
			ApiUrlBuilder apiUrlBuilder) {
		super(context);
		this.httpClientBuilder = httpClientBuilder;
		this.apiUrlBuilder = apiUrlBuilder;
	}

	/**
	 * リクエスト型Beanを生成します。
	 *
	 * @param context コンテキスト
	 * @return リクエスト型Bean
	 */
	public abstract Q newRequestBean(Context context);

	/**
	 * @param request
	 * セットする request
	 */
	public void setRequest(Q request) {
		this.request = request;
	}

	/**
	 * このIFのリクエストURLを取得します。
	 */
	protected abstract String getUrl(ApiUrlBuilder apiUrlBuilder, Context context);

	/**
	 * リクエストをJSONで書き出します。
	 */
	protected abstract void encode(OutputStream out, Q request) throws IOException;

	/**
	 * レスポンスのJSONを変換します。
	 */
	protected abstract S parse(InputStream in) throws IOException, JsonFormatException;

	/**
	 * 読み込み結果を保持してから配信します。
	 */
	@Override
	public void deliverResult(AsyncTaskLoaderResult<S> result) {
		// Caching here is what lets onStartLoading skip a second request when the loader is
		// started again.
		this.result = result;
		super.deliverResult(result);
	}

	/**
	 * LoaderManagerから開始されたときに、保持している結果があればそれを配信し、なければ読み込みを開始します。
	 */
	@Override
	protected void onStartLoading() {
		if (result != null) {
			deliverResult(result);
		} else {
			// forceLoad runs loadInBackground on a worker thread.
			forceLoad();
		}
	}

	@Override
	public AsyncTaskLoaderResult<S> loadInBackground() {
		Context context = getContext();

		// ネットワーク接続を確認します
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns before any connection is opened, so the offline case never reaches the catch
		// block.
		if (info == null || !info.isConnected()) {
			return AsyncTaskLoaderResult.newNetworkNotConnected();
		}

		HttpURLConnection connection = null;
		try {
			connection = httpClientBuilder.build(context, getUrl(apiUrlBuilder, context));

			OutputStream out = connection.getOutputStream();
			encode(out, request);
			// Closing the output stream ends the request body before the status is read.
			out.close();

			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Any status other than 200, for example 500, becomes a task error through the
				// catch below, and the body is not parsed.
				throw new IOException("HTTP status " + status);
			}

			InputStream in = connection.getInputStream();
			try {
				return AsyncTaskLoaderResult.newResponse(parse(in));
			} finally {
				in.close();
			}
		} catch (IOException | JsonFormatException | IllegalStateException e) {
			return AsyncTaskLoaderResult.newTaskError(e);
		} finally {
			if (connection != null) {
				// Runs on every exit path, including the return of a parsed response.
				connection.disconnect();
			}
		}
	}
}
