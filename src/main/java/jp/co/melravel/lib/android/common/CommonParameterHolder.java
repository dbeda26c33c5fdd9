package jp.co.melravel.lib.android.common;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberTelNumberListResponseBean;

/**
 * 共通で利用するパラメータを保持しておくクラスのインターフェースです。
 * 各IDやタイムアウト関連です。
 *
 */
public interface CommonParameterHolder {

	/**
	 * タイムアウトのブロードキャストのIntentを生成します。
	 * @return タイムアウトのブロードキャストのIntent
	 */
	Intent newTimeoutBroadcastIntent(final Context context);

	/**
	 * タイムアウトの秒数を取得します。
	 *
	 * @return タイムアウトの秒数
	 */
	int getTimeoutSecond();

	/**
	 * タイムアウトの秒数を設定します。
	 *
	 * @param timeoutSecond
	 *            タイムアウトの秒数
	 */
	void setTimeoutSecond(int timeoutSecond);

	/**
	 * タイムアウトを監視するサービスをリスタートします。 <br>
	 * 一度タイムアウトを監視するサービスを停止し、再度開始します。
	 *
	 * <p>
	 * 動作サンプル<br>
	 * <code>
	 * void sample(){<br>
	 * &nbsp;&nbsp;&nbsp;　//パラメータインスタンスを取得<br>
	 * &nbsp;&nbsp;&nbsp;　CommonParameterHolder holder = ConcreteCommonParameterHolder<br>
	 * 　　　　　　　　　　　&nbsp;　&nbsp;&nbsp;&nbsp;　&nbsp;　　　　&nbsp;　　　.getInstance();<br>
	 *
	 * &nbsp;&nbsp;&nbsp;　//タイムアウトの時間を設定します。（秒単位）<br>
	 * &nbsp;&nbsp;&nbsp;　holder.setTimeoutSecond(10);<br>
	 *
	 * &nbsp;&nbsp;&nbsp;　//なんか処理<br>
	 * <br>
	 * &nbsp;&nbsp;&nbsp;　//なんか処理<br>
	 *
	 * &nbsp;&nbsp;&nbsp;　//最後の操作時間が更新されるので、ここで以下メソッドを呼びます。<br>
	 * &nbsp;&nbsp;&nbsp;　holder.restartTimeoutWaiter(this);<br>
	 * }
	 * </code>
	 * </p>
	 *
	 *
	 * @param context
	 */
	void restartTimeoutWaiter(Context context);

	/**
	 * タイムアウトしたかを判定します。</br>
	 * 最後にサービスを呼んでからタイムアウトまでの時間がサービスを呼び出してから時間を経過しているとtrue。
	 * </br>
	 * まだタイムアウトしていない場合falseを返します。 最後にサービスを呼び出していない場合もfalseを返します。
	 *
	 *
	 *
	 * @return タイムアウトした場合true、 まだタイムアウトしていない場合false
	 */
	boolean isTimeout();

	/**
	 * ユーザがログインしているかを判定します。
	 *
	 * @return ユーザがログインしている場合true、 していない場合false
	 */
	boolean isLoggedIn();

	/**
	 * ユーザをログアウトさせます。
	 */
	void userLogout();

	/**
	 * 内線番号のリストを取得します。
	 *
	 * @return 内線番号のリスト
	 */
	List<IFGetTelNumberTelNumberListResponseBean> getTelNumberList();

	/**
	 * Replaces the whole extension number list; getTelNumberList returns this same reference until
	 * the next call.
	 */
	void setTelNumberList(final List<IFGetTelNumberTelNumberListResponseBean> telNumberList);

	/**
	 * グループIDを取得します。
	 *
	 * @return グループID
	 */
	String getGroupId();

	/**
	 * The group, client and customer ID setters below just overwrite the value their getter
	 * returns.
	 */
	void setGroupId(final String groupId);

	/**
	 * クライアントIDを取得します。
	 *
	 * @return クライアントID
	 */
	String getClientId();

	void setClientId(final String clientId);

	/**
	 * 顧客IDを取得します。
	 *
	 * @return 顧客ID
	 */
	String getCustomerId();

	/**
	 * Null is allowed here; getCustomerId then returns null.
	 */
	void setCustomerId(final String customerId);

}
