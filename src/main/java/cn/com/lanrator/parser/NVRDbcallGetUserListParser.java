/*
 * Turns a JSON reply carrying an arrNvrUser array into a list of NVRDBCALLUserInfo records, one
 * per array element and in array order. It returns null when the input is blank or the arrNvrUser
 * key is missing or JSON null.
 */
package cn.com.lanrator.parser;

import android.util.Log;

import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NVRDbcallGetUserListParser extends BaseParser<ArrayList<NVRDBCALLUserInfo>>
{
	@Override
	public ArrayList<NVRDBCALLUserInfo> parseJSON(String json) throws JSONException {
		if(!CommonUtil.isBlank(json))
		{
			// The whole raw payload is written to the info log before it is parsed.
			Log.i("NVRData","ActiveMeeting NVRData="+json);
			JSONObject jsonobject = new JSONObject(json);
			
			if(!jsonobject.isNull("arrNvrUser")){
				
				ArrayList<NVRDBCALLUserInfo> arrayNvrUsers = new ArrayList<NVRDBCALLUserInfo>();
				JSONArray jsonArray = jsonobject.getJSONArray("arrNvrUser");				
				for(int i =0; i<jsonArray.length(); ++i)
				{
					JSONObject jsonobj=jsonArray.getJSONObject(i);
					NVRDBCALLUserInfo nvrUserInfo = new NVRDBCALLUserInfo();
					// Each field is copied only when its key is present, so a missing key leaves
					// the record's default; a present key with the wrong type makes getString or
					// getInt throw, and the JSONException reaches the caller.
					if(jsonobj.has("nvr_uname")) {
						nvrUserInfo.nvr_uname = jsonobj.getString("nvr_uname");
					}				
					if(jsonobj.has("nvr_uid")) {
						nvrUserInfo.nvr_uid = jsonobj.getInt("nvr_uid");
					}
					if(jsonobj.has("nvr_nickname")) {
						nvrUserInfo.nvr_nickname = jsonobj.getString("nvr_nickname");
					}
					arrayNvrUsers.add(nvrUserInfo);
				}
				return arrayNvrUsers;
			}		
		}
		return null;
	}

}
