/*
 * Loader for IF15 that plugs the shop list call into BaseAsyncTaskLoader. It supplies the request
 * bean, the endpoint URL, the request encoder and the reply parser for the base class to call.
 */
package jp.co.melravel.lib.android.common.connect.getshoplist;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF15（ショップ一覧取得）の通信ローダです。
 */
public class IFGetShopListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetShopListRequestBean, IFGetShopListResponseBean> {

	public IFGetShopListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetShopListRequestBean newRequestBean(Context context) {
		return new IFGetShopListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetShopListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetShopListRequestBean request) throws IOException {
		IFGetShopListRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetShopListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// The @JsonKey on the response bean names IFGetShopListShopListConverter, so the shop_list
		// array inside the reply is read through that converter rather than by the default list
		// handling.
		return IFGetShopListResponseBeanGen.get(in);
	}
}
