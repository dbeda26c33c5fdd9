/*
 * Loader for IF26 that sends questionnaire answers through BaseAsyncTaskLoader. It supplies the
 * request bean, the endpoint URL and the request encoder. It reads the reply as a bare
 * BaseResponseBean, so this call yields no data beyond the common fields.
 */
package jp.co.melravel.lib.android.common.connect.insertquestionnaire;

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
 * IF26（アンケート回答登録）の通信ローダです。
 */
public class IFInsertQuestionnaireAsyncTaskLoader extends BaseAsyncTaskLoader<IFInsertQuestionnaireRequestBean, BaseResponseBean> {

	public IFInsertQuestionnaireAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFInsertQuestionnaireRequestBean newRequestBean(Context context) {
		return new IFInsertQuestionnaireRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFInsertQuestionnaireUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFInsertQuestionnaireRequestBean request) throws IOException {
		// Uses the encoder for IFInsertQuestionnaireRequestBean itself rather than the one for the
		// base request bean.
		IFInsertQuestionnaireRequestBeanGen.encode(out, request);
	}

	@Override
	protected BaseResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// Only the common BaseResponseBean fields are parsed, so callers judge the outcome from
		// those fields alone.
		return BaseResponseBeanGen.get(in);
	}
}
