/*
 * Immutable holder for one comparison: the marked-up source, target and merged HTML, plus two
 * counts, all fixed by the constructor. TextDiffBaseChar fills diffCount with the number of hunks
 * and diffCharNumber with the positions they cover.
 */
package com.belviren.textdiff;

public class TextDiffResult {
	private String srcHtml;
	private String targetHtml;
	private String mergedHtml;
	private int diffCount;
	private int diffCharNumber;

	public TextDiffResult(String srcHtml, String targetHtml,
			String mergedHtml, int diffCount,int diffCharNumber) {
		this.srcHtml = srcHtml;
		this.targetHtml = targetHtml;
		this.mergedHtml = mergedHtml;
		this.diffCount = diffCount;
		this.diffCharNumber = diffCharNumber;
	}

	public String getSrcHtml() {
		return srcHtml;
	}

	public String getTargetHtml() {
		return targetHtml;
	}

	public String getMergedHtml() {
		return mergedHtml;
	}

	public int getDiffCount() {
		return diffCount;
	}
	public int getDiffCharNumber() {
		return diffCharNumber;
	}
}
