/*
 * One status entry of the IF19 reply: the status text and an int flag, read from status and
 * flg_selected, where 1 marks the selected status.
 */
package jp.co.melravel.lib.android.common.connect.getwatchstatusinfo;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF19（ステータス情報取得）のレスポンスのステータスリスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetWatchStatusInfoWatchStatusInfoResponseBean {

	/**
	 * 選択フラグ（1:選択）
	 */
	@JsonKey
	private int flgSelected;

	/**
	 * ステータス
	 */
	@JsonKey
	private String status;

	/**
	 * @return flgSelected
	 */
	public int getFlgSelected() {
		// Compare with 1 rather than treating the value as a boolean; the int field is 0 until the
		// parser or the setter sets it.
		return flgSelected;
	}

	/**
	 * @param flgSelected
	 * セットする flgSelected
	 */
	public void setFlgSelected(int flgSelected) {
		this.flgSelected = flgSelected;
	}

	/**
	 * @return status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 * セットする status
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
