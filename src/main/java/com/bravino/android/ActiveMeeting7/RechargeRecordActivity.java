/*
 * Lists the stored user's recharge records for a date range passed in by RechargeSearchActivity.
 * processLogic reads the user id and the two date strings stored under that activity's
 * RECHARGE_S_STARTDATE and RECHARGE_S_ENDDATE keys. getRechargeRecords then queries the
 * recharge-record API with them. The callback either fills the list through RechargeInfoAdapter
 * or, for a null or empty result, shows the none text instead.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanrator.adapter.RechargeInfoAdapter;
import cn.com.lanrator.parser.RechargeInfoParse;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.RechargeInfoVo;
import cn.com.lanrator.vo.Request;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.List;
import java.util.TreeMap;

/**
 * 充值信息查询结果显示
 *
 */
public class RechargeRecordActivity extends BaseActivity {


    private Context mContext;
    private TitleBarView mTitleBarView;
    private SharedPreferences sp;
    private int userId;
    private ListView listView;

    /**
     * Placeholder shown when no records come back; hidden once a non-empty list arrives.
     */
    private TextView recharge_none;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findViewById() {

        mTitleBarView = (TitleBarView) findViewById(R.id.imm_title_bar);
        listView = (ListView) findViewById(R.id.imm_recharge_list);
        recharge_none = (TextView) findViewById(R.id.imm_recharge_none);
        initTitle();
    }

    @Override
    protected void loadViewLayout() {
        mContext = RechargeRecordActivity.this;
        setContentView(R.layout.imm_activity_recharge_list);
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void processLogic() {
        sp = SpUtil.getSharePerference(mContext);
        userId = sp.getInt("userId", 0);
        // The dates arrive as the text strings the user saw. When they come from the search
        // screen, it has already checked that they are filled, in order and at most thirty days
        // apart.
        String startDate = getIntent().getStringExtra(RechargeSearchActivity.RECHARGE_S_STARTDATE);
        String endDate = getIntent().getStringExtra(RechargeSearchActivity.RECHARGE_S_ENDDATE);

        getRechargeRecords(startDate,endDate);
    }

    @Override
    protected void setListener() {

    }
    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_setting_recharge_record_title);
        mTitleBarView.setTitleComeBack(View.VISIBLE);
        mTitleBarView.setComeBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 按日期区间查询充值记录
     */
    private void getRechargeRecords(String startDate,String endDate){
        Request request = new Request();
        request.jsonParser = new RechargeInfoParse();
        TreeMap<String, String> requestDataMap = new TreeMap<String, String>();
        request.requestDataMap = requestDataMap;
        request.context = mContext;
        // userId is sent as its decimal string; 0 is sent when no id was stored.
        requestDataMap.put("userId", userId + "");
        requestDataMap.put("startDate", startDate);
        requestDataMap.put("endDate", endDate);
        request.requestUrl = R.string.imm_api_method_user_fee_recharge_get;
        getDataFromServer(request, new DataCallback<List<RechargeInfoVo>>() {
            @Override
            public void processData(List<RechargeInfoVo> logInfoVoList, boolean paramBoolean) {
                // The adapter is set only for a non-empty list. On a null or empty result the
                // ListView gets no adapter and only recharge_none becomes visible.
                if (logInfoVoList != null && logInfoVoList.size() > 0) {
                    recharge_none.setVisibility(View.GONE);
                    RechargeInfoAdapter adapter = new RechargeInfoAdapter(mContext, logInfoVoList);
                    listView.setAdapter(adapter);
                } else {
                    recharge_none.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
