package jp.co.melravel.lib.android.common.connect.getclientlist;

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
 * IF07（クライアント一覧取得）の通信ローダです。
 */
public class IFGetClientListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetClientListRequestBean, BaseResponseBean> {

	public IFGetClientListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetClientListRequestBean newRequestBean(Context context) {
		return new IFGetClientListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetClientListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetClientListRequestBean request) throws IOException {
		IFGetClientListRequestBeanGen.encode(out, request);
	}

	@Override
	protected BaseResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return BaseResponseBeanGen.get(in);
	}
}
