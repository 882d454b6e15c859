/*
 * Checks that Purchase built from text that is not valid JSON reports an empty product id instead
 * of failing.
 */
package com.kakao.ad.billing;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void badJsonFallsBackToEmpty() {
        assertEquals("", new Purchase("not json").getProductId());
    }
}
