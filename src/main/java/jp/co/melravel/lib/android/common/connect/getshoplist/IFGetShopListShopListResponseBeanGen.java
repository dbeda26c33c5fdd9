/*
 * Converts shop-list beans to and from JSON with the JsonPullParser library. Reading starts at
 * getList or get: getList requires a '[' and calls get for each element, and get requires a '{',
 * then hands each key to parseValue, which fills the matching setter or returns false so get skips
 * the value. An optional listener is told of each finished bean, or of null when the JSON value is
 * null. Writing goes through encode or encodeList, which differ from the NullToBlank and
 * NullToNull variants only in what a null bean or list produces. All methods are static and keep
 * no state; a parser passed in is advanced as they read, so it must sit just before the value to
 * parse.
 */
package jp.co.melravel.lib.android.common.connect.getshoplist;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import net.vvakame.util.jsonpullparser.JsonFormatException;
import net.vvakame.util.jsonpullparser.JsonPullParser;
import net.vvakame.util.jsonpullparser.JsonPullParser.State;
import net.vvakame.util.jsonpullparser.util.JsonUtil;
import net.vvakame.util.jsonpullparser.util.OnJsonObjectAddListener;

public class IFGetShopListShopListResponseBeanGen {

	public IFGetShopListShopListResponseBeanGen() {
	}

	public static List<IFGetShopListShopListResponseBean> getList(String json) throws IOException, JsonFormatException {
		return getList(JsonPullParser.newParser(json), null);
	}

	public static List<IFGetShopListShopListResponseBean> getList(String json, OnJsonObjectAddListener l) throws IOException, JsonFormatException {
		return getList(JsonPullParser.newParser(json), l);
	}

	public static List<IFGetShopListShopListResponseBean> getList(InputStream json) throws IOException, JsonFormatException {
		return getList(JsonPullParser.newParser(json), null);
	}

	public static List<IFGetShopListShopListResponseBean> getList(InputStream json, OnJsonObjectAddListener l) throws IOException, JsonFormatException {
		return getList(JsonPullParser.newParser(json), l);
	}

	public static List<IFGetShopListShopListResponseBean> getList(JsonPullParser p) throws IOException, JsonFormatException {
		return getList(p, null);
	}

	/**
	 * A JSON null gives null rather than an empty list, and the listener gets onAdd(null). When
	 * the value opens an object instead of an array, the thrown message hints at using get.
	 */
	static public List<IFGetShopListShopListResponseBean> getList(JsonPullParser p, OnJsonObjectAddListener l) throws IOException, JsonFormatException {
		List<IFGetShopListShopListResponseBean> list = new ArrayList<IFGetShopListShopListResponseBean>();

		State state = p.getEventType();
		if(state == State.VALUE_NULL){
			if(l != null){
				l.onAdd(null);
			}
			return null;
		}
		if(state != State.START_ARRAY){
			if(state == State.START_HASH){
				throw new JsonFormatException("not started '['!, Do you want the json hash?");
			}
			throw new JsonFormatException("not started '['!");
		}

		// lookAhead peeks without consuming, so each element's opening event is still there for
		// get to read. "[]" yields an empty list. A null element comes back from get as null and
		// is added, so the list can hold null entries.
		while(p.lookAhead() != State.END_ARRAY){
			// single json object  
			IFGetShopListShopListResponseBean result = get(p, l);
			list.add(result);
		}

		// Consumes the END_ARRAY, so an enclosing parse resumes after the ']'.
		p.getEventType();

		return list;
	}

	public static IFGetShopListShopListResponseBean get(String json) throws IOException, JsonFormatException {
		return get(JsonPullParser.newParser(json), null);
	}

	public static IFGetShopListShopListResponseBean get(String json, OnJsonObjectAddListener l) throws IOException, JsonFormatException {
		return get(JsonPullParser.newParser(json), l);
	}

	public static IFGetShopListShopListResponseBean get(InputStream json) throws IOException, JsonFormatException {
		return get(JsonPullParser.newParser(json), null);
	}

	public static IFGetShopListShopListResponseBean get(InputStream json, OnJsonObjectAddListener l) throws IOException, JsonFormatException {
		return get(JsonPullParser.newParser(json), l);
	}

	public static IFGetShopListShopListResponseBean get(JsonPullParser p) throws IOException, JsonFormatException {
		return get(p, null);
	}

	/**
	 * The bean is created before the null check. On a JSON null that bean is dropped, and the
	 * method returns null after notifying the listener.
	 */
	static public IFGetShopListShopListResponseBean get(JsonPullParser p, OnJsonObjectAddListener l) throws IOException, IllegalStateException, JsonFormatException {
		IFGetShopListShopListResponseBean obj = new IFGetShopListShopListResponseBean();

		State state = p.getEventType();
		if(state == State.VALUE_NULL){
			if(l != null){
				l.onAdd(null);
			}
			return null;
		}
		if(state != State.START_HASH){
			if(state == State.START_ARRAY){
				throw new JsonFormatException("not started '{'! Do you want the json array?");
			}
			throw new JsonFormatException("not started '{'!");
		}

		// Each pass reads one event. A KEY is handled, '}' ends the loop, and anything else throws
		// with the event in the message.
		while(true){
			state = p.getEventType();
			if(state == State.END_HASH){
				break;
			}
			if(state != State.KEY){
				throw new JsonFormatException("expect KEY. we got unexpected value. " + state);
			}

			// json key string
			String key = p.getValueString();

			boolean found = parseValue(p, l, key, obj);

			// discardValue skips the whole value, nested arrays or objects included. For example,
			// {"client_id":"1","x":[1,2]} yields clientId "1" with the other fields left null.
			if(!found){
				// without default value
				p.discardValue();
				continue;
			}
		}

		// The listener runs only after every field is read, so it sees the finished bean. Inside
		// getList it fires once per element.
		if(l != null){
			l.onAdd(obj);
		}
		return obj;
	}

	/**
	 * Returns true only when the key matched and its value was consumed. On false the value is
	 * still unread and the caller must skip it. Each branch first moves the parser onto the value,
	 * then reads it as a string. A repeated key overwrites the earlier value.
	 */
	static public boolean parseValue(JsonPullParser p, OnJsonObjectAddListener l, String key, IFGetShopListShopListResponseBean obj) throws IOException, JsonFormatException {
		if("client_id".equals(key)){
			p.getEventType();
			obj.setClientId(p.getValueString());
		}
		else if("client_name".equals(key)){
			p.getEventType();
			obj.setClientName(p.getValueString());
		}
		else if("shop_business_hours".equals(key)){
			p.getEventType();
			obj.setShopBusinessHours(p.getValueString());
		}
		else if("shop_business_hours_equip".equals(key)){
			p.getEventType();
			obj.setShopBusinessHoursEquip(p.getValueString());
		}
		else if("shop_tel".equals(key)){
			p.getEventType();
			obj.setShopTel(p.getValueString());
		}
		else if("dealer_name".equals(key)){
			p.getEventType();
			obj.setDealerName(p.getValueString());
		}
		else{
			return false;
		}
		return true;
	}

	static public void encodeList(OutputStream out, List<? extends IFGetShopListShopListResponseBean> list) throws IOException {
		encodeListNullToBlank(new OutputStreamWriter(out, JsonPullParser.DEFAULT_CHARSET), list);
	}

	static public void encodeList(Writer w, List<? extends IFGetShopListShopListResponseBean> list) throws IOException {
		encodeListNullToBlank(w, list);
	}

	/**
	 * A null list is written as "[]" and flushed; any other list is delegated.
	 */
	static public void encodeListNullToBlank(Writer w, List<? extends IFGetShopListShopListResponseBean> list) throws IOException {
		if(list == null){
			w.write("[]");
			w.flush();
			return;
		}
		encodeListNullToNull(w, list);
	}

	/**
	 * A null list is written as "null". Separators go only between elements: for 3 beans they
	 * follow indexes 0 and 1.
	 */
	static public void encodeListNullToNull(Writer w, List<? extends IFGetShopListShopListResponseBean> list) throws IOException {
		if(list == null){
			w.write("null");
			w.flush();
			return;
		}

		JsonUtil.startArray(w);
		int size = list.size();
		for (int i = 0; i < size; i++) {
			// Elements use the NullToNull form, so a null entry is written as null inside the
			// array.
			encodeNullToNull(w, list.get(i));

			if (i + 1 < size) {
				JsonUtil.addSeparator(w);
			}
		}
		JsonUtil.endArray(w);
		w.flush();
	}

	/**
	 * The stream is wrapped in a new writer with the parser's default charset. That writer is
	 * flushed down the call chain but never closed.
	 */
	static public void encode(OutputStream out, IFGetShopListShopListResponseBean obj) throws IOException {
		encodeNullToBlank(new OutputStreamWriter(out, JsonPullParser.DEFAULT_CHARSET), obj);
	}

	static public void encode(Writer w, IFGetShopListShopListResponseBean obj) throws IOException {
		encodeNullToBlank(w, obj);
	}

	static public void encodeNullToBlank(Writer w, IFGetShopListShopListResponseBean obj) throws IOException {
		if(obj == null){
			w.write("{}");
			w.flush();
			return;
		}
		encodeNullToNull(w, obj);
	}

	static public void encodeNullToNull(Writer w, IFGetShopListShopListResponseBean obj) throws IOException {
		if(obj == null){
			w.write("null");
			return;
		}

		JsonUtil.startHash(w);
		encodeValue(w, obj);
		JsonUtil.endHash(w);
		w.flush();
	}

	/**
	 * Writes the six keys in a fixed order, with separators between pairs and none after the last.
	 * It adds no braces, so callers must wrap the output. It always returns true.
	 */
	static public boolean encodeValue(Writer w, IFGetShopListShopListResponseBean obj) throws IOException {
		JsonUtil.putKey(w, "client_id");
		JsonUtil.put(w, obj.getClientId());
		JsonUtil.addSeparator(w);
		JsonUtil.putKey(w, "client_name");
		JsonUtil.put(w, obj.getClientName());
		JsonUtil.addSeparator(w);
		JsonUtil.putKey(w, "shop_business_hours");
		JsonUtil.put(w, obj.getShopBusinessHours());
		JsonUtil.addSeparator(w);
		JsonUtil.putKey(w, "shop_business_hours_equip");
		JsonUtil.put(w, obj.getShopBusinessHoursEquip());
		JsonUtil.addSeparator(w);
		JsonUtil.putKey(w, "shop_tel");
		JsonUtil.put(w, obj.getShopTel());
		JsonUtil.addSeparator(w);
		JsonUtil.putKey(w, "dealer_name");
		JsonUtil.put(w, obj.getDealerName());
		return true;
	}
}
