/*
 * Pairs one EPUB section's info with a list of emphasis notes so both can be carried together as a
 * single Serializable value.
 */
package com.talroro.ebook.dto;

import com.talroro.utils.epub.entity.NPCommonEbookEpubBookSectionInfo;
import com.newport.service.ebook.NPEBookEmphasisNote;

import java.io.Serializable;
import java.util.List;

public class EbookNoteInfor implements Serializable {

	/**
	 * The fields are public and also exposed by getters, but there are no setters, so after the
	 * no-argument constructor they can only be filled by assigning the fields directly.
	 */
	public NPCommonEbookEpubBookSectionInfo sectionInfo;
	public List<NPEBookEmphasisNote> emphasisNoteList;

	public EbookNoteInfor() {

	}

	public EbookNoteInfor(NPCommonEbookEpubBookSectionInfo sectionInfo,
			List<NPEBookEmphasisNote> emphasisNoteList) {
		this.sectionInfo = sectionInfo;
		this.emphasisNoteList = emphasisNoteList;
	}

	public NPCommonEbookEpubBookSectionInfo getSectionInfo() {
		return sectionInfo;
	}

	public List<NPEBookEmphasisNote> getEmphasisNoteList() {
		return emphasisNoteList;
	}
}
