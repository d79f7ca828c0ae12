/*
 * Holds the styling and merge mode shared by comparers, starting from default HTML font markup,
 * and leaves diffString to subclasses. Values are plain fields set and read through the TextDiff
 * accessors with no checks, so the visitor uses whatever is set at the moment it handles each
 * hunk.
 */
package com.belviren.textdiff;

public abstract class TextDiffBase implements TextDiff {
	/**
	 * Defaults: added text is red, changed text is green with the old side also struck through,
	 * and deleted text is blue and struck through. Each suffix closes exactly the tags its prefix
	 * opens, since the suffix is inserted right after the marked text; custom pairs should match
	 * the same way.
	 */
	public static final String DEFAULT_ADD_STYLE_PREFIX = "<font color='red'>";
	public static final String DEFAULT_ADD_STYLE_SUFFIX = "</font>";
	public static final String DEFAULT_CHANGE_NEW_STYLE_PREFIX = "<font color='green'>";
	public static final String DEFAULT_CHANGE_NEW_STYLE_SUFFIX = "</font>";
	public static final String DEFAULT_CHANGE_OLD_STYLE_PREFIX = "<font color='green'><s>";
	public static final String DEFAULT_CHANGE_OLD_STYLE_SUFFIX = "</s></font>";
	public static final String DEFAULT_DEL_STYLE_PREFIX = "<font color='blue'><s>";
	public static final String DEFAULT_DEL_STYLE_SUFFIX = "</s></font>";
	/**
	 * Merge mode 1 puts a change's old text before its new text in the merged view; any other
	 * value puts it after.
	 */
	public static final int DEFAULT_MERGE_MODE = 1;
	protected String addStylePrefix = DEFAULT_ADD_STYLE_PREFIX;
	protected String addStyleSuffix = DEFAULT_ADD_STYLE_SUFFIX;
	protected String changeNewStylePrefix = DEFAULT_CHANGE_NEW_STYLE_PREFIX;
	protected String changeNewStyleSuffix = DEFAULT_CHANGE_NEW_STYLE_SUFFIX;
	protected String changeOldStylePrefix = DEFAULT_CHANGE_OLD_STYLE_PREFIX;
	protected String changeOldStyleSuffix = DEFAULT_CHANGE_OLD_STYLE_SUFFIX;
	protected String delStylePrefix = DEFAULT_DEL_STYLE_PREFIX;
	protected String delStyleSuffix = DEFAULT_DEL_STYLE_SUFFIX;
	/**
	 * Fields are protected, so subclasses may read them directly; the visitor itself goes through
	 * the getters.
	 */
	protected int mergeMode = DEFAULT_MERGE_MODE;

	public void setAddStylePrefix(String addStylePrefix) {
		this.addStylePrefix = addStylePrefix;
	}

	public void setAddStyleSuffix(String addStyleSuffix) {
		this.addStyleSuffix = addStyleSuffix;
	}

	public void setChangeNewStylePrefix(String changeNewStylePrefix) {
		this.changeNewStylePrefix = changeNewStylePrefix;
	}

	public void setChangeNewStyleSuffix(String changeNewStyleSuffix) {
		this.changeNewStyleSuffix = changeNewStyleSuffix;
	}

	public void setChangeOldStylePrefix(String changeOldStylePrefix) {
		this.changeOldStylePrefix = changeOldStylePrefix;
	}

	public void setChangeOldStyleSuffix(String changeOldStyleSuffix) {
		this.changeOldStyleSuffix = changeOldStyleSuffix;
	}

	public void setDelStylePrefix(String delStylePrefix) {
		this.delStylePrefix = delStylePrefix;
	}

	public void setDelStyleSuffix(String delStyleSuffix) {
		this.delStyleSuffix = delStyleSuffix;
	}

	public String getAddStylePrefix() {
		return addStylePrefix;
	}

	public String getAddStyleSuffix() {
		return addStyleSuffix;
	}

	public String getChangeNewStylePrefix() {
		return changeNewStylePrefix;
	}

	public String getChangeNewStyleSuffix() {
		return changeNewStyleSuffix;
	}

	public String getChangeOldStylePrefix() {
		return changeOldStylePrefix;
	}

	public String getChangeOldStyleSuffix() {
		return changeOldStyleSuffix;
	}

	public String getDelStylePrefix() {
		return delStylePrefix;
	}

	public String getDelStyleSuffix() {
		return delStyleSuffix;
	}

	public int getMergeMode() {
		return mergeMode;
	}

	/**
	 * No range check is made; any int is accepted and counts as the non-default order unless it
	 * equals 1.
	 */
	public void setMergeMode(int mergeMode) {
		this.mergeMode = mergeMode;
	}

}
