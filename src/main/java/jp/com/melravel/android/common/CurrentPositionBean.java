/*
 * Holds a position as latitude and longitude in doubles. Both start at 0.0, so a bean that was
 * never set reads as the point 0,0.
 */
package jp.com.melravel.android.common;

/**
 * 現在位置（緯度・経度）を保持する
 */
public class CurrentPositionBean {

    /**
     * 緯度
     */
    private double latitude;

    /**
     * 経度
     */
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
