package com.belvazo.msdk.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The stored app key's form, zip then text, and back. */
public class ZipCodecTest {
    @Test
    public void roundTrip() {
        String key = "YOUR_APP_KEY 三七";
        String stored = ZipCodec.encode(key);
        assertNotEquals(key, stored);
        assertEquals(key, ZipCodec.decode(stored));
        assertEquals("", ZipCodec.decode(ZipCodec.encode("")));
    }
}
