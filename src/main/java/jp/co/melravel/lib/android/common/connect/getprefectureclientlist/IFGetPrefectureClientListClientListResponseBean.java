/*
 * One client entry of the IF14 client list, filled by JsonPullParser from the client_id and
 * client_name keys; its toString lets an adapter show the client name directly.
 */
package jp.co.melravel.lib.android.common.connect.getprefectureclientlist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF14（都道府県別クライアント一覧取得）のレスポンスのクライアントリスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetPrefectureClientListClientListResponseBean {

	/**
	 * クライアントID
	 */
	@JsonKey
	private String clientId;

	/**
	 * クライアント名
	 */
	@JsonKey
	private String clientName;

	/**
	 * @return clientId
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * @param clientId
	 * セットする clientId
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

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
	 * スピナーの表示名としてクライアント名を返します。
	 */
	@Override
	public String toString() {
		// Adapters such as ArrayAdapter display an item's toString, so a spinner shows clientName;
		// this returns null if the name was never set.
		return clientName;
	}
}
