/*
 * Loader for IF19 that plugs the status list call into BaseAsyncTaskLoader. It supplies the
 * request bean, the endpoint URL, the request encoder and the reply parser for the base class to
 * call.
 */
package jp.co.melravel.lib.android.common.connect.getwatchstatusinfo;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF19（ステータス情報取得）の通信ローダです。
 */
public class IFGetWatchStatusInfoAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetWatchStatusInfoRequestBean, IFGetWatchStatusInfoResponseBean> {

	public IFGetWatchStatusInfoAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetWatchStatusInfoRequestBean newRequestBean(Context context) {
		return new IFGetWatchStatusInfoRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetWatchStatusInfoUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetWatchStatusInfoRequestBean request) throws IOException {
		// The request bean here does not extend BaseRequestBean, so only group_id is written.
		IFGetWatchStatusInfoRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetWatchStatusInfoResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// Each status in the reply comes with a flg_selected value that marks whether it is the
		// selected one.
		return IFGetWatchStatusInfoResponseBeanGen.get(in);
	}
}
