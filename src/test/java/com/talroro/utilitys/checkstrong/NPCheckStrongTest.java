/*
 * Checks the password strength scorer by feeding it fixed passwords and comparing the level it
 * returns, through both the int-returning method and the enum-returning variant.
 */
package com.talroro.utilitys.checkstrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password strength rule behind the password meters of the register and change-password screens. */
@RunWith(RobolectricTestRunner.class)
public class NPCheckStrongTest {

    @Test
    public void rewardFollowsTheMixOfLettersDigitsAndSymbols() {
        // letters + digits + symbols in both cases: 25 + 20 + 10 + 10 + 5 = 70
        assertEquals(NPCheckStrong.VERY_STRONG, NPCheckStrong.GetPwdSecurityLevel("Abcdef1!"));
        // letters + digits: 25 + 20 + 10 + 2 = 57
        assertEquals(NPCheckStrong.AVERAGE, NPCheckStrong.GetPwdSecurityLevel("Abcdefg1"));
        // symbols alone earn no reward: 25 + 25 = 50
        assertEquals(NPCheckStrong.AVERAGE, NPCheckStrong.GetPwdSecurityLevel("!!!!!!!!"));
        // The enum variant must give the same levels as the int method for the same inputs.
        assertEquals(NPCheckStrong.Safelevel.VERY_STRONG, NPCheckStrong.GetPwdSecurityLevel3("Abcdef1!"));
        assertEquals(NPCheckStrong.Safelevel.AVERAGE, NPCheckStrong.GetPwdSecurityLevel3("!!!!!!!!"));
    }

    @Test
    public void lengthAndNullScores() {
        assertEquals(NPCheckStrong.VERY_WEAK, NPCheckStrong.GetPwdSecurityLevel(null));
        assertEquals(NPCheckStrong.VERY_NONE, NPCheckStrong.GetPwdSecurityLevel(""));
        // Only the two scores are compared, so this holds whatever the level boundaries are, as
        // long as the eighth character raises the score.
        assertTrue(NPCheckStrong.GetPwdSecurityLevel("abcdefgh") > NPCheckStrong.GetPwdSecurityLevel("abcdefg"));
    }
}
