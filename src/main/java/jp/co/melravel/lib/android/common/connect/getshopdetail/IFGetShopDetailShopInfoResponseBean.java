package jp.co.melravel.lib.android.common.connect.getshopdetail;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF21（ショップ詳細取得）のレスポンスのショップ情報要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetShopDetailShopInfoResponseBean {

	/**
	 * クライアント名
	 */
	@JsonKey
	private String clientName;

	/**
	 * ディーラー名
	 */
	@JsonKey
	private String dealerName;

	/**
	 * ショップ住所
	 */
	@JsonKey
	private String shopAddress;

	/**
	 * ショップ電話番号
	 */
	@JsonKey
	private String shopTel;

	/**
	 * ショップFAX番号
	 */
	@JsonKey
	private String shopFax;

	/**
	 * ショップメールアドレス
	 */
	@JsonKey
	private String shopEmail;

	/**
	 * ショップ営業時間
	 */
	@JsonKey
	private String shopBusinessHours;

	/**
	 * 整備時営業時間
	 */
	@JsonKey
	private String shopBusinessHoursEquip;

	/**
	 * ショップ定休日
	 */
	@JsonKey
	private String shopHoliday;

	/**
	 * ショップコメント
	 */
	@JsonKey
	private String shopComment;

	/**
	 * ショップ緯度
	 */
	@JsonKey
	private double shopLatitude;

	/**
	 * ショップ経度
	 */
	@JsonKey
	private double shopLongitude;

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
	 * @return shopAddress
	 */
	public String getShopAddress() {
		return shopAddress;
	}

	/**
	 * @param shopAddress
	 * セットする shopAddress
	 */
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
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
	 * @return shopFax
	 */
	public String getShopFax() {
		return shopFax;
	}

	/**
	 * @param shopFax
	 * セットする shopFax
	 */
	public void setShopFax(String shopFax) {
		this.shopFax = shopFax;
	}

	/**
	 * @return shopEmail
	 */
	public String getShopEmail() {
		return shopEmail;
	}

	/**
	 * @param shopEmail
	 * セットする shopEmail
	 */
	public void setShopEmail(String shopEmail) {
		this.shopEmail = shopEmail;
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
	 * @return shopHoliday
	 */
	public String getShopHoliday() {
		return shopHoliday;
	}

	/**
	 * @param shopHoliday
	 * セットする shopHoliday
	 */
	public void setShopHoliday(String shopHoliday) {
		this.shopHoliday = shopHoliday;
	}

	/**
	 * @return shopComment
	 */
	public String getShopComment() {
		return shopComment;
	}

	/**
	 * @param shopComment
	 * セットする shopComment
	 */
	public void setShopComment(String shopComment) {
		this.shopComment = shopComment;
	}

	/**
	 * @return shopLatitude
	 */
	public double getShopLatitude() {
		return shopLatitude;
	}

	/**
	 * @param shopLatitude
	 * セットする shopLatitude
	 */
	public void setShopLatitude(double shopLatitude) {
		this.shopLatitude = shopLatitude;
	}

	/**
	 * @return shopLongitude
	 */
	public double getShopLongitude() {
		return shopLongitude;
	}

	/**
	 * @param shopLongitude
	 * セットする shopLongitude
	 */
	public void setShopLongitude(double shopLongitude) {
		this.shopLongitude = shopLongitude;
	}
}
