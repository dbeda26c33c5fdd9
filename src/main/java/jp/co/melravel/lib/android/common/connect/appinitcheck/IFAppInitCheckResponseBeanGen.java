/*
 * Converts the IF28 response JSON to and from IFAppInitCheckResponseBean with JsonPullParser and
 * JsonUtil. The String, InputStream and parser overloads wrap their input and fall through to
 * get(parser, listener) or getList(parser, listener). get reads one object key by key and hands
 * each key to parseValue, which fills the four IF28 fields and passes other keys to
 * BaseResponseBeanGen. Encoding runs the opposite way: encode and encodeList go through the
 * NullToBlank and NullToNull variants down to encodeValue, which writes the base fields before the
 * IF28 fields.
 */
package jp.co.melravel.lib.android.common.connect.appinitcheck;

import static net.vvakame.util.jsonpullparser.JsonPullParser.newParser;
import static net.vvakame.util.jsonpullparser.util.JsonUtil.addSeparator;
import static net.vvakame.util.jsonpullparser.util.JsonUtil.endArray;
import static net.vvakame.util.jsonpullparser.util.JsonUtil.endHash;
import static net.vvakame.util.jsonpullparser.util.JsonUtil.put;
import static net.vvakame.util.jsonpullparser.util.JsonUtil.putKey;
import static net.vvakame.util.jsonpullparser.util.JsonUtil.startArray;
import static net.vvakame.util.jsonpullparser.util.JsonUtil.startHash;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBeanGen;

import net.vvakame.util.jsonpullparser.JsonFormatException;
import net.vvakame.util.jsonpullparser.JsonPullParser;
import net.vvakame.util.jsonpullparser.JsonPullParser.State;
import net.vvakame.util.jsonpullparser.util.OnJsonObjectAddListener;

/**
 * IF28レスポンス型BeanJSON変換ラッパクラスです。
 *
 *
 */
public class IFAppInitCheckResponseBeanGen {
	/**
	 * The overloads without a listener pass null. The String and stream overloads each create a
	 * new parser over their input.
	 */
	public static List<IFAppInitCheckResponseBean> getList(final String json)
			throws IOException, JsonFormatException {
		return getList(newParser(json), null);
	}

	public static List<IFAppInitCheckResponseBean> getList(final String json,
			final OnJsonObjectAddListener onObjectAddListener)
			throws IOException, JsonFormatException {
		return getList(newParser(json), onObjectAddListener);
	}

	public static List<IFAppInitCheckResponseBean> getList(
			final InputStream inputStream) throws IOException,
			JsonFormatException {
		return getList(newParser(inputStream), null);
	}

	public static List<IFAppInitCheckResponseBean> getList(
			final InputStream inputStream,
			final OnJsonObjectAddListener onObjectAddListener)
			throws IOException, JsonFormatException {
		return getList(newParser(inputStream), onObjectAddListener);
	}

	public static List<IFAppInitCheckResponseBean> getList(
			final JsonPullParser parser) throws IOException,
			JsonFormatException {
		return getList(parser, null);
	}

	/**
	 *
	 * @param parser
	 * @param onObjectAddListener
	 * @return
	 * @throws IOException
	 * @throws JsonFormatException
	 *             パースエラー。JSON構造が異なる場合に投げられる。
	 */
	public static List<IFAppInitCheckResponseBean> getList(
			final JsonPullParser parser,
			final OnJsonObjectAddListener onObjectAddListener)
			throws IOException, JsonFormatException {
		final List<IFAppInitCheckResponseBean> result = new ArrayList<IFAppInitCheckResponseBean>();
		// This reads the first token. A JSON null gives null rather than an empty list, after the
		// listener has been told with null.
		final State event = parser.getEventType();
		if (event == State.VALUE_NULL) {
			if (onObjectAddListener != null) {
				onObjectAddListener.onAdd(null);
			}
			return null;
		} else if (event == State.START_ARRAY) {
			/* pass */
		} else if (event == State.START_HASH) {
			throw new JsonFormatException(
					"not started '['!, Do you want the json hash?");
		} else {
			throw new JsonFormatException("not started '['!");
		}

		// lookAhead peeks without consuming, so each call to get starts on its own '{'. An empty
		// array [] yields an empty list.
		while (parser.lookAhead() != State.END_ARRAY) {
			result.add(get(parser, onObjectAddListener));
		}

		// This consumes the closing ']' so the parser ends up after the array, and a caller
		// reading an enclosing document can go on.
		parser.getEventType();
		return result;
	}

	public static IFAppInitCheckResponseBean get(final String json)
			throws IOException, JsonFormatException {
		return get(newParser(json), null);
	}

	public static IFAppInitCheckResponseBean get(final String json,
			final OnJsonObjectAddListener onObjectAddListener)
			throws IOException, JsonFormatException {
		return get(newParser(json), onObjectAddListener);
	}

	public static IFAppInitCheckResponseBean get(final InputStream inputStream)
			throws IOException, JsonFormatException {
		return get(newParser(inputStream), null);
	}

	public static IFAppInitCheckResponseBean get(final InputStream inputStream,
			final OnJsonObjectAddListener onObjectAddListener)
			throws IOException, JsonFormatException {
		return get(newParser(inputStream), onObjectAddListener);
	}

	public static IFAppInitCheckResponseBean get(final JsonPullParser parser)
			throws IOException, JsonFormatException {
		return get(parser, null);
	}

	/**
	 *
	 * @param parser
	 * @param onObjectAddListener
	 * @return
	 * @throws IOException
	 * @throws JsonFormatException
	 *             パースエラー。JSON構造が異なる場合に投げられる。
	 */
	public static IFAppInitCheckResponseBean get(final JsonPullParser parser,
			final OnJsonObjectAddListener onObjectAddListener)
			throws IOException, IllegalStateException, JsonFormatException {
		final IFAppInitCheckResponseBean thisBean = new IFAppInitCheckResponseBean();

		// The first token must be '{'. A null value returns null after notifying the listener, and
		// an array or scalar raises JsonFormatException.
		final State first = parser.getEventType();
		if (first == State.VALUE_NULL) {
			if (onObjectAddListener != null) {
				onObjectAddListener.onAdd(null);
			}
			return null;
		} else if (first == State.START_HASH) {
			/* pass */
		} else if (first == State.START_ARRAY) {
			throw new JsonFormatException(
					"not started '{'! Do you want the json array?");
		} else {
			throw new JsonFormatException("not started '{'!");
		}

		// Each pass reads a KEY token and lets parseValue consume its value. END_HASH ends the
		// object, and any other token is a format error.
		while (true) {
			final State key = parser.getEventType();
			if (key == State.END_HASH) {
				break;
			} else if (key != State.KEY) {
				throw new JsonFormatException(
						"expect KEY. we got unexpected value. " + key);
			}

			final String keyStr = parser.getValueString();
			final boolean result = parseValue(parser, onObjectAddListener,
					keyStr, thisBean);
			// Unknown keys are skipped, so extra server fields do not stop parsing. discardValue
			// consumes the whole value, so the parser is positioned on the next key.
			if (result == false) {
				// 対応するキーが無い場合は値を破棄する
				parser.discardValue();
			}
		}
		// The listener gets the bean only after its closing '}'. Within getList it is called once
		// per element, in array order.
		if (onObjectAddListener != null) {
			onObjectAddListener.onAdd(thisBean);
		}

		return thisBean;
	}

	public static boolean parseValue(final JsonPullParser parser,
			final OnJsonObjectAddListener onObjectAddListener,
			final String keyStr, final IFAppInitCheckResponseBean thisBean)
			throws IOException, JsonFormatException {
		// Each branch first moves the parser onto the value token and then reads it. app_update is
		// read as a boolean, and the other three fields as strings.
		if ("client_id".equals(keyStr)) {
			parser.getEventType();
			thisBean.setClientId(parser.getValueString());
		} else if ("customer_id".equals(keyStr)) {
			parser.getEventType();
			thisBean.setCustomerId(parser.getValueString());
		} else if ("app_update".equals(keyStr)) {
			parser.getEventType();
			thisBean.setAppUpdate(parser.getValueBoolean());
		} else if ("update_msg".equals(keyStr)) {
			parser.getEventType();
			thisBean.setUpdateMsg(parser.getValueString());
		} else if (BaseResponseBeanGen.parseValue(parser,
				onObjectAddListener, keyStr, thisBean)) {
			/* pass */
		} else {
			// A false result makes get discard this key's value.
			return false;
		}
		return true;
	}

	public static void encodeList(final OutputStream outputStream,
			final List<? extends IFAppInitCheckResponseBean> inList)
			throws IOException {
		// The stream is wrapped with JsonPullParser.DEFAULT_CHARSET. The writer is flushed but not
		// closed, so the caller still owns and closes the stream.
		encodeListNullToBlank(new OutputStreamWriter(outputStream,
				JsonPullParser.DEFAULT_CHARSET), inList);
	}

	public static void encodeList(final Writer out,
			final List<? extends IFAppInitCheckResponseBean> inList)
			throws IOException {
		encodeListNullToBlank(out, inList);
	}

	public static void encodeListNullToBlank(final Writer out,
			final List<? extends IFAppInitCheckResponseBean> inList)
			throws IOException {
		// A null list is written as [] here, while encodeListNullToNull writes null. encode and
		// encodeList both go through the Blank variants.
		if (inList == null) {
			out.write("[]");
			out.flush();
			return;
		}
		encodeListNullToNull(out, inList);
	}

	public static void encodeListNullToNull(final Writer out,
			final List<? extends IFAppInitCheckResponseBean> inList)
			throws IOException {
		if (inList == null) {
			out.write("null");
			out.flush();
			return;
		}
		startArray(out);
		final int size = inList.size();
		// Each element goes through encodeNullToNull, so a null element appears as null inside the
		// array. Commas go only between elements: two beans give [{...},{...}].
		for (int i = 0; i < size; i++) {
			final IFAppInitCheckResponseBean target = inList.get(i);
			encodeNullToNull(out, target);
			if (i + 1 < size) {
				addSeparator(out);
			}
		}
		endArray(out);
		out.flush();
	}

	public static void encode(final OutputStream outputStream,
			final IFAppInitCheckResponseBean inObj) throws IOException {
		encodeNullToBlank(new OutputStreamWriter(outputStream,
				JsonPullParser.DEFAULT_CHARSET), inObj);
	}

	public static void encode(final Writer out,
			final IFAppInitCheckResponseBean inObj) throws IOException {
		encodeNullToBlank(out, inObj);
	}

	public static void encodeNullToBlank(final Writer out,
			final IFAppInitCheckResponseBean inObj) throws IOException {
		if (inObj == null) {
			out.write("{}");
			out.flush();
			return;
		}
		encodeNullToNull(out, inObj);
	}

	public static void encodeNullToNull(final Writer out,
			final IFAppInitCheckResponseBean inObj) throws IOException {
		// The null branch does not flush. Inside a list the later flush after endArray covers it,
		// and encodeNullToBlank never passes null here.
		if (inObj == null) {
			out.write("null");
			return;
		}
		startHash(out);
		encodeValue(out, inObj);
		endHash(out);
		out.flush();
	}

	public static boolean encodeValue(final Writer out,
			final IFAppInitCheckResponseBean inObj) throws IOException {
		// When the base call returns true, a comma is written before client_id so that the base
		// pairs and the IF28 pairs form one object.
		if (BaseResponseBeanGen.encodeValue(out, inObj)) {
			addSeparator(out);
		}
		putKey(out, "client_id");
		put(out, inObj.getClientId());
		addSeparator(out);
		putKey(out, "customer_id");
		put(out, inObj.getCustomerId());
		addSeparator(out);
		putKey(out, "app_update");
		put(out, inObj.getAppUpdate());
		addSeparator(out);
		putKey(out, "update_msg");
		put(out, inObj.getUpdateMsg());
		// This always returns true, because the four IF28 pairs are written for every bean, even
		// when their values are null.
		return true;
	}

}
