/*
 * Response bean for the nearby-shop call. Besides the shared error code and message, it maps the
 * JSON key shop_list to a list of shop element beans. The getter returns the stored list itself,
 * so changes a caller makes to it affect this bean.
 */
package jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF22（現在地周辺ショップ一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCurrentPositionShopListResponseBean extends BaseResponseBean {

	/**
	 * ショップリスト
	 */
	@JsonKey
	private List<IFGetCurrentPositionShopListShopListResponseBean> shopList;

	/**
	 * @return shopList
	 */
	public List<IFGetCurrentPositionShopListShopListResponseBean> getShopList() {
		return shopList;
	}

	/**
	 * @param shopList
	 * セットする shopList
	 */
	public void setShopList(List<IFGetCurrentPositionShopListShopListResponseBean> shopList) {
		this.shopList = shopList;
	}
}
