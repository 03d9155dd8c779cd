/*
 * Builds its layout in code, a DatePicker over an OK button, and answers through the result
 * intent.
 */
package cn.com.lanrator.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a date, starting at the one in "imm.create.room.startdate" ("yyyy-MM-dd"), and returns
 * it with result code 100 under "imm.date.rt". With "imm.date.select.less" set, no day before
 * today can be chosen.
 */
public class CalendarActivity extends Activity {
	private DatePicker datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One format both parses the start date and writes the result, so both use the same
		// pattern.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		datePicker = new DatePicker(this);
		Calendar c = Calendar.getInstance();
		if (getIntent().getBooleanExtra("imm.date.select.less", false)) {
			// The minimum is set from the current time before the start date is applied; it is one
			// second before now, so today stays selectable.
			datePicker.setMinDate(c.getTimeInMillis() - 1000);
		}
		try {
			// A missing extra or an unparsable string throws here and leaves the calendar at
			// today.
			c.setTime(format.parse(getIntent().getStringExtra("imm.create.room.startdate")));
		} catch (Exception e) {
			// no date given: today
		}
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar date = Calendar.getInstance();
				// Only year, month and day are set; the time of day stays at now but is dropped by
				// the format.
				date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				Intent data = new Intent();
				data.putExtra("imm.date.rt", format.format(date.getTime()));
				setResult(100, data);
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(ok);
		setContentView(layout);
	}
}
