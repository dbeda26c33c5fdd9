/*
 * Parsed IF21 reply: the BaseResponseBean fields plus one nested shop information object read from
 * shop_info.
 */
package jp.co.melravel.lib.android.common.connect.getshopdetail;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF21（ショップ詳細取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetShopDetailResponseBean extends BaseResponseBean {

	/**
	 * ショップ情報
	 */
	@JsonKey
	private IFGetShopDetailShopInfoResponseBean shopInfo;

	/**
	 * @return shopInfo
	 */
	public IFGetShopDetailShopInfoResponseBean getShopInfo() {
		// Stays null unless set; the nested object carries names, contact details, hours, and the
		// shop's latitude and longitude.
		return shopInfo;
	}

	/**
	 * @param shopInfo
	 * セットする shopInfo
	 */
	public void setShopInfo(IFGetShopDetailShopInfoResponseBean shopInfo) {
		this.shopInfo = shopInfo;
	}
}
