/*
 * Opens an HttpURLConnection to the given URL, set up for a JSON POST with a 15 s connect timeout,
 * a 30 s read timeout and a User-Agent taken from string resources. The caller writes the body and
 * disconnects.
 */
package jp.co.melravel.lib.android.common.connect;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.melravel.lib.android.common.R;

/**
 * 通信ローダが利用するHTTP接続を生成するクラスです。
 */
public class AndroidHttpClientBuilder {

	/**
	 * 接続タイムアウト（ミリ秒）
	 */
	private static final int CONNECT_TIMEOUT = 15000;

	/**
	 * 読み込みタイムアウト（ミリ秒）
	 */
	private static final int READ_TIMEOUT = 30000;

	/**
	 * JSONをPOSTするHTTP接続を生成します。
	 *
	 * @param context コンテキスト
	 * @param url 接続先URL
	 * @return HTTP接続
	 * @throws IOException 接続の生成に失敗した場合
	 */
	public HttpURLConnection build(Context context, String url) throws IOException {
		// openConnection does not contact the server yet, so these settings take effect as long as
		// they run before any stream or response call.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setRequestMethod("POST");
		// Needed so that getOutputStream can be called for the request body.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		connection.setRequestProperty("User-Agent", context.getString(R.string.user_agent));
		return connection;
	}
}
