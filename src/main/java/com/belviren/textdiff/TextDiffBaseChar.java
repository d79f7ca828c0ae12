/*
 * Compares two strings with jlibdiff and renders the hunks through HunkHtmlColorVisitorBaseChar
 * into a TextDiffResult.
 */
package com.belviren.textdiff;

import static com.belviren.textdiff.HunkHtmlColorVisitorBaseChar.LINE_SEPERATOR1;
import static com.belviren.textdiff.HunkHtmlColorVisitorBaseChar.LINE_SEPERATOR2;
import static com.belviren.textdiff.HunkHtmlColorVisitorBaseChar.LINE_SEPERATOR3;

import java.io.IOException;

import jlibdiff.Diff;

public class TextDiffBaseChar extends TextDiffBase {
	public TextDiffResult diffString(String srcString, String targetString) {
		// Null input is treated as empty text.
		if (srcString == null) {
			srcString = "";
		}
		if (targetString == null) {
			targetString = "";
		}
		// CRLF must become LF before lone CR does, or each CRLF would turn into two newlines.
		srcString = srcString.replaceAll(LINE_SEPERATOR1, LINE_SEPERATOR3);
		srcString = srcString.replaceAll(LINE_SEPERATOR2, LINE_SEPERATOR3);
		targetString = targetString.replaceAll(LINE_SEPERATOR1, LINE_SEPERATOR3);
		targetString = targetString.replaceAll(LINE_SEPERATOR2, LINE_SEPERATOR3);
		Diff diff = new Diff();
		try {
			diff.diffString(srcString, targetString);
		} catch (IOException e) {
			// A failed diff is only printed; rendering still runs on whatever hunks the Diff
			// holds.
			e.printStackTrace();
		}
		HunkHtmlColorVisitorBaseChar visitor = new HunkHtmlColorVisitorBaseChar(this,
				srcString, targetString);
		// accept hands the hunks to the visitor, and the hunk count becomes diffCount.
		diff.accept(visitor);
		return new TextDiffResult(visitor.getSrcHtml(),
				visitor.getTargetHtml(), visitor.getSimpleTargetHtml(), diff
						.getHunks().size(), visitor.getDiffCharNumber());
	}
}
