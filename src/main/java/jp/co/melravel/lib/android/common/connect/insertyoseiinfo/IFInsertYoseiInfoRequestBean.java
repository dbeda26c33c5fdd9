/*
 * Request for yosei info registration: the common request fields plus one nested yoseiInfo object,
 * encoded under the yosei_info key.
 */
package jp.co.melravel.lib.android.common.connect.insertyoseiinfo;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF08（要請情報登録）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFInsertYoseiInfoRequestBean extends BaseRequestBean {

	/**
	 * 要請情報
	 */
	@JsonKey
	private IFInsertYoseiInfoYoseiInfoRequestBean yoseiInfo;

	/**
	 * @return yoseiInfo
	 */
	public IFInsertYoseiInfoYoseiInfoRequestBean getYoseiInfo() {
		return yoseiInfo;
	}

	/**
	 * @param yoseiInfo
	 * セットする yoseiInfo
	 */
	public void setYoseiInfo(IFInsertYoseiInfoYoseiInfoRequestBean yoseiInfo) {
		// Keeps the given reference as it is, including null, and makes no copy.
		this.yoseiInfo = yoseiInfo;
	}
}
