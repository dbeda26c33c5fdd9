/*
 * Loader for the notice-detail call. Its request bean adds a notice ID to the common base fields
 * and is written with that bean's own generated encoder. parse reads the reply into a response
 * bean holding one notice info object with title, body, image name and answer choices.
 */
package jp.co.melravel.lib.android.common.connect.getnoticedetail;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF04（お知らせ詳細取得）の通信ローダです。
 */
public class IFGetNoticeDetailAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetNoticeDetailRequestBean, IFGetNoticeDetailResponseBean> {

	public IFGetNoticeDetailAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetNoticeDetailRequestBean newRequestBean(Context context) {
		// noticeId is 0 in the returned bean; the caller sets the ID of the notice to open.
		return new IFGetNoticeDetailRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetNoticeDetailUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetNoticeDetailRequestBean request) throws IOException {
		IFGetNoticeDetailRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetNoticeDetailResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetNoticeDetailResponseBeanGen.get(in);
	}
}
