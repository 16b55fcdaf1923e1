// Stand-in for the Cygg billing service's player role.
package com.stw.cygg.bean;

public class RoleInfo {

    private String roleId;
    private String serverId;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
