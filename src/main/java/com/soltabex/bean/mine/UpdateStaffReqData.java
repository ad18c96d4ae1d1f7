package com.soltabex.bean.mine;

/**
 * Request body for updating a staff member by id: name, position and userStatus (0 stopped,
 * 1 enabled, 2 not activated).
 */
public class UpdateStaffReqData {

    /**
     * Selects the member to change; 0 when never set.
     */
    private int id;
    private String userName;
    private String userPosition;
    /**
     * Only 0 to 2 are listed for it, not 3 (deleted); an unset value goes out as 0, stopped.
     */
    private int userStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
