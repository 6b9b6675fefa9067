/*
 * Stand-in server, area A11: the owner's push messages by type (with unread counts), company notices
 * and their replies, push records, and the consultation groups (CaseActions' "consultations") with
 * their members.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class MessageActions {

    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        b.actions.put("getPushMessageTypeList", req -> {
            JSONObject owner = b.owner(req);
            String merchant = req.get("merchantID");
            JSONArray out = new JSONArray();
            for (Object o : b.table("pushMessageTypes")) {
                JSONObject t = (JSONObject) o;
                boolean notices = t.getIntValue("MessageType") == 2;
                JSONArray rows = notices ? notices(b, owner, merchant) : messages(b, owner, merchant, t.getIntValue("Type"));
                int unread = 0;
                for (Object r : rows) {
                    unread += ((JSONObject) r).getBooleanValue("IsLook") ? 0 : 1;
                }
                JSONObject row = new JSONObject(true);
                row.putAll(t);
                row.put("MessageType", t.getIntValue("MessageType"));
                row.put("Num", unread);
                row.put("IsLook", unread == 0);
                JSONObject last = rows.isEmpty() ? new JSONObject() : rows.getJSONObject(0);
                row.put("Message", last.getString(notices ? "Title" : "Message"));
                row.put("AddTime", last.getString("AddTime"));
                row.put("Time", last.getString("Time"));
                out.add(row);
            }
            for (Object o : b.table("consultations")) {
                JSONObject g = (JSONObject) o;
                if (mine(g, owner) && (merchant.isEmpty() || merchant.equals(g.getString("MerchantID")))) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(g);
                    row.put("MessageType", 3);
                    row.put("ID", g.getString("GroupID"));
                    row.put("TypeName", g.getString("Source"));
                    out.add(row);
                }
            }
            return out;
        });
        b.actions.put("getPushMessageList", req -> {
            JSONArray rows = messages(b, b.owner(req), req.get("merchantID"), req.getInt("type"));
            JSONObject page = page(rows, req.getInt("pageIndex"));
            for (Object r : page.getJSONArray("Data")) {
                ((JSONObject) r).put("IsLook", true);
            }
            return page;
        });
        b.actions.put("getPushMessageEntity", req -> {
            JSONObject owner = b.owner(req);
            JSONObject m = b.find("pushMessages", "RecordID", req.get("recordID"));
            if (m == null || !mine(m, owner)) {
                throw new Backend.Refusal("消息不存在");
            }
            m.put("IsLook", true);
            return withTime(m);
        });
        b.actions.put("getNoticeUserByUserID", req -> {
            JSONArray rows = notices(b, b.owner(req), "");
            for (int i = 0; i < rows.size(); i++) {
                rows.getJSONObject(i).put("ROWID", i + 1);
            }
            return page(rows, req.getInt("pageIndex"));
        });
        b.actions.put("getNoticeEntity", req -> {
            JSONObject n = notice(b, req);
            n.put("IsLook", true);
            return n;
        });
        b.actions.put("getNoticeReplyListPage", req -> {
            String id = notice(b, req).getString("NoticeID");
            JSONArray out = new JSONArray();
            for (Object o : b.table("noticeReplies")) {
                if (id.equals(((JSONObject) o).getString("NoticeID"))) {
                    out.add(o);
                }
            }
            out.sort(Comparator.comparing(r -> ((JSONObject) r).getString("AddTime")));
            return out;
        });
        b.actions.put("sendNoticeReply", req -> {
            JSONObject n = notice(b, req);
            JSONObject owner = b.owner(req);
            if (req.get("sendContent").trim().isEmpty()) {
                throw new Backend.Refusal("请先填写回复内容");
            }
            JSONObject r = new JSONObject(true);
            r.put("ID", b.newId());
            r.put("NoticeID", n.getIntValue("NoticeID"));
            r.put("MerchantID", n.getIntValue("MerchantID"));
            r.put("UserID", owner.getIntValue("UserID"));
            r.put("UserName", owner.getString("RemarkName"));
            r.put("UserTypeName", "业主");
            r.put("UserLogo", owner.getString("RealLogo"));
            r.put("ReplyContent", req.get("sendContent").trim());
            r.put("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            b.table("noticeReplies").add(r);
            return "回复成功";
        });
        b.actions.put("getGroupUserData", req -> {
            JSONObject owner = b.owner(req);
            JSONObject g = b.find("consultations", "GroupID", req.get("groupID"));
            if (g == null || !mine(g, owner)) {
                throw new Backend.Refusal("咨询群不存在");
            }
            JSONObject out = new JSONObject(true);
            out.put("GroupID", g.getString("GroupID"));
            out.put("HxChatGroupID", g.getString("HxChatGroupID"));
            out.put("ConsultationUser", CaseActions.groupUsers(b, owner, g.getString("MerchantID")));
            return out;
        });
    }

    private static boolean mine(JSONObject row, JSONObject owner) {
        return owner.getString("UserID").equals(row.getString("UserID"));
    }

    /** The owner's messages of one type (of one merchant unless merchant is empty), newest first. */
    private static JSONArray messages(Backend b, JSONObject owner, String merchant, int type) {
        JSONArray out = new JSONArray();
        for (Object o : b.table("pushMessages")) {
            JSONObject m = (JSONObject) o;
            if (mine(m, owner) && m.getIntValue("Type") == type
                    && (merchant.isEmpty() || merchant.equals(m.getString("MerchantID")))) {
                out.add(withTime(m));
            }
        }
        out.sort(Comparator.comparing(r -> ((JSONObject) r).getString("AddTime")).reversed());
        return out;
    }

    /** The notices sent to the owner, newest first. */
    private static JSONArray notices(Backend b, JSONObject owner, String merchant) {
        JSONArray out = new JSONArray();
        for (Object o : b.table("notices")) {
            JSONObject n = (JSONObject) o;
            if (owner.getString("UserID").equals(n.getString("ToUserID"))
                    && (merchant.isEmpty() || merchant.equals(n.getString("MerchantID")))) {
                out.add(withTime(n));
            }
        }
        out.sort(Comparator.comparing(r -> ((JSONObject) r).getString("AddTime")).reversed());
        return out;
    }

    private static JSONObject notice(Backend b, Backend.Req req) {
        JSONObject owner = b.owner(req);
        JSONObject n = b.find("notices", "NoticeID", req.get("noticeID"));
        if (n == null || !owner.getString("UserID").equals(n.getString("ToUserID"))) {
            throw new Backend.Refusal("公告不存在");
        }
        return n;
    }

    private static JSONObject withTime(JSONObject row) {
        row.put("Time", row.getString("AddTime").substring(0, 16));
        return row;
    }

    private static JSONObject page(JSONArray rows, int pageIndex) {
        JSONObject out = new JSONObject(true);
        out.put("Data", Backend.page(rows, pageIndex, PAGE_SIZE));
        out.put("RecordCount", rows.size());
        return out;
    }
}
