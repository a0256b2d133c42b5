package com.ralvelor.opps.util;

import java.io.Serializable;

/**
 * One page of a list: bound from the request (currentPage, pageSize), filled by initPage from the
 * row count, read by the mapper XML (startRow, pageSize) and by the pageNo tag.
 */
public class PagePO implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Page links shown on each side of the current page. */
	private static final int WINDOW = 2;

	private int currentPage = 1;
	private int pageSize = 10;
	private int totalCount;
	private int totalPage;
	private int beforePage;
	private int afterPage;
	private int startRow;

	/** Fixes the total, clamps the current page into 1..totalPage and works out the window and offset. */
	public void initPage(int totalCount) {
		if (pageSize < 1) {
			pageSize = 10;
		}
		this.totalCount = totalCount;
		// Ceiling division: 25 rows at 10 per page give 3 pages. 0 rows still give one page.
		totalPage = Math.max(1, (totalCount + pageSize - 1) / pageSize);
		// Clamped only after totalPage is known, so a page past the end shows the last one.
		currentPage = Math.min(Math.max(currentPage, 1), totalPage);
		// On page 5 of 9 the links run from 3 to 7. On page 1 they run from 1 to 3.
		beforePage = Math.max(1, currentPage - WINDOW);
		afterPage = Math.min(totalPage, currentPage + WINDOW);
		// Page 3 with size 10 starts at row 20.
		startRow = (currentPage - 1) * pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getBeforePage() {
		return beforePage;
	}

	public int getAfterPage() {
		return afterPage;
	}

	public int getStartRow() {
		return startRow;
	}
}
