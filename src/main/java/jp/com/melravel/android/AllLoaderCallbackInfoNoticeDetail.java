package jp.com.melravel.android;

import android.content.Loader;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailResponseBean;

/**
 * プリミアコール情報詳細画面：ローダーコールバック
 */
/* package */interface AllLoaderCallbackInfoNoticeDetail {

	/**
	 * プリミアコール情報詳細取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetNoticeDetail(Loader<AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean> data);

	/**
	 * アンケート結果登録結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfInsertQuestionnaire(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader,
			AsyncTaskLoaderResult<BaseResponseBean> data);

}
