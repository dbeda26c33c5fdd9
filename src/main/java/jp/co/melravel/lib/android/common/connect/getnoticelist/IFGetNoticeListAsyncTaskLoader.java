/*
 * Loader for the notice-list call. encode writes the request with the base request encoder, so
 * only the fields declared on BaseRequestBean are sent, that is the common IDs. parse builds the
 * reply bean through its generated parser; its entries carry ID, read flag, send date and title.
 */
package jp.co.melravel.lib.android.common.connect.getnoticelist;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.BaseRequestBeanGen;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF03（お知らせ一覧取得）の通信ローダです。
 */
public class IFGetNoticeListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetNoticeListRequestBean, IFGetNoticeListResponseBean> {

	public IFGetNoticeListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetNoticeListRequestBean newRequestBean(Context context) {
		// Returns an empty request; the caller fills in the common IDs.
		return new IFGetNoticeListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetNoticeListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetNoticeListRequestBean request) throws IOException {
		BaseRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetNoticeListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetNoticeListResponseBeanGen.get(in);
	}
}
