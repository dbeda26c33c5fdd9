/*
 * Loader for the app start check. It creates an empty IFAppInitCheckRequestBean, asks
 * ApiUrlBuilder for its URL, and uses the generated IFAppInitCheckRequestBeanGen and
 * IFAppInitCheckResponseBeanGen classes to write and read JSON. Network and error handling are
 * left to the base loader.
 */
package jp.co.melravel.lib.android.common.connect.appinitcheck;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF28（アプリ起動時チェック）の通信ローダです。
 */
public class IFAppInitCheckAsyncTaskLoader extends BaseAsyncTaskLoader<IFAppInitCheckRequestBean, IFAppInitCheckResponseBean> {

	public IFAppInitCheckAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFAppInitCheckRequestBean newRequestBean(Context context) {
		// Returns a bean with every field null; nothing here fills them in.
		return new IFAppInitCheckRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFAppInitCheckUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFAppInitCheckRequestBean request) throws IOException {
		IFAppInitCheckRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFAppInitCheckResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// A body that is not valid JSON for this bean becomes a task-error result in the base
		// loader.
		return IFAppInitCheckResponseBeanGen.get(in);
	}
}
