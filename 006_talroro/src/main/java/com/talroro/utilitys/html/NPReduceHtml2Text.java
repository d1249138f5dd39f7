package com.talroro.utilitys.html;

import org.jsoup.Jsoup;

/**
 * Plain text of an HTML fragment.
 */
public class NPReduceHtml2Text {

	/** The text of the HTML without its tags, entities decoded; "" for null. */
	public static String removeHtmlTag(String html) {
		if (html == null) {
			return "";
		}
		return Jsoup.parse(html).text();
	}
}
