/*
 * Plain JUnit checks, without Robolectric, of the static rules in IDCardValidate and Utils that
 * the account screens use: ID card validation, other document formats, the password rule, phone
 * and ID masking, and phone normalization. The Utils document checks return true for an invalid
 * number, so the assertFalse lines show the accepted forms.
 */
package com.cymelio.passenger.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the Account screens rest on: ID number checks (true = invalid for the Utils ones), password rule, masking. */
public class AccountRulesTest {

    @Test
    public void idCardNumbersNeedAreaBirthdayAndCheckDigit() {
        // validate_effective returns the input unchanged when it is valid, for both the
        // 18-character form (with an X check character) and the 15-digit form.
        assertEquals("35020319900101123X", IDCardValidate.validate_effective("35020319900101123X"));
        assertEquals("350203198512124565", IDCardValidate.validate_effective("350203198512124565"));
        assertEquals("350203851212456", IDCardValidate.validate_effective("350203851212456"));
        // Rejects empty input, a wrong check character, an unknown area code 99, an impossible
        // date with month 13, a 16-digit length, and a letter other than X.
        for (String bad : new String[]{"", "35020319851212456X", "990203198512124565", "350203198513324561", "3502031985121245", "35020319851212456A"}) {
            assertNotEquals(bad, bad, IDCardValidate.validate_effective(bad));
        }
    }

    @Test
    public void otherDocumentChecksAnswerTrueForAnInvalidNumber() {
        assertFalse(Utils.checkTaiwan("12345678"));
        assertFalse(Utils.checkTaiwan("1234567890"));
        assertFalse(Utils.checkTaiwan("12345678(B)"));
        assertTrue(Utils.checkTaiwan("1234567"));
        assertFalse(Utils.checkPassPort("E12345678"));
        assertFalse(Utils.checkPassPort("G1234567"));
        // A masked ID number is rejected as a passport.
        assertTrue(Utils.checkPassPort("3502**********4565"));
        assertTrue(Utils.checkPassPort("ABCDEFG"));
        assertFalse(Utils.checkHKPass("H12345678"));
        assertFalse(Utils.checkHKPass("M1234567890"));
        assertFalse(Utils.checkHKPass("C01234567"));
        assertTrue(Utils.checkHKPass("H1234567"));
        assertFalse(Utils.checkOfficerCard("南字第20190123号"));
        assertFalse(Utils.checkOfficerCard("12345678"));
        assertTrue(Utils.checkOfficerCard("南字20190123"));
        // null counts as invalid rather than throwing.
        assertTrue(Utils.checkOfficerCard(null));
    }

    @Test
    public void passwordsAreEightToSixteenLettersAndDigitsWithBoth() {
        assertTrue(Utils.checkPassWord("abc12345"));
        assertTrue(Utils.checkPassWord("A1f7C8v4E5h8X5n1"));
        assertFalse(Utils.checkPassWord("abc1234"));
        assertFalse(Utils.checkPassWord("A1h9L7t3R9p5K3q5l"));
        assertFalse(Utils.checkPassWord("abcdefgh"));
        assertFalse(Utils.checkPassWord("12345678"));
        // A space makes an otherwise valid password fail: only letters and digits are allowed, 8
        // to 16 of them, with at least one of each.
        assertFalse(Utils.checkPassWord("abc 12345"));
    }

    @Test
    public void phonesAndIdNumbersAreMaskedInTheMiddle() {
        assertEquals("138****0001", Utils.encryptionPhone("13800000001"));
        // Numbers too short to mask come back unchanged, and null gives an empty string.
        assertEquals("1234567", Utils.encryptionPhone("1234567"));
        assertEquals("", Utils.encryptionPhone(null));
        assertEquals("3502**********123X", Utils.encryptionIDCard("35020319900101123X"));
        // Nine characters keep four at each end, so E12345678 becomes E123*5678.
        assertEquals("E123*5678", Utils.encryptionIDCard("E12345678"));
        assertEquals("12345678", Utils.encryptionIDCard("12345678"));
        // processPhoneNumber drops the +86 prefix, the spaces and the dashes.
        assertEquals("13900000055", Utils.processPhoneNumber("+86 139-0000-0055"));
    }
}
