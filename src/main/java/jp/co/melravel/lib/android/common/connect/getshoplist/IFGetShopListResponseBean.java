/*
 * Parsed IF15 reply: the BaseResponseBean fields plus the shop list, whose JSON array is read and
 * written through IFGetShopListShopListConverter as named in its @JsonKey.
 */
package jp.co.melravel.lib.android.common.connect.getshoplist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF15（ショップ一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetShopListResponseBean extends BaseResponseBean {

	/**
	 * ショップリスト
	 */
	@JsonKey(converter = IFGetShopListShopListConverter.class)
	private List<IFGetShopListShopListResponseBean> shopList;

	/**
	 * @return shopList
	 */
	public List<IFGetShopListShopListResponseBean> getShopList() {
		// Null until the converter's parse or setShopList sets it.
		return shopList;
	}

	/**
	 * @param shopList
	 * セットする shopList
	 */
	public void setShopList(List<IFGetShopListShopListResponseBean> shopList) {
		this.shopList = shopList;
	}
}
