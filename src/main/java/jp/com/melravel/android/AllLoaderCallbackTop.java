package jp.com.melravel.android;

import android.content.Loader;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoResponseBean;

/**
 * ルールのインターフェイス
 */
/* package */interface AllLoaderCallbackTop {

	/**
	 * ルール情報取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetRuleInfo(Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetRuleInfoResponseBean> data);

	/**
	 * パスワード送信結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfSendPassword(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader, 
			AsyncTaskLoaderResult<BaseResponseBean> data);

}
