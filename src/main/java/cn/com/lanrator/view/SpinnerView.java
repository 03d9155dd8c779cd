/*
 * Inflates the shared join-room layout, hides its password field and makes the text field
 * non-focusable, so the value changes only through the drop-down. A click on the field or on the
 * arrow sizes the SpinerPopWindow to the field's width and shows it below the field. The chosen
 * position comes back through onItemClick. The constructor hands itemList to the popup once.
 */
package cn.com.lanrator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.com.lanrator.adapter.AbstractSpinerAdapter;

import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only field whose value is picked from a drop-down of fixed choices. It uses the layout of
 * JoinRoomEditTextAndSpinnerView without the password field.
 */
public class SpinnerView extends LinearLayout implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	private EditText spinner_value;
	private ImageButton spinnerDropDown;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Backing list of choices; setItemAdapter appends to it rather than replacing it, and
	 * cleanSpinnerData empties it.
	 */
	private List<String> itemList = new ArrayList<String>();

	public SpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.imm_join_room_edittext_spinner, this);
		spinner_value = (EditText) findViewById(R.id.imm_spinner_value);
		spinnerDropDown = (ImageButton) findViewById(R.id.imm_spinner_dropdown);
		findViewById(R.id.imm_join_room_edit_pass).setVisibility(View.GONE);
		// Not focusable, so no keyboard opens and a tap goes to the click listener instead.
		spinner_value.setFocusable(false);
		spinner_value.setOnClickListener(this);
		spinnerDropDown.setOnClickListener(this);
		mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.refreshData(itemList, 0);
		mSpinerPopWindow.setItemListener(this);
	}

	/**
	 * Appends the string-array entries and selects selectItem (an index out of range selects nothing).
	 */
	public void setItemAdapter(int arrayResId, int selectItem) {
		for (String s : getResources().getStringArray(arrayResId)) {
			itemList.add(s);
		}
		// Uses the same path as a picked row. Example: with three entries, selectItem 1 shows the
		// second entry and 5 leaves the field unchanged.
		onItemClick(selectItem);
	}

	public void cleanSpinnerData() {
		itemList.clear();
		// The text is cleared as well, so getText then returns an empty string.
		spinner_value.setText("");
	}

	public void setExpandImgBtnShow(boolean show) {
		spinnerDropDown.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public String getText() {
		return spinner_value.getText().toString().trim();
	}

	@Override
	public void onItemClick(int pos) {
		// The bounds check keeps -1 or a stale position from throwing in get.
		if (pos >= 0 && pos < itemList.size()) {
			spinner_value.setText(itemList.get(pos));
		}
	}

	@Override
	public void onClick(View v) {
		mSpinerPopWindow.setWidth(spinner_value.getWidth());
		mSpinerPopWindow.showAsDropDown(spinner_value);
	}
}
