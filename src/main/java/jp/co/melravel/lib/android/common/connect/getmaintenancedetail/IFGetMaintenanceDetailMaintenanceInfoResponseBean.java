package jp.co.melravel.lib.android.common.connect.getmaintenancedetail;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF17（メンテナンス詳細取得）のレスポンスのメンテナンス情報要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceDetailMaintenanceInfoResponseBean {

	/**
	 * 項目名
	 */
	@JsonKey
	private String name;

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
