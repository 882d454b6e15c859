package com.kakao.ad.billing;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void purchaseReadsJsonAndComparesRawText() {
        String json = "{\"productId\":\"gem\"}";
        Purchase p = new Purchase(json);
        assertEquals("gem", p.getProductId());
        assertEquals("", new Purchase("not json").getProductId());
        assertEquals(p, new Purchase(json));
        assertNotEquals(p, new Purchase(" " + json));
        assertEquals(json.hashCode(), p.hashCode());
    }

    @Test
    public void skuDetailsReadsJsonAndFallsBackToEmpty() {
        String json = "{\"price_amount_micros\":1990000,\"price_currency_code\":\"KRW\",\"title\":\"Gems\"}";
        SkuDetails s = new SkuDetails(json);
        assertEquals(1990000L, s.getPriceAmountMicros());
        assertEquals("KRW", s.getPriceCurrencyCode());
        assertEquals("Gems", s.getTitle());
        SkuDetails bad = new SkuDetails("{");
        assertEquals(0L, bad.getPriceAmountMicros());
        assertEquals("", bad.getTitle());
        assertEquals(s, new SkuDetails(json));
        assertNotEquals(s, new SkuDetails(json + " "));
    }
}
