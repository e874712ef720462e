package cn.gundam.sdk.shell.open;

/** Stand-in for UC's game SDK (not rebuilt): the game's id and orientation for init. */
public class ParamInfo {
	private int gameId;
	private UCOrientation orientation;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}
}
