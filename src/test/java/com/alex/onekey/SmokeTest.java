package com.alex.onekey;

import static org.junit.Assert.assertTrue;

import com.alex.onekey.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appIsTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    }
}
