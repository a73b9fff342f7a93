/*
 * Stand-in for the UC game SDK's game parameters, given to init.
 */
package cn.uc.gamesdk.open;

public class GameParamInfo {

    private int gameId;
    private int cpId;
    private int serverId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
