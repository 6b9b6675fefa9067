/*
 * Stand-in server, area A10 and A16: the personal centre and settings (avatar, name, mobile with
 * its SMS code, password, logout) and the employee card / profile leftovers, on the owner's row.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class PersonalActions {

    static final String[] CARD = {"RemarkName", "Company", "Department", "Job", "Mobile", "Email", "QQ",
            "PersonHomePage", "Address"};
    static final String[] STAFF = {"RemarkName", "Email", "Mobile", "Gender", "Birthday", "Company", "DepartmentID", "QQ"};

    static void register(Backend b) {
        b.actions.put("updateRealLogo", req -> {
            JSONObject owner = b.owner(req);
            if (req.get("reallogo").isEmpty()) {
                throw new Backend.Refusal("头像地址为空");
            }
            owner.put("RealLogo", req.get("reallogo"));
            return "头像修改成功";
        });
        b.actions.put("updateRemarkName", req -> {
            JSONObject owner = b.owner(req);
            if (req.get("remarkname").trim().isEmpty()) {
                throw new Backend.Refusal("姓名不能为空");
            }
            owner.put("RemarkName", req.get("remarkname").trim());
            return "姓名修改成功";
        });
        b.actions.put("sendUpdateMobileSms", req -> {
            b.owner(req);
            String mobile = req.get("Mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.Refusal("手机号码格式不正确");
            }
            if (b.find("owners", "Mobile", mobile) != null) {
                throw new Backend.Refusal("该手机号已被使用");
            }
            b.db.getJSONObject("sms").put(mobile, String.format("%06d", new Random().nextInt(1000000)));
            JSONObject m = new JSONObject();
            m.put("SendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            m.put("Message", "验证码已发送至 " + mobile);
            return m;
        });
        b.actions.put("updateMobile", req -> {
            JSONObject owner = b.owner(req);
            String mobile = req.get("Mobile");
            String code = b.db.getJSONObject("sms").getString(mobile);
            if (code == null || !code.equals(req.get("Code"))) {
                throw new Backend.Refusal("验证码错误");
            }
            if (b.find("owners", "Mobile", mobile) != null) {
                throw new Backend.Refusal("该手机号已被使用");
            }
            b.db.getJSONObject("sms").remove(mobile);
            owner.put("Mobile", mobile);
            return "手机号修改成功";
        });
        b.actions.put("updatePassword", req -> {
            JSONObject owner = b.owner(req);
            if (req.get("password").length() < 6) {
                throw new Backend.Refusal("密码不能少于6位");
            }
            owner.put("PassWord", req.get("password"));
            return "密码修改成功";
        });
        b.actions.put("outLogin", req -> {
            b.session(req);
            b.sessions.remove(req.get("token"));
            return "已退出登录";
        });
        b.actions.put("getUserCardInfo", req -> {
            JSONObject owner = b.owner(req);
            JSONObject card = b.find("userCards", "UserID", owner.get("UserID"));
            if (card == null) {
                card = new JSONObject();
                card.put("CardID", b.newId());
                card.put("UserID", owner.get("UserID"));
                card.put("RemarkName", owner.get("RemarkName"));
                card.put("Mobile", owner.get("Mobile"));
                card.put("RealLogo", owner.get("RealLogo"));
                b.table("userCards").add(card);
            }
            return card;
        });
        b.actions.put("saveUserCardInfo", req -> {
            JSONObject card = (JSONObject) b.actions.get("getUserCardInfo").handle(req);
            if (req.get("RemarkName").isEmpty() || !req.get("Mobile").matches("1\\d{10}")) {
                throw new Backend.Refusal("姓名和手机号码不能为空");
            }
            for (String k : CARD) {
                card.put(k, req.get(k));
            }
            return "名片信息已保存";
        });
        b.actions.put("getDepartmentList", req -> {
            JSONObject owner = b.owner(req);
            JSONArray out = new JSONArray();
            for (Object o : b.table("departments")) {
                JSONObject d = (JSONObject) o;
                for (Object id : owner.getJSONArray("Projects")) {
                    JSONObject p = b.find("projects", "ProjectID", id);
                    if (p.get("MerchantID").equals(d.get("MerchantID")) && !out.contains(d)) {
                        out.add(d);
                    }
                }
            }
            return out;
        });
        b.actions.put("getUserInfo", req -> {
            JSONObject owner = b.owner(req);
            JSONObject staff = b.find("staff", "UserID", owner.get("UserID"));
            if (staff == null) {
                throw new Backend.Refusal("不是员工帐号");
            }
            return staff;
        });
        b.actions.put("saveUserInfo", req -> {
            JSONObject staff = (JSONObject) b.actions.get("getUserInfo").handle(req);
            if (req.get("RemarkName").isEmpty() || !req.get("Mobile").matches("1\\d{10}")) {
                throw new Backend.Refusal("姓名和手机号码不能为空");
            }
            for (String k : STAFF) {
                staff.put(k, req.get(k));
            }
            staff.put("Gender", req.getInt("Gender"));
            staff.put("DepartmentID", req.getInt("DepartmentID"));
            return "资料已保存";
        });
    }
}
