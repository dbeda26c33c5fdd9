/*
 * Loader for the function-list call: it fills the hooks of the generic loader with this endpoint's
 * request type, URL and JSON codecs. encode writes the request through the generated encoder for
 * IFGetFunctionListRequestBean, and parse builds the reply bean from the response stream.
 */
package jp.co.melravel.lib.android.common.connect.getfunctionlist;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF24（機能一覧取得）の通信ローダです。
 */
public class IFGetFunctionListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetFunctionListRequestBean, IFGetFunctionListResponseBean> {

	public IFGetFunctionListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetFunctionListRequestBean newRequestBean(Context context) {
		// Returns an empty bean: groupId and clientId are null and flgDisp is 0, so the caller
		// must set all three, flgDisp to 1 or 2.
		return new IFGetFunctionListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetFunctionListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetFunctionListRequestBean request) throws IOException {
		IFGetFunctionListRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetFunctionListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetFunctionListResponseBeanGen.get(in);
	}
}
