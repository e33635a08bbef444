/*
 * Builds today's date as an eight-digit yyyyMMdd string from the device's default calendar and
 * time zone.
 */
package com.elmera.wingsmom.util;

import java.text.DecimalFormat;
import java.util.Calendar;

public class NowDay {

	private Calendar mCal = null;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSeconds;

	public String now_day() {

		mCal = Calendar.getInstance();

		mYear = mCal.get(Calendar.YEAR);
		// Calendar.MONTH starts at 0, so March is 2 + 1 = 3, and the "00" format turns it into
		// "03".
		mMonth = mCal.get(Calendar.MONTH) + 1;
		mDay = mCal.get(Calendar.DAY_OF_MONTH);
		mHour = mCal.get(Calendar.HOUR_OF_DAY);
		mMinute = mCal.get(Calendar.MINUTE);

		DecimalFormat df = new DecimalFormat("00");

		// yyyyMMdd
		return mYear + df.format(mMonth) + df.format(mDay);
	}

}
