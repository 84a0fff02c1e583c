/* Stand-in for the retired Google SOAP Search client: one page of the matches doSearch found. */
package com.google.soap.search;

public class GoogleSearchResult {
	GoogleSearchResultElement[] elements;
	int startResult;
	int total;

	GoogleSearchResult(GoogleSearchResultElement[] elements, int startResult, int total) {
		this.elements = elements;
		this.startResult = startResult;
		this.total = total;
	}

	public GoogleSearchResultElement[] getResultElements() {
		return elements;
	}

	public int getStartIndex() {
		return startResult + 1;
	}

	public int getEndIndex() {
		return startResult + elements.length;
	}

	public int getEstimatedTotalResultsCount() {
		return total;
	}
}
