/*
 * Loader for the maintenance info register-or-update call. It sends
 * IFUpsertMaintenanceInfoRequestBean, with its maintenance list, to the URL ApiUrlBuilder gives.
 * The reply is read with BaseResponseBeanGen, so only the common error fields come back to the
 * caller.
 */
package jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.BaseResponseBeanGen;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF18（メンテナンス情報登録更新）の通信ローダです。
 */
public class IFUpsertMaintenanceInfoAsyncTaskLoader extends BaseAsyncTaskLoader<IFUpsertMaintenanceInfoRequestBean, BaseResponseBean> {

	public IFUpsertMaintenanceInfoAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFUpsertMaintenanceInfoRequestBean newRequestBean(Context context) {
		// Returns a new bean whose maintenanceList is null until the caller sets it.
		return new IFUpsertMaintenanceInfoRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFUpsertMaintenanceInfoUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFUpsertMaintenanceInfoRequestBean request) throws IOException {
		// Each list entry is written as an object with item_type_id, maintenance_date, fee,
		// odmeter and memo.
		IFUpsertMaintenanceInfoRequestBeanGen.encode(out, request);
	}

	@Override
	protected BaseResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// Uses the shared base parser, so no reply type exists for this call.
		return BaseResponseBeanGen.get(in);
	}
}
