/* Stand-in server, area A6: the site diary and stage acceptance, on the project's stages (ProjectActions). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

class DiaryActions {
    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        b.actions.put("getProjectStageListByProjectStageIDBefore", req -> {
            String pid = project(b, req, "ProjectID");
            return new JSONArray(stages(b, pid).stream()
                    .filter(s -> !s.getString("StageBeginTime").isEmpty()).collect(Collectors.toList()));
        });
        b.actions.put("getProjectStage", req -> {
            String pid = project(b, req, "projectID");
            JSONArray data = new JSONArray();
            for (JSONObject s : stages(b, pid)) {
                JSONObject row = s.clone();
                row.put("BlogCount", blogs(b, pid, s.getString("StageID")).size());
                data.add(row);
            }
            return new JSONObject().fluentPut("Data", data);
        });
        b.actions.put("getBlogList", req -> {
            JSONObject owner = b.owner(req);
            String pid = project(b, req, "projectID");
            List<JSONObject> all = blogs(b, pid, req.params.get("projectStageID"));
            JSONArray data = new JSONArray(), comments = new JSONArray(), votes = new JSONArray();
            for (Object o : Backend.page(all, req.getInt("pageIndex"), PAGE_SIZE)) {
                JSONObject blog = (JSONObject) o;
                JSONObject row = blog.clone();
                List<JSONObject> bv = rows(b, "blogVotes", blog.getString("BlogID"));
                List<JSONObject> bc = rows(b, "blogComments", blog.getString("BlogID"));
                row.put("VoteNum", bv.size());
                row.put("CommentNum", bc.size());
                row.put("IsVote", bv.stream().anyMatch(v -> v.getString("SubscriberID").equals(owner.getString("UserID"))) ? 1 : 0);
                row.put("Time", blog.getString("AddTime"));
                data.add(row);
                votes.addAll(bv);
                comments.addAll(bc);
            }
            return new JSONObject().fluentPut("RecordCount", all.size()).fluentPut("Data", data)
                    .fluentPut("BlogComment", comments).fluentPut("BlogVoteLog", votes);
        });
        b.actions.put("addBlog", req -> {
            JSONObject owner = b.owner(req);
            String pid = project(b, req, "projectID");
            if (req.get("content").trim().isEmpty()) {
                throw new Backend.Refusal("请输入日志内容");
            }
            JSONObject stage = "0".equals(req.get("stageID")) ? new JSONObject().fluentPut("StageID", "0").fluentPut("StageName", "")
                    : stages(b, pid).stream().filter(s -> s.getString("ID").equals(req.get("stageID"))).findFirst()
                    .orElseThrow(() -> new Backend.Refusal("没有该工地阶段"));
            String photos = req.get("photoImgCount").trim();
            JSONObject blog = new JSONObject();
            blog.put("BlogID", String.valueOf(b.newId()));
            blog.put("ProjectID", pid);
            blog.put("StageID", stage.getString("StageID"));
            blog.put("StageName", stage.getString("StageName"));
            blog.put("BlogType", 1);
            blog.put("BlogContent", req.get("content"));
            blog.put("BlogImgData", photos.isEmpty() ? "" : JSON.toJSONString(JSON.parseArray(photos, String.class)));
            blog.put("UserID", owner.getString("UserID"));
            blog.put("RemarkName", owner.getString("RemarkName"));
            blog.put("UserTypeName", "业主");
            blog.put("Logo", owner.getString("RealLogo"));
            blog.put("AddTime", now());
            b.table("blogs").add(blog);
            return "日志发布成功";
        });
        b.actions.put("blogVoteLog", req -> {
            JSONObject owner = b.owner(req);
            JSONObject blog = blog(b, req);
            for (JSONObject v : rows(b, "blogVotes", blog.getString("BlogID"))) {
                if (v.getString("SubscriberID").equals(owner.getString("UserID"))) {
                    b.table("blogVotes").remove(v);
                    return "已取消点赞";
                }
            }
            b.table("blogVotes").add(feedback(b, owner, blog).fluentPut("LogID", String.valueOf(b.newId())));
            return "点赞成功";
        });
        b.actions.put("blogComment", req -> {
            JSONObject owner = b.owner(req);
            JSONObject blog = blog(b, req);
            if (req.get("content").trim().isEmpty()) {
                throw new Backend.Refusal("请输入回复内容");
            }
            b.table("blogComments").add(feedback(b, owner, blog).fluentPut("CommentID", String.valueOf(b.newId()))
                    .fluentPut("CommentContent", req.get("content")));
            return "评论成功";
        });
        // The app sends this action with a trailing space.
        b.actions.put("deleteBlog ", req -> {
            JSONObject owner = b.owner(req);
            JSONObject blog = blog(b, req);
            if (!blog.getString("UserID").equals(owner.getString("UserID"))) {
                throw new Backend.Refusal("只能删除自己发布的日志");
            }
            b.table("blogs").remove(blog);
            b.table("blogVotes").removeAll(rows(b, "blogVotes", blog.getString("BlogID")));
            b.table("blogComments").removeAll(rows(b, "blogComments", blog.getString("BlogID")));
            return "日志已删除";
        });
        b.actions.put("sendBolgAccepte", req -> {
            JSONObject owner = b.owner(req);
            JSONObject blog = blog(b, req);
            int status = req.getInt("acceptStatus");
            if (blog.getIntValue("BlogType") != 2 || blog.getIntValue("AcceptStatus") != 1) {
                throw new Backend.Refusal("该日志没有待处理的验收");
            }
            if (status != 2 && status != 3) {
                throw new Backend.Refusal("验收状态有误");
            }
            if (status == 3 && req.get("stateRemark").trim().isEmpty()) {
                throw new Backend.Refusal("请输入拒绝原因");
            }
            blog.put("AcceptStatus", status);
            blog.put("AcceptRemark", req.get("stateRemark"));
            blog.put("AcceptTime", now());
            blog.put("AcceptUserID", owner.getString("UserID"));
            blog.put("AcceptName", owner.getString("RemarkName"));
            for (JSONObject s : stages(b, blog.getString("ProjectID"))) {
                if (s.getString("StageID").equals(blog.getString("StageID"))) {
                    s.put("AcceptedStatus", status);
                    s.put("IsAccepted", status == 2);
                    s.put("AcceptRemark", req.get("stateRemark"));
                }
            }
            return status == 2 ? "验收已确认" : "已拒绝验收";
        });
    }

    /** The call's project, which must be one of the signed-in owner's bound projects. */
    private static String project(Backend b, Backend.Req req, String key) {
        JSONObject owner = b.owner(req);
        String pid = req.get(key).trim();
        if (!owner.getJSONArray("Projects").stream().anyMatch(p -> String.valueOf(p).equals(pid))) {
            throw new Backend.Refusal("没有该项目的权限");
        }
        return pid;
    }

    private static JSONObject blog(Backend b, Backend.Req req) {
        String pid = project(b, req, "projectID");
        JSONObject blog = b.find("blogs", "BlogID", req.get("blogID"));
        if (blog == null || !pid.equals(blog.getString("ProjectID"))) {
            throw new Backend.Refusal("日志不存在或已删除");
        }
        return blog;
    }

    private static List<JSONObject> stages(Backend b, String pid) {
        return b.table("projectStages").stream().map(o -> (JSONObject) o)
                .filter(s -> pid.equals(s.getString("ProjectID")))
                .sorted(Comparator.comparingInt(s -> s.getIntValue("StageID"))).collect(Collectors.toList());
    }

    /** The project's entries, newest first, of one stage when stageID is given. */
    private static List<JSONObject> blogs(Backend b, String pid, String stageID) {
        return b.table("blogs").stream().map(o -> (JSONObject) o)
                .filter(r -> pid.equals(r.getString("ProjectID")) && (stageID == null || stageID.equals(r.getString("StageID"))))
                .sorted(Comparator.comparing((JSONObject r) -> r.getString("AddTime")).reversed()).collect(Collectors.toList());
    }

    private static List<JSONObject> rows(Backend b, String table, String blogID) {
        return b.table(table).stream().map(o -> (JSONObject) o)
                .filter(r -> blogID.equals(r.getString("BlogID"))).collect(Collectors.toList());
    }

    private static JSONObject feedback(Backend b, JSONObject owner, JSONObject blog) {
        return new JSONObject().fluentPut("BlogID", blog.getString("BlogID")).fluentPut("ProjectID", blog.getString("ProjectID"))
                .fluentPut("RemarkName", owner.getString("RemarkName")).fluentPut("SubscriberID", owner.getString("UserID"))
                .fluentPut("Logo", owner.getString("RealLogo")).fluentPut("AddTime", now());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
