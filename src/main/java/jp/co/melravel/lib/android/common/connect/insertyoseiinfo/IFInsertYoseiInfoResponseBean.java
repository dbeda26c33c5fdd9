/*
 * Reply to yosei info registration. It holds the common error fields from BaseResponseBean plus an
 * image key, which the generated parser reads from image_key.
 */
package jp.co.melravel.lib.android.common.connect.insertyoseiinfo;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF08（要請情報登録）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFInsertYoseiInfoResponseBean extends BaseResponseBean {

	/**
	 * 画像キー
	 */
	@JsonKey
	private String imageKey;

	/**
	 * @return imageKey
	 */
	public String getImageKey() {
		return imageKey;
	}

	/**
	 * @param imageKey
	 * セットする imageKey
	 */
	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}
}
