/*
 * Parsed IF11 reply: the BaseResponseBean fields plus the question and answer pairs read from the
 * question_list key.
 */
package jp.co.melravel.lib.android.common.connect.getquestionlist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF11（質問一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetQuestionListResponseBean extends BaseResponseBean {

	/**
	 * 質問リスト
	 */
	@JsonKey
	private List<IFGetQuestionListQuestionListResponseBean> questionList;

	/**
	 * @return questionList
	 */
	public List<IFGetQuestionListQuestionListResponseBean> getQuestionList() {
		// Null until the parser or setQuestionList sets it; each element holds one question and
		// its answer.
		return questionList;
	}

	/**
	 * @param questionList
	 * セットする questionList
	 */
	public void setQuestionList(List<IFGetQuestionListQuestionListResponseBean> questionList) {
		this.questionList = questionList;
	}
}
