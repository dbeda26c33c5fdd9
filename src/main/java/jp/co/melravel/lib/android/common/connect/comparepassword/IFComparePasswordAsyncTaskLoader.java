package jp.co.melravel.lib.android.common.connect.comparepassword;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.BaseResponseBeanGen;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF12（パスワード照合）の通信ローダです。
 */
public class IFComparePasswordAsyncTaskLoader extends BaseAsyncTaskLoader<IFComparePasswordRequestBean, BaseResponseBean> {

	public IFComparePasswordAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFComparePasswordRequestBean newRequestBean(Context context) {
		return new IFComparePasswordRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFComparePasswordUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFComparePasswordRequestBean request) throws IOException {
		IFComparePasswordRequestBeanGen.encode(out, request);
	}

	@Override
	protected BaseResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return BaseResponseBeanGen.get(in);
	}
}
