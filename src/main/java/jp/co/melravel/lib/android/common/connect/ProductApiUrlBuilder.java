/*
 * Resolves every endpoint URL by reading one string resource through the caller's Context, with
 * one resource per method. The addresses therefore live in the app's resources rather than in
 * code. Each call does a fresh lookup, and nothing is cached between calls.
 */
package jp.co.melravel.lib.android.common.connect;

import android.content.Context;

import jp.co.melravel.lib.android.common.R;

/**
 * R here is this library's own R class. Its IDs are fixed constants, so getString resolves them
 * against the resources of the app behind the given context.
 */
public class ProductApiUrlBuilder implements ApiUrlBuilder {

	@Override
	public String getApkDownloadUrl(Context context) {
		// Context.getString throws Resources.NotFoundException when no string with that ID exists
		// in the app's resources.
		return context.getString(R.string.apk_download_url);
	}
	
	@Override
	public String getIFGetCustomerInfoUrl(Context context) {
		// The resource numbers follow the interface numbers: customer info retrieval uses
		// if01_url, and each later method reads its own ifNN_url. A new endpoint needs a method on
		// ApiUrlBuilder, a constant in R.string and a matching resource.
		return context.getString(R.string.if01_url);
	}

	@Override
	public String getIFUpsertCustomerInfoUrl(Context context) {
		return context.getString(R.string.if02_url);
	}

	@Override
	public String getIFGetNoticeListUrl(Context context) {
		return context.getString(R.string.if03_url);
	}

	@Override
	public String getIFGetNoticeDetailUrl(Context context) {
		return context.getString(R.string.if04_url);
	}

	@Override
	public String getIFGetRuleInfoUrl(Context context) {
		return context.getString(R.string.if05_url);
	}

	@Override
	public String getIFGetTelNumberUrl(Context context) {
		return context.getString(R.string.if06_url);
	}

	@Override
	public String getIFGetClientListUrl(Context context) {
		return context.getString(R.string.if07_url);
	}

	@Override
	public String getIFInsertYoseiInfoUrl(Context context) {
		return context.getString(R.string.if08_url);
	}

	@Override
	public String getIFUploadYoseiImageUrl(Context context) {
		return context.getString(R.string.if09_url);
	}

	@Override
	public String getIFGetAccessUrlUrl(Context context) {
		// IF10 is listed after IF09 in this class, though ApiUrlBuilder declares it first. Only
		// the mapping from method to resource matters, not the order.
		return context.getString(R.string.if10_url);
	}

	@Override
	public String getIFGetQuestionListUrl(Context context) {
		return context.getString(R.string.if11_url);
	}

	@Override
	public String getIFComparePasswordUrl(Context context) {
		return context.getString(R.string.if12_url);
	}

	@Override
	public String getIFSendPasswordUrl(Context context) {
		return context.getString(R.string.if13_url);
	}

	@Override
	public String getIFGetPrefectureClientListUrl(Context context) {
		return context.getString(R.string.if14_url);
	}

	@Override
	public String getIFGetShopListUrl(Context context) {
		return context.getString(R.string.if15_url);
	}

	@Override
	public String getIFGetMaintenanceListUrl(Context context) {
		return context.getString(R.string.if16_url);
	}

	@Override
	public String getIFGetMaintenanceDetailUrl(Context context) {
		return context.getString(R.string.if17_url);
	}

	@Override
	public String getIFUpsertMaintenanceInfoUrl(Context context) {
		return context.getString(R.string.if18_url);
	}

	@Override
	public String getIFGetWatchStatusInfoUrl(Context context) {
		return context.getString(R.string.if19_url);
	}

	@Override
	public String getIFDeleteMaintenanceInfoUrl(Context context) {
		return context.getString(R.string.if20_url);
	}

	@Override
	public String getIFGetShopDetailUrl(Context context) {
		return context.getString(R.string.if21_url);
	}

	@Override
	public String getIFGetCurrentPositionShopListUrl(Context context) {
		return context.getString(R.string.if22_url);
	}

	@Override
	public String getIFGetMaintenanceAddListUrl(Context context) {
		return context.getString(R.string.if23_url);
	}

	@Override
	public String getIFGetFunctionListUrl(Context context) {
		return context.getString(R.string.if24_url);
	}

	@Override
	public String getIFGetMaintenanceTypeListUrl(Context context) {
		return context.getString(R.string.if25_url);
	}

	@Override
	public String getIFInsertQuestionnaireUrl(Context context) {
		return context.getString(R.string.if26_url);
	}

	@Override
	public String getIFGetClientPrefectureListUrl(Context context) {
		return context.getString(R.string.if27_url);
	}

	@Override
	public String getIFAppInitCheckUrl(Context context) {
		// IF28 is the interface whose response IFAppInitCheckResponseBeanGen converts.
		return context.getString(R.string.if28_url);
	}
}
