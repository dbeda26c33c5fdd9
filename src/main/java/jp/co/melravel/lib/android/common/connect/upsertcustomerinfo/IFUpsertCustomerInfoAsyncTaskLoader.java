/*
 * Loader for the customer info register-or-update call. It builds IFUpsertCustomerInfoRequestBean
 * and sends it to the URL ApiUrlBuilder gives. The reply, including the customer ID, is read into
 * IFUpsertCustomerInfoResponseBean through the generated parser.
 */
package jp.co.melravel.lib.android.common.connect.upsertcustomerinfo;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF02（顧客情報登録更新）の通信ローダです。
 */
public class IFUpsertCustomerInfoAsyncTaskLoader extends BaseAsyncTaskLoader<IFUpsertCustomerInfoRequestBean, IFUpsertCustomerInfoResponseBean> {

	public IFUpsertCustomerInfoAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFUpsertCustomerInfoRequestBean newRequestBean(Context context) {
		return new IFUpsertCustomerInfoRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFUpsertCustomerInfoUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFUpsertCustomerInfoRequestBean request) throws IOException {
		// The generated encoder also writes the customerItem list, with each entry as an object
		// holding item_type_id and value.
		IFUpsertCustomerInfoRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFUpsertCustomerInfoResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFUpsertCustomerInfoResponseBeanGen.get(in);
	}
}
