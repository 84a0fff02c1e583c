/*
 * A Processing sketch that searches the words given on the command line when it starts. It draws
 * the estimated total and each title and URL of the current result page. Results arrive through
 * googleEvent.
 */
import processing.core.PApplet;
import saito.google.Google;
import saito.google.GoogleResult;

/** Searches the words given on the command line; a key press shows the next page. */
public class Search extends PApplet {
	static final String KEY = "your-google-key";
	Google google;
	GoogleResult result;
	boolean failed = false;

	public void setup() {
		size(640, 400);
		google = new Google(this, KEY);
		google.searchBy(join(args, " "));
	}

	public void draw() {
		background(0);
		if (failed) {
			text("The search failed.", 10, 20);
		} else if (result != null) {
			text("About " + result.totalResultsCount() + " results", 10, 20);
			for (int i = 0; i < result.size(); i++) {
				text(result.title(i) + "  " + result.url(i), 10, 50 + i * 30);
			}
		}
	}

	public void googleEvent(GoogleResult result) {
		this.result = result;
		// A null result marks a failed search; draw checks failed before result, so the failure
		// message is shown.
		failed = result == null;
	}

	public void keyPressed() {
		google.gotoNext();
	}

	public static void main(String[] args) {
		PApplet.main("Search", args);
	}
}
