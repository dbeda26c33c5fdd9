/*
 * Reply to the customer info register-or-update call: the common error fields plus the customer ID
 * the server returns, read from customer_id.
 */
package jp.co.melravel.lib.android.common.connect.upsertcustomerinfo;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF02（顧客情報登録更新）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFUpsertCustomerInfoResponseBean extends BaseResponseBean {

	/**
	 * 顧客ID
	 */
	@JsonKey
	private String customerId;

	/**
	 * @return customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 * セットする customerId
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
