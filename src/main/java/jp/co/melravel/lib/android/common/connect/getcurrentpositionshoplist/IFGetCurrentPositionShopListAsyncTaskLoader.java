/*
 * Loader for the nearby-shop call. It posts latitude and longitude plus the base IDs. It parses a
 * reply whose shopList holds one bean per shop, each with a client ID, a client name and
 * coordinates.
 */
package jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF22（現在地周辺ショップ一覧取得）の通信ローダです。
 */
public class IFGetCurrentPositionShopListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetCurrentPositionShopListRequestBean, IFGetCurrentPositionShopListResponseBean> {

	public IFGetCurrentPositionShopListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetCurrentPositionShopListRequestBean newRequestBean(Context context) {
		// Latitude and longitude start at 0.0, so a request sent before they are set carries the
		// point 0,0.
		return new IFGetCurrentPositionShopListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetCurrentPositionShopListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetCurrentPositionShopListRequestBean request) throws IOException {
		IFGetCurrentPositionShopListRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetCurrentPositionShopListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// Returns the response bean whose shopList the caller reads.
		return IFGetCurrentPositionShopListResponseBeanGen.get(in);
	}
}
