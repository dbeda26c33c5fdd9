package jp.co.melravel.lib.android.common.connect.getshoplist;

/**
 * Holds one shop entry. Each field maps to one JSON key (client_id, client_name,
 * shop_business_hours, shop_business_hours_equip, shop_tel, dealer_name) read and written by
 * IFGetShopListShopListResponseBeanGen. Any field may be null when its key is absent.
 */
public class IFGetShopListShopListResponseBean {

	/**
	 * serialVersionUID
	 */
	public static final Long serialVersionUID = 9110114618481281965L;

	/**
	 * クライアントID
	 */
	private String clientId;

	/**
	 * クライアント名
	 */
	private String clientName;

	/**
	 * ショップ営業時間
	 */
	private String shopBusinessHours;

	/**
	 * 整備時営業時間
	 */
	private String shopBusinessHoursEquip;

	/**
	 * ショップ電話番号
	 */
	private String shopTel;

	/**
	 * ディーラー名
	 */
	private String dealerName;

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
	 * @return clientName
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * @param clientName
	 * セットする clientName
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * @return shopBusinessHours
	 */
	public String getShopBusinessHours() {
		return shopBusinessHours;
	}

	/**
	 * @param shopBusinessHours
	 * セットする shopBusinessHours
	 */
	public void setShopBusinessHours(String shopBusinessHours) {
		this.shopBusinessHours = shopBusinessHours;
	}

	/**
	 * @return shopBusinessHoursEquip
	 */
	public String getShopBusinessHoursEquip() {
		return shopBusinessHoursEquip;
	}

	/**
	 * @param shopBusinessHoursEquip
	 * セットする shopBusinessHoursEquip
	 */
	public void setShopBusinessHoursEquip(String shopBusinessHoursEquip) {
		this.shopBusinessHoursEquip = shopBusinessHoursEquip;
	}

	/**
	 * @return shopTel
	 */
	public String getShopTel() {
		return shopTel;
	}

	/**
	 * @param shopTel
	 * セットする shopTel
	 */
	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	/**
	 * @return dealerName
	 */
	public String getDealerName() {
		return dealerName;
	}

	/**
	 * @param dealerName
	 * セットする dealerName
	 */
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	/**
	 * @return serialversionuid
	 */
	@SuppressWarnings("static-access")
	public static Long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Only the client name is returned, so this is null when client_name was never set.
	 */
	@Override
	public String toString() {
		return getClientName();
	}
}
