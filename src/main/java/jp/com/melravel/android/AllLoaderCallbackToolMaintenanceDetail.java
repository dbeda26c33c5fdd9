package jp.com.melravel.android;

import android.content.Loader;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailResponseBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoResponseBean;

/**
 * マイメンテナンス詳細画面：ローダーコールバック
 */
/* package */interface AllLoaderCallbackToolMaintenanceDetail {

	/**
	 * メンテナンス情報詳細取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetMaintenanceDetail(Loader<AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean> data);

	/**
	 * メンテナンス削除結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfDeleteMaintenanceInfo(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader,
			AsyncTaskLoaderResult<BaseResponseBean> data);

	/**
	 * メンテナンス情報登録結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfUpsertMaintenanceInfo(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader,
			AsyncTaskLoaderResult<BaseResponseBean> data);

	/**
	 * お客様情報登録結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfUpsertCustomerInfo(Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader,
			AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean> data);
}
