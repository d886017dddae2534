/*
 * Checks three utility rules against a Robolectric context: which strings pass as phone numbers,
 * how EditText filters drop and cut input, and how cache sizes are summed and formatted.
 */
package com.calvilia.common.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneNumberIsElevenDigitsStartingWith13To19() {
        assertTrue(PhoneNumberUtils.isPhoneNumber("13812345678"));
        assertTrue(PhoneNumberUtils.isPhoneNumber("19912345678"));
        // A second digit of 2 fails while 3 and 9 pass. Lengths of 10 and 12 fail, as do a letter
        // and null.
        assertFalse(PhoneNumberUtils.isPhoneNumber("12812345678"));
        assertFalse(PhoneNumberUtils.isPhoneNumber("1381234567"));
        assertFalse(PhoneNumberUtils.isPhoneNumber("138123456789"));
        assertFalse(PhoneNumberUtils.isPhoneNumber("1381234567a"));
        assertFalse(PhoneNumberUtils.isPhoneNumber(null));
    }

    @Test
    public void editTextFiltersDropForbiddenCharactersAndCutAtMaxLength() {
        EditText pwd = new EditText(context);
        EditTextUtils.setFilters(pwd, "[^a-zA-Z0-9]");
        EditTextUtils.setMaxLength(pwd, 6);

        pwd.setText("ab c#1_");
        // Characters matching the pattern [^a-zA-Z0-9] are dropped: removing the space, # and _
        // leaves abc1.
        assertEquals("abc1", pwd.getText().toString());
        pwd.append("23456");
        // abc1 plus 23456 would be nine characters, so it is cut at six to abc123.
        assertEquals("abc123", pwd.getText().toString());

        // a second length limit replaces the first one, the character filter stays
        EditTextUtils.setMaxLength(pwd, 8);
        pwd.setText("x!y?z12345");
        // The ! and ? are dropped, leaving eight characters. These fit the new limit of eight,
        // where the old limit of six would have cut them.
        assertEquals("xyz12345", pwd.getText().toString());
    }

    @Test
    public void cacheSizeIsShownInBytesThenKilobytesAndClearingEmptiesIt() throws Exception {
        // Clearing first keeps any files already in the cache directory from counting.
        CacheUtils.clearCache(context);
        assertEquals("0B", CacheUtils.getTotalCacheSize(context));

        File dir = new File(context.getCacheDir(), "image_cache");
        dir.mkdirs();
        write(new File(dir, "a"), 1536);
        write(new File(context.getCacheDir(), "b"), 512);
        // The file in the subdirectory counts too: 1536 + 512 = 2048 bytes, shown as 2.00KB.
        assertEquals("2.00KB", CacheUtils.getTotalCacheSize(context));
        write(new File(context.getCacheDir(), "c"), 1024 * 1024);
        // Adding 1048576 bytes makes 1050624, or 1026 KB, which is over a megabyte and shows as
        // 1.00MB.
        assertEquals("1.00MB", CacheUtils.getTotalCacheSize(context));

        CacheUtils.clearCache(context);
        assertEquals("0B", CacheUtils.getTotalCacheSize(context));
        // Clearing empties the cache directory but leaves the directory itself in place.
        assertTrue(context.getCacheDir().exists());
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
