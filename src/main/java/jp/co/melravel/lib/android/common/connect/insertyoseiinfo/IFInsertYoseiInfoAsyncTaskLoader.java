/*
 * Loader for the yosei info registration call. It pairs a fresh IFInsertYoseiInfoRequestBean with
 * the URL from ApiUrlBuilder. It encodes the request through the generated
 * IFInsertYoseiInfoRequestBeanGen and reads the reply into IFInsertYoseiInfoResponseBean through
 * IFInsertYoseiInfoResponseBeanGen.
 */
package jp.co.melravel.lib.android.common.connect.insertyoseiinfo;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF08（要請情報登録）の通信ローダです。
 */
public class IFInsertYoseiInfoAsyncTaskLoader extends BaseAsyncTaskLoader<IFInsertYoseiInfoRequestBean, IFInsertYoseiInfoResponseBean> {

	public IFInsertYoseiInfoAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFInsertYoseiInfoRequestBean newRequestBean(Context context) {
		// Returns a new, empty bean on each call; the caller fills it and hands it to setRequest.
		return new IFInsertYoseiInfoRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFInsertYoseiInfoUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFInsertYoseiInfoRequestBean request) throws IOException {
		// The nested yoseiInfo object is written as a JSON object under yosei_info, because its
		// class is a JsonModel too.
		IFInsertYoseiInfoRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFInsertYoseiInfoResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFInsertYoseiInfoResponseBeanGen.get(in);
	}
}
