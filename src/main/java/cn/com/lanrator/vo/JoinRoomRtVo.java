/*
 * Reply to the room join check. JoinAnyoneRoomActivity reads recode (200, 400 or 405), the room
 * id, the user role and roomLoginMode through these getters.
 */
package cn.com.lanrator.vo;

public class JoinRoomRtVo {
	private int recode;
	private int roomId;
	private int userRole;
	private int roomLoginMode;

	public int getRecode() {
		return recode;
	}

	public void setRecode(int recode) {
		this.recode = recode;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getUserRole() {
		return userRole;
	}

	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}

	public int getRoomLoginMode() {
		return roomLoginMode;
	}

	public void setRoomLoginMode(int roomLoginMode) {
		this.roomLoginMode = roomLoginMode;
	}
}
