package jp.co.melravel.lib.android.common.connect;

/**
 * 通信ローダの結果を保持するクラスです。<br>
 * ネットワーク未接続、処理エラー、正常応答のいずれかを表します。
 *
 * @param <T> レスポンス型Bean
 */
public class AsyncTaskLoaderResult<T> {

	/**
	 * ネットワーク未接続の場合true
	 */
	private boolean networkNotConnected;

	/**
	 * 処理中に発生した例外（処理エラーでない場合null）
	 */
	private Exception exception;

	/**
	 * レスポンス
	 */
	private T response;

	/**
	 * ネットワーク未接続の結果を生成します。
	 *
	 * @return ネットワーク未接続の結果
	 */
	public static <T> AsyncTaskLoaderResult<T> newNetworkNotConnected() {
		AsyncTaskLoaderResult<T> result = new AsyncTaskLoaderResult<T>();
		result.networkNotConnected = true;
		return result;
	}

	/**
	 * 処理エラーの結果を生成します。
	 *
	 * @param exception 発生した例外
	 * @return 処理エラーの結果
	 */
	public static <T> AsyncTaskLoaderResult<T> newTaskError(Exception exception) {
		AsyncTaskLoaderResult<T> result = new AsyncTaskLoaderResult<T>();
		result.exception = exception;
		return result;
	}

	/**
	 * 正常応答の結果を生成します。
	 *
	 * @param response レスポンス
	 * @return 正常応答の結果
	 */
	public static <T> AsyncTaskLoaderResult<T> newResponse(T response) {
		AsyncTaskLoaderResult<T> result = new AsyncTaskLoaderResult<T>();
		result.response = response;
		return result;
	}

	/**
	 * @return ネットワーク未接続の場合true
	 */
	public boolean isNetworkNotConnected() {
		return networkNotConnected;
	}

	/**
	 * @return 処理エラーの場合true
	 */
	public boolean isTaskError() {
		return exception != null;
	}

	/**
	 * @return exception
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * @return response
	 */
	public T getResponse() {
		return response;
	}
}
