/*
 * One choice row: an int ID, its display value and a selection flag. Until they are set, the ID is
 * 0, the value is null and the flag is false.
 */
package jp.com.melravel.android.common;

/**
 * 選択肢の一行（ID・値・選択状態）を保持する
 */
public class IdValueBean {

    /**
     * ID
     */
    private int id;

    /**
     * 値
     */
    private String value;

    /**
     * 選択状態
     */
    private boolean bool;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isBool() {
        return bool;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }
}
