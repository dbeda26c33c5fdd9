/*
 * Loader for IF06 that plugs the phone number list call into BaseAsyncTaskLoader. It supplies the
 * request bean, the endpoint URL, the request encoder and the reply parser for the base class to
 * call.
 */
package jp.co.melravel.lib.android.common.connect.gettelnumber;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF06（電話番号取得）の通信ローダです。
 */
public class IFGetTelNumberAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetTelNumberRequestBean, IFGetTelNumberResponseBean> {

	public IFGetTelNumberAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetTelNumberRequestBean newRequestBean(Context context) {
		return new IFGetTelNumberRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetTelNumberUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetTelNumberRequestBean request) throws IOException {
		// IFGetTelNumberRequestBean does not extend BaseRequestBean, so the body holds only
		// group_id and none of the base request fields.
		IFGetTelNumberRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetTelNumberResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// Each reply element pairs a phone number with its display name.
		return IFGetTelNumberResponseBeanGen.get(in);
	}
}
