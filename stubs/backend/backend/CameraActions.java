/* Stand-in server, area A13: site cameras. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import stubs.camera.SiteCamera;

class CameraActions {

    static void register(Backend b) {
        // One controller per camera at a time, for the camera's ControlSeconds; a lapsed hold is free.
        b.actions.put("getControlRight", req -> {
            JSONObject owner = b.owner(req);
            JSONObject cam = b.find("cameras", "ID", req.get("VideoID"));
            if (cam == null || !owner.getJSONArray("Projects").contains(cam.getInteger("ProjectID"))) {
                throw new Backend.Refusal("没有找到该摄像头");
            }
            long now = System.currentTimeMillis();
            JSONObject hold = b.find("cameraControl", "VideoID", cam.get("ID"));
            if (hold != null && hold.getLongValue("Until") <= now) {
                b.table("cameraControl").remove(hold);
                hold = null;
            }
            if (hold == null) {
                hold = new JSONObject();
                hold.put("VideoID", cam.get("ID"));
                hold.put("UserID", owner.get("UserID"));
                hold.put("UserName", owner.get("RemarkName"));
                hold.put("Token", req.get("token"));
                hold.put("ActiveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
                hold.put("Until", now + cam.getIntValue("ControlSeconds") * 1000L);
                b.table("cameraControl").add(hold);
            }
            JSONObject user = new JSONObject();
            for (String k : new String[]{"UserName", "Token", "UserID", "ActiveTime"}) {
                user.put(k, hold.get(k));
            }
            // A hold has at most the camera's ControlSeconds left (the seeded one runs on past that).
            user.put("SurplusTimeSeconds", (int) Math.min((hold.getLongValue("Until") - now) / 1000, cam.getIntValue("ControlSeconds")));
            JSONObject m = new JSONObject();
            m.put("ControlUser", user);
            m.put("IsControlRight", hold.get("UserID").equals(owner.get("UserID")));
            return m;
        });
        b.actions.put("outControlRight", req -> {
            JSONObject owner = b.owner(req);
            JSONArray released = new JSONArray();
            for (Object o : b.table("cameraControl")) {
                if (((JSONObject) o).get("UserID").equals(owner.get("UserID"))) {
                    released.add(o);
                }
            }
            b.table("cameraControl").removeAll(released);
            return "已释放控制";
        });
        b.actions.put("addDeviceVideoLog", req -> {
            JSONObject owner = b.owner(req);
            if (b.find("cameras", "ID", req.get("id")) == null) {
                throw new Backend.Refusal("没有找到该摄像头");
            }
            JSONObject log = new JSONObject();
            log.put("ID", req.getInt("id"));
            log.put("UserID", owner.get("UserID"));
            log.put("BeginTime", req.get("begintime"));
            log.put("EndTime", req.get("endtime"));
            log.put("Flow", Double.parseDouble(req.get("flow").replace(',', '.')));
            b.table("deviceVideoLogs").add(log);
            return "上报成功";
        });
        // The cameras' turning service (AppDataConfig.URL_CAM_TURN): a signed move turns the site camera a step.
        b.api.put("GET /", req -> {
            String id = req.get("cameraId"), direction = req.get("direction");
            if (b.find("cameras", "DeviceIdentification", id) == null) {
                throw new Backend.Refusal(404);
            }
            if (!"move".equals(req.get("cmd")) || !direction.matches("[UDLR]")
                    || !md5(id + "move" + direction + req.get("t") + "YOUR_SIGN_KEY").equals(req.get("sign"))) {
                throw new Backend.Refusal(403);
            }
            SiteCamera cam = SiteCamera.get(id);
            cam.ptz(new int[]{1, 2, 3, 6}["UDLR".indexOf(direction)]);
            JSONObject m = new JSONObject();
            m.put("pan", cam.pan);
            m.put("tilt", cam.tilt);
            return m;
        });
        // The video platform's camera list (VideoListActivity), served under the platform's app path.
        // A camera's address is where its DDNS name leads: the site camera's web interface here.
        b.api.put("GET /api/videoList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : b.table("platformCameras")) {
                JSONObject cam = (JSONObject) o;
                if (cam.getString("Serial").equals(req.get("serial"))) {
                    int port = SiteCamera.get(cam.getString("ddnsname")).webPort();
                    out.add(new JSONObject(new HashMap<>(cam)).fluentPut("ip", "127.0.0.1").fluentPut("port", port)
                            .fluentPut("webPort", port));
                }
            }
            return out;
        });
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
