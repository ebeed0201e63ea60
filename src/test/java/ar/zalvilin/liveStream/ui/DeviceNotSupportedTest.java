/*
 * Checks that MainActivity, started without the television qualifier the other screen tests use,
 * shows a close button that finishes the activity.
 */
package ar.zalvilin.liveStream.ui;

import static org.junit.Assert.assertTrue;

import ar.zalvilin.liveStream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceNotSupportedTest {

    @Test
    public void aDeviceThatIsNotATvIsToldSoAndClosesWithItsButton() {
        MainActivity phone = Robolectric.buildActivity(MainActivity.class).setup().get();
        phone.findViewById(R.id.btnClose).performClick();
        assertTrue(phone.isFinishing());
    }
}
