/*
 * Loader for the maintenance-list call. The request type declares no fields of its own and carries
 * no JsonModel annotation, so encode writes it with the base request encoder, sending just the
 * common IDs. parse uses the reply bean's generated parser to build the maintenance list.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancelist;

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
 * IF16（メンテナンス一覧取得）の通信ローダです。
 */
public class IFGetMaintenanceListAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetMaintenanceListRequestBean, IFGetMaintenanceListResponseBean> {

	public IFGetMaintenanceListAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetMaintenanceListRequestBean newRequestBean(Context context) {
		return new IFGetMaintenanceListRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetMaintenanceListUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetMaintenanceListRequestBean request) throws IOException {
		// This works because the argument is a BaseRequestBean; a field later added to the
		// subclass would not be written by this encoder.
		BaseRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetMaintenanceListResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetMaintenanceListResponseBeanGen.get(in);
	}
}
