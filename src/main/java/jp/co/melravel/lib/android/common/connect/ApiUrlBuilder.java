/*
 * Declares how each server interface's endpoint URL and the APK download URL are obtained. Every
 * method takes a Context, so implementations can read the addresses from Android resources.
 * Callers depend only on this type, which lets the URL source be swapped without touching
 * connection code.
 */
package jp.co.melravel.lib.android.common.connect;

import android.content.Context;

/**
 * リクエストURL生成クラスのインターフェースです。
 *
 *
 */
public interface ApiUrlBuilder {
	
	/**
	 * Kept apart from the interface endpoints. The product implementation reads it from
	 * apk_download_url.
	 */
	String getApkDownloadUrl(Context context);

	String getIFGetAccessUrlUrl(Context context);

	String getIFGetClientListUrl(Context context);

	String getIFGetCustomerInfoUrl(Context context);

	String getIFGetNoticeDetailUrl(Context context);

	String getIFGetNoticeListUrl(Context context);

	String getIFGetQuestionListUrl(Context context);

	String getIFGetRuleInfoUrl(Context context);

	String getIFGetTelNumberUrl(Context context);

	String getIFInsertYoseiInfoUrl(Context context);

	String getIFUpsertCustomerInfoUrl(Context context);

	String getIFUploadYoseiImageUrl(Context context);

	String getIFComparePasswordUrl(Context context);

	String getIFSendPasswordUrl(Context context);

	String getIFGetPrefectureClientListUrl(Context context);

	String getIFGetShopListUrl(Context context);

	String getIFGetMaintenanceListUrl(Context context);

	String getIFGetMaintenanceDetailUrl(Context context);

	String getIFUpsertMaintenanceInfoUrl(Context context);

	String getIFGetWatchStatusInfoUrl(Context context);

	String getIFDeleteMaintenanceInfoUrl(Context context);

	String getIFGetShopDetailUrl(Context context);

	String getIFGetCurrentPositionShopListUrl(Context context);

	String getIFGetMaintenanceAddListUrl(Context context);

	String getIFGetFunctionListUrl(Context context);

	String getIFGetMaintenanceTypeListUrl(Context context);

	String getIFInsertQuestionnaireUrl(Context context);

	String getIFGetClientPrefectureListUrl(Context context);

	/**
	 * The order of declarations here differs from the resource numbering. The product
	 * implementation maps this method to if28_url.
	 */
	String getIFAppInitCheckUrl(Context context);
	
}
