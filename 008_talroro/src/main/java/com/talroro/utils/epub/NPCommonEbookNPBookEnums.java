package com.talroro.utils.epub;

public class NPCommonEbookNPBookEnums {
	
	/**
	 * Refresh positions for the book view, each with a fixed integer code.
	 */
	public  enum BookRefreshType {
		
		/// <summary>
		/// 无
		/// </summary>
		None(0),
		/// <summary>
		/// 头部
		/// </summary>
		Header(1),
		/// <summary>
		/// 底部
		/// </summary>
		Footer(2),
		
		FirstOpen(3),
		FirstNext(4);
        /**
         * Explicit codes keep the values stable if the constants are reordered.
         */
        private final int mValue;
        private BookRefreshType(int value) {
            this.mValue = value;
        }
	}

}
