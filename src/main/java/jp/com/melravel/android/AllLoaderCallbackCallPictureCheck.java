package jp.com.melravel.android;

import android.content.Loader;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageResponseBean;

/**
 * 画像送信確認画面：ローダーコールバック
 */
/* package */interface AllLoaderCallbackCallPictureCheck {

	/**
	 * 予光情報登録結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfInsertYoseiInfo(Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader, 
			AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean> data);

	/**
	 * 予光画像登録結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfUploadYoseiImage(Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> loader,
			AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean> data);

}
