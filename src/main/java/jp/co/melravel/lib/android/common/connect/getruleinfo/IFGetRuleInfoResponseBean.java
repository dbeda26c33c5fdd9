/*
 * Parsed IF05 reply: the BaseResponseBean fields plus one nested rule object read from the rule
 * key.
 */
package jp.co.melravel.lib.android.common.connect.getruleinfo;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF05（規約情報取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetRuleInfoResponseBean extends BaseResponseBean {

	/**
	 * 規約
	 */
	@JsonKey
	private IFGetRuleInfoRuleResponseBean rule;

	/**
	 * @return rule
	 */
	public IFGetRuleInfoRuleResponseBean getRule() {
		// Stays null unless the parser or setRule sets it, so check before reading the rule texts.
		return rule;
	}

	/**
	 * @param rule
	 * セットする rule
	 */
	public void setRule(IFGetRuleInfoRuleResponseBean rule) {
		this.rule = rule;
	}
}
