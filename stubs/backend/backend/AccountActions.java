/*
 * Stand-in server, area A1: anonymous device sessions, sign-in (mobile and password, or a QQ / WeChat
 * id), SMS codes (kept in the state as the gateway would have sent them), registration, binding a
 * QQ / WeChat id to a mobile, password recovery, the owner's signed merchants and projects.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class AccountActions {

    static void register(Backend b) {
        b.actions.put("getAnonyMousOwnerUserByUniQueCode", req -> {
            if (req.get("uniqueCode").isEmpty()) {
                throw new Backend.Refusal("缺少设备标识");
            }
            JSONObject m = new JSONObject();
            m.put("Token", b.openSession(0));
            m.put("Alias", "device_" + req.get("uniqueCode"));
            m.put("DeviceType", req.getInt("deviceType"));
            return m;
        });
        b.actions.put("login", req -> {
            JSONObject owner;
            String iswxqq = req.get("iswxqq");
            if ("1".equals(iswxqq) || "2".equals(iswxqq)) {
                String key = "1".equals(iswxqq) ? "WxCode" : "QQCode";
                String code = req.get("1".equals(iswxqq) ? "wxcode" : "Qqcode");
                owner = code.isEmpty() ? null : b.find("owners", key, code);
                if (owner == null) {
                    JSONObject m = new JSONObject();
                    m.put("IsHas", false);
                    return m;
                }
            } else {
                owner = b.find("owners", "Mobile", req.get("mobile"));
                if (owner == null) {
                    throw new Backend.Refusal("该手机号未注册");
                }
                if (!owner.getString("PassWord").equals(req.get("password"))) {
                    throw new Backend.Refusal("密码错误");
                }
            }
            return signIn(b, owner);
        });
        b.actions.put("getSignMerchant", req -> {
            JSONObject owner = b.owner(req);
            JSONArray out = new JSONArray();
            for (Object id : owner.getJSONArray("Projects")) {
                JSONObject project = b.find("projects", "ProjectID", id);
                JSONObject merchant = b.find("merchants", "MerchantID", project.get("MerchantID"));
                if (merchant != null && !out.contains(merchant)) {
                    out.add(merchant);
                }
            }
            return out;
        });
        b.actions.put("getOwnerProjectList", req -> {
            JSONObject owner = b.owner(req);
            JSONObject m = new JSONObject();
            m.put("ProjectList", projects(b, owner.getJSONArray("Projects")));
            m.put("NoProjectList", projects(b, owner.getJSONArray("PendingProjects")));
            return m;
        });
        b.actions.put("sendSmsMobile", req -> {
            String mobile = req.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.Refusal("手机号码格式不正确");
            }
            if ("0".equals(req.get("iswxqq")) && b.find("owners", "Mobile", mobile) != null) {
                throw new Backend.Refusal("该手机号已注册,请直接登录");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            b.db.getJSONObject("sms").put(mobile, code);
            JSONObject m = new JSONObject();
            m.put("SendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            m.put("Message", "验证码已发送至 " + mobile);
            return m;
        });
        b.actions.put("vaidMobileCode", req -> {
            String mobile = req.get("mobile");
            String code = b.db.getJSONObject("sms").getString(mobile);
            if (code == null || !code.equals(req.get("Code"))) {
                throw new Backend.Refusal("验证码错误");
            }
            b.db.getJSONObject("verified").put(mobile, true);
            boolean has = b.find("owners", "Mobile", mobile) != null;
            JSONObject m = new JSONObject();
            m.put("IsHas", has);
            m.put("Message", has ? "该手机号已注册,是否绑定到此帐号?" : "验证通过");
            return m;
        });
        b.actions.put("register", req -> {
            String mobile = req.get("mobile");
            if (!b.db.getJSONObject("verified").containsKey(mobile)) {
                throw new Backend.Refusal("请先验证手机号");
            }
            if (b.find("owners", "Mobile", mobile) != null) {
                throw new Backend.Refusal("该手机号已注册,请直接登录");
            }
            if (req.get("Password").length() < 6) {
                throw new Backend.Refusal("密码不能少于6位");
            }
            JSONObject owner = newOwner(b, mobile, req.get("Password"));
            owner.put("OwnerMobile", req.get("ownermobile"));
            return signIn(b, owner);
        });
        b.actions.put("wxQQBindMobile", req -> {
            String mobile = req.get("Mobile");
            if (!b.db.getJSONObject("verified").containsKey(mobile)) {
                throw new Backend.Refusal("请先验证手机号");
            }
            JSONObject owner = b.find("owners", "Mobile", mobile);
            if (owner == null) {
                owner = newOwner(b, mobile, req.get("Password"));
                owner.put("RemarkName", req.get("Remarkname"));
                owner.put("RealLogo", req.get("Reallogo"));
            }
            boolean wx = "1".equals(req.get("iswxqq"));
            owner.put(wx ? "WxCode" : "QQCode", req.get(wx ? "wxcode" : "Qqcode"));
            return signIn(b, owner);
        });
        b.actions.put("sendRetrievalPasswordSms", req -> {
            JSONObject owner = b.find("owners", "Mobile", req.get("Mobile"));
            if (owner == null) {
                throw new Backend.Refusal("该手机号未注册");
            }
            String password = String.format("%06d", new Random().nextInt(1000000));
            owner.put("PassWord", password);
            b.db.getJSONObject("sms").put(req.get("Mobile"), password);
            return "新密码已通过短信发送至 " + req.get("Mobile") + ",请查收";
        });
    }

    static JSONObject newOwner(Backend b, String mobile, String password) {
        JSONObject owner = new JSONObject();
        int id = b.newId();
        owner.put("UserID", id);
        owner.put("Mobile", mobile);
        owner.put("PassWord", password);
        owner.put("RemarkName", mobile);
        owner.put("RealLogo", "");
        owner.put("HxUserName", "owner" + id);
        owner.put("HxUserPwd", "hx" + id);
        owner.put("Projects", new JSONArray());
        owner.put("PendingProjects", new JSONArray());
        b.table("owners").add(owner);
        return owner;
    }

    /** The login answer (LoginInfoBean / Account): a new token, the push alias and the owner. */
    static JSONObject signIn(Backend b, JSONObject owner) {
        String token = b.openSession(owner.getIntValue("UserID"));
        JSONObject user = new JSONObject();
        for (String k : new String[]{"UserID", "Mobile", "RemarkName", "RealLogo", "HxUserName", "HxUserPwd",
                "OwnerMobile", "QQCode", "WxCode"}) {
            user.put(k, owner.get(k));
        }
        user.put("Alias", "owner_" + owner.get("UserID"));
        JSONObject oauth = new JSONObject();
        oauth.put("access_token", "mp" + token);
        oauth.put("expires_in", 7200);
        oauth.put("token_type", "Bearer");
        b.sessions.put("mp" + token, b.sessions.get(token));
        JSONObject m = new JSONObject();
        m.put("IsHas", true);
        m.put("Token", token);
        m.put("Alias", user.get("Alias"));
        m.put("DeviceType", 2);
        m.put("OAuth2Token", oauth);
        m.put("OwnerUser", user);
        return m;
    }

    static JSONArray projects(Backend b, JSONArray ids) {
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            JSONObject p = b.find("projects", "ProjectID", id);
            JSONObject row = new JSONObject();
            for (String k : new String[]{"ProjectID", "MerchantID", "ProjectName", "HxChatGroupID"}) {
                row.put(k, p.get(k));
            }
            out.add(row);
        }
        return out;
    }
}
