/*
 * Loader for the maintenance-detail call. Its request bean adds an item type ID to the common base
 * fields, and encode uses that bean's own generated encoder so the ID is part of the JSON written.
 * parse reads the reply into a response bean holding one maintenance info object.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancedetail;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF17（メンテナンス詳細取得）の通信ローダです。
 */
public class IFGetMaintenanceDetailAsyncTaskLoader extends BaseAsyncTaskLoader<IFGetMaintenanceDetailRequestBean, IFGetMaintenanceDetailResponseBean> {

	public IFGetMaintenanceDetailAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFGetMaintenanceDetailRequestBean newRequestBean(Context context) {
		// itemTypeId starts at 0 in the returned bean; the caller sets it to the maintenance item
		// to fetch.
		return new IFGetMaintenanceDetailRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFGetMaintenanceDetailUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFGetMaintenanceDetailRequestBean request) throws IOException {
		IFGetMaintenanceDetailRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFGetMaintenanceDetailResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		return IFGetMaintenanceDetailResponseBeanGen.get(in);
	}
}
