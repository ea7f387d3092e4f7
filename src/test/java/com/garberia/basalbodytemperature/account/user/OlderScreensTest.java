/*
 * Builds each older account activity under Robolectric, then follows the region picker round trip.
 * ChinaRegistActivity starts UserRegionSelectActivity for a result, and the picker is built from
 * that same intent and lists its regions sorted by first letter. It returns the tapped region in a
 * bundle, and the registration screen turns that into its region label.
 */
package com.garberia.basalbodytemperature.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.entiy.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The older account screens open; the region picker lists regions.xml by pinyin and hands the choice back. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void olderScreensOpen() {
        // setup() runs create, start and resume, so these lines pass when each screen inflates and
        // starts without throwing.
        Robolectric.buildActivity(UserLoginActivity.class).setup();
        Robolectric.buildActivity(EnglishRegistActivity.class).setup();
        Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        Robolectric.buildActivity(ForgetPasswordActivity_new.class).setup();
        Intent verify = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class)
                .putExtra("Phone", "13812345678").putExtra("Code", "86").putExtra("IsRegistration", true);
        VerificationActivity v = Robolectric.buildActivity(VerificationActivity.class, verify).setup().get();
        // The tip joins the Code extra, prefixed with +, and the Phone extra with a space.
        assertEquals("+86 13812345678", ((TextView) v.findViewById(R.id.verification_tips_phone)).getText().toString());
        assertFalse(v.findViewById(R.id.verification_btn_next).isEnabled());
        // a code too long for a number is not sent, and the screen stays
        ((TextView) v.findViewById(R.id.verification_et_code)).setText("12345678901");
        v.findViewById(R.id.verification_btn_next).performClick();
        assertFalse(v.isFinishing());
        v.canResend = false;
        Intent key = new Intent(RuntimeEnvironment.getApplication(), SetKeyActivity.class)
                .putExtra("phonenum", "13812345678").putExtra("verifyCode", "123456").putExtra("IsRegistration", true);
        Robolectric.buildActivity(SetKeyActivity.class, key).setup();
    }

    @Test
    public void regionPickerSortsByPinyinAndReturnsTheChoice() {
        ChinaRegistActivity regist = Robolectric.buildActivity(ChinaRegistActivity.class).setup().get();
        regist.findViewById(R.id.ll_regist_china_region).performClick();
        // Clicking the region row does not open the picker in the test. Robolectric records the
        // request, and its intent is reused below to build the picker.
        ShadowActivity.IntentForResult request = shadowOf(regist).getNextStartedActivityForResult();
        assertEquals(UserRegionSelectActivity.class.getName(), request.intent.getComponent().getClassName());

        UserRegionSelectActivity picker =
                Robolectric.buildActivity(UserRegionSelectActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.user_region_select_listView1);
        // aomen, taiwan, xianggang, zhongguodalu
        String[] letters = {"A", "T", "X", "Z"};
        // Exactly four rows must appear, and each row's sort letter must match the expected letter
        // at the same position.
        assertEquals(letters.length, list.getAdapter().getCount());
        for (int i = 0; i < letters.length; i++) {
            assertEquals(letters[i], ((SortModel) list.getAdapter().getItem(i)).getSortLetters());
        }
        // Position 1 is the second row, the one sorted under T.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 20 and puts the region name in the "Key" bundle
        // under "Region".
        assertEquals(20, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("台湾", result.getBundleExtra("Key").getString("Region"));

        // Hands the picker's result back with the same request intent and code, as the framework
        // would, so the screen's result handler shows the region followed by its code.
        shadowOf(regist).receiveResult(request.intent, 20, result);
        assertEquals("台湾 +886", ((TextView) regist.findViewById(R.id.register_phone_region)).getText().toString());
    }
}
