package com.teltetra.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 
 * <p>Title: DateUtils</p>
 * <p>Description: 日期操作工具</p>
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

	// 伊斯兰日期起点, 622年 7月 16日（儒略日历）
	private static final int ISLAM_BEGIN_YEAR = 622;
	/**
	 * These are joined as "622-7-16" for getTwoDay. The pattern "yyyy-MM-dd" still parses the
	 * unpadded month, and SimpleDateFormat reads a date before the Gregorian cutover as Julian.
	 */
	private static final int ISLAM_BEGIN_MONTH = 7;
	private static final int ISLAM_BEGIN_DAY = 16;

	/**
	 * 获取当前日期和时间(yyyy-MM-dd HH:mm:ss)
	 * @return String
	 */
	public static String getCurrentDateString() {
		return getCurrentDateString("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取 当前日期 转成字符串,格式由参数指定
	 * @return String
	 */
	public static String getCurrentDateString(String format) {
		// A new SimpleDateFormat is made per call, since one instance is not thread-safe. The
		// default locale and time zone apply.
		return new SimpleDateFormat(format).format(new java.util.Date());
	}

	/**
	 * 日期转换 时间戳 转换字符串(yyyy-MM-dd HH:mm:ss)
	 * @param seconds
	 * @return String
	 */
	public static String longToDateString(long seconds) {
		return longToDateString(seconds, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 日期转换 时间戳 转换字符串
	 * @param seconds
	 * @param format
	 * @return String
	 */
	public static String longToDateString(long seconds, String format) {
		// The value is taken as epoch milliseconds, so 1000 formats as one second after the epoch
		// in local time.
		return new SimpleDateFormat(format).format(seconds);
	}

	/**
	 * 日期转换 字符串 转换日期(yyyy-MM-dd HH:mm:ss)
	 * @param dateStr
	 * @return Date
	 * @throws ParseException
	 */
	public static Date stringToDate(String dateStr) throws ParseException {
		return stringToDate(dateStr, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 日期转换 字符串 转换日期
	 * @param dateStr
	 * @param format
	 * @return Date
	 * @throws ParseException
	 */
	public static Date stringToDate(String dateStr, String format)
			throws ParseException {
		return new SimpleDateFormat(format).parse(dateStr);
	}

	/**
	 * 日期转换 日期转换字符串(yyyy-MM-dd HH:mm:ss)
	 * @param date
	 * @return String
	 */
	public static String dateToString(Date date) {
		return dateToString(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 日期转换 日期转换字符串
	 * @param date
	 * @param format
	 * @return String
	 */
	public static String dateToString(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 日期转换 格式转化 格林威治时间无效
	 * @param date
	 * @param oldformat 老格式
	 * @param newformat 新格式
	 * @return String
	 */
	public static String formatConversion(String date, String oldformat,
			String newformat) throws ParseException {
		return dateToString(stringToDate(date, oldformat), newformat);
	}

	/**
	 * 日期比较 在前边 return true
	 * @param l 需要比较的日期或时间
	 * @param r 需要比较的日期或时间
	 * @return
	 */
	public static boolean isBefore(Date l, Date r) {
		return l.before(r);
	}

	/**
	 * 日期比较 在后边 return true
	 * @param l 需要比较的日期或时间
	 * @param r 需要比较的日期或时间
	 * @return
	 */
	public static boolean isAfter(Date l, Date r) {
		return l.after(r);
	}

	/**
	 * 日期比较 是同一个日期或时间 return true
	 * @param l 需要比较的日期或时间
	 * @param r 需要比较的日期或时间
	 * @return
	 */
	public static boolean isEqual(Date l, Date r) {
		return l.compareTo(r) == 0;
	}

	/**
	 * 日期比较 mid在l和r之间 return true r>l;
	 * @param mid
	 * @param l
	 * @param r
	 * @return
	 */
	public static boolean between(Date mid, Date l, Date r) {
		// Both ends are exclusive, so mid equal to l or r gives false.
		return l.before(mid) && r.after(mid);
	}

	/**
	 * 时间转毫秒 转换成分钟(已HH:mm:ss格式转换)
	 * @param time
	 * @return
	 */
	public static int timeToMinutes(String time) {
		return timeToMinutes(time, "HH:mm:ss");
	}

	/**
	 * 时间转毫秒 转换成分钟
	 * @param time
	 * @param format 时间格式
	 * @return
	 */
	public static int timeToMinutes(String time, String format) {
		int minute = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			java.util.Date date = sdf.parse(time);
			// Leftover seconds round up to a whole minute: "01:30:15" gives 60 + 30 + 1 = 91, and
			// "00:00:45" gives 1. A parse failure returns 0.
			int hour = date.getHours();
			minute = date.getMinutes();
			int second = date.getSeconds();
			if (hour != 0) {
				minute = 60 * hour + minute;
				if (second != 0) {
					minute = minute + 1;
				}
			} else {
				if (second != 0) {
					minute = minute + 1;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minute;
	}

	/**
	 * 根据 标准格式yyyy-MM-dd HH:mm:ss , 得到下一个标准时间 分钟 N分钟之后的
	 * @param date 当前时间
	 * @param minute 间隔分钟数
	 * @return String
	 */
	public static String getNextTime(String date, int minute)
			throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date newDate = dateFormat.parse(date);
		// Milliseconds are dropped before adding. minute * 60 is int arithmetic, so minute must
		// stay under about 35.79 million. For example, 23:50:00 plus 15 gives 00:05:00 of the next
		// day.
		newDate.setTime((newDate.getTime() / 1000 + minute * 60) * 1000);
		return dateFormat.format(newDate);
	}

	/**
	 * 根据 标准格式yyyy-MM-dd , 得到下一个标准时间 天 N天之后的
	 * @param date 当前时间
	 * @param day 间隔天数
	 * @return String
	 */
	public static String getNextDay(String date, int day)
			throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date newDate = stringToDate(date, "yyyy-MM-dd");
		// A day is fixed at 86400 seconds, and day * 86400 is int arithmetic, so day must stay
		// within about ±24855.
		newDate.setTime((newDate.getTime() / 1000 + day * 60 * 60 * 24) * 1000);
		return dateFormat.format(newDate);
	}

	/**
	 * 获取两个时间之间相隔小时 (两个时间 必须是 同一天的时间)
	 * @param beginTime 从小到大
	 * @param endTime 从大到小
	 * @return int 小时
	 */
	public static int getTwoHour(String beginTime, String endTime) {
		String[] bStr = beginTime.split(":");
		String[] eStr = endTime.split(":");
		// beginTime is expected to be the later time, and an earlier begin hour returns 0. Seconds
		// are ignored and the result truncates: "18:30" and "09:15" give 18.5 - 9.25 = 9.25, so 9.
		if (Integer.parseInt(bStr[0]) < Integer.parseInt(eStr[0])) {
			return 0;
		}
		double bh = Double.parseDouble(bStr[0])+ Double.parseDouble(bStr[1]) / 60;
		double eh = Double.parseDouble(eStr[0])+ Double.parseDouble(eStr[1]) / 60;
		double hour = bh - eh;
		if (hour > 0) {
			return (int) hour;
		} else {
			return 0;
		}
	}

	/**
	 * 获取两个时间之间相隔天数
	 * @param beginDate 从小到大
	 * @param endDate 从大到小
	 * @return int 天
	 */
	public static int getTwoDay(String beginDate, String endDate)
			throws ParseException {
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = myFormatter.parse(beginDate);
		Date mydate = myFormatter.parse(endDate);
		// The result is positive when beginDate is later. Integer division truncates, so a begin
		// two days after the end gives 2.
		long day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		return (int) day;
	}

	/**
	 * 查询星期几
	 * @param date 当前时间
	 * @return int 1代表星期天 2星期1...
	 */
	public static int getWeek(String date) throws ParseException {
		Calendar cal = Calendar.getInstance();
		Date d = stringToDate(date, "yyyy-MM-dd");
		cal.setTime(d);
		return cal.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * 查询星期几
	 * @param date 当前时间
	 * @param type 0:短格式周几 1:长格式周几
	 * @return String
	 */
	public static String getWeekStr(String date,int type) throws ParseException{
		String[] weekDays1 = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		String[] weekDays0 = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the Sunday-first arrays.
		// Any type other than 1 gives the short form.
		int w = getWeek(date) - 1;
		if (w < 0) {
			w = 0;
		}
		if(type==1){
			return weekDays1[w];
		}else{
			return weekDays0[w];
		}
	}

	/**
	 * 判断原日期是否是闰年
	 * @param date 时间
	 * 1000年不是闰年
	 * 1600年是闰年
	 * 1700年不是闰年
	 * 1988年是闰年
	 * 2008年是闰年
	 * 2100年不是闰年
	 */
	public static boolean isLeapYear(String date) throws ParseException {
		Date d = stringToDate(date, "yyyy-MM-dd");
		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(d);
		int year = gc.get(Calendar.YEAR);
		// A year divisible by 400 is leap; otherwise it is leap if divisible by 4 but not by 100.
		// Only the year of the parsed date matters.
		if ((year % 400) == 0)
			return true;
		else if ((year % 4) == 0) {
			if ((year % 100) == 0)
				return false;
			else
				return true;
		} else
			return false;
	}

	/**
	 * 当前日历（周一为一周的第一天）
	 * @return
	 */
	public static Calendar calendar() {
		Calendar calendar = GregorianCalendar.getInstance(Locale.CHINESE);
		// Monday as the first day affects only week-based fields. Year, month and day readings are
		// unchanged.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		return calendar;
	}

	/** 年 */
	public static int getYear() {
		return calendar().get(Calendar.YEAR);
	}
	/** 月 */
	public static int getMonth() {
		// Calendar.MONTH is zero-based, so this returns 1 to 12.
		return calendar().get(Calendar.MONTH) + 1;
	}
	/** 日 */
	public static int getDayOfMonth() {
		return calendar().get(Calendar.DAY_OF_MONTH);
	}
	/** 周的第几天 */
	public static int getDayOfWeek() {
		return calendar().get(Calendar.DAY_OF_WEEK);
	}
	/** 一年的第几天 */
	public static int getDayOfYear() {
		return calendar().get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 获取当前月的最后一天
	 * @return DATE
	 */
	public static Date getLastDayOfMonth() {
		Calendar calendar = calendar();
		// 设置DATE的最小值
		calendar.set(Calendar.DATE, 1);
		// 设置HOUR_OF_DAY的最小值
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// 设置MINUTE的最小值
		calendar.set(Calendar.MINUTE, 0);
		// 设置SECOND的最小值
		calendar.set(Calendar.SECOND, 0);
		// 设置MILLISECOND的最小值
		calendar.set(Calendar.MILLISECOND, 0);
		// MONTH+1
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
		// MILLISECOND-1
		calendar.set(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	/**
	 * 获取当前月的第一天
	 * @return DATE
	 */
	public static Date getFirstDayOfMonth() {
		Calendar calendar = calendar();
		// 设置DATE的最小值
		calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
		// 设置HOUR_OF_DAY的最小值
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// 设置MINUTE的最小值
		calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
		// 设置SECOND的最小值
		calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
		// 设置MILLISECOND的最小值
		calendar.set(Calendar.MILLISECOND,calendar.getActualMinimum(Calendar.MILLISECOND));
		return calendar.getTime();
	}
	
	/**
	 * 获取当前月有多少天
	 * @return int
	 */
	public static int getCurrentMonthDay(){
		Calendar a = Calendar.getInstance();
		// 把 DATE 设置成这个月的第一天
		a.set(Calendar.DATE, 1); 
		// 把 DATE 滚动到这个月的最后一天 
		a.roll(Calendar.DATE, -1);  
		// roll wraps within the month without changing it, so rolling day 1 back gives the month
		// length, for example 29 for February of a leap year.
		return a.get(Calendar.DATE);
	}
	
	/**
	 * 获取某月有多少天
	 * @return int
	 */
	public static int getDaysByYearMonth(int year,int month) {
		// month is 1 to 12. DATE is set to 1 before any field is read, so today's day of month
		// cannot push a short month into the next.
		Calendar a = Calendar.getInstance();
		// 把 YEAR 设置成年 
		a.set(Calendar.YEAR, year); 
		// 把 MONTH 设置成月 
		a.set(Calendar.MONTH, month - 1); 
		// 把 DATE 设置成这个月的第一天
		a.set(Calendar.DATE, 1); 
		// 把 DATE 滚动到这个月的最后一天  
		a.roll(Calendar.DATE, -1);
		return a.get(Calendar.DATE);
	}

	/**
	 * 将格里高利历的日期转换为为伊斯兰日历
	 * 1年伊斯兰日历 = 354.36667天
	 * 30年的伊斯兰日历 = 10631天。
	 * @param date 儒略日历日期     (yyyy-MM-dd)
	 * @return ISLAM_CALENDAR   返回伊斯兰格式的日期
	 * @throws ParseException Date转换失败
	 */
	public static String parseISLAM_CALENDAR(final String date)throws ParseException {
		// These are the years of the 30-year cycle that have 355 days. The other 19 have 354, so
		// 11 * 355 + 19 * 354 = 10631.
		int leapYears[] = new int[]{ 2, 5, 7, 10, 13, 16, 18, 21, 24, 26, 29 };
		Arrays.sort(leapYears); // binarySearch on this later.
		// This is the number of days elapsed from the starting day to date.
		long diffDays = getTwoDay(date, ISLAM_BEGIN_YEAR+"-"+ISLAM_BEGIN_MONTH+"-"+ISLAM_BEGIN_DAY);
		long daysCycle = 10631; //圆周长 30年的伊斯兰日历 = 10631天。
		long cycles;
		long cycleBeginDays;
		long leftDays;
		// cycles is 1-based, and cycleBeginDays counts the days before that cycle. For example,
		// 10700 days gives cycle 2, which starts after 10631 days, so the date is 69 days in.
		cycles = diffDays / daysCycle;    // 确定 cycle.
		cycles = 1 + cycles;        // 1起点，他是1的日。cycle
		cycleBeginDays = daysCycle * ((cycles - 1));
		long currentYear = 1;                          // 输出年1起点。
		long currentYearDays = 0;                       // the number of days in the previous yearss of this cycle
		boolean isEmbolism = false;                     // in an embolism year?
		//我们现在确定一年。
		for (int y = 1; y < 31; y++) {
			if (Arrays.binarySearch(leapYears, y) >= 0) {
				currentYearDays = currentYearDays + 355;
				isEmbolism = true;
			} else {
				currentYearDays = currentYearDays + 354;
				isEmbolism = false;
			}  
  
			// <= puts a day count equal to a year's end inside that year. isEmbolism is left
			// describing the year found.
			if (diffDays <= (cycleBeginDays + currentYearDays)) {
				currentYear = y + ((cycles - 1) * 30);
				break;                              // done
			}
		}

		// Adding the found year's length back gives the offset into that year: 10700 - 10631 - 354
		// + 354 = 69.
		leftDays = diffDays - cycleBeginDays - currentYearDays;
		if (isEmbolism) {
			leftDays += 355;
		} else {
			leftDays += 354;
		}  
  
		int mdays = 0;                              // 这个月的天数
		long currentMonth = 0;
		long dayCurrentMonth = 0;
		boolean iscomplete = false;
		// Odd months have 30 days and even months 29, and month 12 has 30 in a 355-day year. mdays
		// is the running total to the end of month m.
		for (int m = 1; m < 13; m++) {
			switch (m) {
				case 1:
				case 3:
				case 5:
				case 7:
				case 9:
				case 11:
					mdays = mdays + 30;
					iscomplete = true;
					break;
				case 2:
				case 4:
				case 6:
				case 8:
				case 10:
					mdays = mdays + 29;
					iscomplete = false;
					break;
				case 12:
					if (isEmbolism) {
						mdays = mdays + 30;
						iscomplete = true;
					} else {
						mdays = mdays + 29;
						iscomplete = false;
					}  
  
					break;
			}  
			if (leftDays < mdays) {
				currentMonth = m;
				if (true == iscomplete) {
					// The day equals leftDays + 1 minus the days before month m. leftDays 69 falls
					// in month 3 (total 89), giving 30 - (89 - 70) = 11.
					dayCurrentMonth = 30 - (mdays - (leftDays + 1));
				} else {
					dayCurrentMonth = 29 - (mdays - (leftDays + 1));
				}  
				break;
			} else if (leftDays == mdays) {
				//arrived 1st day in next month
				currentMonth = m + 1;
				// An offset equal to the whole year's length rolls over to month 1 of the next
				// year.
				if (13 == currentMonth) {
					currentMonth = 1;
					currentYear = currentYear + 1;
					int mtest = (int) currentYear % 30;
					int loop = Arrays.binarySearch(leapYears, mtest);
					// is embolism
				}  
				dayCurrentMonth = 1;
				break;
			}  
		}  

		StringBuffer target = new StringBuffer();
		// The parts are not zero-padded, for example "31-3-11".
		target.append(currentYear).append("-").append(currentMonth).append("-").append(dayCurrentMonth);
		return target.toString();
	}
}
