/*
 * Loader for the maintenance-type-list call. Like the function-list loader, its request bean does
 * not extend BaseRequestBean; it holds only a group ID and client ID and is written by that bean's
 * own generated encoder. parse builds the reply bean holding the list of item type IDs.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancetypelist;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF25（メンテナンス種別一覧取得）の通信ローダです。
 */
public class IFGetMaintenanceTypeListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetMaintenanceTypeListRequestBean, IFGetMaintenanceTypeListResponseBean> {

	public IFGetMaintenanceTypeListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetMaintenanceTypeListRequestBean newRequestBean(Context context) {
		// Both IDs are null in the returned bean; no customer ID is sent for this call.
		return new IFGetMaintenanceTypeListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetMaintenanceTypeListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetMaintenanceTypeListRequestBean request) throws IOException {
		IFGetMaintenanceTypeListRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetMaintenanceTypeListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetMaintenanceTypeListResponseBeanGen.get(in);
	}
}
