/* Stand-in for the retired Google SOAP Search client: a page of the pages file as a result. */
package com.google.soap.search;

import java.net.URI;
import java.nio.charset.StandardCharsets;

public class GoogleSearchResultElement {
	String[] page;
	String titleHtml;

	GoogleSearchResultElement(String[] page, String titleHtml) {
		this.page = page;
		this.titleHtml = titleHtml;
	}

	public String getURL() {
		return page[0];
	}

	public String getDirectoryCategory() {
		return page[1];
	}

	public String getDirectoryTitle() {
		return page[2];
	}

	public String getTitle() {
		return titleHtml;
	}

	public String getSummary() {
		return page[3];
	}

	public String getHostName() {
		return URI.create(page[0]).getHost();
	}

	public String getCachedSize() {
		return String.valueOf(page[3].getBytes(StandardCharsets.UTF_8).length);
	}
}
