/*
 * Runs Google SOAP searches for a Processing sketch on a background thread and hands each result
 * back to the sketch by reflection. The query methods only set queryString and startIndex and
 * raise isSearching. The worker in run polls that flag, calls doQuery, clears the flag and then
 * passes the result to the sketch's googleEvent through makeEvent. While a search is pending,
 * further query calls are ignored rather than queued.
 */
package saito.google;

import com.google.soap.search.GoogleSearch;
import com.google.soap.search.GoogleSearchResult;
import com.google.soap.search.GoogleSearchResultElement;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import processing.core.PApplet;

public class Google implements Runnable {
	final static int MAXRESULT = 10;
	PApplet parent;
	/**
	 * The worker runs only while this is non-null; only the constructor taking a key sets and
	 * starts it, and dispose sets it to null, ending the loop in run at its next check.
	 */
	volatile Thread thread;
	String key;
	public int count;
	public String[] titles;
	public String[] urls;
	/**
	 * Shared between the sketch thread and the worker; true from a query call until doQuery has
	 * returned.
	 */
	public volatile boolean isSearching = false;
	public String queryString;

	/**
	 * Zero-based offset of the first result requested, sent as the start result of the next query.
	 */
	int startIndex = 0;
	int endIndex = 0;

	// custom event stuffs
	Method googleEventMethod;

	public Google(PApplet parent, String key) {
		this(parent);
		this.key = key;
		thread = new Thread(this);
		thread.start();
	}

	public Google(PApplet parent) {
		this.parent = parent;

		// Lets Processing call dispose when the sketch shuts down.
		parent.registerDispose(this);
		// register googleEvent
		try {
			Class c = parent.getClass();
			Class[] classes = { GoogleResult.class };
			// Finds a public googleEvent(GoogleResult) on the sketch class; if there is none the
			// field stays null and makeEvent delivers nothing.
			googleEventMethod = c.getMethod("googleEvent", classes);
		} catch (Exception e) {
			System.out.println("ERROR!");
		}
	}

	public void run() {
		// Sleeps 500 ms per pass while idle; the flag is cleared before the event fires, so
		// googleEvent itself may start a new query.
		while (thread != null) {
			if (isSearching) {
				GoogleResult result = doQuery();
				isSearching = false;
				makeEvent(result);
			} else {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fills the public count, titles and urls on this object as well as the returned result.
	 * Exceptions are printed, and the return is null if one happens before the result object is
	 * made, so googleEvent can receive null.
	 */
	public GoogleResult doQuery() {
		GoogleResult retval = null;
		try {
			GoogleSearch search = new GoogleSearch();
			search.setKey(key);
			search.setQueryString(queryString);
			search.setMaxResults(MAXRESULT);
			search.setStartResult(startIndex);
			GoogleSearchResult searchResult = search.doSearch();
			GoogleSearchResultElement[] results = searchResult.getResultElements();
			count = results.length;
			titles = new String[results.length];
			urls = new String[results.length];
			int start = searchResult.getStartIndex();
			System.out.println("start=" + start + ", end=" + searchResult.getEndIndex());
			retval = new GoogleResult();
			for (int i = 0; i < results.length; i++) {
				titles[i] = results[i].getDirectoryTitle();
				urls[i] = results[i].getURL();
				retval.titles.add(titles[i]);
				retval.urls.add(urls[i]);
				retval.titleHtmls.add(results[i].getTitle());

				retval.categories.add(results[i].getDirectoryCategory());
				retval.summaries.add(results[i].getSummary());
				retval.hosts.add(results[i].getHostName());
				retval.sizes.add(results[i].getCachedSize());
			}
			retval.size = results.length;
			retval.totalResults = searchResult.getEstimatedTotalResultsCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}

	public void pre() {
	}

	public void draw() {
	}

	public void size(int w, int h) {
	}

	public void stop() {
	}

	public void post() {
	}

	public void dispose() {
		thread = null;
	}

	public boolean isSearching() {
		return isSearching;
	}

	public void searchBy(String querystring) {
		if (!isSearching) {
			startIndex = 0;
			this.queryString = querystring;
			System.out.println("searchBy: " + querystring);
			isSearching = true;
		}
	}

	public void relatedTo(String querystring) {
		if (!isSearching) {
			startIndex = 0;
			this.queryString = "related:" + querystring;
			System.out.println("relatedTo: " + querystring);
			isSearching = true;
		}
	}

	public void gotoNext() {
		if (!isSearching) {
			// Keeps the current query and moves one page of MAXRESULT ahead.
			startIndex += MAXRESULT;
			isSearching = true;
		}
	}

	public void goTo(int startIndex) {
		if (!isSearching) {
			this.startIndex = startIndex;
			isSearching = true;
		}
	}

	public void mouseEvent(MouseEvent event) {
	}

	public void keyEvent(KeyEvent e) {
	}
	public void makeEvent(GoogleResult result) {
		System.out.println("make event");
		if (googleEventMethod != null) {
			try {
				// After one failed call the method is dropped, so later results are not delivered.
				googleEventMethod.invoke(parent, new Object[] { result });
			} catch (Exception e) {
				System.err.println("Disabling googleEvent() because of an error.");
				e.printStackTrace();
				googleEventMethod = null;
			}
		}
	}
}
