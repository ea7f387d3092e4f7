/*
 * Checks StringChecker's phone, email, password and nickname rules directly, with no screen or
 * network, by asserting sample strings on each side of every rule.
 */
package com.garberia.basalbodytemperature.account.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garberia.util.common.StringChecker;

import org.junit.Test;

/** The input rules the account screens apply before anything is sent. */
public class AccountInputRulesTest {

    @Test
    public void phoneNumbers() {
        // An 11-digit number starting with 1 passes, with or without a leading 86, while one
        // starting with 2, having 10 digits or holding a letter fails.
        assertTrue(StringChecker.isPhoneNumber("13812345678"));
        assertTrue(StringChecker.isPhoneNumber("8613812345678"));
        assertFalse(StringChecker.isPhoneNumber("23812345678"));
        assertFalse(StringChecker.isPhoneNumber("1381234567"));
        assertFalse(StringChecker.isPhoneNumber("1381234567a"));
    }

    @Test
    public void emailAddresses() {
        assertTrue(StringChecker.isEmail("anna.lee@example.com"));
        assertTrue(StringChecker.isValidEmail("a_b+c@mail.example.org"));
        assertFalse(StringChecker.isEmail(""));
        assertFalse(StringChecker.isEmail("anna@example"));
        assertFalse(StringChecker.isEmail("anna example@example.com"));
        assertFalse(StringChecker.isEmail("@example.com"));
    }

    @Test
    public void passwords() {
        // Lengths 7 and 16 pass while 5 and 17 fail, so 16 is the longest accepted password.
        assertTrue(StringChecker.isValidPassword("secret1"));
        assertTrue(StringChecker.isValidPassword("Ab#12345678901cd"));   // 16
        assertFalse(StringChecker.isValidPassword("abc12"));             // 5
        assertFalse(StringChecker.isValidPassword("Ab#12345678901cde")); // 17
        assertTrue(StringChecker.hasInvalidChars("pass word"));
        assertTrue(StringChecker.hasInvalidChars("密码123456"));
        assertFalse(StringChecker.hasInvalidChars("p@ss-w0rd!"));
        // This fails even at a passing length of 10, so isValidPassword also applies the
        // hasInvalidChars rule above, where spaces and non-ASCII letters count as invalid but @, -
        // and ! do not.
        assertFalse(StringChecker.isValidPassword("pass word1"));
    }

    @Test
    public void nicknames() {
        assertTrue(StringChecker.isBlank("   "));
        // Mixed scripts with a space are allowed, while angle brackets or a double quote with a
        // semicolon are flagged.
        assertFalse(StringChecker.hasIllegalNameChars("小红 Anna"));
        assertTrue(StringChecker.hasIllegalNameChars("<b>Anna</b>"));
        assertTrue(StringChecker.hasIllegalNameChars("Anna\"; drop"));
    }
}
