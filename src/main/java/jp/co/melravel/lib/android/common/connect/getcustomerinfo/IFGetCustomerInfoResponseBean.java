/*
 * Carries the customer-info reply: the common fields inherited from BaseResponseBean plus four
 * lists filled by the JSON parser, two lookup lists (prefectures and branches) and two lists of
 * customer item entries. Each field starts as null and is set only when the parser or a setter
 * assigns it, so callers check for null before iterating. Setters store the given list reference
 * itself, without copying.
 */
package jp.co.melravel.lib.android.common.connect.getcustomerinfo;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF01（顧客情報取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCustomerInfoResponseBean extends BaseResponseBean {

	/**
	 * 都道府県リスト
	 */
	@JsonKey
	private List<IFGetCustomerInfoPrefectureListResponseBean> prefectureList;

	/**
	 * 支局リスト
	 */
	@JsonKey
	private List<IFGetCustomerInfoShikyokuListResponseBean> shikyokuList;

	/**
	 * 顧客項目リスト
	 */
	@JsonKey
	private List<IFGetCustomerInfoCustomerItemResponseBean> customerItem;

	/**
	 * 追加の顧客項目リスト
	 */
	@JsonKey
	private List<IFGetCustomerInfoCustomerItemAddResponseBean> customerItemAdd;

	/**
	 * @return prefectureList
	 */
	public List<IFGetCustomerInfoPrefectureListResponseBean> getPrefectureList() {
		// Returns the stored list itself, so changes the caller makes to it show up in this bean.
		return prefectureList;
	}

	/**
	 * @param prefectureList
	 * セットする prefectureList
	 */
	public void setPrefectureList(List<IFGetCustomerInfoPrefectureListResponseBean> prefectureList) {
		// Replaces the list reference; passing null clears it.
		this.prefectureList = prefectureList;
	}

	/**
	 * @return shikyokuList
	 */
	public List<IFGetCustomerInfoShikyokuListResponseBean> getShikyokuList() {
		// Branch entries hold only a code and a name; unlike prefecture entries they are not
		// Serializable.
		return shikyokuList;
	}

	/**
	 * @param shikyokuList
	 * セットする shikyokuList
	 */
	public void setShikyokuList(List<IFGetCustomerInfoShikyokuListResponseBean> shikyokuList) {
		this.shikyokuList = shikyokuList;
	}

	/**
	 * @return customerItem
	 */
	public List<IFGetCustomerInfoCustomerItemResponseBean> getCustomerItem() {
		// The JSON key comes from the field name customerItem, so renaming the field changes which
		// key is read.
		return customerItem;
	}

	/**
	 * @param customerItem
	 * セットする customerItem
	 */
	public void setCustomerItem(List<IFGetCustomerInfoCustomerItemResponseBean> customerItem) {
		this.customerItem = customerItem;
	}

	/**
	 * @return customerItemAdd
	 */
	public List<IFGetCustomerInfoCustomerItemAddResponseBean> getCustomerItemAdd() {
		return customerItemAdd;
	}

	/**
	 * @param customerItemAdd
	 * セットする customerItemAdd
	 */
	public void setCustomerItemAdd(List<IFGetCustomerInfoCustomerItemAddResponseBean> customerItemAdd) {
		this.customerItemAdd = customerItemAdd;
	}
}
