/*
 * Parsed IF06 reply: the BaseResponseBean fields plus a list of phone number entries read from
 * tel_number_list, each holding a number and its name.
 */
package jp.co.melravel.lib.android.common.connect.gettelnumber;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF06（電話番号取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetTelNumberResponseBean extends BaseResponseBean {

	/**
	 * 電話番号リスト
	 */
	@JsonKey
	private List<IFGetTelNumberTelNumberListResponseBean> telNumberList;

	/**
	 * @return telNumberList
	 */
	public List<IFGetTelNumberTelNumberListResponseBean> getTelNumberList() {
		// Null until the parser or setTelNumberList sets it, so check before iterating.
		return telNumberList;
	}

	/**
	 * @param telNumberList
	 * セットする telNumberList
	 */
	public void setTelNumberList(List<IFGetTelNumberTelNumberListResponseBean> telNumberList) {
		this.telNumberList = telNumberList;
	}
}
