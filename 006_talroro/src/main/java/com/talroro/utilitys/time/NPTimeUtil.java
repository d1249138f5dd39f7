package com.talroro.utilitys.time;

import com.talroro.config.NPServiceConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Times in milliseconds since 1970 and their texts in the device's time zone.
 */
public class NPTimeUtil {

	/** Text formats of a time. */
	public enum NPDateFormatterType {
		yyyyMMdd("yyyy-MM-dd"), yyyyMMddHHmm("yyyy-MM-dd HH:mm");

		private final String pattern;

		NPDateFormatterType(String pattern) {
			this.pattern = pattern;
		}

		public String getPattern() {
			return pattern;
		}
	}

	private static SimpleDateFormat format(NPDateFormatterType type) {
		return new SimpleDateFormat(type.getPattern(), Locale.getDefault());
	}

	public static long getNowMillisecondTimes() {
		return System.currentTimeMillis();
	}

	/** Now plus the given number of days. */
	public static long getNowMillisecondTimes(int days) {
		return System.currentTimeMillis() + days * 24L * 60 * 60 * 1000;
	}

	/** The date of a time, as yyyy-MM-dd. */
	public static String timestamp2String(long time) {
		return timestamp2String(time, NPDateFormatterType.yyyyMMdd);
	}

	public static String timestamp2String(long time, NPDateFormatterType type) {
		return format(type).format(new Date(time));
	}

	/** The time of a yyyy-MM-dd text, or 0 when it is not one. */
	public static long string2Timestamp(String text) {
		return string2Timestamp(text, NPDateFormatterType.yyyyMMdd);
	}

	public static long string2Timestamp(String text, NPDateFormatterType type) {
		try {
			return format(type).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/** The date of a yyyy-MM-dd text, or now when it is not one. */
	public static Date strToDate(String text) {
		try {
			return format(NPDateFormatterType.yyyyMMdd).parse(text);
		} catch (Exception e) {
			return new Date();
		}
	}

	/** A time as yyyy-MM-dd HH:mm, for display. */
	public static String getTime(long time) {
		return timestamp2String(time, NPDateFormatterType.yyyyMMddHHmm);
	}

	/**
	 * The current time as the server's clock gives it (the Date header of the API host), so that a
	 * changed device clock does not move validity checks; the device's time when the server cannot
	 * be reached within a few seconds.
	 */
	public static long getCurrenInternetDateTime() {
		final AtomicLong serverTime = new AtomicLong();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(NPServiceConfig.getHttpHead() + NPServiceConfig.getApiHost() + "/").openConnection();
					connection.setConnectTimeout(3000);
					connection.setReadTimeout(3000);
					connection.setRequestMethod("HEAD");
					connection.connect();
					serverTime.set(connection.getDate());
				} catch (Exception e) {
					serverTime.set(0);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		});
		thread.start();
		try {
			thread.join(4000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return serverTime.get() > 0 ? serverTime.get() : System.currentTimeMillis();
	}
}
