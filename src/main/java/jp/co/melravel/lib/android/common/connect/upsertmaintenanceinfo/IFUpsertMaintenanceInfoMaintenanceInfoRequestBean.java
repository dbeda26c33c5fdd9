package jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo;

import java.io.Serializable;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF18（メンテナンス情報登録更新）のリクエストのメンテナンスリスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFUpsertMaintenanceInfoMaintenanceInfoRequestBean implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 項目種別ID
	 */
	@JsonKey
	private int itemTypeId;

	/**
	 * メンテナンス日（yyyy/MM/dd）
	 */
	@JsonKey
	private String maintenanceDate;

	/**
	 * 費用
	 */
	@JsonKey
	private String fee;

	/**
	 * 走行距離
	 */
	@JsonKey
	private String odmeter;

	/**
	 * メモ
	 */
	@JsonKey
	private String memo;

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
	 * @return memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo
	 * セットする memo
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
}
