package jp.co.melravel.lib.android.common.connect.appinitcheck;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

/**
 * IF28（アプリ起動時チェック）のレスポンス型Beanです。
 * IFAppInitCheckResponseBeanGenで変換します。
 */
public class IFAppInitCheckResponseBean extends BaseResponseBean {

	/**
	 * クライアントID
	 */
	private String clientId;

	/**
	 * 顧客ID
	 */
	private String customerId;

	/**
	 * アプリ更新要否（true:更新あり）
	 */
	private boolean appUpdate;

	/**
	 * アプリ更新のメッセージ
	 */
	private String updateMsg;

	/**
	 * @return clientId
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * @param clientId
	 * セットする clientId
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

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

	/**
	 * @return appUpdate
	 */
	public boolean getAppUpdate() {
		return appUpdate;
	}

	/**
	 * @param appUpdate
	 * セットする appUpdate
	 */
	public void setAppUpdate(boolean appUpdate) {
		this.appUpdate = appUpdate;
	}

	/**
	 * @return updateMsg
	 */
	public String getUpdateMsg() {
		return updateMsg;
	}

	/**
	 * @param updateMsg
	 * セットする updateMsg
	 */
	public void setUpdateMsg(String updateMsg) {
		this.updateMsg = updateMsg;
	}
}
