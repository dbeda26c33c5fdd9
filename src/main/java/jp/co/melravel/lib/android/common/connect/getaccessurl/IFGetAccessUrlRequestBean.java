package jp.co.melravel.lib.android.common.connect.getaccessurl;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF10（アクセスURL取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetAccessUrlRequestBean extends BaseRequestBean {

	/**
	 * URL ID
	 */
	@JsonKey
	private int urlId;

	/**
	 * 表示するページの名称
	 */
	@JsonKey
	private String info;

	/**
	 * @return urlId
	 */
	public int getUrlId() {
		return urlId;
	}

	/**
	 * @param urlId
	 * セットする urlId
	 */
	public void setUrlId(int urlId) {
		this.urlId = urlId;
	}

	/**
	 * @return info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info
	 * セットする info
	 */
	public void setInfo(String info) {
		this.info = info;
	}
}
