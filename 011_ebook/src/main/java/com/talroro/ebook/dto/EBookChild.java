/*
 * Holds three strings for one e-book child entry: a child name, a chapter name and a note. No
 * field is checked or defaulted.
 */
package com.talroro.ebook.dto;

public class EBookChild {
	private String ebookChildName;
	private String ebookChapterName;
	private String ebookChildNote;

	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public EBookChild() {

	}

	public EBookChild(String ebookChildName, String ebookChapterName,
			String ebookChildNote) {
		this.ebookChildName = ebookChildName;
		this.ebookChapterName = ebookChapterName;
		this.ebookChildNote = ebookChildNote;
	}

	public String getEbookChildName() {
		return ebookChildName;
	}

	public void setEbookChildName(String ebookChildName) {
		this.ebookChildName = ebookChildName;
	}

	public String getEbookChapterName() {
		return ebookChapterName;
	}

	public void setEbookChapterName(String ebookChapterName) {
		this.ebookChapterName = ebookChapterName;
	}

	public String getEbookChildNote() {
		return ebookChildNote;
	}

	public void setEbookChildNote(String ebookChildNote) {
		this.ebookChildNote = ebookChildNote;
	}

}
