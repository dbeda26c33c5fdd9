/*
 * Loader for IF21 that plugs the shop detail call into BaseAsyncTaskLoader. It supplies the
 * request bean, the endpoint URL, the request encoder and the reply parser, and the base class
 * calls each of them.
 */
package jp.co.melravel.lib.android.common.connect.getshopdetail;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF21（ショップ詳細取得）の通信ローダです。
 */
public class IFGetShopDetailAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetShopDetailRequestBean, IFGetShopDetailResponseBean> {

	public IFGetShopDetailAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetShopDetailRequestBean newRequestBean(Context context) {
		return new IFGetShopDetailRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetShopDetailUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetShopDetailRequestBean request) throws IOException {
		// The request's searchClientId is written as search_client_id, separate from the base
		// client ID field, so the shop looked up need not belong to the caller's own client.
		IFGetShopDetailRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetShopDetailResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetShopDetailResponseBeanGen.get(in);
	}
}
