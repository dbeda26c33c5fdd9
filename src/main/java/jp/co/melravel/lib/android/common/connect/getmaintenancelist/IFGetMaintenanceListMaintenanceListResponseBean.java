package jp.co.melravel.lib.android.common.connect.getmaintenancelist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF16（メンテナンス一覧取得）のレスポンスのメンテナンスリスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceListMaintenanceListResponseBean {

	/**
	 * 項目種別ID
	 */
	@JsonKey
	private int itemTypeId;

	/**
	 * 項目名
	 */
	@JsonKey
	private String itemName;

	/**
	 * メンテナンス日（yyyy/MM/dd）
	 */
	@JsonKey
	private String maintenanceDate;

	/**
	 * 走行距離
	 */
	@JsonKey
	private String odmeter;

	/**
	 * 費用
	 */
	@JsonKey
	private String fee;

	/**
	 * @return itemTypeId
	 */
	public int getItemTypeId() {
		return itemTypeId;
	}

	/**
	 * @param itemTypeId
	 * セットする itemTypeId
	 */
	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	/**
	 * @return itemName
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * @param itemName
	 * セットする itemName
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * @return maintenanceDate
	 */
	public String getMaintenanceDate() {
		return maintenanceDate;
	}

	/**
	 * @param maintenanceDate
	 * セットする maintenanceDate
	 */
	public void setMaintenanceDate(String maintenanceDate) {
		this.maintenanceDate = maintenanceDate;
	}

	/**
	 * @return odmeter
	 */
	public String getOdmeter() {
		return odmeter;
	}

	/**
	 * @param odmeter
	 * セットする odmeter
	 */
	public void setOdmeter(String odmeter) {
		this.odmeter = odmeter;
	}

	/**
	 * @return fee
	 */
	public String getFee() {
		return fee;
	}

	/**
	 * @param fee
	 * セットする fee
	 */
	public void setFee(String fee) {
		this.fee = fee;
	}
}
