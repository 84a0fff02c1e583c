/*
 * Stand-in for the client of Google's retired SOAP Search service (googleapi.jar): doSearch searches
 * a local pages file, stubs/pages.tsv or the file named by the system property google.pages, one
 * page a line, tab-separated: url, category, title, text.
 */
package com.google.soap.search;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GoogleSearch {
	String key;
	String queryString;
	int maxResults = 10;
	int startResult = 0;

	public void setKey(String key) {
		this.key = key;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public void setStartResult(int startResult) {
		this.startResult = startResult;
	}

	public GoogleSearchResult doSearch() throws Exception {
		// Only a null or empty key is refused here, and any other string such as "key" passes,
		// whereas the real service checks the key it is sent.
		if (key == null || key.length() == 0) {
			throw new Exception("no key: the service refuses the search");
		}
		List<String[]> pages = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("google.pages", "stubs/pages.tsv")), StandardCharsets.UTF_8)) {
			String[] page = line.split("\t", 4);
			if (page.length == 4) {
				pages.add(page);
			}
		}
		String[] words = new String[0];
		String category = null;
		String related = null;
		if (queryString.startsWith("related:")) {
			related = queryString.substring(8);
			for (String[] page : pages) {
				if (page[0].equals(related)) {
					category = page[1];
				}
			}
		} else if (queryString.trim().length() > 0) {
			words = queryString.trim().toLowerCase().split("\\s+");
		}
		List<GoogleSearchResultElement> matches = new ArrayList<GoogleSearchResultElement>();
		for (String[] page : pages) {
			boolean match = related == null || (page[1].equals(category) && !page[0].equals(related));
			String searched = (page[2] + "\t" + page[3]).toLowerCase();
			for (String word : words) {
				match &= searched.contains(word);
			}
			if (match) {
				String title = page[2];
				for (String word : words) {
					title = title.replaceAll("(?i)(" + Pattern.quote(word) + ")", "<b>$1</b>");
				}
				matches.add(new GoogleSearchResultElement(page, title));
			}
		}
		int end = Math.min(matches.size(), startResult + maxResults);
		GoogleSearchResultElement[] elements = matches.subList(Math.min(startResult, end), end).toArray(new GoogleSearchResultElement[0]);
		return new GoogleSearchResult(elements, startResult, matches.size());
	}
}
