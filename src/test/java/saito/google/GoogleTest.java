/*
 * Drives Google end to end against the stub search client and its pages file, and checks what
 * reaches a sketch's googleEvent. Sketch queues each delivered result, and next waits for one.
 * Throwing counts its calls and fails on each of them. When no event can be caught, tests wait on
 * waitIdle, which polls isSearching until the search ends.
 */
package saito.google;

import static org.junit.Assert.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import processing.core.PApplet;

/** Runs Google against stubs/pages.tsv through the stand-in in stubs/. Needs a display (xvfb-run). */
public class GoogleTest {
	public static class Sketch extends PApplet {
		BlockingQueue<GoogleResult[]> got = new LinkedBlockingQueue<GoogleResult[]>();

		public void googleEvent(GoogleResult result) {
			// LinkedBlockingQueue rejects null elements, so the result is wrapped in a one-element
			// array; a null result from a failed search can still be queued this way.
			got.add(new GoogleResult[] { result });
		}

		GoogleResult next() throws InterruptedException {
			// poll gives null only on timeout, so the assertion tells a missing event apart from a
			// delivered null result.
			GoogleResult[] event = got.poll(10, TimeUnit.SECONDS);
			assertNotNull("no googleEvent", event);
			return event[0];
		}
	}

	public static class Throwing extends PApplet {
		/**
		 * Volatile so the test thread reads the count written on the thread that delivers events.
		 */
		volatile int calls;

		public void googleEvent(GoogleResult result) {
			calls++;
			throw new RuntimeException("fault in the sketch");
		}
	}

	static void waitIdle(Google google) throws InterruptedException {
		// At most 100 sleeps of 100 ms, about ten seconds, before the assertion gives up.
		for (int i = 0; i < 100 && google.isSearching(); i++) {
			Thread.sleep(100);
		}
		assertFalse(google.isSearching());
	}

	@Test
	public void searchByDeliversAPageOfThePagesFile() throws Exception {
		Sketch sketch = new Sketch();
		new Google(sketch, "key").searchBy("processing");
		GoogleResult result = sketch.next();
		assertEquals(10, result.size());
		// The total counts every match in the pages file (11), while size is capped at one page of
		// 10.
		assertEquals(11, result.totalResultsCount());
		assertEquals("Sketches in Processing", result.title(0));
		assertEquals("Sketches in <b>Processing</b>", result.titleHTML(0));
		assertEquals("http://www.example.org/sketches", result.url(0));
		assertEquals("Sketches drawn with Processing.", result.summary(0));
		assertEquals("Arts/Digital", result.category(0));
		assertEquals("www.example.org", result.host(0));
		assertEquals(31, result.fileSize(0));
		// Index 10 lies past the 10-element page and gives 0 and null rather than an exception.
		assertEquals(0, result.fileSize(10));
		assertNull(result.title(10));
		assertNull(result.url(10));
	}

	@Test
	public void relatedToGivesTheOtherPagesOfTheCategory() throws Exception {
		Sketch sketch = new Sketch();
		new Google(sketch, "key").relatedTo("http://stars.example.org/sky");
		GoogleResult result = sketch.next();
		assertEquals(2, result.size());
		assertEquals("http://stars.example.org/orbits", result.url(0));
		assertEquals("http://stars.example.org/telescope", result.url(1));
	}

	@Test
	public void gotoNextAndGoToMoveThroughTheQuery() throws Exception {
		Sketch sketch = new Sketch();
		Google google = new Google(sketch, "key");
		google.searchBy("processing");
		sketch.next();
		google.gotoNext();
		GoogleResult result = sketch.next();
		// The second page starts at match 10, and min(11, 10 + 10) = 11 leaves one element.
		assertEquals(1, result.size());
		assertEquals("http://www.example.org/video", result.url(0));
		google.goTo(3);
		result = sketch.next();
		assertEquals(8, result.size());
		assertEquals("http://stars.example.org/sky", result.url(0));
	}

	@Test
	public void searchWhileSearchingIsDropped() throws Exception {
		Sketch sketch = new Sketch();
		Google google = new Google(sketch, "key");
		google.searchBy("jazz");
		google.searchBy("telescope");
		assertEquals("http://music.example.net/jazz", sketch.next().url(0));
		// The second searchBy, made while the first search runs, produces no event within a
		// second.
		assertNull(sketch.got.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void failedSearchReachesGoogleEventAsNull() throws Exception {
		Sketch sketch = new Sketch();
		// An empty key makes the stub's doSearch throw, and the failure reaches googleEvent as
		// null.
		new Google(sketch, "").searchBy("processing");
		assertNull(sketch.next());
	}

	@Test
	public void googleEventThatThrowsIsDisabled() throws Exception {
		Throwing sketch = new Throwing();
		Google google = new Google(sketch, "key");
		google.searchBy("jazz");
		waitIdle(google);
		google.searchBy("telescope");
		waitIdle(google);
		// the worker delivers each result before it takes the next search
		google.searchBy("midi");
		waitIdle(google);
		// Only the first delivery reaches the throwing handler; the later searches still finish
		// but are not passed to it.
		assertEquals(1, sketch.calls);
	}

	@Test
	public void sketchWithoutGoogleEventReadsThePublicFields() throws Exception {
		Google google = new Google(new PApplet(), "key");
		google.searchBy("jazz");
		waitIdle(google);
		// With no googleEvent on the sketch, the page lands in count, titles and urls instead.
		assertEquals(1, google.count);
		assertEquals("Jazz", google.titles[0]);
		assertEquals("http://music.example.net/jazz", google.urls[0]);
	}
}
