/*
 * Holds one role as an int ID, a name, a string form of its user list and a list of ProjectUser
 * objects, all non-null by default.
 */
package com.dalvilia.owner.project.Bean;

import java.util.ArrayList;
import java.util.List;

public class ProjectRole {
    int RoleID = 0;
    String RoleName = "";
    /**
     * The string field and the ProjectUser_List field are independent; setting one never updates
     * the other.
     */
    String ProjectUserList = "";
    List<ProjectUser> ProjectUser_List = new ArrayList<>();

    public int getRoleID() {
        return RoleID;
    }

    public void setRoleID(int roleID) {
        RoleID = roleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getProjectUserList() {
        return ProjectUserList;
    }

    public void setProjectUserList(String projectUserList) {
        ProjectUserList = projectUserList;
    }

    public List<ProjectUser> getProjectUser_List() {
        return ProjectUser_List;
    }

    public void setProjectUser_List(List<ProjectUser> projectUser_List) {
        ProjectUser_List = projectUser_List;
    }

    /**
     * Returns RoleName, so anything that renders this object through toString shows the role name,
     * or "" if none has been set.
     */
    @Override
    public String toString() {
        return this.RoleName;
    }
}
