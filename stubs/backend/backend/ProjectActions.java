/*
 * Stand-in server, areas A5 and A14: binding and unbinding the owner's projects, the project home
 * (project card, stages with their progress worked out from the stage items, members, the owner's
 * confirmation of a pending owner, the start-of-work time) and the staffing of a project by role.
 * Its tables "projectMembers" (with the people of "employees" and "owners") and "projectStages" are
 * the one list of each project's members and stages: the work orders, diary, chat and push read them
 * through members() and the stage rows.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

class ProjectActions {

    static void register(Backend b) {
        b.actions.put("bindproject", req -> {
            JSONObject owner = b.owner(req);
            JSONObject p = b.find("projects", "ProjectID", req.get("projectID"));
            if (p == null || !p.getString("MerchantID").equals(req.get("MerchantID"))) {
                throw new Backend.Refusal("二维码无效,没有找到该工地");
            }
            if (owner.getJSONArray("Projects").contains(p.get("ProjectID"))) {
                throw new Backend.Refusal("您已绑定该工地");
            }
            owner.getJSONArray("PendingProjects").remove(p.get("ProjectID"));
            owner.getJSONArray("Projects").add(p.get("ProjectID"));
            return "绑定成功: " + p.getString("ProjectName");
        });
        b.actions.put("unBindproject", req -> {
            JSONObject owner = b.owner(req);
            JSONObject p = b.find("projects", "ProjectID", req.get("projectID"));
            if (p == null || !p.getString("MerchantID").equals(req.get("merchantID"))
                    || !owner.getJSONArray("Projects").remove(p.get("ProjectID"))
                    && !owner.getJSONArray("PendingProjects").remove(p.get("ProjectID"))) {
                throw new Backend.Refusal("您没有绑定该工地");
            }
            return "已解绑: " + p.getString("ProjectName");
        });
        b.actions.put("getProjectEntityByProjectID", req -> {
            JSONObject p = ownProject(b, req, req.get("projectID"));
            JSONObject d = b.find("projectDetails", "ProjectID", p.get("ProjectID"));
            JSONObject project = new JSONObject();
            project.putAll(d);
            project.putAll(p);
            JSONObject stage = b.find("projectStages", "ProjectStageID", d.get("ProjectStageID"));
            project.put("StageID", stage == null ? "" : stage.get("StageID"));
            project.put("ProjectStageName", stage == null ? "" : stage.get("StageName"));
            JSONObject m = new JSONObject();
            m.put("Project", project);
            m.put("StoreName", d.get("StoreName"));
            m.put("Count", members(b, p.getString("ProjectID"), true).size());
            m.put("Timestr", d.getString("StartUpTime").isEmpty() ? "尚未开工"
                    : d.getString("StartUpTime") + " 开工" + (d.getString("CompletionTime").isEmpty() ? "" : ", " + d.getString("CompletionTime") + " 完工"));
            m.put("DeviceList", devices(b, p.getString("ProjectID")).toJSONString());
            return m;
        });
        b.actions.put("getProjectStageListProjectID", req -> {
            JSONObject p = ownProject(b, req, req.get("projectID"));
            JSONArray out = new JSONArray();
            for (Object o : b.table("projectStages")) {
                JSONObject s = (JSONObject) o;
                if (s.getString("ProjectID").equals(p.getString("ProjectID"))) {
                    JSONArray items = items(b, s.getString("ProjectStageID"));
                    long done = items.stream().filter(i -> ((JSONObject) i).getBooleanValue("IsAccept")).count();
                    JSONObject row = new JSONObject();
                    row.putAll(s);
                    row.put("StageStatus", done == 0 ? 0 : done == items.size() ? 2 : 1);
                    out.add(row);
                }
            }
            return out;
        });
        b.actions.put("getProjectStageItem", req -> {
            b.session(req);
            JSONObject s = b.find("projectStages", "ProjectStageID", req.get("ProjectStageID"));
            if (s == null || !s.getString("ProjectID").equals(req.get("ProjectID"))) {
                throw new Backend.Refusal("没有找到该阶段");
            }
            JSONArray items = items(b, s.getString("ProjectStageID"));
            JSONObject m = new JSONObject();
            m.put("Title", s.get("StageName"));
            m.put("RecordCount", items.size());
            m.put("CompleteCount", items.stream().filter(i -> ((JSONObject) i).getBooleanValue("IsAccept")).count());
            m.put("Data", items);
            return m;
        });
        b.actions.put("getProjectUserByProjectID", req -> {
            b.session(req);
            JSONObject m = new JSONObject();
            m.put("UserList", members(b, req.get("projectID"), true));
            // Owners are in UserList already (UserType -1); this list is for owner-side contacts
            // kept apart from the members, which this stand-in does not hold.
            m.put("OwnerUserList", new JSONArray());
            return m;
        });
        // The app sends these two without a token.
        b.actions.put("getProjectUserByIsAudit", req -> {
            JSONArray pending = members(b, req.get("projectID"), false);
            JSONObject m = new JSONObject();
            m.put("UserAuditMobile", pending.isEmpty() ? 0 : 1);
            m.put("projectUserList", pending);
            return m;
        });
        b.actions.put("userAuditMobile", req -> {
            JSONObject row = b.find("projectMembers", "ID", req.get("id"));
            if (row == null || !row.getString("ProjectID").equals(req.get("projectID"))
                    || !row.getString("UserID").equals(req.get("userID")) || row.getBooleanValue("IsAudit")) {
                throw new Backend.Refusal("没有找到待确认的人员");
            }
            row.put("IsAudit", true);
            return "已确认 " + row.getString("RemarkName") + " 为该工地业主";
        });
        b.actions.put("projectStartApproachTime", req -> {
            JSONObject p = ownProject(b, req, req.get("projectID"));
            if (!req.get("Time").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw new Backend.Refusal("请选择进场时间");
            }
            b.find("projectDetails", "ProjectID", p.get("ProjectID")).put("StartUpTime", req.get("Time"));
            return "进场时间已设为 " + req.get("Time");
        });
        b.actions.put("getRoleProjectPersons", req -> {
            b.session(req);
            JSONObject p = b.find("projects", "ProjectID", req.get("projectID"));
            if (p == null) {
                throw new Backend.Refusal("没有找到该工地");
            }
            JSONArray out = new JSONArray();
            for (Object o : b.table("projectRoles")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("MerchantID").equals(p.getString("MerchantID"))) {
                    JSONArray users = new JSONArray();
                    for (Object u : members(b, p.getString("ProjectID"), true)) {
                        if (r.getString("RoleID").equals(((JSONObject) u).getString("RoleID"))) {
                            users.add(u);
                        }
                    }
                    JSONObject row = new JSONObject();
                    row.put("RoleID", r.get("RoleID"));
                    row.put("RoleName", r.get("RoleName"));
                    row.put("projectUserList", users.toJSONString());
                    out.add(row);
                }
            }
            return out;
        });
        b.actions.put("getUserByRoleID", req -> {
            b.session(req);
            JSONArray out = new JSONArray();
            for (Object o : b.table("employees")) {
                if (((JSONObject) o).getString("RoleID").equals(req.get("RoleID"))) {
                    out.add(member(b, (JSONObject) o));
                }
            }
            JSONObject m = new JSONObject();
            m.put("Data", out);
            return m;
        });
        b.actions.put("saveProjectUser", req -> {
            b.session(req);
            String projectID = req.get("ProjectID");
            if (b.find("projects", "ProjectID", projectID) == null) {
                throw new Backend.Refusal("没有找到该工地");
            }
            JSONArray staff = new JSONArray();
            for (String id : req.get("userIDs").isEmpty() ? new String[0] : req.get("userIDs").split(",")) {
                if (b.find("employees", "UserID", id) == null) {
                    throw new Backend.Refusal("没有找到人员 " + id);
                }
                if (staff.stream().noneMatch(s -> id.equals(((JSONObject) s).getString("UserID")))) {
                    staff.add(new JSONObject().fluentPut("ID", b.newId()).fluentPut("ProjectID", projectID)
                            .fluentPut("UserID", id).fluentPut("IsAudit", true));
                }
            }
            b.table("projectMembers").removeIf(o -> projectID.equals(((JSONObject) o).getString("ProjectID"))
                    && b.find("employees", "UserID", ((JSONObject) o).get("UserID")) != null);
            b.table("projectMembers").addAll(staff);
            return "保存成功";
        });
    }

    /** The project of the signed-in owner (bound or pending), or a refusal. */
    static JSONObject ownProject(Backend b, Backend.Req req, String projectID) {
        JSONObject owner = b.owner(req);
        JSONObject p = b.find("projects", "ProjectID", projectID);
        if (p == null || !owner.getJSONArray("Projects").contains(p.get("ProjectID"))
                && !owner.getJSONArray("PendingProjects").contains(p.get("ProjectID"))) {
            throw new Backend.Refusal("没有找到该工地");
        }
        return p;
    }

    static JSONArray items(Backend b, String projectStageID) {
        JSONArray out = new JSONArray();
        for (Object o : b.table("projectStageItems")) {
            if (((JSONObject) o).getString("ProjectStageID").equals(projectStageID)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The project's members, confirmed or awaiting the owner's confirmation, as ProjectUser rows. */
    static JSONArray members(Backend b, String projectID, boolean audited) {
        JSONArray out = new JSONArray();
        for (Object o : b.table("projectMembers")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("ProjectID").equals(projectID) && row.getBooleanValue("IsAudit") == audited) {
                JSONObject m = member(b, row);
                m.put("ID", row.get("ID"));
                m.put("ProjectID", projectID);
                m.put("IsAudit", audited);
                out.add(m);
            }
        }
        return out;
    }

    /** A person as the ProjectUser bean reads it: an employee with a role, or an owner (UserType -1). */
    static JSONObject member(Backend b, JSONObject row) {
        JSONObject person = b.find("employees", "UserID", row.get("UserID"));
        JSONObject m = new JSONObject();
        if (person != null) {
            JSONObject role = b.find("projectRoles", "RoleID", person.get("RoleID"));
            m.putAll(person);
            m.put("UserType", person.getIntValue("RoleID"));
            m.put("UserTypeName", role.get("RoleName"));
        } else {
            person = b.find("owners", "UserID", row.get("UserID"));
            for (String k : Arrays.asList("RemarkName", "NickName", "Mobile", "RealLogo", "HxUserName")) {
                m.put(k, person != null ? person.get(k) : row.get(k));
            }
            m.put("UserID", row.get("UserID"));
            m.put("UserType", -1);
            m.put("UserTypeName", "业主");
        }
        m.put("Logo", m.get("RealLogo"));
        return m;
    }

    /** The project's cameras (seed/camera.json), grouped by vendor as ProjectVideo reads them. */
    static JSONArray devices(Backend b, String projectId) {
        JSONArray out = new JSONArray();
        for (Object o : b.table("cameras")) {
            JSONObject cam = (JSONObject) o;
            if (!projectId.equals(cam.getString("ProjectID"))) {
                continue;
            }
            JSONObject group = null;
            for (Object g : out) {
                if (((JSONObject) g).getIntValue("ManufacturerType") == cam.getIntValue("ManufacturerType")) {
                    group = (JSONObject) g;
                }
            }
            if (group == null) {
                group = new JSONObject();
                group.put("ManufacturerType", cam.getIntValue("ManufacturerType"));
                group.put("ProjectLiveVideoList", new JSONArray());
                out.add(group);
            }
            group.getJSONArray("ProjectLiveVideoList").add(cam);
        }
        return out;
    }
}
