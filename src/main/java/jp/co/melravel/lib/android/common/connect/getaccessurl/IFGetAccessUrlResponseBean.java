/*
 * Response bean for the access URL call. The decamelized JSON key access_url is read into
 * accessUrl, next to the shared error code and message inherited from the base response bean.
 */
package jp.co.melravel.lib.android.common.connect.getaccessurl;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF10（アクセスURL取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetAccessUrlResponseBean extends BaseResponseBean {

	/**
	 * アクセスURL
	 */
	@JsonKey
	private String accessUrl;

	/**
	 * @return accessUrl
	 */
	public String getAccessUrl() {
		return accessUrl;
	}

	/**
	 * @param accessUrl
	 * セットする accessUrl
	 */
	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}
}
