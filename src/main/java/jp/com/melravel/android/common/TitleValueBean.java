/*
 * One list row pairing a heading with a value; both are plain strings and start out null.
 */
package jp.com.melravel.android.common;

/**
 * 一覧の一行（見出しと値）を保持する
 */
public class TitleValueBean {

    /**
     * 見出し
     */
    private String title;

    /**
     * 値
     */
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
