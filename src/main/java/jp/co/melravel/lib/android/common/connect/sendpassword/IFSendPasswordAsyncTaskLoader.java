/*
 * Loader for the password send call, which needs no fields beyond the common ones. It builds a
 * plain BaseRequestBean, encodes it with BaseRequestBeanGen and reads the reply with
 * BaseResponseBeanGen, so callers see only the common response fields.
 */
package jp.co.melravel.lib.android.common.connect.sendpassword;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import jp.co.melravel.lib.android.common.connect.BaseRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.BaseResponseBeanGen;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF13（パスワード送信）の通信ローダです。
 */
public class IFSendPasswordAsyncTaskLoader extends BaseAsyncTaskLoader<BaseRequestBean, BaseResponseBean> {

	public IFSendPasswordAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public BaseRequestBean newRequestBean(Context context) {
		// Returning the base type lets this loader be handled together with other BaseRequestBean
		// and BaseResponseBean loaders, as AsyncTaskLoaderTest does in a single loop.
		return new BaseRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFSendPasswordUrl(context);
	}

	@Override
	protected void encode(OutputStream out, BaseRequestBean request) throws IOException {
		// Only the fields declared on BaseRequestBean, such as the group and customer IDs the
		// tests set, can end up in the body.
		BaseRequestBeanGen.encode(out, request);
	}

	@Override
	protected BaseResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return BaseResponseBeanGen.get(in);
	}
}
