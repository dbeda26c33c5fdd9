/*
 * Loader for IF05 that plugs the rule text call into BaseAsyncTaskLoader. It supplies the request
 * bean, the endpoint URL, the request encoder and the reply parser that the base class calls.
 */
package jp.co.melravel.lib.android.common.connect.getruleinfo;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF05（規約情報取得）の通信ローダです。
 */
public class IFGetRuleInfoAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetRuleInfoRequestBean, IFGetRuleInfoResponseBean> {

	public IFGetRuleInfoAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetRuleInfoRequestBean newRequestBean(Context context) {
		return new IFGetRuleInfoRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetRuleInfoUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetRuleInfoRequestBean request) throws IOException {
		// IFGetRuleInfoRequestBean does not extend BaseRequestBean, so this body carries only
		// group_id and none of the base request fields.
		IFGetRuleInfoRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetRuleInfoResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// The reply's rule object holds the service terms and the app terms as two strings.
		return IFGetRuleInfoResponseBeanGen.get(in);
	}
}
