/*
 * Loader for IF11 that plugs the question list call into BaseAsyncTaskLoader. It supplies the
 * request bean, the endpoint URL from ApiUrlBuilder, a request encoder and a reply parser as hooks
 * for the base class.
 */
package jp.co.melravel.lib.android.common.connect.getquestionlist;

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
 * IF11（質問一覧取得）の通信ローダです。
 */
public class IFGetQuestionListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetQuestionListRequestBean, IFGetQuestionListResponseBean> {

	public IFGetQuestionListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetQuestionListRequestBean newRequestBean(Context context) {
		return new IFGetQuestionListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetQuestionListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetQuestionListRequestBean request) throws IOException {
		// IFGetQuestionListRequestBean adds no fields and carries no @JsonModel annotation, so the
		// encoder for BaseRequestBean is used and only the base fields go into the body. Any field
		// added to that request bean would not be sent through this call.
		BaseRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetQuestionListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetQuestionListResponseBeanGen.get(in);
	}
}
