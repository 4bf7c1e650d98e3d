/*
 * String helpers that return a default instead of throwing: integer parsing, highlighting of
 * search matches, and URL encoding.
 */
package com.fendario.android.lib.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

  public static int parseInt(String stringValue) {
    return parseInt(stringValue, -1);
  }

  /**
   * Null input and unparseable input, such as "12a" or a value beyond the int range, both return
   * defaultValue; the one-argument form passes -1.
   */
  public static int parseInt(String stringValue, int defaultValue) {
    if (stringValue == null) {
      return defaultValue;
    }
    int intValue = defaultValue;
    try {
      intValue = Integer.parseInt(stringValue);
    } catch (NumberFormatException nfe) {
    }
    return intValue;
  }
  
  public static String replaceQueryText(String source, String query) {
    // query is quoted before compiling, so its metacharacters match as literal text.
    Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(source);
    StringBuffer buf = new StringBuffer();
    // Each case-insensitive match is wrapped in bold tags and keeps its own casing, so "Cat cat"
    // with query "cat" becomes "<b>Cat</b> <b>cat</b>".
    while (matcher.find()) {
        String matchString = matcher.group();
        // quoteReplacement stops a "$" or backslash in the matched text from being read as a group
        // reference.
        matcher.appendReplacement(buf, "<b>"+Matcher.quoteReplacement(matchString)+"</b>");
    }
    matcher.appendTail(buf);
    return buf.toString();
  }
  
  public static String safeUrlEncode(final String string)
  {
      return safeUrlEncode(string, null, "UTF-8");
  }
  
  public static String safeUrlEncode(final String string, final String defaultReturnValue)
  {
      return safeUrlEncode(string, defaultReturnValue, "UTF-8");
  }
  
  /**
   * Only an unsupported encoding name falls back to defaultReturnValue, which the one-argument
   * form leaves null.
   */
  public static String safeUrlEncode(final String string, final String defaultReturnValue, final String encoding)
  {
    try {
      return URLEncoder.encode(string, encoding);
    } catch (UnsupportedEncodingException e) {
      TALog.e("StringUtils invalid encoding");
      return defaultReturnValue;
    }
  }
}
