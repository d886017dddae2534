package com.calvilia.common.base.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Input limits for an EditText. Each call adds its filter to those the field already has, so a
 * length limit and a character filter work together.
 */
public class EditTextUtils {

    /**
     * At most maxLength characters; replaces an earlier length limit.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : editText.getFilters()) {
            // The other filters keep their order, and the new limit goes last.
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new InputFilter.LengthFilter(maxLength));
        // setFilters replaces the whole array, so the kept filters have to be in it.
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /**
     * Drops every typed or pasted character that matches regex, e.g. "[^a-zA-Z0-9]" keeps
     * letters and digits only.
     */
    public static void setFilters(EditText editText, final String regex) {
        // Copied into an ArrayList because the list from Arrays.asList cannot grow.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted span is checked; text already in the field is left alone.
                String input = source.subSequence(start, end).toString();
                // With "[^a-zA-Z0-9]", pasting "a-b" inserts "ab", and typing "-" inserts nothing.
                String kept = input.replaceAll(regex, "");
                // null keeps the input as it is
                return kept.equals(input) ? null : kept;
            }
        });
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
