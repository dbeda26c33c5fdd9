/*
 * Loader for the maintenance-info delete call. The request adds an item type ID to the base IDs.
 * The reply is parsed as the base response bean, so the outcome is visible only through the error
 * code and message.
 */
package jp.co.melravel.lib.android.common.connect.deletemaintenanceinfo;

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
 * IF20（メンテナンス情報削除）の通信ローダです。
 */
public class IFDeleteMaintenanceInfoAsyncTaskLoader extends BaseAsyncTaskLoader<IFDeleteMaintenanceInfoRequestBean, BaseResponseBean> {

	public IFDeleteMaintenanceInfoAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFDeleteMaintenanceInfoRequestBean newRequestBean(Context context) {
		// itemTypeId starts at 0 until it is set.
		return new IFDeleteMaintenanceInfoRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFDeleteMaintenanceInfoUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFDeleteMaintenanceInfoRequestBean request) throws IOException {
		// Uses the generated encoder for the subclass bean rather than BaseRequestBeanGen.
		IFDeleteMaintenanceInfoRequestBeanGen.encode(out, request);
	}

	@Override
	protected BaseResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// No body fields beyond errCode and errMsg are read for this call.
		return BaseResponseBeanGen.get(in);
	}
}
