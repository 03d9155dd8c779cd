/*
 * Collects a start and end date for a recharge record query and, once they pass the checks, opens
 * RechargeRecordActivity with them. processLogic prefills the fields with the date thirty days
 * back and today, formatted by DateUtils. Tapping either date field opens CalendarActivity for a
 * result, and onActivityResult writes the returned date into the field that matches the request
 * code. The search button requires both fields filled, a start no later than the end, and a span
 * of at most thirty days before it sends both strings on.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.lanrator.calendar.CalendarActivity;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.DateUtils;
import cn.com.lanrator.view.TitleBarView;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.Date;

/**
 * 充值查询界面
 *
 */
public class RechargeSearchActivity extends BaseActivity {

    /**
     * Extra keys shared with RechargeRecordActivity, which reads the dates back under the same
     * names.
     */
    public static final String RECHARGE_S_STARTDATE = "recharge.s.startdate";
    public static final String RECHARGE_S_ENDDATE = "recharge.s.enddate";
    private Context mContext;
    private EditText startDateEd;
    private EditText endDateEd;
    private String startDate;
    private String endDate;
    private Button s_btn;

    private TitleBarView mTitleBarView;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imm_recharge_search_btn) {
            startDate = startDateEd.getText().toString().trim();
            endDate = endDateEd.getText().toString().trim();
            if (startDate == null || "".equals(startDate)) {
                CommonUtil.showToast(mContext, getString(R.string.imm_setting_recharge_sc_startdate_hint), Toast.LENGTH_LONG);
            } else if (endDate == null || "".equals(endDate)) {
                CommonUtil.showToast(mContext, getString(R.string.imm_setting_recharge_sc_enddate_hint), Toast.LENGTH_LONG);
            } else {
                // Both strings go through DateUtils.dateString2Long so they are compared as
                // millisecond values.
                long startDateSr = DateUtils.dateString2Long(startDate);
                long endDateSr = DateUtils.dateString2Long(endDate);
                if(startDateSr>endDateSr){
                    CommonUtil.showToast(mContext, getString(R.string.imm_setting_recharge_sc_ebs), Toast.LENGTH_LONG);
                }else if(endDateSr - startDateSr > 1000L * 3600 * 24 * 30){
                    CommonUtil.showToast(mContext, getString(R.string.imm_setting_recharge_sc_time_big), Toast.LENGTH_LONG);
                }else{
                    Intent intent = new Intent(mContext, RechargeRecordActivity.class);
                    intent.putExtra(RECHARGE_S_STARTDATE, startDate);
                    intent.putExtra(RECHARGE_S_ENDDATE, endDate);
                    startActivity(intent);
                }

            }
        } else if (id == R.id.imm_startDate) {
            // The current text goes to CalendarActivity under the same extra name for both fields;
            // request code 1 marks the start field and 2 the end field.
            startDate = startDateEd.getText().toString().trim();
            Intent intent = new Intent(mContext,CalendarActivity.class);
            intent.putExtra("imm.create.room.startdate",startDate);
            startActivityForResult(intent, 1);
        } else if (id == R.id.imm_endDate) {
            endDate = endDateEd.getText().toString().trim();
            Intent intent = new Intent(mContext,CalendarActivity.class);
            intent.putExtra("imm.create.room.startdate",endDate);
            startActivityForResult(intent, 2);
        }

    }

    @Override
    protected void findViewById() {
        startDateEd = (EditText) findViewById(R.id.imm_startDate);
        endDateEd = (EditText) findViewById(R.id.imm_endDate);
        s_btn = (Button) findViewById(R.id.imm_recharge_search_btn);

        mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
        initTitle();
    }

    @Override
    protected void loadViewLayout() {
        mContext = RechargeSearchActivity.this;
        setContentView(R.layout.imm_activity_recharge_search);
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void processLogic() {
        long today = new Date().getTime();
        // The default range is thirty days ending today, the longest span the search button
        // accepts.
        long thirtyDaysAgo = DateUtils.getEndValidDate4Day(today, -30);
        String s_default = DateUtils.long2DateString(thirtyDaysAgo);
        String e_default = DateUtils.long2DateString(today);
        startDateEd.setText(s_default);
        endDateEd.setText(e_default);
    }

    @Override
    protected void setListener() {
        s_btn.setOnClickListener(this);
        // The date EditTexts take clicks so that tapping them opens the calendar picker.
        startDateEd.setOnClickListener(this);
        endDateEd.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_setting_recharge_sc_title);
        mTitleBarView.setTitleComeBack(View.VISIBLE);
        mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         finish();
                                                     }
                                                 }

        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 reads a date from "imm.date.rt"; any other result code leaves both
        // fields unchanged.
        switch (resultCode) {
            case 100:
                String theDate = data.getStringExtra("imm.date.rt");
                if (requestCode == 1) {
                    startDateEd.setText(theDate);
                }
                if (requestCode == 2) {
                    endDateEd.setText(theDate);
                }
                break;
            default:
                break;
        }
    }
}
