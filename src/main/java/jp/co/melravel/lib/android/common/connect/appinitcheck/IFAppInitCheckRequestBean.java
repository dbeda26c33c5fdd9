package jp.co.melravel.lib.android.common.connect.appinitcheck;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF28（アプリ起動時チェック）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFAppInitCheckRequestBean extends BaseRequestBean {

	/**
	 * 端末OS区分（0:Android）
	 */
	@JsonKey
	private String deviceOsDiv;

	/**
	 * 端末OSバージョン
	 */
	@JsonKey
	private String deviceOsVer;

	/**
	 * 端末トークン
	 */
	@JsonKey
	private String deviceToken;

	/**
	 * アプリバージョン
	 */
	@JsonKey
	private String appVer;

	/**
	 * @return deviceOsDiv
	 */
	public String getDeviceOsDiv() {
		return deviceOsDiv;
	}

	/**
	 * @param deviceOsDiv
	 * セットする deviceOsDiv
	 */
	public void setDeviceOsDiv(String deviceOsDiv) {
		this.deviceOsDiv = deviceOsDiv;
	}

	/**
	 * @return deviceOsVer
	 */
	public String getDeviceOsVer() {
		return deviceOsVer;
	}

	/**
	 * @param deviceOsVer
	 * セットする deviceOsVer
	 */
	public void setDeviceOsVer(String deviceOsVer) {
		this.deviceOsVer = deviceOsVer;
	}

	/**
	 * @return deviceToken
	 */
	public String getDeviceToken() {
		return deviceToken;
	}

	/**
	 * @param deviceToken
	 * セットする deviceToken
	 */
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	/**
	 * @return appVer
	 */
	public String getAppVer() {
		return appVer;
	}

	/**
	 * @param appVer
	 * セットする appVer
	 */
	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}
}
