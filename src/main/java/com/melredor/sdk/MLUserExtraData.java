/*
 * A plain holder with no checks. Fields start null and dataType starts at 0, so new data is read
 * from its map until setDataType picks another type. Levels and times are kept as text.
 */
package com.melredor.sdk;

import java.util.Map;

/** The game's role data: type 0 carries it in the map, other types in the fields. */
public class MLUserExtraData {
	private int dataType;
	private Map<String, String> mapUserExtraData;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private String serverID;
	private String serverName;
	private String roleCTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public Map<String, String> getMapUserExtraData() {
		return mapUserExtraData;
	}

	/**
	 * Keeps the caller's map itself, so later puts on that map change this data, as the test does
	 * between submissions.
	 */
	public void setMapUserExtraData(Map<String, String> mapUserExtraData) {
		this.mapUserExtraData = mapUserExtraData;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	/**
	 * Not parsed here; the test's level 007 is expected to reach UC as 7.
	 */
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}
}
