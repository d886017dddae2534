/*
 * Checks that delHTMLTagForIndent turns HTML into plain lines. Tags and script bodies are dropped,
 * paragraphs and br become line breaks, and empty paragraphs and half-width spaces are trimmed.
 * Full-width indents are kept, and entities are decoded once.
 */
package com.minolor.onekey.babybase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlUtilsTest {

    @Test
    public void paragraphsBecomeLinesWithoutTags() {
        String html = "<div class=\"story\">\n<p>  小兔子<b>乖乖</b>，</p>\r\n"
                + "<p>把门开开&nbsp;&amp;&#33;</p><p> </p>第三段<br/>第四段<script>var a = 1;</script></div>";
        assertEquals("小兔子乖乖，\n把门开开 &!\n第三段\n第四段", HtmlUtils.delHTMLTagForIndent(html));
    }

    @Test
    public void fullWidthIndentIsKeptAndEscapedEntitiesDecodeOnce() {
        assertEquals("　　从前\n&lt;", HtmlUtils.delHTMLTagForIndent("<P>　　从前</P><p>&amp;lt;</p>"));
    }
}
