/*
 * Plain JUnit tests, with no Robolectric, of VendorSettings' pure lookups: detecting the family
 * from manufacturer or brand strings, and the empty autostart list and shared help text for
 * families without vendor support.
 */
package cn.syrelin.smsweb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VendorSettingsTest {
    @Test
    public void familyByManufacturerOrBrandFirstMatchWins() {
        assertEquals("xiaomi", VendorSettings.family("Xiaomi", "Redmi"));
        assertEquals("xiaomi", VendorSettings.family("unknown", "POCO"));
        assertEquals("oplus", VendorSettings.family("OnePlus", "OnePlus"));
        assertEquals("oplus", VendorSettings.family("unknown", "realme"));
        assertEquals("vivo", VendorSettings.family("vivo", "vivo"));
        assertEquals("vivo", VendorSettings.family("unknown", "IQOO"));
        // The manufacturer family wins even when the brand names two other families.
        assertEquals("xiaomi", VendorSettings.family("Xiaomi", "oppo vivo"));
        // The family order decides rather than the field: oplus is checked before vivo, so an OPPO
        // brand beats a vivo manufacturer.
        assertEquals("oplus", VendorSettings.family("vivo", "OPPO"));
        assertEquals("android", VendorSettings.family("Google", "google"));
    }

    @Test
    public void unknownFamilyGetsNoAutostartAndGenericHelp() {
        assertEquals(0, VendorSettings.autostart("android").length);
        // Families without vendor support share the generic help text.
        assertEquals(VendorSettings.help("android"), VendorSettings.help("samsung"));
    }
}
