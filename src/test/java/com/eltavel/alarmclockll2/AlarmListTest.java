package com.eltavel.alarmclockll2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

	@Test
	public void appStartsThroughManifestAndListsStoredAlarms() throws Exception {
		Phone.store(Phone.alarm("0", 7, 5, true, 0, 1, 0, 1, 0, 0, 0),
				Phone.alarm("1", 12, 30, false),
				Phone.alarm("2", 6, 0, false, 1, 1, 1, 1, 1, 1, 1));
		AlarmClockActivity activity = Phone.launch();
		assertTrue(Phone.app() instanceof AppConText);
		assertEquals(Phone.app(), AppConText.GetContext());
		assertEquals(Arrays.asList("7:05 | [x] | Alarm 0 | Mon/Wed", "12:30 | [ ] | Alarm 1 | Never",
				"6:00 | [ ] | Alarm 2 | Everyday"),
				Phone.rows((ListView) activity.findViewById(R.id.alarmlistView5)));
	}
}
