/*
 * Shows the rooms the signed-in user created, lets them share, invite to, delete or enter each
 * one, and leads to the screen for creating a new room. onCreateView wires the views, then
 * UserRuleAsyncTask fetches the user's rights. On success it calls setCreateRoomRule and starts
 * RoomAsyncTask, which fills roomList and adds the footers. Pull-to-refresh runs AsyncRefresh,
 * which replaces the list. Every server call goes through SOAServiceUtils with a Request built
 * from a string resource, a parser and a TreeMap of parameters. The background tasks read each
 * result back through a shared Response object, and every list change is followed by
 * notifyDataSetChanged on the adapter built over roomList.
 */
package cn.com.lanrator.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.lanrator.adapter.CreateRoomAdapter;
import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.RemoveRoomParser;
import cn.com.lanrator.parser.RoomParser;
import cn.com.lanrator.parser.RoomPremUserParser;
import cn.com.lanrator.parser.UserRuleParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.DateUtils;
import cn.com.lanrator.utils.SOAServiceUtils;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.utils.StringUtils;
import cn.com.lanrator.view.CustomListView;
import cn.com.lanrator.view.CustomStyleDialog;
import cn.com.lanrator.view.LoadingView;
import cn.com.lanrator.view.TitleBarView;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.OrgContact;
import cn.com.lanrator.vo.RemoveRoomVo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;
import cn.com.lanrator.vo.Room;
import cn.com.lanrator.vo.UserRule;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.iactivetv.android.Natives.NativeFuncs;
import com.bravino.android.ActiveMeeting7.CreateOrgRoomActivity;
import com.bravino.android.ActiveMeeting7.CreateOrgRoomUserListActivity;
import com.bravino.android.ActiveMeeting7.CreateRoomActivity;
import com.bravino.android.ActiveMeeting7.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateOrgRoomListFragment extends Fragment {
    private static final String TAG = "CreateRoomOrgListFragment";
    private Context mContext;
    private View mBaseView;
    private CustomListView mCustomListView;
    private LoadingView mLoadingView;
    private TitleBarView mTitleBarView;
    /**
     * Backing list of CreateRoomAdapter; it holds only rooms whose creatId equals userId, and its
     * indexes are the ones used by the item and swipe menu clicks.
     */
    private List<Room> roomList = new ArrayList<>();
    private CreateRoomAdapter createRoomAdapter;
    private View create_list_item_footer;
    private View create_list_item_textviewfooter;
    private LinearLayout join_list_item_footer_layout;
    private TextView create_more_room;
    private SharedPreferences sp;
    private int userId;
    private String enterprisename;
    private String username;
    private String nickname;
    private String userpass;
    /**
     * Starts as an empty rule object, so setCreateRoomRule has something to read even when the
     * server returns no rule; getUserRule replaces it only with a non-null result.
     */
    private UserRule userRule = new UserRule();
    private TextView create_list_item_tv;
    /**
     * Room id whose share dialog RoomAsyncTask opens automatically once the list loads; 0 or below
     * means none.
     */
    private int mNewCreateRoomId = 0;
    /**
     * Ids of users with rights to the room being deleted; DeleteRoomTask fills it on the worker
     * thread and DeleteRoomToGk reads it on the UI thread.
     */
    private List<Integer> premUserIdList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: the two footer layouts must be inflated before findView looks
        // up views inside them, and findView must run before setListener and processLogic use
        // those views.
        mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.imm_fragment_join_list, null);
        create_list_item_footer = inflater.inflate(R.layout.imm_create_list_item_footer, null);
        create_list_item_textviewfooter = inflater.inflate(R.layout.imm_create_list_item_textviewfooter, null);
        findView();
        initTitle();
        setListener();
        processLogic();

        return mBaseView;
    }


    private void findView() {
        mCustomListView = (CustomListView) mBaseView.findViewById(R.id.imm_lv_join_roomList);
        mLoadingView = (LoadingView) mBaseView.findViewById(R.id.imm_loading);
        mTitleBarView = (TitleBarView) mBaseView.findViewById(com.gallelor.android.ActiveMeeting7.R.id.imm_title_bar);
        join_list_item_footer_layout = (LinearLayout) create_list_item_footer.findViewById(R.id.imm_create_list_item_footer_layout);
        create_more_room = (TextView) create_list_item_footer.findViewById(R.id.imm_create_list_item_others_info);
        create_list_item_tv = (TextView) create_list_item_textviewfooter.findViewById(R.id.imm_create_item_room_name);
        // The login values are read once here and reused by startMeeting; userId defaults to 0
        // when none is stored.
        sp = SpUtil.getSharePerference(mContext);
        userId = sp.getInt("userId", 0);
        enterprisename = sp.getString("enterprisename", "");
        username = sp.getString("loginname", "");
        userpass = sp.getString("password", "");
        nickname = sp.getString("nickname", "");
        sp.getString("join_et_server1", "");
        create_list_item_tv.setText(R.string.imm_create_room_ts_active);
        // The swipe menu is built after mCustomListView has been found, because setSwipListView
        // installs it on that view.
        setSwipListView();

    }

    /**
     * Builds two texts from the room: message, shown in the dialog and ending with the share hint,
     * and copyInfo, put on the clipboard and ending with the download hint and a link. A null room
     * does nothing, and any exception while building them is only printed, so no dialog appears.
     */
    public void showRoomInfoDlg(Room room) {
        if (room == null) {
            return;
        }
        try {
            // The number of colon-separated parts picks the parser: three parts (hours, minutes,
            // seconds) use the default pattern and two use "yyyy-MM-dd HH:mm". Any other shape
            // leaves the time at 0.
            String[] timeSplit = room.startTime.split(":");
            long startTime = 0;
            if (timeSplit.length == 3) {
                startTime = DateUtils.dateTimeString2Long(room.startTime);
            } else if (timeSplit.length == 2) {
                startTime = DateUtils.dateTimeString2Long(room.startTime, "yyyy-MM-dd HH:mm");
            }
            timeSplit = room.endTime.split(":");
            long endTime = 0;
            if (timeSplit.length == 3) {
                endTime = DateUtils.dateTimeString2Long(room.endTime);
            } else if (timeSplit.length == 2) {
                endTime = DateUtils.dateTimeString2Long(room.endTime, "yyyy-MM-dd HH:mm");
            }

            // Hours are truncated. For example, 09:00 to 10:30 is 5,400,000 ms, which gives hours =
            // 1. Under one hour gives 0, and the length line is then hidden only for permanent
            // rooms. More than 24 hours always hides it.
            long timeLen = endTime - startTime;
            int hours = (int) (timeLen / 1000 / 60 / 60);
            // islong set to 1 drops the duration line from both texts, for example for a permanent
            // room shorter than an hour or for any span over 24 hours.
            int islong = 0;
            if (hours == 0) {
                //小于1小时
                if (room.isPermanent == 1) {
                    //永久房间不显示时长
                    islong = 1;
                }
            } else if (hours > 24) {
                //大于24小时
                islong = 1;
            }
            String message = "";
            String copyInfo = "";
            String downloadUrlOrg = "";
            String hintInfo = mContext.getString(R.string.imm_create_room_list_item_copyinfo_hint);
            String hintDownload = mContext.getString(R.string.imm_create_room_list_item_download_hint);


            // Only this package name gets its own download link. Both named package names switch
            // to the alternate hint strings, and every other package keeps the defaults read
            // above.
            if (mContext.getPackageName().equals("com.bravino.android.ActiveMeeting7")) {
                downloadUrlOrg = mContext.getString(R.string.imm_create_room_list_item_download_url_liveuc_org);
                hintInfo = mContext.getString(R.string.imm_create_room_list_item_copyinfo_liveuc_hint);
                hintDownload = mContext.getString(R.string.imm_create_room_list_item_download_liveuc_hint);

            } else if (mContext.getPackageName().equals("com.gallelor.android.ActiveMeeting7")) {
                hintInfo = mContext.getString(R.string.imm_create_room_list_item_copyinfo_liveuc_hint);
                hintDownload = mContext.getString(R.string.imm_create_room_list_item_download_liveuc_hint);
            }
            if (mContext.getPackageName().equals("com.bravino.android.ActiveMeeting7")) {
                // Text shown in the dialog: name, start time, optional duration, id and password,
                // then the share hint.
                message = nickname +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_title) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomname) +
                        room.roomName +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_starttime) +
                        room.startTime +
                        (islong == 1 ? "" : ("\n" + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen) + hours + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen2))) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomid) +
                        room.roomId +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roompwd) +
                        room.roomPass +
                        (CommonUtil.isBlank("") ? "" : ("\n" + "")) +
                        "\n" +
                        hintInfo;
                // Clipboard text: same lines as the dialog, but ending with the download hint and
                // the link for this package.
                copyInfo = nickname +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_title) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomname) +
                        room.roomName +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_starttime) +
                        room.startTime +
                        (islong == 1 ? "" : ("\n" + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen) + hours + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen2))) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomid) +
                        room.roomId +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roompwd) +
                        room.roomPass +
                        (CommonUtil.isBlank("") ? "" : ("\n" + "")) +
                        "\n" +
                        hintDownload +
                        "\n" +
                        downloadUrlOrg;
            } else {
                // The MCU address line is left empty for this package name, and the isBlank check
                // below then leaves it out of both texts.
                String mcuip = "";
                if (!mContext.getPackageName().equals("com.gallelor.android.ActiveMeeting7")) {
                    mcuip = mContext.getString(R.string.imm_create_room_list_item_copyinfo_mcuip) +
                            sp.getString("mcu_ip", "");
                }

                message = nickname +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_title) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomname) +
                        room.roomName +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_starttime) +
                        room.startTime +
                        (islong == 1 ? "" : ("\n" + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen) + hours + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen2))) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomid) +
                        room.roomId +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roompwd) +
                        room.roomPass +
                        (CommonUtil.isBlank(mcuip) ? "" : ("\n" + mcuip)) +
                        "\n" +
                        hintInfo;
                String downloadUrl = "";
                if (!mContext.getPackageName().equals("com.gallelor.android.ActiveMeeting7")) {
                    // The download link defaults to the general URL and switches to the cug one
                    // only when the stored version type equals "cug".
                    String version = SpUtil.getVersionTypeStringSharedPreferences(sp, "iactive_phone_version_type");
                    downloadUrl = mContext.getString(R.string.imm_create_room_list_item_download_url);
                    if (version.equals("cug")) {
                        downloadUrl = mContext.getString(R.string.imm_create_room_list_item_download_url_cug);
                    }
                }
                copyInfo = nickname +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_title) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomname) +
                        room.roomName +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_starttime) +
                        room.startTime +
                        (islong == 1 ? "" : ("\n" + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen) + hours + mContext.getString(R.string.imm_create_room_list_item_copyinfo_room_timelen2))) +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roomid) +
                        room.roomId +
                        "\n" +
                        mContext.getString(R.string.imm_create_room_list_item_copyinfo_roompwd) +
                        room.roomPass +
                        (CommonUtil.isBlank(mcuip) ? "" : ("\n" + mcuip)) +
                        "\n" +
                        hintDownload +
                        "\n" +
                        downloadUrl;
            }
            // Copied into a final local so the button listener below can read it.
            final String finalCopyInfo = copyInfo;
            CustomStyleDialog.Builder dialog = new CustomStyleDialog.Builder(mContext);
            dialog.setLargeDialog(true);
            dialog.setTitle(R.string.imm_create_room_list_item_copyinfo_share).setMessage(message);
            // Copy puts copyInfo, not the displayed message, on the clipboard as plain text, shows
            // a toast and closes the dialog.
            dialog.setPositiveButton(mContext.getString(R.string.imm_create_room_list_item_copyinfo_copy), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            //复制到剪切板
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", finalCopyInfo);
                            clipboardManager.setPrimaryClip(clipData);

                            CommonUtil.showToast(mContext, R.string.imm_create_room_list_item_copyinfo_copy_hint, Toast.LENGTH_SHORT);
                            dialog.dismiss();
                        }
                    }
            );
            dialog.setNegativeButton(mContext.getString(R.string.imm_org_create_room_comeback),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSwipListView() {
        // The order of addMenuItem calls sets the index passed to onMenuItemClick: 0 is share, 1
        // is invite, 2 is delete. Each button is 90dp wide, converted to pixels.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem copyItem = new SwipeMenuItem(mContext.getApplicationContext());
                copyItem.setBackground(new ColorDrawable(Color.rgb(0xF7, 0xBB, 0x2B)));
                copyItem.setWidth(CommonUtil.dipTopx(mContext, 90));
                copyItem.setTitle(mContext.getString(R.string.imm_create_room_list_item_copyinfo_share));
                copyItem.setTitleSize(18);
                copyItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(copyItem);

                SwipeMenuItem inviteItem = new SwipeMenuItem(mContext.getApplicationContext());
                inviteItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                inviteItem.setWidth(CommonUtil.dipTopx(mContext, 90));
                inviteItem.setTitle(mContext.getString(R.string.imm_create_room_list_item_invite));
                inviteItem.setTitleSize(18);
                inviteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(inviteItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(CommonUtil.dipTopx(mContext, 90));
                deleteItem.setTitle(mContext.getString(R.string.imm_create_room_list_item_delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mCustomListView.setMenuCreator(creator);
        mCustomListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // Reads the room at the swiped row's position in roomList and dispatches on the button
        // index; it returns false in every case.
        mCustomListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                final Room room = roomList.get(position);
                if (room == null) {
                    CommonUtil.showToast(mContext, R.string.imm_create_room_list_item_get_error, Toast.LENGTH_SHORT);
                    return false;
                }
                switch (index) {
                    case 0:
                        //分享信息
                        showRoomInfoDlg(room);
                        break;
                    case 1:
                        // Opens the user list in invite mode with an empty selection map, passing
                        // both the room id and the whole room.
                        HashMap<Integer, String> map = new HashMap<>();
                        Intent intent = new Intent(mContext, CreateOrgRoomUserListActivity.class);
                        intent.putExtra("imm.create.org_room.info_user", (Serializable) map);
                        intent.putExtra("imm.create.room.go.on.invite.user", true);
                        intent.putExtra("imm.create.room.go.on.invite.roomid", room.roomId);
                        intent.putExtra("imm.create.room.info.go.on.invite", room);
                        startActivity(intent);
                        break;
                    case 2:
                        // Only the room's creator may delete it; anyone else gets the 401 message
                        // without a request being sent. The delete runs only after the user
                        // confirms in the dialog.
                        if (room.creatId == userId) {
                            new CustomStyleDialog.Builder(mContext).setTitle(R.string.imm_comm_dialog_title)
                                    .setMessage(R.string.imm_create_room_delete_tip)
                                    .setPositiveButton(R.string.imm_tv_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            new DeleteRoomTask().execute(room);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.imm_tv_cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        } else {
                            CommonUtil.showToast(mContext, R.string.imm_create_room_list_item_remove_error_401, Toast.LENGTH_SHORT);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void addFooter() {
        // The first footer is added as selectable with no data, so taps on it reach its own click
        // listener. Both footers are added only after a successful first load.
        mCustomListView.addFooterView(create_list_item_footer, null, true);
        mCustomListView.addFooterView(create_list_item_textviewfooter);
    }

    private void initTitle() {
        mTitleBarView.setCommonTitle(View.VISIBLE);
        mTitleBarView.setTitleText(R.string.imm_create_room_title);
    }

    private void setListener() {
        // Opens the create-room screen and closes the host activity. setCreateRoomRule later turns
        // this off with setClickable(false) when the user has no right to create rooms.
        join_list_item_footer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateOrgRoomActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows report an id of -1 through the list's header and footer wrapper and
                // are skipped. For other rows the id is used as the index into roomList, so the
                // adapter's item id must equal that index.
                if (id != -1) {
                    Room room = roomList.get((int) id);
                    if (room == null) {
                        return;
                    }
                    // The role is forced to 1 before entering; startMeeting passes it on as the
                    // user type.
                    room.userRole = 1;
                    // Only non-permanent rooms with a start time are checked. If the start is
                    // still in the future, a dialog with the start and end times is shown instead
                    // of joining. A start time in another shape parses to 0, counts as past, and
                    // the meeting starts.
                    if (room.isPermanent == 0 && !CommonUtil.isBlank(room.startTime)) {
                        String[] timeSplit = room.startTime.split(":");
                        long startTime = 0;
                        if (timeSplit.length == 3) {
                            startTime = DateUtils.dateTimeString2Long(room.startTime);
                        } else if (timeSplit.length == 2) {
                            startTime = DateUtils.dateTimeString2Long(room.startTime, "yyyy-MM-dd HH:mm");
                        }
                        if (startTime > System.currentTimeMillis()) {
                            String info = mContext.getString(R.string.imm_join_room_item_time_arrived1) +
                                    "\n" +
                                    mContext.getString(R.string.imm_join_room_item_time_arrived2) +
                                    room.startTime +
                                    "\n" +
                                    mContext.getString(R.string.imm_join_room_item_time_arrived3) +
                                    room.endTime;
                            CommonUtil.showInfoDialog(mContext, info);
                            return;
                        }
                    }
                    startMeeting(room);

                }
            }
        });
    }

    /**
     * 业务代码
     */
    private void processLogic() {
        // The adapter gets roomList itself, which is why later code changes roomList and then only
        // calls notifyDataSetChanged.
        createRoomAdapter = new CreateRoomAdapter(mContext, roomList);
        if (createRoomAdapter != null) {
            createRoomAdapter.setFragmentManager(getActivity().getSupportFragmentManager());
        }
        mCustomListView.setAdapter(createRoomAdapter);
        mCustomListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list through AsyncRefresh.
                new AsyncRefresh().execute(0);
            }
        });
        create_more_room.setText(R.string.imm_create_room_profile);
        mCustomListView.setCanLoadMore(false);
        // The room list is not fetched here: UserRuleAsyncTask loads it only after the user's
        // rights are known.
        new UserRuleAsyncTask().execute(0);
    }

    /**
     * Asks the server for the user's rooms and appends any parsed rooms to recentRoomList,
     * recording status and info in response. The caller reads response as soon as this returns, so
     * results are seen only if getDataFromServer runs the callback before it returns.
     */
    private void getData(final List<Room> recentRoomList, final Response response) {
        Request request = new Request();
        request.context = mContext;
        request.requestUrl = R.string.imm_api_method_host_room_get;
        request.jsonParser = new RoomParser();
        Map<String, String> requestData = new TreeMap<>();
        requestData.put("userId", userId + "");
        request.requestDataMap = requestData;
        SOAServiceUtils soaServiceUtils = new SOAServiceUtils();
        soaServiceUtils.getDataFromServer(request, new SOAServiceUtils.DataCallback<List<Room>>() {
            @Override
            public void processData(List<Room> paramObject, int status, String info) {
                response.info = info;
                response.status = status;
                if (paramObject != null) {
                    recentRoomList.addAll(paramObject);
                }
            }
        });
    }

    /**
     * Fetches the user's rights. It stores the HTTP-style status in both result and status, which
     * is what UserRuleAsyncTask compares with 200.
     */
    private void getUserRule(final Response response) {
        Request request = new Request();
        request.context = mContext;
        request.requestUrl = R.string.imm_api_method_org_user_cancmt;
        request.jsonParser = new UserRuleParser();
        Map<String, String> requestData = new TreeMap<>();
        requestData.put("userId", userId + "");
        request.requestDataMap = requestData;
        SOAServiceUtils soaServiceUtils = new SOAServiceUtils();
        soaServiceUtils.getDataFromServer(request, new SOAServiceUtils.DataCallback<UserRule>() {
            @Override
            public void processData(UserRule userRule, int status, String info) {
                response.result = status;
                response.status = status;
                response.info = info;
                if (userRule != null) {
                    CreateOrgRoomListFragment.this.userRule = userRule;
                }
            }
        });
    }

    /**
     * Asks whether the user already has a scheduled room. A missing parsed value is turned into
     * 500, so the task that reads it falls into its failure branch.
     */
    private void checkExistCourseFromServer(final Response response) {
        Request request = new Request();
        request.context = mContext;
        request.requestUrl = R.string.imm_api_method_room_exists_course;
        request.jsonParser = new IntegerParser();
        Map<String, String> requestData = new TreeMap<>();
        requestData.put("userId", userId + "");
        request.requestDataMap = requestData;
        SOAServiceUtils soaServiceUtils = new SOAServiceUtils();
        soaServiceUtils.getDataFromServer(request, new SOAServiceUtils.DataCallback<Integer>() {
            @Override
            public void processData(Integer paramObject, int status, String info) {
                int ret = (paramObject != null) ? paramObject : 500;
                response.result = ret;
                response.status = status;
                response.info = info;
            }
        });
    }

    /**
     * Rebuilds premUserIdList from the ids of the contacts with rights to the room; it is cleared
     * first, so a failed or empty reply leaves it empty.
     */
    private void getHasInviteUser(final int roomId) {
        Request request = new Request();
        request.context = mContext;
        request.requestUrl = R.string.imm_api_method_room_prem;
        request.jsonParser = new RoomPremUserParser();
        Map<String, String> requestData = new TreeMap<>();
        requestData.put("roomId", roomId + "");
        request.requestDataMap = requestData;
        SOAServiceUtils soaServiceUtils = new SOAServiceUtils();
        soaServiceUtils.getDataFromServer(request, new SOAServiceUtils.DataCallback<List<OrgContact>>() {
            @Override
            public void processData(List<OrgContact> orgContacts, int status, String info) {
                premUserIdList.clear();
                if (orgContacts != null && orgContacts.size() > 0) {
                    for (OrgContact contact : orgContacts) {
                        premUserIdList.add(contact.id);
                    }
                }
            }
        });
    }

    /**
     * Sends a roomRemove update through the native layer, and only when the stored m_bGkInno flag
     * is 1. For example, users [5, 9] and room 42 give arrUserId ["5","9"] and msg {Call-ID:
     * phone, status: roomRemove, roomId: 42}, wrapped with a fresh msgId and autoSave 1. Any
     * exception while building or sending is only logged.
     */
    public void DeleteRoomToGk(List<Integer> arrUserId, int roomId) {
        SharedPreferences sp = SpUtil.getSharePerference(mContext);

        int m_bGkInno = sp.getInt("m_bGkInno", 0);

        if (m_bGkInno == 1) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msgId", NativeFuncs.nativeGetMsgId());

                JSONObject jsonCallback = new JSONObject();
                jsonCallback.put("msgType", "update");

                JSONObject jsonMsg = new JSONObject();
                jsonMsg.put("Call-ID", "phone");
                jsonMsg.put("status", "roomRemove");
                jsonMsg.put("roomId", roomId);

                jsonCallback.put("msg", jsonMsg);

                jsonObject.put("msgcallback", jsonCallback);
                jsonObject.put("autoSave", 1);
                JSONArray jsonUserIds = new JSONArray();
                for (int i = 0; i < arrUserId.size(); i++) {
                    jsonUserIds.put(String.valueOf(arrUserId.get(i)));
                }
                jsonObject.put("arrUserId", jsonUserIds);
                Log.i("createOrgRoomActivity", "createOrgRoomActivity" + jsonObject.toString());
                NativeFuncs.nativeSendMsg(jsonObject.toString());
            } catch (Exception e) {
                Log.i("createOrgRoomActivity", "createOrgRoomActivity catch");
            }
        }
    }

    /**
     * Deletes one room on a background thread and updates the list on the UI thread; the room is
     * kept in a field so onPostExecute knows which row to remove.
     */
    class DeleteRoomTask extends AsyncTask<Room, Void, RemoveRoomVo> {

        private Room room;

        @Override
        protected RemoveRoomVo doInBackground(Room... params) {
            room = params[0];
            // The user list is fetched before the delete request, so premUserIdList is ready when
            // onPostExecute notifies those users.
            getHasInviteUser(room.roomId);
            final Response response = new Response();
            Request request = new Request();
            request.context = mContext;
            request.requestUrl = R.string.imm_api_method_remove_create_room;
            request.jsonParser = new RemoveRoomParser();
            Map<String, String> requestData = new TreeMap<>();
            requestData.put("roomId", params[0].roomId + "");
            requestData.put("userId", userId + "");
            request.requestDataMap = requestData;
            SOAServiceUtils soaServiceUtils = new SOAServiceUtils();
            soaServiceUtils.getDataFromServer(request, new SOAServiceUtils.DataCallback<RemoveRoomVo>() {
                @Override
                public void processData(RemoveRoomVo paramObject, int status, String message) {
                    // Only a 200 reply fills response; any other status leaves result null, and
                    // onPostExecute then returns without a message.
                    if (status == 200) {
                        response.result = paramObject;
                        response.status = status;
                        response.info = message;
                    }
                }
            });
            return (RemoveRoomVo) response.result;
        }

        @Override
        protected void onPostExecute(RemoveRoomVo removeRoomVo) {
            super.onPostExecute(removeRoomVo);
            if (removeRoomVo == null) {
                return;
            }

            // The room is removed only on recode 200, after the native notice and the toast. The
            // 400, 401 and 500 codes each show their own toast, and any other code does nothing.
            if (removeRoomVo.recode == 200) {
                DeleteRoomToGk(premUserIdList, room.roomId);
                CommonUtil.showToast(mContext, R.string.imm_create_room_list_item_remove_success, Toast.LENGTH_SHORT);
                // Removes by object; room came from roomList itself, so the same entry is matched.
                roomList.remove(room);
                createRoomAdapter.notifyDataSetChanged();
            } else if (removeRoomVo.recode == 400) {
                CommonUtil.showToast(mContext, R.string.imm_create_room_list_item_remove_error_400, Toast.LENGTH_SHORT);
            } else if (removeRoomVo.recode == 401) {
                CommonUtil.showToast(mContext, R.string.imm_create_room_list_item_remove_error_401, Toast.LENGTH_SHORT);
            } else if (removeRoomVo.recode == 500) {
                CommonUtil.showToast(mContext, R.string.imm_create_room_list_item_remove_error_500, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Checks for an existing scheduled room: 200 shows the existing-room notice, 405 opens
     * CreateRoomActivity, and any other value shows the load-failure dialog.
     */
    private class CheckRoomExistCourseTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            Response response = new Response();
            checkExistCourseFromServer(response);
            return (Integer) response.result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (200 == result) {
                CommonUtil.showInfoDialog(mContext, getString(R.string.imm_create_room_preroom));
            } else if (405 == result) {
                Intent it = new Intent(mContext, CreateRoomActivity.class);
                startActivity(it);
            } else {
                CommonUtil.showInfoDialog(mContext, getString(R.string.imm_get_data_from_fail));
            }
        }
    }

    /**
     * First step of loading the screen: a 200 status applies the rights to the footer and then
     * starts the first room load. Any other status shows the failure dialog and loads no rooms.
     */
    private class UserRuleAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            Response response = new Response();
            getUserRule(response);
            return (Integer) response.result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (200 == result) {
                setCreateRoomRule();
                new RoomAsyncTask(mLoadingView).execute(0);
            } else {
                CommonUtil.showInfoDialog(mContext, getString(R.string.imm_get_data_from_fail));
            }
        }
    }


    /**
     * Static, so the value is shared by every instance of this fragment; setCreateRoomRule sets it
     * from the rule's canMixScreen flag, 1 meaning true.
     */
    public static boolean isCreatScreenRoom = false;

    public void setCreateRoomRule() {
        // A canMt of 0 disables the create footer and shows the no-permission text; any other
        // value restores the normal footer text.
        if (userRule != null && userRule.getCanMt() == 0) {
            join_list_item_footer_layout.setClickable(false);
            create_more_room.setText(R.string.imm_create_room_no_perm);
        } else {
            create_more_room.setText(R.string.imm_create_room_profile);
        }
        if (userRule.getCanMixScreen() == 1) {
            isCreatScreenRoom = true;
        } else {
            isCreatScreenRoom = false;
        }
    }

    /**
     * Refresh path. A status of -1 shows the network-error dialog. Only a 200 status replaces
     * roomList, keeping rooms created by userId, but the adapter, the refresh indicator and the
     * loading view are updated whatever the status.
     */
    private class AsyncRefresh extends AsyncTask<Integer, Integer, List<Room>> {
        private int status;
        private List<Room> recentRoomList = new ArrayList<>();

        @Override
        protected List<Room> doInBackground(Integer... params) {
            Response response = new Response();
            getData(recentRoomList, response);
            status = response.status;
            return recentRoomList;
        }

        @Override
        protected void onPostExecute(List<Room> rooms) {
            super.onPostExecute(rooms);
            if (status == -1) {
                CommonUtil.showInfoDialog(mContext, mContext.getString(R.string.imm_net_error));
            }
            if (rooms != null && status == 200) {
                roomList.clear();
                for (Room room : rooms) {
                    if (room.creatId == userId) {
                        roomList.add(room);
                    }
                }
            }
            createRoomAdapter.notifyDataSetChanged();
            mCustomListView.onRefreshComplete();
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * First load of the list, run with the loading view passed to AsyncTaskBase; unlike
     * AsyncRefresh it appends to roomList without clearing it.
     */
    private class RoomAsyncTask extends AsyncTaskBase {
        List<Room> recentRoomList = new ArrayList<>();

        public RoomAsyncTask(LoadingView loadingView) {
            super(loadingView);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            Response response = new Response();
            getData(recentRoomList, response);
            return response.status;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // A status of -1 means a network failure; only 200 fills the list and adds the
            // footers, so after a failure the footers stay absent.
            if (integer == -1) {
                CommonUtil.showInfoDialog(mContext, mContext.getString(R.string.imm_net_error));
            }
            if (integer == 200) {
                Room autoInviteRoom = null;
                for (Room room : recentRoomList) {
                    if (room.creatId == userId) {
                        roomList.add(room);
                    }
                    // The auto-share match is checked against every returned room, not only those
                    // created by this user; when several match, the last one wins.
                    if (getmNewCreateRoomId() > 0 && getmNewCreateRoomId() == room.roomId) {
                        autoInviteRoom = room;
                    }
                }
                if (autoInviteRoom != null) {
                    showRoomInfoDlg(autoInviteRoom);
                }
                createRoomAdapter.notifyDataSetChanged();
                addFooter();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Must be set with a positive id before RoomAsyncTask finishes for its share dialog to open
     * automatically.
     */
    public void setmNewCreateRoomId(int roomId) {
        this.mNewCreateRoomId = roomId;
    }

    public int getmNewCreateRoomId() {
        return mNewCreateRoomId;
    }

    /**
     * Requires a stored MCU address and shows a toast instead of joining when it is blank. The
     * nickname is read again from preferences, and the room's host name is used when it is empty.
     */
    private void startMeeting(Room room) {
        StartMeeting startMeeting = new StartMeeting();
        MeetingInfo meetingInfo = new MeetingInfo();
        meetingInfo.srvIP = sp.getString("mcu_ip", "");
        if (CommonUtil.isBlank(meetingInfo.srvIP)) {
            CommonUtil.showToast(mContext, R.string.imm_join_other_srvip_isnull, Toast.LENGTH_SHORT);
            return;
        }
        meetingInfo.roomId = room.roomId;
        meetingInfo.roompass = room.roomPass;
        String nickname = sp.getString("nickname", "");
        // When an enterprise name is stored, the org login name replaces the username field
        // itself, so later joins also use it.
        if (StringUtils.isNotBlank(enterprisename)) {
            meetingInfo.enterprisename = enterprisename;
            username = sp.getString("orgloginname", "");
        }
        meetingInfo.isAnonymous = 0;
        meetingInfo.username = username;
        meetingInfo.userpass = userpass;
        meetingInfo.nickname = (nickname == null || "".equals(nickname)) ? room.hostName : nickname;
        meetingInfo.userType = room.userRole;
        startMeeting.setRoomInfo(room);
        startMeeting.start(mContext, meetingInfo);
    }
}
