package com.belviren.textdiff;

import org.apache.oro.text.regex.Perl5Compiler;

public class RegexUtil {
	/**
	 * Escapes the text so that it matches itself literally in a Perl5 pattern.
	 * 
	 * @param text
	 */
	public static String escapeRegex(String text) {
		// Metacharacters are backslash-escaped, so "a.b" matches only the literal text a.b.
		return Perl5Compiler.quotemeta(text);
	}
}
