package jp.com.melravel.android;

import android.content.Loader;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberResponseBean;

/**
 * トップ画面：ローダーコールバック
 */
/* package */interface AllLoaderCallbackCallTop {

	/**
	 * 電話番号情報取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetTelNumber(Loader<AsyncTaskLoaderResult<IFGetTelNumberResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetTelNumberResponseBean> data);

}
