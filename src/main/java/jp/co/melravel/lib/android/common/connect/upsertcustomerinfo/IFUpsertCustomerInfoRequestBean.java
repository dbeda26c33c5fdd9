/*
 * Request for the customer info register-or-update call. It carries the device OS division and
 * version, a device token and the customer item list, on top of the common fields from
 * BaseRequestBean. With decamelize on, the keys go out as device_os_div, device_os_ver,
 * device_token and customer_item.
 */
package jp.co.melravel.lib.android.common.connect.upsertcustomerinfo;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF02（顧客情報登録更新）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFUpsertCustomerInfoRequestBean extends BaseRequestBean {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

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
	 * 顧客項目リスト
	 */
	@JsonKey
	private List<IFUpsertCustomerInfoCustomerItemRequestBean> customerItem;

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
		// The field comment names 0 for Android. The value is kept as a String, so it is sent as
		// the JSON string "0" rather than as a number.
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
		// Kept as given, including null; no format check is made.
		this.deviceToken = deviceToken;
	}

	/**
	 * @return customerItem
	 */
	public List<IFUpsertCustomerInfoCustomerItemRequestBean> getCustomerItem() {
		return customerItem;
	}

	/**
	 * @param customerItem
	 * セットする customerItem
	 */
	public void setCustomerItem(List<IFUpsertCustomerInfoCustomerItemRequestBean> customerItem) {
		// The list is stored by reference, so changes the caller makes to it afterwards show up in
		// the next encode.
		this.customerItem = customerItem;
	}
}
