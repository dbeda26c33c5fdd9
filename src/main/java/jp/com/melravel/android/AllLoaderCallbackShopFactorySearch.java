package jp.com.melravel.android;

import android.content.Loader;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListResponseBean;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListResponseBean;

/**
 * ショップ工場検索：ローダーコールバック
 */
/* package */interface AllLoaderCallbackShopFactorySearch {

	/**
	 * お客様情報取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetCustomerInfo(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean> data);

	/**
	 * 都道府県別クライアントリスト取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetPrefectureClientList(Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean> data);

	/**
	 * ショップ一覧取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetShopList(Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetShopListResponseBean> data);

}
