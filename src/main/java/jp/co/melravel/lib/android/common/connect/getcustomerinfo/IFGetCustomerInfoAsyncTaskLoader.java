/*
 * Loader for the customer info call. It builds an IFGetCustomerInfoRequestBean and parses replies
 * with the generated IFGetCustomerInfoResponseBeanGen, but it encodes the request with
 * BaseRequestBeanGen.
 */
package jp.co.melravel.lib.android.common.connect.getcustomerinfo;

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
 * IF01（顧客情報取得）の通信ローダです。
 */
public class IFGetCustomerInfoAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetCustomerInfoRequestBean, IFGetCustomerInfoResponseBean> {

	public IFGetCustomerInfoAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetCustomerInfoRequestBean newRequestBean(Context context) {
		// Returns a new empty bean; nothing here sets its IDs.
		return new IFGetCustomerInfoRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetCustomerInfoUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetCustomerInfoRequestBean request) throws IOException {
		// Encoding uses the base bean's generated encoder, which writes the group, client and
		// customer ID fields that the base bean declares.
		BaseRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetCustomerInfoResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetCustomerInfoResponseBeanGen.get(in);
	}
}
