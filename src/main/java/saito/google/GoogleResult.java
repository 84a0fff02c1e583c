/*
 * Holds one page of search results as parallel vectors, where index i in every vector describes
 * the same result element, plus the page size and estimated total. Accessors return null, or 0 for
 * fileSize, when the index is past the end of their vector.
 */
package saito.google;

import java.util.Vector;

public class GoogleResult {
	public Vector titles;
	public Vector urls;
	public Vector titleHtmls;
	public Vector categories;
	public Vector summaries;
	public Vector hosts;
	public Vector sizes;
	/**
	 * Set by the producer rather than counted from the vectors.
	 */
	public int size;
	public int totalResults = 0;

	public GoogleResult() {
		titles = new Vector();
		urls = new Vector();
		titleHtmls = new Vector();
		categories = new Vector();
		summaries = new Vector();
		hosts = new Vector();
		sizes = new Vector();
	}

	public int size() {
		return size;
	}

	/**
	 * Clears only titles and urls; size and the other vectors keep their contents.
	 */
	public void init() {
		titles.removeAllElements();
		urls.removeAllElements();
	}
	public String title(int i) {
		String retval = null;
		// Only the upper bound is checked; a negative index reaches elementAt and throws.
		if (titles.size() <= i) {
			retval = null;
		} else {
			retval = (String) titles.elementAt(i);
		}
		return retval;
	}
	public String titleHTML(int i) {
		String retval = null;
		if (titleHtmls.size() <= i) {
			retval = null;
		} else {
			retval = (String) titleHtmls.elementAt(i);
		}
		return retval;
	}
	public String url(int i) {
		String retval = null;
		if (urls.size() <= i) {
			retval = null;
		} else {
			retval = (String) urls.elementAt(i);
		}
		return retval;
	}
	public String summary(int i) {
		String retval = null;
		if (summaries.size() <= i) {
			retval = null;
		} else {
			retval = (String) summaries.elementAt(i);
		}
		return retval;
	}

	public String category(int i) {
		String retval = null;
		if (categories.size() <= i) {
			retval = null;
		} else {
			retval = (String) categories.elementAt(i);
		}
		return retval;
	}

	
	public String host(int i) {
		String retval = null;
		if (hosts.size() <= i) {
			retval = null;
		} else {
			retval = (String) hosts.elementAt(i);
		}
		return retval;
	}

	public int fileSize(int i) {
		String retval = null;
		if (sizes.size() <= i) {
			retval = null;
		} else {
			retval = (String) sizes.elementAt(i);
		}
		// Parses the stored text with Integer.valueOf, so "42" gives 42 and non-numeric text
		// throws NumberFormatException.
		return (retval == null) ? 0 : Integer.valueOf(retval).intValue();
	}

	public int totalResultsCount() {
		return totalResults;
	}
}
