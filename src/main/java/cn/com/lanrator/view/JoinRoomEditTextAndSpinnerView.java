/*
 * Compound view that pairs a room field with a drop-down list and a password field. Choosing an
 * entry fills the room field and, when a stored password exists at that index, the password field
 * too. Entries come from a string array or from a JSON array of room_id/room_pwd objects; both are
 * appended to itemList, and roomPassArr is kept index-aligned with it. The drop-down, a
 * SpinerPopWindow given itemList in initView, opens under the room field and reports picks back
 * through onItemClick, which uses the same setItem as the adapter setters.
 */
package cn.com.lanrator.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.com.lanrator.adapter.AbstractSpinerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravino.android.ActiveMeeting7.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoinRoomEditTextAndSpinnerView extends LinearLayout implements
        View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    private ImageButton spinnerDropDown;
    private EditText spinner_value;
    private EditText join_room_edit_pass;
    private LinearLayout ll_spinner_dropdown;
    private SpinerPopWindow mSpinerPopWindow;
    private Context mContext;
    private List<String> itemList = new ArrayList<String>();
    /**
     * Passwords indexed like itemList; null until JSON entries are loaded, and shorter than
     * itemList when string-array entries are added afterwards.
     */
    private String[] roomPassArr = null;
    /**
     * Index of the last applied selection, or -1 when none has been made.
     */
    private int pos = -1;
    final int baseWidth=480;

    public JoinRoomEditTextAndSpinnerView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public JoinRoomEditTextAndSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    /**
     * Appends entries without passwords; roomPassArr is left as is, so setItem's length check
     * skips the password for these entries.
     */
    public void setItemAdapter(int arrayResId, int selectItem) {
        String ss[] = getResources().getStringArray(arrayResId);
        for (int i = 0; i < ss.length; i++) {
            itemList.add(ss[i]);
        }
        setItem(selectItem);
    }

    public void setItemAdapter(JSONArray jsonArr, int selectItem) {
        if (jsonArr != null) {
            // Passwords are indexed like itemList, after the entries already there.
            int base = itemList.size();
            // Arrays.copyOf grows the array and pads it with null. With 2 existing entries and 3
            // JSON objects the length becomes 5, the new passwords land at 2, 3 and 4, and any
            // earlier entries without a password stay null.
            roomPassArr = Arrays.copyOf(roomPassArr != null ? roomPassArr : new String[0], base + jsonArr.size());
            for (int i = 0; i < jsonArr.size(); i++) {
                JSONObject mJsonObject = jsonArr.getJSONObject(i);
                itemList.add(mJsonObject.getIntValue("room_id")+"");
                roomPassArr[base + i] = mJsonObject.getString("room_pwd");
            }
            setItem(selectItem);
        }
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(
                R.layout.imm_join_room_edittext_spinner, this);
        spinner_value = (EditText) findViewById(R.id.imm_spinner_value);
        join_room_edit_pass = (EditText) findViewById(R.id.imm_join_room_edit_pass);
        spinnerDropDown = (ImageButton) findViewById(R.id.imm_spinner_dropdown);
        ll_spinner_dropdown = (LinearLayout) findViewById(R.id.imm_ll_spinner_dropdown);
        spinnerDropDown.setOnClickListener(this);
        ll_spinner_dropdown.setOnClickListener(this);
        mSpinerPopWindow = new SpinerPopWindow(mContext);
        mSpinerPopWindow.refreshData(itemList, 0);
        mSpinerPopWindow.setItemListener(this);
        pos = -1;
    }

    /**
     * A negative or out-of-range index, or an empty list, changes nothing, so pos keeps its old
     * value.
     */
    private void setItem(int selectItem) {
        if (itemList.size() > 0 && selectItem >= 0
                && selectItem < itemList.size()) {
            String value = itemList.get(selectItem);
            spinner_value.setText(value);
            if (roomPassArr != null && selectItem < roomPassArr.length) {
                join_room_edit_pass.setText(roomPassArr[selectItem]);
            }
            pos = selectItem;
        }
    }
    /**
     * Returns the trimmed room text, or an empty string when the field has none.
     */
    public String getText() {
        String txt = null;
        Editable edit=spinner_value.getText();
        if(edit!=null)
            txt=edit.toString().trim();
        else
            txt="";
        return txt;
    }

    public String getPasswordText() {
        String txt = null;
        Editable edit=join_room_edit_pass.getText();
        if(edit!=null)
            txt=edit.toString().trim();
        else
            txt="";
        return txt;
    }



    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.imm_rl_spinner) {

            showSpinWindow();
        } else if (i == R.id.imm_spinner_dropdown) {
            showSpinWindow();
        } else if (i == R.id.imm_ll_spinner_dropdown) {
            showSpinWindow();
        }
    }

    @Override
    public void onItemClick(int pos) {

        setItem(pos);

    }

    /**
     * Matches the popup width to the room field before anchoring it below that field.
     */
    private void showSpinWindow() {
        mSpinerPopWindow.setWidth(spinner_value.getWidth());
        mSpinerPopWindow.showAsDropDown(spinner_value);
    }

    public void setBackgroud(int resId) {
        spinner_value.setBackgroundResource(resId);
    }

    public void setHint(int resid) {
        spinner_value.setHint(resid);
    }

    public void setInputType(int type) {
        spinner_value.setInputType(type);
    }

    public void setTextSize(float size) {
        spinner_value.setTextSize(size);
    }

    public void setWidth(int width) {
        spinner_value.setWidth(width);
    }

    public void setHeight(int height) {
        spinner_value.setHeight(height);
    }

    public void setText(String text) {
        spinner_value.setText(text);
    }

    /**
     * Replaces this view as the click handler on both drop-down triggers, so they no longer open
     * the built-in popup.
     */
    public void setSpinnerOnclickListener(OnClickListener onClickListener) {
        spinnerDropDown.setOnClickListener(onClickListener);
        ll_spinner_dropdown.setOnClickListener(onClickListener);
    }

    public int getItemPosition() {
        return pos;
    }

    /**
     * Only when count is at most baseWidth (480) does it narrow the password field to 240 pixels
     * and set both fields to 12 sp; larger values change nothing.
     */
    public void setEditTextWidth(int count)
    {
        if(count<=baseWidth) {
            join_room_edit_pass.getLayoutParams().width=240;
            setTextSize(12);
            join_room_edit_pass.setTextSize(12);
        }
    }
}
