/*
 * Command-line demo that diffs the first two arguments character by character, then prints the
 * three HTML views and the hunk and differing-character counts.
 */
import com.belviren.textdiff.TextDiffBaseChar;
import com.belviren.textdiff.TextDiffResult;

public class DiffExample {
	public static void main(String[] args) {
		TextDiffResult result = new TextDiffBaseChar().diffString(args[0], args[1]);
		System.out.println("source: " + result.getSrcHtml());
		System.out.println("target: " + result.getTargetHtml());
		System.out.println("merged: " + result.getMergedHtml());
		System.out.println("hunks: " + result.getDiffCount());
		System.out.println("differing characters: " + result.getDiffCharNumber());
	}
}
