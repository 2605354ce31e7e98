/*
 * Plain JUnit checks, with no Android runtime, of the PhoneUtils and StringUtils rules that the
 * forms rely on. Accepted numbers are eleven digits that start with 1 followed by 3, 5 or 9.
 * Numbers with the wrong length, a leading 12 or 2, letters, spaces or a +86 prefix are rejected.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

/** The field checks the login, register and shop forms run before they send anything. */
public class InputChecksTest {
    @Test
    public void phoneChecksAcceptMainlandMobileNumbersOnly() {
        for (String ok : new String[] {"13800138000", "19912345678", "15000000001"}) {
            assertTrue(ok, PhoneUtils.isMobile(ok));
            assertTrue(ok, PhoneUtils.isPhoneNumber(ok));
            assertTrue(ok, PhoneUtils.isValidPhone(ok));
            assertTrue(ok, PhoneUtils.isMobileNumber(ok));
        }
        // The bad cases: 1380013800 has ten digits, 138001380001 has twelve, 12800138000 has 2 as
        // its second digit, and 23800138000 starts with 2.
        for (String bad : new String[] {null, "", "1380013800", "138001380001", "12800138000", "23800138000",
                "1380013800a", " 13800138000", "138 0013 8000", "+8613800138000"}) {
            // String.valueOf turns the null case into the message "null" instead of throwing.
            assertFalse(String.valueOf(bad), PhoneUtils.isMobile(bad));
            assertFalse(String.valueOf(bad), PhoneUtils.isValidPhone(bad));
        }
    }

    @Test
    public void emptyMeansNothingButSpaces() {
        // Whitespace-only text, an empty array and an empty collection all count as empty, just
        // like null.
        for (Object empty : new Object[] {null, "", "   ", new String[0], Collections.emptyList()}) {
            assertTrue(String.valueOf(empty), StringUtils.isEmpty(empty));
            assertFalse(String.valueOf(empty), StringUtils.isNotEmpty(empty));
        }
        // Surrounding spaces do not make " 店 " empty, and any other object counts as filled.
        for (Object filled : new Object[] {"a", " 店 ", new String[] {"x"}, new Object()}) {
            assertTrue(String.valueOf(filled), StringUtils.isNotEmpty(filled));
        }
        assertFalse(StringUtils.isPasswordValid(""));
        assertFalse(StringUtils.isPasswordValid(null));
        assertTrue(StringUtils.isPasswordValid("123456"));
        assertFalse(StringUtils.isValid(" "));
        assertTrue(StringUtils.isValid("9.90"));
    }
}
