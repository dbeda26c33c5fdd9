package jp.co.melravel.lib.android.common.connect.getquestionlist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF11（質問一覧取得）のレスポンスの質問リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetQuestionListQuestionListResponseBean {

	/**
	 * 質問
	 */
	@JsonKey
	private String question;

	/**
	 * 回答
	 */
	@JsonKey
	private String answer;

	/**
	 * @return question
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * @param question
	 * セットする question
	 */
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * @return answer
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * @param answer
	 * セットする answer
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
