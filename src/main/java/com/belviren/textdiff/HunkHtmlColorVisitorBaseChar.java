/*
 * Turns jlibdiff hunks into three HTML views of a comparison: the source with removed and changed
 * parts marked, the target with added and changed parts marked, and a merged view built from the
 * target with the source text of changes and deletions spliced in. The constructor escapes both
 * texts and maps each raw character position to its offset in the escaped text. Each visit method
 * then inserts style markup at those offsets, shifted by how much markup earlier visits already
 * added. The getters turn newlines and held spaces into HTML only when read.
 */
package com.belviren.textdiff;

import java.util.ArrayList;

import jlibdiff.HunkAdd;
import jlibdiff.HunkChange;
import jlibdiff.HunkDel;
import jlibdiff.HunkVisitor;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class HunkHtmlColorVisitorBaseChar extends HunkVisitor {
	public static final String LINE_SEPERATOR1 = "\r\n";
	public static final String LINE_SEPERATOR2 = "\r";
	public static final String LINE_SEPERATOR3 = "\n";
	public static final String HTML_LINE_SEPERATOR = "<br>";
	/**
	 * Marker placed in front of each <br> in the source and target views, and in front of each
	 * <br> inside a span matched by replaceBlankLine; the merged view gets no such marker.
	 */
	public static final String BR = "\ufffd\ufffd";
	public static final String HTML_BLANK_LINE_SEPERATOR = "<table width='100%' border='0' height='20'><tr><td></td></tr></table>";
	public static final String BLANK = " ";
	/**
	 * A single 0xFFFF char stands in for each space while markup is inserted. Because one char is
	 * swapped for one char, the offsets from htmlOffsets stay valid; the getters later turn it
	 * into &nbsp;.
	 */
	public static final String TRANS_BLANK = new String(new char[] { 0xFFFF });
	public static final String HTML_BLANK = "&nbsp;";

	private TextDiff textDiff;

	private String srcString;
	private String targetString;
	/**
	 * Entry i holds the escaped length of the first i raw characters, so for a 1-based inclusive
	 * hunk range low..high, entry low-1 is where it starts and entry high is where it ends.
	 */
	private int[] srcOffsets;
	private int[] targetOffsets;

	/**
	 * Each buffer starts as escaped text and only grows by insertions; srcHtml and targetHtml get
	 * markup for their own side, while mergedHtml starts from the target text.
	 */
	private StringBuffer srcHtml;
	private StringBuffer targetHtml;
	private StringBuffer mergedHtml;

	/**
	 * Characters already inserted into each buffer, added to a table offset to find the real
	 * position. This holds only while each hunk lies after every earlier one, since the counters
	 * assume all earlier markup sits before the current spot.
	 */
	private int targetInsertCharNumber = 0;
	private int srcInsertCharNumber = 0;
	private int mergedInsertCharNumber = 0;
	/**
	 * Sum of hunk sizes in positions: an add counts its target positions, a delete its source
	 * positions, and a change counts both.
	 */
	private int diffCharNumber = 0;

	public HunkHtmlColorVisitorBaseChar(TextDiff textDiff, String srcString,
			String targetString) {
		this.textDiff = textDiff;
		this.srcOffsets = htmlOffsets(srcString);
		this.targetOffsets = htmlOffsets(targetString);
		// Escaping comes after htmlOffsets has run on the raw text, so the tables map raw
		// positions into this escaped form.
		this.srcString = StringEscapeUtils.escapeHtml(srcString).replaceAll(
				BLANK, TRANS_BLANK);
		this.targetString = StringEscapeUtils.escapeHtml(targetString)
				.replaceAll(BLANK, TRANS_BLANK);

		this.srcHtml = new StringBuffer(this.srcString);
		this.targetHtml = new StringBuffer(this.targetString);
		this.mergedHtml = new StringBuffer(this.targetString);
	}

	/**
	 * Example: for "a<b" the escape of '<' is "&lt;" with length 4, giving {0,1,5,6}. The extra
	 * entry makes the end of the last character indexable.
	 */
	private static int[] htmlOffsets(String text) {
		int[] offsets = new int[text.length() + 1];
		for (int i = 0; i < text.length(); i++) {
			offsets[i + 1] = offsets[i]
					+ StringEscapeUtils.escapeHtml(text.substring(i, i + 1))
							.length();
		}
		return offsets;
	}

	/**
	 * 对于增加的部分,必须target的行级数
	 * 
	 * @param hunk
	 */
	public void visitHunkAdd(HunkAdd hunk) {
		// Positions are 1-based and inclusive. For target "a<b" and an add over 2..2, start is
		// offsets[1]=1 and end is offsets[2]=5, so the markup wraps exactly "&lt;".
		int targetStartOffSet = targetOffsets[hunk.lowLine(1) - 1] + targetInsertCharNumber;
		targetHtml.insert(targetStartOffSet, textDiff.getAddStylePrefix());
		targetInsertCharNumber += textDiff.getAddStylePrefix().length();
		// The end offset is read after the counter already includes the prefix just inserted, so
		// the suffix lands after the wrapped text and not inside it.
		int targetEndOffSet = targetOffsets[hunk.highLine(1)] + targetInsertCharNumber;
		targetHtml.insert(targetEndOffSet, textDiff.getAddStyleSuffix());
		targetInsertCharNumber += textDiff.getAddStyleSuffix().length();

		// The same range is wrapped again in the merged buffer, which keeps its own counter
		// because it also receives copied source text.
		int mergedStartOffSet = targetOffsets[hunk.lowLine(1) - 1] + mergedInsertCharNumber;
		mergedHtml.insert(mergedStartOffSet, textDiff.getAddStylePrefix());
		mergedInsertCharNumber += textDiff.getAddStylePrefix().length();
		int mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
		mergedHtml.insert(mergedEndOffSet, textDiff.getAddStyleSuffix());
		mergedInsertCharNumber += textDiff.getAddStyleSuffix().length();

		diffCharNumber += hunk.highLine(1) - hunk.lowLine(1) + 1;
	}

	/**
	 * 对于改变的部分,必须target和src的行级数
	 * 
	 * @param hunk
	 */
	public void visitHunkChange(HunkChange hunk) {
		int targetStartOffSet = targetOffsets[hunk.lowLine(1) - 1] + targetInsertCharNumber;
		targetHtml.insert(targetStartOffSet, textDiff
				.getChangeNewStylePrefix());
		targetInsertCharNumber += textDiff.getChangeNewStylePrefix().length();
		int targetEndOffSet = targetOffsets[hunk.highLine(1)] + targetInsertCharNumber;
		targetHtml.insert(targetEndOffSet, textDiff.getChangeNewStyleSuffix());
		targetInsertCharNumber += textDiff.getChangeNewStyleSuffix().length();

		// The source side uses source positions (index 0) and its own counter.
		int srcStartOffSet = srcOffsets[hunk.lowLine(0) - 1] + srcInsertCharNumber;
		srcHtml.insert(srcStartOffSet, textDiff.getChangeOldStylePrefix());
		srcInsertCharNumber += textDiff.getChangeOldStylePrefix().length();
		int srcEndOffSet = srcOffsets[hunk.highLine(0)] + srcInsertCharNumber;
		srcHtml.insert(srcEndOffSet, textDiff.getChangeOldStyleSuffix());
		srcInsertCharNumber += textDiff.getChangeOldStyleSuffix().length();

		int mergedStartOffSet = targetOffsets[hunk.lowLine(1) - 1] + mergedInsertCharNumber;
		// In merge mode 1, the old source text, styled as old, goes ahead of the new target text;
		// any other mode puts it after (below). Each insertion recomputes its offset from the
		// table plus the updated counter, so the pieces follow one another in order.
		if (textDiff.getMergeMode() == TextDiffBase.DEFAULT_MERGE_MODE) {
			mergedHtml.insert(mergedStartOffSet, textDiff
					.getChangeOldStylePrefix());
			mergedInsertCharNumber += textDiff.getChangeOldStylePrefix()
					.length();
			mergedStartOffSet = targetOffsets[hunk.lowLine(1) - 1] + mergedInsertCharNumber;
			// The slice comes from the escaped srcString, not srcHtml, so it carries none of the
			// markup already added to the source view.
			String subSrcString = srcString.substring(srcOffsets[hunk.lowLine(0) - 1],
					srcOffsets[hunk.highLine(0)]);
			mergedHtml.insert(mergedStartOffSet, subSrcString);
			mergedInsertCharNumber += subSrcString.length();
			mergedStartOffSet = targetOffsets[hunk.lowLine(1) - 1] + mergedInsertCharNumber;
			mergedHtml.insert(mergedStartOffSet, textDiff
					.getChangeOldStyleSuffix());
			mergedInsertCharNumber += textDiff.getChangeOldStyleSuffix()
					.length();
		}
		mergedStartOffSet = targetOffsets[hunk.lowLine(1) - 1] + mergedInsertCharNumber;
		mergedHtml.insert(mergedStartOffSet, textDiff
				.getChangeNewStylePrefix());
		mergedInsertCharNumber += textDiff.getChangeNewStylePrefix().length();
		int mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
		mergedHtml.insert(mergedEndOffSet, textDiff.getChangeNewStyleSuffix());
		mergedInsertCharNumber += textDiff.getChangeNewStyleSuffix().length();
		if (textDiff.getMergeMode() != TextDiffBase.DEFAULT_MERGE_MODE) {
			mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
			mergedHtml.insert(mergedEndOffSet, textDiff
					.getChangeOldStylePrefix());
			mergedInsertCharNumber += textDiff.getChangeOldStylePrefix()
					.length();
			mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
			String subSrcString = srcString.substring(srcOffsets[hunk.lowLine(0) - 1],
					srcOffsets[hunk.highLine(0)]);
			mergedHtml.insert(mergedEndOffSet, subSrcString);
			mergedInsertCharNumber += subSrcString.length();
			mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
			mergedHtml.insert(mergedEndOffSet, textDiff
					.getChangeOldStyleSuffix());
			mergedInsertCharNumber += textDiff.getChangeOldStyleSuffix()
					.length();
		}

		// A change counts both sides; for example, target 3..4 and source 3..5 add 2 + 3 = 5.
		diffCharNumber += hunk.highLine(1) - hunk.lowLine(1) + 1;
		diffCharNumber += hunk.highLine(0) - hunk.lowLine(0) + 1;
	}

	/**
	 * 对于删除的部分,必须target和src的行级数
	 * 
	 * @param hunk
	 */
	public void visitHunkDel(HunkDel hunk) {
		// The deleted source range is struck through in the source view. The same escaped source
		// text is then copied into the merged view at target table entry highLine(1), with delete
		// styling around it.
		int srcStartOffSet = srcOffsets[hunk.lowLine(0) - 1] + srcInsertCharNumber;
		srcHtml.insert(srcStartOffSet, textDiff.getDelStylePrefix());
		srcInsertCharNumber += textDiff.getDelStylePrefix().length();
		int srcEndOffSet = srcOffsets[hunk.highLine(0)] + srcInsertCharNumber;
		srcHtml.insert(srcEndOffSet, textDiff.getDelStyleSuffix());
		srcInsertCharNumber += textDiff.getDelStyleSuffix().length();

		int mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
		mergedHtml.insert(mergedEndOffSet, textDiff.getDelStylePrefix());
		mergedInsertCharNumber += textDiff.getDelStylePrefix().length();
		mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
		String subSrcString = srcString.substring(srcOffsets[hunk.lowLine(0) - 1],
				srcOffsets[hunk.highLine(0)]);
		mergedHtml.insert(mergedEndOffSet, subSrcString);
		mergedInsertCharNumber += subSrcString.length();
		mergedEndOffSet = targetOffsets[hunk.highLine(1)] + mergedInsertCharNumber;
		mergedHtml.insert(mergedEndOffSet, textDiff.getDelStyleSuffix());
		mergedInsertCharNumber += textDiff.getDelStyleSuffix().length();

		diffCharNumber += hunk.highLine(0) - hunk.lowLine(0) + 1;
	}

	/**
	 * Newlines become the BR marker followed by <br>, and held spaces become &nbsp;. This works on
	 * a copy, so repeated calls return the same string.
	 */
	public String getSrcHtml() {
		String tempSrc = srcHtml.toString();
		tempSrc = tempSrc.replaceAll(LINE_SEPERATOR3, BR + HTML_LINE_SEPERATOR);
		tempSrc = tempSrc.replaceAll(TRANS_BLANK, HTML_BLANK);
		return tempSrc;
	}

	/**
	 * Finds each span that starts with prefix, contains one or more <br> and ends with suffix,
	 * then puts the BR marker before every <br> inside that span. Text between spans is copied
	 * unchanged, and the input comes back as is when nothing matches. Both markers are
	 * regex-escaped so their characters match literally.
	 */
	public static String replaceBlankLine(String target, String prefix,
			String suffix) {
		prefix = RegexUtil.escapeRegex(prefix);
		suffix = RegexUtil.escapeRegex(suffix);
		String regex = prefix + ".*(" + RegexUtil.escapeRegex(HTML_LINE_SEPERATOR) + "){1,}.*"
				+ suffix;
		PatternCompiler compiler = new Perl5Compiler();
		Pattern pattern = null;
		try {
			pattern = compiler.compile(regex);
		} catch (MalformedPatternException e) {
			e.printStackTrace();
		}
		PatternMatcher matcher = new Perl5Matcher();
		PatternMatcherInput input = new PatternMatcherInput(target);
		ArrayList startArray = new ArrayList();
		ArrayList groupArray = new ArrayList();
		// Each successful contains() moves the input past the match, so the loop collects
		// non-overlapping matches in order, together with their start offsets.
		while (matcher.contains(input, pattern)) {
			MatchResult match = matcher.getMatch();
			startArray.add(new Integer(match.beginOffset(0)));
			groupArray.add(match.group(0));
		}
		if (startArray.size() > 0) {
			int count = startArray.size();
			StringBuffer result = new StringBuffer();
			int start = 0;
			for (int i = 0; i < count; i++) {
				int end = ((Integer) startArray.get(i)).intValue();
				if (start != end) {
					result.append(target.substring(start, end));
				}
				result.append(((String) groupArray.get(i)).replaceAll(
						HTML_LINE_SEPERATOR, BR + HTML_LINE_SEPERATOR));
				// The next copy resumes right after the original match, measured on the unmodified
				// group length, because the offsets refer to target and not to result.
				start = end + ((String) groupArray.get(i)).length();
			}
			if (start < target.length()) {
				result.append(target.substring(start));
			}
			return result.toString();
		}
		return target;
	}

	public String getTargetHtml() {
		String tempTarget = targetHtml.toString();
		tempTarget = tempTarget.replaceAll(LINE_SEPERATOR3, BR
				+ HTML_LINE_SEPERATOR);
		tempTarget = tempTarget.replaceAll(TRANS_BLANK, HTML_BLANK);
		return tempTarget;
	}

	/**
	 * The merged view uses plain <br> with no BR marker.
	 */
	public String getSimpleTargetHtml() {
		String tempSimpleTarget = mergedHtml.toString();
		tempSimpleTarget = tempSimpleTarget.replaceAll(LINE_SEPERATOR3,
				HTML_LINE_SEPERATOR);
		tempSimpleTarget = tempSimpleTarget.replaceAll(TRANS_BLANK, HTML_BLANK);
		return tempSimpleTarget;
	}
	
	/**
	 * Covers only the hunks visited so far.
	 */
	public int getDiffCharNumber() {
		return diffCharNumber;
	}
}
