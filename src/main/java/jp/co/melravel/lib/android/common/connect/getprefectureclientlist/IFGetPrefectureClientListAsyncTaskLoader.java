/*
 * Loader for IF14 that plugs the per-prefecture client list call into BaseAsyncTaskLoader. The
 * constructor hands the HTTP client builder and the URL builder to the base class. This subclass
 * only supplies the request bean, the endpoint URL, the JSON encoder for the request and the JSON
 * parser for the reply. The base class decides when each of these hooks runs.
 */
package jp.co.melravel.lib.android.common.connect.getprefectureclientlist;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF14（都道府県別クライアント一覧取得）の通信ローダです。
 */
public class IFGetPrefectureClientListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetPrefectureClientListRequestBean, IFGetPrefectureClientListResponseBean> {

	public IFGetPrefectureClientListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetPrefectureClientListRequestBean newRequestBean(Context context) {
		return new IFGetPrefectureClientListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetPrefectureClientListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetPrefectureClientListRequestBean request) throws IOException {
		// Uses the encoder for this request bean so that prefectureId goes out as prefecture_id.
		IFGetPrefectureClientListRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetPrefectureClientListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetPrefectureClientListResponseBeanGen.get(in);
	}
}
