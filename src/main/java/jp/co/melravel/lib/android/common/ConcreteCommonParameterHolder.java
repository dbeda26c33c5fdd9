/*
 * Keeps shared IDs, the phone number list and a timeout length in one process-wide object, and
 * tracks inactivity. restartTimeoutWaiter restarts TimeoutObserveService and records lastDate.
 * isTimeout compares the current time with lastDate plus timeoutSecond, so it reports false until
 * restartTimeoutWaiter has been called at least once. The other members store and return values
 * given by the caller.
 */
package jp.co.melravel.lib.android.common;

import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberTelNumberListResponseBean;

public class ConcreteCommonParameterHolder implements CommonParameterHolder {
	/**
	 * The instance is created when the class loads, so getInstance returns this same object to
	 * every caller.
	 */
	private static ConcreteCommonParameterHolder instance = new ConcreteCommonParameterHolder();

	private ConcreteCommonParameterHolder() {
	}

	public static ConcreteCommonParameterHolder getInstance() {
		if (instance == null)
			instance = new ConcreteCommonParameterHolder();
		return instance;
	}

	/**
	 * The default of 30 seconds applies until setTimeoutSecond is called. isTimeout adds this
	 * value to lastDate as seconds.
	 */
	int timeoutSecond = 30;

	@Override
	public Intent newTimeoutBroadcastIntent(Context context) {
		Intent intent = new Intent();
		// The action name is read from the library's timeout_broadcast_action string resource
		// through the given context. No extras are attached.
		intent.setAction(context.getResources().getString(
				R.string.timeout_broadcast_action));
		return intent;
	}

	@Override
	public int getTimeoutSecond() {
		return timeoutSecond;
	}

	@Override
	public void setTimeoutSecond(int timeoutSecond) {
		this.timeoutSecond = timeoutSecond;
	}

	/** 最終更新日時 */
	Date lastDate;

	/**
	 * The service is stopped and then started, so it begins again instead of staying on. lastDate
	 * is taken after both calls, which makes the new wait start now.
	 */
	@Override
	public void restartTimeoutWaiter(Context context) {

		// 一度停止します
		context.stopService(new Intent(context, TimeoutObserveService.class));
		// 再度開始します
		context.startService(new Intent(context, TimeoutObserveService.class));

		// 最新の日時を取得します
		lastDate = new Date();

	}

	@Override
	public boolean isTimeout() {
		// 最新の更新がされていない場合
		if (lastDate == null) {
			// Without a recorded start time there is nothing to measure from.
			return false;
		}

		// Example: a lastDate of 10:00:00 with timeoutSecond 30 gives a deadline of 10:00:30. At
		// exactly 10:00:30, after() is false, so a timeout is reported only after that moment.
		Calendar c = Calendar.getInstance();
		c.setTime(lastDate);
		c.add(Calendar.SECOND, getTimeoutSecond());

		Date timeoutDate = c.getTime();

		Date now = new Date();

		if (now.after(timeoutDate)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	public void userLogout() {
	}

	@Override
	public List<IFGetTelNumberTelNumberListResponseBean> getTelNumberList() {
		return telNumberList;
	}

	@Override
	public void setTelNumberList(
			final List<IFGetTelNumberTelNumberListResponseBean> telNumberList) {
		this.telNumberList = telNumberList;
	}

	/**
	 * The setter stores the caller's list object itself, so later changes to that list show
	 * through the getter.
	 */
	List<IFGetTelNumberTelNumberListResponseBean> telNumberList;

	@Override
	public String getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}

	String groupId;

	@Override
	public String getClientId() {
		return clientId;
	}

	@Override
	public void setClientId(final String clientId) {
		this.clientId = clientId;
	}

	String clientId;

	@Override
	public String getCustomerId() {
		return customerId;
	}

	@Override
	public void setCustomerId(final String customerId) {
		this.customerId = customerId;
	}

	String customerId;

}
