/* Stand-in server, area A12: chat mirrored to the server. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Table "chats": the messages of project groups (ProjectID) and consultation groups (GroupID), in
 * the shape of the app's MineMessage bean; "chatTimeLogs": when each user last read a chat.
 */
class ChatActions {
    static final int PAGE = 20;
    private static final Pattern SRC = Pattern.compile("^<(img|audio|video) src=\"([^\"]*)\"");

    static void register(Backend b) {
        b.actions.put("getNewChatList", req -> page(b, req, "ProjectID", project(b, req), true));
        b.actions.put("getHistoryChatList", req -> page(b, req, "ProjectID", project(b, req), false));
        b.actions.put("getOwnerNewChatList", req -> page(b, req, "GroupID", group(b, req, "groupID"), true));
        b.actions.put("getOwnerHistoryChatList", req -> page(b, req, "GroupID", group(b, req, "groupID"), false));
        b.actions.put("updateChatTimeLog", req -> readLog(b, req, "ProjectID", project(b, req)));
        b.actions.put("updateOwnerChatTimeLog", req -> readLog(b, req, "GroupID", group(b, req, "GroupId")));
        b.actions.put("addChat", req -> add(b, req, "ProjectID", project(b, req)));
        b.actions.put("addOwnerChat", req -> add(b, req, "GroupID", group(b, req, "groupID")));
        b.actions.put("addConsultation", req -> add(b, req, "OwnerUserID", req.get("owneruserID")));
    }

    /** The project of the call, refused unless the signed-in owner has it. */
    private static String project(Backend b, Backend.Req req) {
        JSONObject owner = b.owner(req);
        String id = req.get("projectID");
        if (!owner.getJSONArray("Projects").contains(Integer.valueOf(req.getInt("projectID")))) {
            throw new Backend.Refusal("您不是该项目的成员");
        }
        return id;
    }

    private static String group(Backend b, Backend.Req req, String key) {
        b.owner(req);
        if (req.get(key).isEmpty()) {
            throw new Backend.Refusal("没有指定群组");
        }
        return req.get(key);
    }

    /** New messages (ChatID above chatID) or history (below it): the PAGE nearest to chatID, oldest first. */
    private static JSONArray page(Backend b, Backend.Req req, String key, String id, boolean newer) {
        long from = Long.parseLong(req.get("chatID").isEmpty() ? "0" : req.get("chatID"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : b.table("chats")) {
            JSONObject row = (JSONObject) o;
            long chatId = row.getLongValue("ChatID");
            if (id.equals(row.getString(key)) && (newer ? chatId > from : chatId < from)) {
                rows.add(row);
            }
        }
        rows.sort((x, y) -> Long.compare(x.getLongValue("ChatID"), y.getLongValue("ChatID")));
        int start = newer && from > 0 ? 0 : Math.max(0, rows.size() - PAGE);
        return new JSONArray(new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + PAGE))));
    }

    private static String readLog(Backend b, Backend.Req req, String key, String id) {
        Object user = b.session(req).get("UserID");
        JSONObject log = null;
        for (Object o : b.table("chatTimeLogs")) {
            JSONObject row = (JSONObject) o;
            if (id.equals(row.getString(key)) && user.equals(row.get("UserID"))) {
                log = row;
            }
        }
        if (log == null) {
            log = new JSONObject().fluentPut(key, id).fluentPut("UserID", user);
            b.table("chatTimeLogs").add(log);
        }
        log.put("ReadTime", now());
        return "";
    }

    /** Stores a sent message; a media message's kind and file come from its tag (UUtils.getMsg4Img etc.). */
    private static long add(Backend b, Backend.Req req, String key, String id) {
        JSONObject owner = b.owner(req);
        String content = req.get("content").trim();
        if (content.isEmpty()) {
            throw new Backend.Refusal("消息内容不能为空");
        }
        String type = req.get("coordinateX").isEmpty() ? "0" : "4";
        String src = "";
        Matcher m = SRC.matcher(content);
        if (m.find()) {
            type = m.group(1).equals("img") ? "1" : m.group(1).equals("audio") ? "2" : "3";
            src = m.group(2);
        }
        long chatId = b.newId();
        JSONObject row = new JSONObject(true);
        row.put("ChatID", chatId);
        row.put(key, id);
        row.put("UserID", owner.get("UserID"));
        row.put("UserType", 2);
        row.put("RemarkName", owner.get("RemarkName"));
        row.put("Logo", owner.get("RealLogo"));
        row.put("HxUserName", owner.get("HxUserName"));
        row.put("ToUserID", req.get("toUserID"));
        row.put("Content", content);
        row.put("ChatType", type);
        row.put("Src", src);
        row.put("ImgWidth", Math.max(0, req.getInt("width")));
        row.put("ImgHeight", Math.max(0, req.getInt("height")));
        row.put("Duration", req.getInt("duration"));
        if (type.equals("4")) {
            row.put("CoordinateX", Double.valueOf(req.get("coordinateX")));
            row.put("CoordinateY", Double.valueOf(req.get("coordinateY")));
        }
        row.put("AddTime", now());
        b.table("chats").add(row);
        return chatId;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
