package jp.co.melravel.lib.android.common.connect.gettelnumber;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF06（電話番号取得）のレスポンスの電話番号リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetTelNumberTelNumberListResponseBean {

	/**
	 * 電話番号
	 */
	@JsonKey
	private String telNumber;

	/**
	 * 名称
	 */
	@JsonKey
	private String name;

	/**
	 * @return telNumber
	 */
	public String getTelNumber() {
		return telNumber;
	}

	/**
	 * @param telNumber
	 * セットする telNumber
	 */
	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 * セットする name
	 */
	public void setName(String name) {
		this.name = name;
	}
}
