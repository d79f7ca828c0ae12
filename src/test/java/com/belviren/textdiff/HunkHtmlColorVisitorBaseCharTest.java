/*
 * Checks that replaceBlankLine puts the BR marker before a break only when that break sits between
 * the given opening and closing marks.
 */
package com.belviren.textdiff;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HunkHtmlColorVisitorBaseCharTest {
	private static final String BR = HunkHtmlColorVisitorBaseChar.BR;

	@Test
	public void replaceBlankLineMarksBreaksOnlyInsideSpans() {
		assertEquals("a<br><x>b" + BR + "<br>c</x>d<br>",
				HunkHtmlColorVisitorBaseChar.replaceBlankLine(
						"a<br><x>b<br>c</x>d<br>", "<x>", "</x>"));
		// With no opening mark present, the input comes back unchanged.
		assertEquals("a<br>b", HunkHtmlColorVisitorBaseChar.replaceBlankLine(
				"a<br>b", "<x>", "</x>"));
		// Punctuation marks such as '(' and ']' still match literally.
		assertEquals("a(b" + BR + "<br>c]d", HunkHtmlColorVisitorBaseChar
				.replaceBlankLine("a(b<br>c]d", "(", "]"));
	}
}
