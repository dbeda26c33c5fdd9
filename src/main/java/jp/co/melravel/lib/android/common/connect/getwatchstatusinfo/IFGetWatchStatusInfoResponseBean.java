/*
 * Parsed IF19 reply: the BaseResponseBean fields plus the status list, read from the key
 * watch_status_list because decamelize turns watchStatusList into that name.
 */
package jp.co.melravel.lib.android.common.connect.getwatchstatusinfo;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF19（ステータス情報取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetWatchStatusInfoResponseBean extends BaseResponseBean {

	/**
	 * ステータスリスト
	 */
	@JsonKey
	private List<IFGetWatchStatusInfoWatchStatusInfoResponseBean> watchStatusList;

	/**
	 * @return watchStatusList
	 */
	public List<IFGetWatchStatusInfoWatchStatusInfoResponseBean> getWatchStatusList() {
		// Null until set; to find the current status, look for the entry whose getFlgSelected
		// returns 1.
		return watchStatusList;
	}

	/**
	 * @param watchStatusList
	 * セットする watchStatusList
	 */
	public void setWatchStatusList(List<IFGetWatchStatusInfoWatchStatusInfoResponseBean> watchStatusList) {
		this.watchStatusList = watchStatusList;
	}
}
