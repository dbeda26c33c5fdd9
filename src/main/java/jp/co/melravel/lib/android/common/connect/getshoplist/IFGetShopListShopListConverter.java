/*
 * Custom JsonPullParser token converter for the IF15 shop list. Parsing and encoding are both
 * handed to the list helpers of IFGetShopListShopListResponseBeanGen. The class keeps no state, so
 * one shared instance serves every call.
 */
package jp.co.melravel.lib.android.common.connect.getshoplist;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import net.vvakame.util.jsonpullparser.JsonFormatException;
import net.vvakame.util.jsonpullparser.JsonPullParser;
import net.vvakame.util.jsonpullparser.util.OnJsonObjectAddListener;
import net.vvakame.util.jsonpullparser.util.TokenConverter;

/**
 * IF15（ショップ一覧取得）のショップリストを IFGetShopListShopListResponseBeanGen で変換するクラスです。
 */
public class IFGetShopListShopListConverter extends
		TokenConverter<List<IFGetShopListShopListResponseBean>> {

	/**
	 * インスタンス
	 */
	private static final IFGetShopListShopListConverter instance = new IFGetShopListShopListConverter();

	/**
	 * @return インスタンス
	 */
	public static IFGetShopListShopListConverter getInstance() {
		// Returns the same static instance on every call; it is created when the class loads.
		return instance;
	}

	@Override
	public List<IFGetShopListShopListResponseBean> parse(JsonPullParser parser,
			OnJsonObjectAddListener listener) throws IOException, JsonFormatException {
		// Reads the array at the parser's current position into a list of shop beans, passing the
		// listener through to the helper.
		return IFGetShopListShopListResponseBeanGen.getList(parser, listener);
	}

	@Override
	public void encodeNullToNull(Writer writer, List<IFGetShopListShopListResponseBean> list)
			throws IOException {
		IFGetShopListShopListResponseBeanGen.encodeListNullToNull(writer, list);
	}
}
