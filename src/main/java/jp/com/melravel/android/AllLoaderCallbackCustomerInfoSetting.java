package jp.com.melravel.android;

import android.content.Loader;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListResponseBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoResponseBean;

/**
 * お客様情報設定画面：ローダーコールバック
 */
/* package */interface AllLoaderCallbackCustomerInfoSetting {

	/**
	 * お客様情報取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetCustomerInfo(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean> data);

	/**
	 * お客様情報登録結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfUpsertCustomerInfo(Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader,
			AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean> data);

	/**
	 * メンテナンス種類リスト取得結果取得
	 * @param loader ローダー
	 * @param data 結果データ
	 */
	void onLoadFinishedIfGetMaintenanceTypeList(Loader<AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean>> loader,
			AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean> data);

}
