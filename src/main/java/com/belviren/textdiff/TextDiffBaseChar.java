package com.belviren.textdiff;

import java.io.IOException;

import jlibdiff.Diff;

public class TextDiffBaseChar extends TextDiffBase {
	public TextDiffResult diffString(String srcString, String targetString) {
		if (srcString == null) {
			srcString = "";
		}
		if (targetString == null) {
			targetString = "";
		}
		srcString = srcString.replaceAll("\r\n", "\n");
		srcString = srcString.replaceAll("\r", "\n");
		targetString = targetString.replaceAll("\r\n", "\n");
		targetString = targetString.replaceAll("\r", "\n");
		Diff diff = new Diff();
		try {
			diff.diffString(srcString, targetString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		HunkHtmlColorVisitorBaseChar visitor = new HunkHtmlColorVisitorBaseChar(this,
				srcString, targetString);
		diff.accept(visitor);
		TextDiffResult result = new TextDiffResult(visitor.getSrcHtml(),
				visitor.getTargetHtml(), visitor.getSimpleTargetHtml(), diff
						.getHunks().size(), visitor.getDiffCharNumber());
		return result;
	}
}
