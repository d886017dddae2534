package com.minolor.onekey.babybase.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns story HTML into plain text.
 */
public class HtmlUtils {

    /**
     * The backreference makes a block end only at its own closing tag. The lazy .*? stops at the
     * first one, so text between two script blocks survives. DOTALL lets a block span lines.
     */
    private static final Pattern SCRIPT_OR_STYLE = Pattern.compile("<(script|style)[^>]*>.*?</\\1\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /** Tags that end a line: br, the end of a paragraph, div or list item, and headings. */
    private static final Pattern LINE_BREAK = Pattern.compile("<br\\s*/?>|</(p|div|li|h[1-6])\\s*>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-fA-F]+);");

    /**
     * Strips the tags and keeps each paragraph on its own line, for ReaderView.setText to indent.
     * Source line breaks count as spaces, as in HTML; the common entities are decoded; each line
     * is trimmed and empty lines are dropped. "<p>a</p><p>b &amp; c</p>" gives "a\nb & c".
     */
    public static String delHTMLTagForIndent(String html) {
        if (html == null) {
            return "";
        }
        // Runs first, so script and style bodies do not remain as text once the tags are stripped.
        String text = SCRIPT_OR_STYLE.matcher(html).replaceAll("");
        // Runs before the LINE_BREAK replacement, so the only newlines left are the ones that tags
        // produce.
        text = text.replaceAll("[\\r\\n]+", " ");
        text = LINE_BREAK.matcher(text).replaceAll("\n");
        // Runs after LINE_BREAK, which would otherwise lose the br and closing tags it turns into
        // newlines.
        text = TAG.matcher(text).replaceAll("");
        // Decoding happens after the tags are gone, so "&lt;b&gt;" ends up as the text "<b>"
        // instead of being stripped as a tag.
        text = decodeEntities(text);
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) {
            // Full-width spaces are kept: ReaderView takes a leading one as the indent.
            line = line.replaceAll("^[ \\t\\u00A0]+|[ \\t\\u00A0]+$", "");
            if (!line.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }

    private static String decodeEntities(String text) {
        Matcher m = NUMERIC_ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // "&#20013;" is read in base 10 and "&#x4e2d;" in base 16. Letters in a decimal
            // entity, digits beyond int range, or a code above 0x10FFFF throw instead of being
            // left as text.
            int code = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            // quoteReplacement stops a "$" or "\" in the decoded text from being read as a group
            // reference, for example "&#36;".
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        m.appendTail(sb);
        // &amp; last, so "&amp;lt;" stays "&lt;".
        return sb.toString()
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&ldquo;", "\u201C")
                .replace("&rdquo;", "\u201D")
                .replace("&hellip;", "\u2026")
                .replace("&mdash;", "\u2014")
                .replace("&amp;", "&");
    }
}
