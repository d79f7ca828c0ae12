/*
 * Diffs pairs of strings with TextDiffBaseChar and checks the exact source, target and merged HTML
 * and the hunk and character counts. The cases cover default and custom markup, merge order, null
 * input, line endings and escaping.
 */
package com.belviren.textdiff;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextDiffBaseCharTest {
	private static final String BR = HunkHtmlColorVisitorBaseChar.BR;

	private static void assertViews(TextDiffResult result, String srcHtml,
			String targetHtml, String mergedHtml) {
		assertEquals(srcHtml, result.getSrcHtml());
		assertEquals(targetHtml, result.getTargetHtml());
		assertEquals(mergedHtml, result.getMergedHtml());
	}

	@Test
	public void diffStringMarksChangesAdditionsAndDeletionsWithDefaults() {
		TextDiff textDiff = new TextDiffBaseChar();
		TextDiffResult result = textDiff.diffString("hello world", "help world!");
		assertViews(result,
				"hel<font color='green'><s>lo</s></font>&nbsp;world",
				"hel<font color='green'>p</font>&nbsp;world<font color='red'>!</font>",
				"hel<font color='green'><s>lo</s></font><font color='green'>p</font>&nbsp;world<font color='red'>!</font>");
		// Two hunks: 'lo' changed to 'p', and '!' added. Characters are counted on both sides, so
		// 2 + 1 + 1 = 4.
		assertEquals(2, result.getDiffCount());
		assertEquals(4, result.getDiffCharNumber());

		// A pure deletion leaves the target plain, so the merged view equals the source.
		String deleted = "ab<font color='blue'><s>cd</s></font>ef";
		assertViews(textDiff.diffString("abcdef", "abef"), deleted, "abef", deleted);
	}

	@Test
	public void settersReplaceMarkupAndOtherMergeModePutsOldTextAfterNew() {
		TextDiff textDiff = new TextDiffBaseChar();
		textDiff.setAddStylePrefix("<a>");
		textDiff.setAddStyleSuffix("</a>");
		textDiff.setDelStylePrefix("<d>");
		textDiff.setDelStyleSuffix("</d>");
		textDiff.setChangeOldStylePrefix("<o>");
		textDiff.setChangeOldStyleSuffix("</o>");
		textDiff.setChangeNewStylePrefix("<n>");
		textDiff.setChangeNewStyleSuffix("</n>");
		// Under this non-default mode the merged view puts the new text of a change before the old
		// text.
		textDiff.setMergeMode(TextDiffBase.DEFAULT_MERGE_MODE + 1);
		TextDiffResult result = textDiff.diffString("a1b2c", "aXbcY");
		assertViews(result, "a<o>1</o>b<d>2</d>c", "a<n>X</n>bc<a>Y</a>",
				"a<n>X</n><o>1</o>b<d>2</d>c<a>Y</a>");
		// Three hunks: 1 changed to X, 2 deleted, and Y added, which gives four characters, one
		// each.
		assertEquals(3, result.getDiffCount());
		assertEquals(4, result.getDiffCharNumber());
	}

	@Test
	public void diffStringNormalizesEscapesAndBreaksInput() {
		TextDiff textDiff = new TextDiffBaseChar();
		// A null side behaves like an empty string, so the whole other side shows as added or
		// deleted.
		assertViews(textDiff.diffString(null, "x"), "",
				"<font color='red'>x</font>", "<font color='red'>x</font>");
		assertViews(textDiff.diffString("x", null),
				"<font color='blue'><s>x</s></font>", "",
				"<font color='blue'><s>x</s></font>");

		TextDiffResult result = textDiff.diffString("a<b\r\nc d\re&",
				"a<b\nc d\ne&");
		// CRLF and CR match LF, so no hunk arises. The side views put the BR marker before each
		// <br>, and the merged view does not.
		String marked = "a&lt;b" + BR + "<br>c&nbsp;d" + BR + "<br>e&amp;";
		assertViews(result, marked, marked, "a&lt;b<br>c&nbsp;d<br>e&amp;");
		assertEquals(0, result.getDiffCount());
		assertEquals(0, result.getDiffCharNumber());

		result = textDiff.diffString("a<b&", "a>b");
		assertViews(result,
				"a<font color='green'><s>&lt;</s></font>b<font color='blue'><s>&amp;</s></font>",
				"a<font color='green'>&gt;</font>b",
				"a<font color='green'><s>&lt;</s></font><font color='green'>&gt;</font>b<font color='blue'><s>&amp;</s></font>");
		// Counts use raw characters, not escaped entities: '<' to '>' plus the deleted '&' gives
		// 3.
		assertEquals(3, result.getDiffCharNumber());
	}
}
