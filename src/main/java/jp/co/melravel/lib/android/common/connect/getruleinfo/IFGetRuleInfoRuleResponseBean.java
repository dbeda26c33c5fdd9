/*
 * Nested rule object of the IF05 reply, holding the service terms and the app terms as plain
 * strings read from service_rule and app_rule.
 */
package jp.co.melravel.lib.android.common.connect.getruleinfo;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF05（規約情報取得）のレスポンスの規約要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetRuleInfoRuleResponseBean {

	/**
	 * サービス規約
	 */
	@JsonKey
	private String serviceRule;

	/**
	 * アプリ利用規約
	 */
	@JsonKey
	private String appRule;

	/**
	 * @return serviceRule
	 */
	public String getServiceRule() {
		return serviceRule;
	}

	/**
	 * @param serviceRule
	 * セットする serviceRule
	 */
	public void setServiceRule(String serviceRule) {
		this.serviceRule = serviceRule;
	}

	/**
	 * @return appRule
	 */
	public String getAppRule() {
		// Null until set; it returns the raw string from the reply, and no formatting is applied
		// here.
		return appRule;
	}

	/**
	 * @param appRule
	 * セットする appRule
	 */
	public void setAppRule(String appRule) {
		this.appRule = appRule;
	}
}
