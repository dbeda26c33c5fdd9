/*
 * Loader for the access URL call. It posts a request bean holding a URL ID and a page name plus
 * the base IDs, and it parses a response bean that carries the access URL. Generated Gen classes
 * handle both directions.
 */
package jp.co.melravel.lib.android.common.connect.getaccessurl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF10（アクセスURL取得）の通信ローダです。
 */
public class IFGetAccessUrlAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetAccessUrlRequestBean, IFGetAccessUrlResponseBean> {

	public IFGetAccessUrlAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetAccessUrlRequestBean newRequestBean(Context context) {
		// urlId starts at 0 and info starts at null until the caller sets them.
		return new IFGetAccessUrlRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetAccessUrlUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetAccessUrlRequestBean request) throws IOException {
		IFGetAccessUrlRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetAccessUrlResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// A body that is not valid JSON becomes a task-error result in the base loader.
		return IFGetAccessUrlResponseBeanGen.get(in);
	}
}
