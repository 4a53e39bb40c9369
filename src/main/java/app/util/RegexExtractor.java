/*
 * Runs regular expressions over text and returns matched groups, passing captured text through
 * KeyStrings.unmask. The eleven pattern constants are decoded once, at class load: the
 * odd-numbered ones through Option.decodeXor and the even-numbered ones through
 * XorStringDecoder.decode. Each method compiles its pattern again on every call.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexExtractor {
	
	public static final String PATTERN_1 = Option.decodeXor("");
	public static final String PATTERN_2 = XorStringDecoder.decode("");
	
	public static final String PATTERN_3 = Option.decodeXor("");
	public static final String PATTERN_4 = XorStringDecoder.decode("");

	public static final String PATTERN_5 = Option.decodeXor("");
	public static final String PATTERN_6 = XorStringDecoder.decode("");
	
	public static final String PATTERN_7 = Option.decodeXor("");
	public static final String PATTERN_8 = XorStringDecoder.decode("");

	public static final String PATTERN_9 = Option.decodeXor("");
	public static final String PATTERN_10 = XorStringDecoder.decode("");

	public static final String PATTERN_11 = Option.decodeXor("");

	/**
	 * Returns one unmasked entry per match, in match order, or an empty list when nothing matches;
	 * groupNo must exist in the pattern or matcher.group throws.
	 */
	public static List<String> extractGroup(String input, String patternString, int groupNo) {
		List<String> array = new ArrayList<>();
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(input);
		while (matcher.find()) {
			String value = KeyStrings.unmask(matcher.group(groupNo));
			array.add(value);
		}
		return array;
	}
	
	/**
	 * Each match adds group 3 unmasked, followed directly by group 4 as captured, with no
	 * separator, so the pattern needs at least four groups. If group 4 captures 2.1, the entry is
	 * the unmasked group 3 text with 2.1 appended.
	 */
	public static List<String> extractPairList(String input, String patternString) {
		List<String> array = new ArrayList<>();
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(input);
		while (matcher.find()) {
			String name = KeyStrings.unmask(matcher.group(3));
			String version = matcher.group(4);
			array.add(name + version);
		}
		return array;
	}
	
	/**
	 * Builds the same list as extractPairList, step for step.
	 */
	public static List<String> extractPairs(String input, String patternString) {
		List<String> array = new ArrayList<>();
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(input);
		while (matcher.find()) {
			String name = KeyStrings.unmask(matcher.group(3));
			String version = matcher.group(4);
			array.add(name + version);
		}
		return array;
	}
	
	public static String extractFirstGroup(String input, String patternString, int groupNo) {
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(input);
		// Only the first match is used; with no match, an empty string is passed to unmask instead
		// of a group.
		String ret = matcher.find() ? matcher.group(groupNo) : "";
		return KeyStrings.unmask(ret);
	}
}
