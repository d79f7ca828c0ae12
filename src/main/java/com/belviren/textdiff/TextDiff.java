/*
 * Contract for a text comparer: eight style strings, a prefix and suffix each for added, new-side
 * changed, old-side changed and deleted text, plus a merge mode, and diffString, which compares
 * two strings and returns the marked-up views.
 */
package com.belviren.textdiff;

public interface TextDiff {
	public void setAddStylePrefix(String addStylePrefix);
	public void setAddStyleSuffix(String addStyleSuffix);
	public void setChangeNewStylePrefix(String changeNewStylePrefix);
	public void setChangeNewStyleSuffix(String changeNewStyleSuffix);
	public void setChangeOldStylePrefix(String changeOldStylePrefix);
	public void setChangeOldStyleSuffix(String changeOldStyleSuffix);
	public void setDelStylePrefix(String delStylePrefix);
	public void setDelStyleSuffix(String delStyleSuffix);
	public void setMergeMode(int mergeMode);
	public String getAddStylePrefix();
	public String getAddStyleSuffix();
	public String getChangeNewStylePrefix();
	public String getChangeNewStyleSuffix();
	public String getChangeOldStylePrefix();
	public String getChangeOldStyleSuffix();
	public String getDelStylePrefix();
	public String getDelStyleSuffix();
	public int getMergeMode();
	public TextDiffResult diffString(String srcString, String targetString);
}
