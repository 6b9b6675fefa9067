/*
 * Builds the request parameters for calls to a server API, one static method per server operation.
 * Each call returns a new map, or in one upfileImg overload a library RequestParams, holding an
 * "action" entry that names the operation plus the arguments under the key spellings that
 * operation uses. Many methods take the action from their own method name through a stack trace,
 * and others write it as a literal. The login token comes from AppDataConfig.TOKEN, the device
 * code from DeviceID.deviceId and, in a few methods, the city from AppDataConfig.CITY, all read
 * when the method runs. The class has no fields, so calls need no order and share no state beyond
 * those globals.
 */
package com.dalvilia.owner.utils;

import com.dalvilia.owner.config.AppDataConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数工具类
 */
public class ParamsUtils {
    /*
    * 根据手机唯一标识获取用户
    * */
    public static Map<String, Object> getAnonyMousOwnerUserByUniQueCode() {
        // No token is added here; the device code from DeviceID.deviceId is what identifies the
        // caller. deviceType goes in as the Integer 2, while both login overloads send it as the
        // String "2".
        Map<String, Object> params = new HashMap<>();
        // A Throwable created here has this method as element 0 of its stack trace, so the action
        // becomes the method name, "getAnonyMousOwnerUserByUniQueCode". Renaming any method that
        // uses this idiom changes the action the server receives.
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("uniqueCode", DeviceID.deviceId);
        params.put("deviceType", 2);
        return params;
    }//获取用户信息

    /*
    * 业主账号解绑定工程
    * */
    public static Map<String, Object> unBindproject(String merchantID, String projectID) {
        // AppDataConfig.TOKEN is read when this runs, so a map built before login or before a
        // token change keeps the old value. The same holds for every method here that adds a
        // token.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        // The key here is lower-case "merchantID", but bindproject sends its merchant as
        // "MerchantID". Copy key spellings from the matching method, not from a neighbour.
        params.put("merchantID", merchantID);
        params.put("projectID", projectID);
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }//业主账号解绑定工程

    /*
    *
    type：绑定类型【1：商家，2：小区】
    * */
    public static Map<String, Object> getProjectByMerchantIDOrCommunityID(String id, int type, int pageindex) {
        // type and pageindex go in as boxed Integers. Other methods, such as getChangeList,
        // convert numbers to String first, so value types in these maps differ from method to
        // method.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("id", id);
        params.put("pageindex", pageindex);
        params.put("type", type);
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }//商家，社区找工程

    /*
    搜索商家、小区及商户
     * @param province //省份
     * @param city     //城市
     * @param Keyword  //关键字搜索
     * @param type     //【1：商家、2：小区、3：工程】
     * 页码索引（上拉一次加载一页）
     * */
    public static Map<String, Object> searchMerchantOrCommunityOrProject(String province, String city, String Keyword, int type, int pageindex) {
        // Keyword keeps its capital K as the key. A null province, city or keyword is stored as a
        // null value rather than left out, because HashMap accepts null values.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("province", province);
        params.put("city", city);
        params.put("pageindex", pageindex);
        params.put("type", type);
        params.put("Keyword", Keyword);
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }//搜索门店

    /*
    发起预约
     * @param Souce      //来源中文描述（同时作为 Souce 和 Source 传入）
     * @param coverpath  // 封面存储路径如：/xx/xx/xxx.jpg
     * @param SourceType //来源类型【1：小区，2：新房样板间，3：小单元】
     * @param SourceID   //来源ID(小区ID、新房楼盘ID、小单元ID)
     * */
    public static Map<String, Object> startConsultation(String merchantID, String Souce, String coverpath, int SourceType,
                                                        String SourceID) {
        // Nothing is checked here, so a SourceType outside the listed values reaches the server
        // unchanged. SourceType is boxed as an Integer while SourceID stays text.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("merchantID", merchantID);
        params.put("Souce", Souce);
        params.put("Source", Souce);
        params.put("coverpath", coverpath);
        params.put("SourceID", SourceID);
        params.put("SourceType", SourceType);
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * 获取业主板块工地详情
     * @param ProjectID  //工程ID
     * @param userID     //用户ID
     * @param pageindex  //页码索引
    * */
    public static Map<String, Object> getAppBlogList(String ProjectID, String userID, int pageindex) {
        // The parameter ProjectID is sent under the lower-case key "projectID"; the case of the
        // Java parameter name has no effect on the key.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        params.put("userID", userID);
        params.put("pageindex", pageindex);
        return params;
    }

    /*
    * 获取工程信息
    * */
    public static Map<String, Object> getProjectInfo(String ProjectID) {
        // The map has the same shape as getAcceptStageInfo, with token and projectID; only the
        // action taken from the method name differs.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        return params;
    }

    /*
    * 获取地图工程视图
     * @param Distance      //距离
    * */
    public static Map<String, Object> getProjectMapList(double addressx, double addressy, String keyword,
                                                        String housetype, String style, String budget, int state,
                                                        int pageindex, String distance, int zoomLevel, String province,
                                                        String city, String communityID) {
        // addressx and addressy are stored as boxed Doubles with no rounding, and state, pageindex
        // and zoomLevel stay Integers. The distance argument lands under the capitalised key
        // "Distance".
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("addressx", addressx);
        params.put("addressy", addressy);
        params.put("keyword", keyword);
        params.put("housetype", housetype);
        params.put("style", style);
        params.put("budget", budget);
        params.put("state", state);
        params.put("pageindex", pageindex);
        params.put("Distance", distance);
        params.put("zoomLevel", zoomLevel);
        params.put("province", province);
        params.put("city", city);
        params.put("communityID", communityID);
        return params;
    }

    /*
    * 获取工程列表
    * @param keyword         //关键字
    * @param housetype       //户型
    * @param style            //装修风格
    * @param budget          //预算
    * @param state           //工程状态
    * */
    public static Map<String, Object> getProjectList(String keyword, String housetype, String style, String budget,
                                                     int state, int pageindex, String distance) {
        // Unlike getProjectMapList, this method takes no coordinates or province. It sends
        // AppDataConfig.CITY exactly as stored, while getPreferentialActivitiesList strips "市"
        // from that same value.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("keyword", keyword);
        params.put("housetype", housetype);
        params.put("style", style);
        params.put("budget", budget);
        params.put("state", state);
        params.put("pageindex", pageindex);
        params.put("Distance", distance);
        params.put("city", AppDataConfig.CITY);
        return params;
    }

    /*
    * 解除业主群
    * @param groupID      //群组ID
    * */
    public static Map<String, Object> dissolutionOwnerGroup(String groupID) {
        // groupID is passed through unchecked, so an empty or null id is still sent as a value.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("groupID", groupID);
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * 获取星级筛选类型
    * */

    public static Map<String, Object> getProjectWhere() {
        // Only the action is sent, with no token, so the request carries no user identity.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        return params;
    }

    /*
    发起预约页面点击事件
    * @param activitieID      //活动ID
    * */
    public static Map<String, Object> addPreferentialActivitiesPVCount(int activitieID) {
        // There is no token here either. activitieID keeps that spelling as the key and is stored
        // as an Integer.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("activitieID", activitieID);
        return params;
    }

    /*
    * 获取优惠活动列表（城市名去掉“市”）
    * */
    public static Map<String, Object> getPreferentialActivitiesList() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // String.replace removes every "市" in the name, not only a trailing one.
        // AppDataConfig.CITY must be non-null here because replace is called on it; getIndexInfo
        // guards its own argument instead.
        params.put("city", AppDataConfig.CITY.replace("市", ""));
        return params;
    }

    /*
    * 记录视频浏览流量
    * @param ID      //ID
    * */
    public static Map<String, Object> addDeviceVideoLog(int ID, String begintime, String endtime, float flow) {
        // The pattern keeps at most two fraction digits and drops trailing zeros, rounding
        // half-even by default. For example, 1.256f gives "1.26", 0.5f gives "0.5" and 3.0f gives
        // "3". The decimal separator follows the default locale, and a new instance per call means
        // no DecimalFormat, which is not synchronized, is shared between callers.
        DecimalFormat df = new DecimalFormat("#.##");
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // The parameter ID is sent under the lower-case key "id", and begintime and endtime pass
        // through exactly as the caller formatted them.
        params.put("id", ID);
        params.put("begintime", begintime);
        params.put("endtime", endtime);
        params.put("flow", df.format(flow));
        return params;
    }

    /*
    *登录注册前发送验证码
    * @param mobile      //手机号
    * @param type        //作为 iswxqq 传入
    * */

    public static Map<String, Object> sendSmsMobile(String mobile, int type) {
        // There is no token and no trimming here, unlike login, so spaces around the number reach
        // the server as typed.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("mobile", mobile);
        params.put("iswxqq", String.valueOf(type));
        return params;
    }

    /*
    * 业主端验证手机验证码
     * @param Mobile      //填入的手机号
     * @param Code     //验证码
    *
    * */
    public static Map<String, Object> vaidMobileCode(String Mobile, String Code) {
        // Key case is mixed: "mobile" is lower-case but "Code" is capitalised, while updateMobile
        // sends "Mobile". The action keeps the method's own spelling, "vaidMobileCode".
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("mobile", Mobile);
        params.put("Code", Code);
        return params;
    }

    /*
    * 更改手机号发送验证码
    * @param Mobile      //填入的手机号
    *
    * */
    public static Map<String, Object> sendUpdateMobileSms(String Mobile) {
        // Unlike sendSmsMobile, this carries the token and sends the number under the capitalised
        // "Mobile" key.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("Mobile", Mobile);
        return params;
    }

    /*
    * 更改手机号
     * @param Mobile      //填入的手机号
     * @param Code        //验证码
    *
    * */
    public static Map<String, Object> updateMobile(String Mobile, String Code) {
        // This is the second step after sendUpdateMobileSms. The same "Mobile" spelling is used,
        // plus the entered "Code" and the current token.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("Mobile", Mobile);
        params.put("Code", Code);
        return params;
    }

    /*
    * 注册
    * */
    public static Map<String, Object> register(String userAccount, String password, String ownermobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // The userAccount argument is what goes out under "mobile"; ownermobile is a separate
        // field.
        params.put("mobile", userAccount);
        /*手机号码*/
        params.put("Password", password);
        /*用户密码*/
        params.put("ownermobile", ownermobile);
        // The key is "devicetype" with a lower-case t and the value is an Integer, whereas login
        // uses "deviceType" with the String "2".
        params.put("devicetype", 2);
        params.put("uniqueCode", DeviceID.deviceId);
        return params;
    }

    /*
    * 业主端获取工程列表
    *
    *
    * */
    public static Map<String, Object> getOwnerProjectList() {
        // Only the token identifies whose projects are listed; no user id is passed.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * 修改用户昵称
    *
    *
    * */
    public static Map<String, Object> updateRemarkName(String RemarkName) {
        // The key is all lower-case "remarkname". wxQQBindMobile sends "Remarkname" and
        // saveUserInfo sends "RemarkName", so the three are not interchangeable.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("remarkname", RemarkName);
        return params;
    }

    /*
    *
    * 忘记密码
    *
    * */
    public static Map<String, Object> sendRetrievalPasswordSms(String Mobile) {
        // No token is sent, so this request can be built without a logged-in session.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("Mobile", Mobile);
        return params;
    }

    /*
   * 申请工单类型列表
   *
   *
   * */
    public static Map<String, Object> getWorkOrderTypeList(String projectID) {
        // The project key is capitalised "ProjectID" here, unlike the "projectID" used by most
        // project calls.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", projectID);
        return params;
    }


    /*
    *  工单注册保存接口
     * @return saveWorkOrder：
     * @ProjectID:所属工程
     * @TypeID：工单类型
     * @Content：工单内容
     * @ImgData：[IMGDATA: XXX.png|XXX.png],
     * @ToUserID:接受人--负责人ID
     * @UrgencyLevel：紧急状态
     * @toUserType:接受人类型--负责人类型
   *
   * */
    public static Map<String, Object> saveWorkOrder(String ProjectID, String typeId, String Content, String ImgData, String ToUserID, String UrgencyLevel, int toUserType) {
        Map<String, Object> params = new HashMap<>();
        // The action is a literal, so renaming this method leaves the request unchanged, unlike
        // the neighbouring methods that take it from the stack trace.
        params.put("action", "saveWorkOrder");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", ProjectID);
        params.put("TypeID", typeId);
        params.put("Content", Content);
        // ImgData is stored as given; the pipe-separated list format in the header must already be
        // built by the caller.
        params.put("ImgData", ImgData);
        params.put("ToUserID", ToUserID);
        params.put("UrgencyLevel", UrgencyLevel);
        // toUserType is the only numeric argument here and is converted to text; the other fields
        // are already Strings.
        params.put("toUserType", String.valueOf(toUserType));
        return params;
    }

    /*
    *  【获取阶段】获取之前阶段（用于阶段变更的时候展示）
     * @param ProjectID:工程ID
   *
   * */
    public static Map<String, Object> getProjectStageListByProjectStageIDBefore(String ProjectID) {
        // The key is capitalised "ProjectID", matching getWorkOrderTypeList rather than
        // getProjectInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", ProjectID);
        return params;
    }

    /*
    *  修改头像
     * @param Reallogo:头像
   *
   * */
    public static Map<String, Object> updateUserLogo(String Reallogo) {
        // Both updateUserLogo and updateRealLogo send the same argument. This one uses the action
        // "updateUserLogo" with key "realLogo"; updateRealLogo uses its own action with key
        // "reallogo".
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("realLogo", Reallogo);
        return params;
    }

    /*
    *  修改头像
     * @param Reallogo:头像
   *
   * */
    public static Map<String, Object> updateRealLogo(String Reallogo) {
        // The key here is all lower-case "reallogo", in contrast to "realLogo" in updateUserLogo.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("reallogo", Reallogo);
        return params;
    }

    /*
    *  获取系统时间
   *
   * */
    public static Map<String, Object> getSystemTime() {
        // Only the action is sent, with no token.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        return params;
    }

    /*
    *  修改备用（紧急）手机
     * @param ProjectID:工程ID
     * @param ID      //备用手机ID
     * @param userID      //备用手机用户ID
   *
   * */
    public static Map<String, Object> userAuditMobile(String ProjectID, int ID, int userID) {
        // No token is added. ID and userID are stored as boxed Integers under "id" and "userID",
        // beside the project key "projectID".
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("projectID", ProjectID);
        params.put("id", ID);
        params.put("userID", userID);
        return params;
    }

    /*
    *
    *   获取工程用户
    * @param ProjectID:工程ID
   * */

    public static Map<String, Object> getProjectUserByIsAudit(String ProjectID) {
        // This is another call with no token; only projectID and the action are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("projectID", ProjectID);
        return params;
    }

    /*
    *
    *   获取最新的业主群的信息
    * @param GroupId:群组ID（同时作为 projectID 传入）
   * */

    public static Map<String, Object> getOwnerNewChatList(String GroupId, long ChatID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("groupID", GroupId);
        params.put("projectID", GroupId);
        // chatID is stored as a boxed Long. getNewChatList and getHistoryChatList build the same
        // keys as each other and differ only in the action.
        params.put("chatID", ChatID);
        return params;
    }

    /*
    *
    *   获取最新的聊天信息
    * @param ProjectID:工程ID
   * */

    public static Map<String, Object> getNewChatList(String ProjectID, long ChatID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        // The map has the same shape as getHistoryChatList; only the action taken from the method
        // name tells the two apart.
        params.put("chatID", ChatID);
        return params;
    }

    /*
    *
    *   获取历史聊天信息
    * @param ProjectID:工程ID
   * */

    public static Map<String, Object> getHistoryChatList(String ProjectID, long ChatID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        // chatID keeps its Long type rather than being turned into text.
        params.put("chatID", ChatID);
        return params;
    }

    /*
    *
    *   获取业主群的历史信息
    * @param GroupId:群组ID
   * */

    public static Map<String, Object> getOwnerHistoryChatList(String GroupId, long ChatID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("groupID", GroupId);
        // The key is "groupID" here, while updateOwnerChatTimeLog sends its group under "GroupId".
        params.put("chatID", ChatID);
        return params;
    }


    /*
    *commActivity/getIndexInfo?action=getIndexInfo
     * @param city            //城市
   * */

    public static Map<String, Object> getIndexInfo(String city) {
        // Unlike getPreferentialActivitiesList, the city comes from the argument, not
        // AppDataConfig.CITY. The null check runs before isEmpty, so a null city never reaches a
        // method call.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // Every "市" is removed, for example "成都市" becomes "成都". A null or empty city is replaced by "重庆".
        params.put("city", city != null && !city.isEmpty() ? city.replace("市", "") : "重庆");
        return params;
    }

    /*
    * 更新工程阶段，为空（或 -1）的参数不传
     */

    public static Map<String, Object> updateProjectStage(String projectID, int projectStageID, String blogcontent, String blogimgdata,
                                                         String acceptremark, String testingtime, int stageacceptuserid) {
        // Optional fields are added only when present. For example, ("12", 3, null, "a.jpg", null,
        // null, -1) yields action, token, projectID, projectStageID "3" and blogimgdata. A
        // stageacceptuserid of 0 is still sent as "0", and an empty string is sent as an empty
        // value.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        // This method and the eight-argument updateProjectStage below share the action name.
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        // projectStageID is always sent as text, even when it is -1; only stageacceptuserid has
        // the -1 rule.
        params.put("projectStageID", String.valueOf(projectStageID));
        if (blogcontent != null) {
            params.put("blogcontent", blogcontent);
        }
        if (blogimgdata != null) {
            params.put("blogimgdata", blogimgdata);   //图片
        }
        if (acceptremark != null) {
            params.put("acceptremark", acceptremark);
        }
        if (testingtime != null) {
            params.put("testingtime", testingtime);
        }
        if (stageacceptuserid != -1) {
            params.put("stageacceptuserid", String.valueOf(stageacceptuserid));
        }

        return params;
    }

    /*
   * 获取验收阶段信息
    */
    public static Map<String, Object> getAcceptStageInfo(String ProjectID) {
        // The map has the same shape as getProjectInfo: token plus projectID.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        return params;
    }


    /*
    *action=getContractEndTime
     * @param groupid           //当前工程默认业主群
     * @param startuptime       //开工时间
   * */
    public static Map<String, Object> getContractEndTime(String groupid, String startuptime) {
        // groupid and startuptime use lower-case keys and pass through unformatted.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("groupid", groupid);
        params.put("startuptime", startuptime);
        return params;
    }

    /*
   * 图片接口
   * addSY: 是否加水印[0,1]
     */
    public static Map<String, Object> upfileImg() {
        // addSY is fixed to "0" here and to "1" in the overload that also takes projectName and
        // address, so the overload chosen decides the flag.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("addSY", "0");
        return params;
    }

    /*
   * 图片接口
   * addSY: 是否加水印[0,1]
     */
    public static Map<String, Object> upfileImg(String projectName, String address) {
        Map<String, Object> params = new HashMap<>();
        // Overloading does not change the frame's method name, so this overload also sends the
        // action "upfileImg".
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("addSY", "1");
        params.put("projectName", projectName);
        params.put("address", address);
        return params;
    }

    /*
    *uploadImg              //文件接口
     * @param File           //文件
   * */

    public static com.ta.util.http.RequestParams upfileImg(File file) {
        com.ta.util.http.RequestParams params = new com.ta.util.http.RequestParams();
        // This overload builds the library's RequestParams rather than a Map, so the file can be
        // sent as an upload part.
        params.put("action", "upfileImg");
        // Only this overload adds "version", fixed at "4.0".
        params.put("version", "4.0");
        params.put("addSY", "0");
        params.put("token", AppDataConfig.TOKEN);
        try {
            // RequestParams.put with a File declares FileNotFoundException. If it is thrown, the
            // stack trace is printed and the params are still returned, without the File entry.
            params.put("File", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
    *uploadImg              //文件接口
     * @param File           //文件
   * */

    public static Map<String, Object> upFileImg(File file) {
        Map<String, Object> params = new HashMap<>();
        // The capital F in this method's name makes the action "upFileImg", not "upfileImg". Keep
        // that in mind before renaming either one.
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("addSY", "0");
        params.put("token", AppDataConfig.TOKEN);
        // String.valueOf(file) stores File.toString(), which is the path text, so only the path is
        // sent, never the file contents. A null file becomes the text "null".
        params.put("File", String.valueOf(file));
        return params;
    }

    /*
    *保存申请变更单
     * @param projectID           //工程id
     * @param changeItem           //变更内容
   * */

    public static Map<String, Object> addChangeItem(String projectID, String changeItem) {
        // changeItem is sent as a single prebuilt string.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("changeItem", changeItem);
        return params;
    }

    /*
    * 工程进场时间设置保存
    * */
    public static Map<String, Object> projectStartApproachTime(String ProjectID, String Time) {
        // The time goes out under the capitalised key "Time" exactly as the caller formatted it.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        params.put("Time", Time);
        return params;
    }

    /*添加材料申购单
    *
    * */
    public static Map<String, Object> addProjectMaterialOrder(String projectID, String remark, String materialStr) {
        // materialStr is sent as one prebuilt string; nothing here assembles or checks the
        // material list.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("remark", remark);
        params.put("materialStr", materialStr);
        return params;
    }

    /*获取预算单
    *
    * ?action=getBudgetPlanList&budgetplanID=""
    * */
    public static Map<String, Object> getBudgetPlanList(String projectBudgetplanID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // An id of "0" is sent as an empty string, so "0" becomes "" while "15" stays "15". equals
        // is called on the argument, so a null id throws NullPointerException instead of being
        // sent.
        params.put("budgetplanID", projectBudgetplanID.equals("0") ? "" : projectBudgetplanID);
        return params;
    }


    /*获取CRM客户信息
    *?action=getCustomerData&customerID=1
    * */
    public static Map<String, Object> getCustomerData(String customerID) {
        // customerID passes through as a String under the same key.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("customerID", customerID);
        return params;
    }

    /*变更审核
  *
  * ?action=updateChangeReview&projectID=&changeID=&reviewID=,&reviewStatus=&reviewRemark=
  * */
    public static Map<String, Object> updateChangeReview(String ProjectID, int changeID, int reviewID, int reviewStatus, String reviewRemark) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        // All three ids and the status are converted to text, while reviewRemark is sent
        // untrimmed.
        params.put("changeID", String.valueOf(changeID));
        params.put("reviewID", String.valueOf(reviewID));
        params.put("reviewStatus", String.valueOf(reviewStatus));
        params.put("reviewRemark", reviewRemark);
        return params;
    }

    /*材料列表
  *
  * ?action=getMaterialList&projectID=
  * */
    public static Map<String, Object> getMaterialList(String projectID) {
        // This call sends only token and projectID; it has no paging.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        return params;
    }

    /*变更列表
  *
  * ?action=getChangeList&projectID=
  * */
    public static Map<String, Object> getChangeList(String projectID, int pageindex) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        // The page size is fixed at "10", and pageindex goes out under camel-case "pageIndex" as
        // text, so page 2 sends pageSize "10" and pageIndex "2".
        params.put("pageSize", "10");
        params.put("pageIndex", String.valueOf(pageindex));
        return params;
    }

    /*获取收货单条目
   * ?action=getListItem&projectID=&listID
   * */
    public static Map<String, Object> getListItem(String projectId, String listId, int pageindex) {
        Map<String, Object> params = new HashMap<>();
        // Both getListItem overloads take the action "getListItem" from the stack trace; only this
        // one adds pageIndex.
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectId);
        params.put("listID", listId);
        params.put("pageIndex", String.valueOf(pageindex));
        return params;
    }

    /*获取对话信息
      * ?action=getOrderMessageList&orderListID=
      * */
    public static Map<String, Object> getOrderMessageList(String orderListID, int pageIndex) {
        // pageIndex is converted to text; no page size is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("orderListID", orderListID);
        params.put("pageIndex", String.valueOf(pageIndex));
        return params;
    }


    /*发送消息
    * ?action=sendOrderMessage&orderListID=&msg=&remarkName=
    * */
    public static Map<String, Object> sendOrderMessage(String orderListID, String msg, String remarkName) {
        // msg and remarkName are sent as given, without trimming.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("orderListID", orderListID);
        params.put("msg", msg);
        params.put("remarkName", remarkName);
        return params;
    }


    /*商家确认收货
       * ?action=sureReceive&itemIDs=&remark=
       * */
    public static Map<String, Object> sureReceive(String IDs, String Remark) {
        // IDs is one string sent under "itemIDs"; joining several ids is left to the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("itemIDs", IDs);
        params.put("remark", Remark);
        return params;
    }

    /*获取单个工程材料信息
    * ?action=getProjectMaterialOrderInfo&projectID=  (项目ID)&orderID=       (材料ID)
       * */

    public static Map<String, Object> getProjectMaterialOrderInfo(String ProjectID, String orderID) {
        // The parameter ProjectID goes out lower-cased as "projectID", beside orderID.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        params.put("orderID", orderID);
        return params;
    }

    /*
    * 商家剩余材料列表
    * */

    public static Map<String, Object> getSurplusMaterialList(String ProjectID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // The filters are fixed: an empty materialName and "0" for categoryID and brandID, so
        // callers cannot narrow the list through this method.
        params.put("materialName", "");
        params.put("categoryID", "0");
        params.put("brandID", "0");
        params.put("projectID", ProjectID);
        return params;
    }


    /*
    * //获取订单条目
       ?action=getListItem&projectID=&listID=
       * */
    public static Map<String, Object> getListItem(String ProjectID, String listID) {
        // This overload sends no pageIndex at all, where the three-argument one always sends it.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        params.put("listID", listID);
        return params;
    }

    /*
    * //获取订单列表
       ?action=getListPageList&projectID=&
       * */
    public static Map<String, Object> getListPageList(String ProjectID) {
        // Only the token and project are sent; this list call has no paging arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        return params;
    }

    /*
    * //获取申购单列表
               ?action=getProjectMaterialOrderPageList&projectID=
       * */
    public static Map<String, Object> getProjectMaterialOrderPageList(String projectID, int pageIndex, String orderCode,
                                                                      String projectName, String domain) {
        // orderCode, projectName and domain are stored raw, so nulls stay as null values.
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("orderCode", orderCode);
        params.put("projectName", projectName);
        params.put("domain", domain);
        return params;
    }


    /*
    * ?action=sendNoticeReply
     * @param noticeID        //公告ID
     * @param sendcontent     //回复内容
     *  @param token      //用户token
     *
    *
    * */
    public static Map<String, Object> sendNoticeReply(int noticeID, String sendcontent) {
        Map<String, Object> params = new HashMap<>();
        // The action is a literal, and the parameter sendcontent is sent under camel-case
        // "sendContent".
        params.put("action", "sendNoticeReply");
        params.put("noticeID", String.valueOf(noticeID));
        params.put("sendContent", sendcontent);
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * ?action=getNoticeReplyListPage
     * @param noticeID        //公告ID
     *  @param token      //用户token
     *
    *
    * */
    public static Map<String, Object> getNoticeReplyListPage(int noticeID) {
        Map<String, Object> params = new HashMap<>();
        // noticeID is converted to text, as in getNoticeEntity and sendNoticeReply.
        params.put("action", "getNoticeReplyListPage");
        params.put("noticeID", String.valueOf(noticeID));
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * ?action=getNoticeEntity
     * @param noticeID        //公告ID
     *  @param token      //用户token
     *
    *
    * */
    public static Map<String, Object> getNoticeEntity(int noticeID) {
        Map<String, Object> params = new HashMap<>();
        // This call has the same shape as getNoticeReplyListPage; only the literal action differs.
        params.put("action", "getNoticeEntity");
        params.put("noticeID", String.valueOf(noticeID));
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    *?action=getNoticeUserByUserID
     * @param pageindex        //页面索引
     *  @param token      //用户token
     *
    *
    * */
    public static Map<String, Object> getNoticeUserByUserID(int pageIndex) {
        Map<String, Object> params = new HashMap<>();

        // No user id is sent despite the action's name; the token alone identifies the user.
        params.put("action", "getNoticeUserByUserID");
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    *?action=getProjectListShowMapByUserID
     *  @param token      //用户token
     *
    *
    * */
    public static Map<String, Object> getProjectListShowMapByUserID() {
        Map<String, Object> params = new HashMap<>();

        // Only the token is sent with this literal action.
        params.put("action", "getProjectListShowMapByUserID");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    ?action=getMyTrip
     * @param type          //行程类型，作为 typeID 传入
     *  @param token      //用户token
     *
    *
    * */
    public static Map<String, Object> getMyTrip(int type) {
        Map<String, Object> params = new HashMap<>();

        // The type is stored as text under "typeID".
        params.put("action", "getMyTrip");
        params.put("token", AppDataConfig.TOKEN);
        params.put("typeID", String.valueOf(type));
        return params;
    }


    /*
    * 释放控制权
    * */
    public static Map<String, Object> outControlRight() {
        Map<String, Object> params = new HashMap<>();
        // The release call carries only the token, with no video id.
        params.put("action", "outControlRight");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * 获取控制权
    * */

    public static Map<String, Object> getControlRight(int videoID) {
        Map<String, Object> params = new HashMap<>();
        // VideoID is capitalised, and Integer.toString gives the same text as String.valueOf.
        params.put("action", "getControlRight");
        params.put("token", AppDataConfig.TOKEN);
        params.put("VideoID", Integer.toString(videoID));
        return params;
    }

    /*
    * 获取消息列表
    * */
    public static Map<String, Object> getPushMessageList(int type, int pageIndex, String Islook, Object merchantID) {
        Map<String, Object> params = new HashMap<>();
        // merchantID is typed Object and stored as is, so the caller's value, including null, goes
        // in unconverted. Islook is also passed raw.
        params.put("action", "getPushMessageList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("type", Integer.toString(type));
        params.put("Islook", Islook);
        params.put("merchantID", merchantID);
        return params;
    }

    /*
    *获取工程视频列表
    * */
    public static Map<String, Object> getProjectVideoList(String ProjectID) {
        Map<String, Object> params = new HashMap<>();
        // The parameter ProjectID is sent lower-cased as "projectID".
        params.put("action", "getProjectVideoList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        return params;
    }

    /*
    * 获取工作记录列表，signType 只有为 1 或 2 时才传
    * */
    public static Map<String, Object> getSignDetailList(int pageIndex, String ProjectID, String userID, int signType) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getSignDetailList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("userID", userID);
        // A signType of 1 sends "1", while 0, 3 or any other value leaves the key out entirely.
        if (signType == 1 || signType == 2)
            params.put("signType", Integer.toString(signType));
        return params;
    }

    /*
     * 获取推送消息各类型数量
     * */
    public static Map<String, Object> getPushMessageTypeList() {
        Map<String, Object> params = new HashMap<>();
        // This overload omits merchantID entirely, whereas passing null to the other overload
        // stores a null value under "merchantID".
        params.put("action", "getPushMessageTypeList");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
     * 获取推送消息各类型数量
     * */
    public static Map<String, Object> getPushMessageTypeList(Object merchantID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getPushMessageTypeList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("merchantID", merchantID);
        return params;
    }

    /*
    getPushMessageCount
    * */
    public static Map<String, Object> getPushMessageCount() {
        Map<String, Object> params = new HashMap<>();
        // Only the token is sent.
        params.put("action", "getPushMessageCount");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    *
        获取上下班详情
     token : 用户token
     action:getSignDetail
     signID: 打卡ID
    * */
    public static Map<String, Object> getSignDetail(int signID) {
        Map<String, Object> params = new HashMap<>();
        // signID is converted to text.
        params.put("action", "getSignDetail");
        params.put("token", AppDataConfig.TOKEN);
        params.put("signID", Integer.toString(signID));
        return params;
    }

    /*
    *
        保存打卡
     token : 用户token
     action:saveSignNow
     signType: 只有为 1 或 2 时才传
    * */
    public static Map<String, Object> saveSignNow(String projectID, String address, double addressX, double addressY
            , String content, int signType, String signImg) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "saveSignNow");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("address", address);
        // Double.toString writes plain decimals in the usual coordinate range, so 29.5 gives
        // "29.5" and 0.0 gives "0.0".
        params.put("addressX", Double.toString(addressX));
        params.put("addressY", Double.toString(addressY));
        params.put("content", content);
        params.put("signImg", signImg);
        if (signType == 1 || signType == 2)
            params.put("signType", Integer.toString(signType));
        return params;
    }


    /*
    * 发送咨询
    * */
    public static Map<String, Object> addConsultation(String content, String owneruserID, boolean flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "addConsultation");
        params.put("token", AppDataConfig.TOKEN);
        // trim is called on content, so a null message throws NullPointerException. The boolean
        // flag is not placed in the map.
        params.put("content", content.trim());
        params.put("owneruserID", owneruserID);
        return params;
    }

    /*
    *保存聊天信息
     * @param token      //用户token
     * @param groupID      //群组id
     * @param toUserID      //接收用户ID
     * @param content      //内容
     * @param width
     * @param height
     * @param duration
     * @param coordinateX
     * @param coordinateY

    * */
    public static Map<String, Object> addOwnerChat(String groupID, String content, String toUserID,
                                                   int width, int height, long duration, double coordinateX, double coordinateY) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        // Each optional metric is left out when it is zero, so a plain text message sends none of
        // them. A coordinate of exactly 0.0 is dropped too, as is -0.0, because -0.0 == 0.0. Any
        // values that are sent stay boxed as Integer, Long or Double.
        if (width != 0)   //宽度
            params.put("width", width);
        if (height != 0)   //高度
            params.put("height", height);
        if (duration != 0)   //上传时长
            params.put("duration", duration);
        if (coordinateX != 0.0)   //坐标X
            params.put("coordinateX", coordinateX);
        if (coordinateY != 0.0)   //坐标Y
            params.put("coordinateY", coordinateY);

        params.put("token", AppDataConfig.TOKEN);
        params.put("groupID", groupID);
        // content is trimmed, so a null content throws NullPointerException before the map is
        // returned.
        params.put("content", content.trim());
        params.put("toUserID", toUserID);
        return params;
    }

    /*
    *保存聊天信息
     * @param token      //用户token
     * @param projectID      //工程id
     * @param toUserID      //接收用户ID
     * @param content      //内容
     * @param width
     * @param height
     * @param duration
     * @param coordinateX
     * @param coordinateY

    * */
    public static Map<String, Object> addChat(String projectID, String content, String toUserID,
                                              int width, int height, long duration, double coordinateX, double coordinateY) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "addChat");
        // A zero value is left out, as in addOwnerChat.
        if (width != 0)   //宽度
            params.put("width", width);
        if (height != 0)   //高度
            params.put("height", height);
        if (duration != 0)   //上传时长
            params.put("duration", duration);
        if (coordinateX != 0.0)   //坐标X
            params.put("coordinateX", coordinateX);
        if (coordinateY != 0.0)   //坐标Y
            params.put("coordinateY", coordinateY);

        params.put("token", AppDataConfig.TOKEN);
        // This is where addChat differs from addOwnerChat: it keys the chat by "projectID" instead
        // of "groupID".
        params.put("projectID", projectID);
        params.put("content", content.trim());
        params.put("toUserID", toUserID);
        return params;
    }

    /*
    *获取消息详情
     * @param recordID      //流水ID token      //用户token
    * */

    public static Map<String, Object> getPushMessageEntity(String recordID) {
        // recordID passes through as a String.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getPushMessageEntity");
        params.put("token", AppDataConfig.TOKEN);
        params.put("recordID", recordID);
        return params;
    }

    /*
    * customerService.updateOwnerChatTimeLog
     * action   : updateOwnerChatTimeLog
    * token
     * @param GroupId      //群组ID
    * */

    public static Map<String, Object> updateOwnerChatTimeLog(String GroupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // The key is spelled "GroupId", unlike "groupID" in the other group calls.
        params.put("GroupId", GroupId);
        return params;
    }

    /*
    * customerService.updateChatTimeLog
     * action   : updateChatTimeLog
    * token
     * @param projectID      //工程ID
    * */

    public static Map<String, Object> updateChatTimeLog(String projectID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // The key here is "projectID", in contrast to the group variant's "GroupId".
        params.put("projectID", projectID);
        return params;
    }

    /*
    * 提交评论
    * 推送工地：blogID : 进度ID  action:blogComment
    token : 登录令牌    projectID : 工程ID	content  : 评论内容
     * @param blogID      //评论的工程进度ID
     * @param projectID      //工程ID
     * @param content      //评论内容
    * */
    public static Map<String, Object> blogComment(String blogID, String projectID, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "blogComment");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("blogID", blogID);
        // The comment text is trimmed, so null content throws NullPointerException.
        params.put("content", content.trim());
        return params;
    }

    /*
    * 获取咨询
     * @param nextChatID      //聊天ID
    * */
    public static Map<String, Object> getConsultationList(String nextChatID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getConsultationList");
        params.put("token", AppDataConfig.TOKEN);
        // The page size is fixed at "20", and nextChatID is passed as given.
        params.put("pageSize", "20");
        params.put("nextChatID", nextChatID);
        return params;


    }

    /*
    *提交施工验收。action   : sendBolgAccepte
     * @param projectID      //工程ID
     * @param blogID      //进度日志ID
     * @param acceptStatus      //验收状态
     * @param stateRemark      //状态备注
    * */
    public static Map<String, Object> acceptBlog(String projectID, String blogID, int acceptStatus, String stateRemark) {
        Map<String, Object> params = new HashMap<>();
        // The literal action "sendBolgAccepte" differs both from this method's name and from the
        // five-argument overload, which sends "acceptBlog". acceptStatus stays a boxed Integer,
        // and stateRemark is trimmed, so null throws.
        params.put("action", "sendBolgAccepte");
        params.put("token", AppDataConfig.TOKEN);
        params.put("blogID", blogID);
        params.put("projectID", projectID);
        params.put("acceptStatus", acceptStatus);
        params.put("stateRemark", stateRemark.trim());
        return params;
    }

    /*
    * 删除工程进度
    * 推送工地：blogID : 进度ID	 action:deleteBlog
    token : 登录令牌
     * @param blogID      //工程进度ID
     * @param projectID      //工程ID
    * */
    public static Map<String, Object> deleteBlog(String blogID, String projectID) {
        // The action here is a literal string, so renaming the method leaves it unchanged. The
        // keys are token, blogID and projectID.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "deleteBlog ");
        params.put("token", AppDataConfig.TOKEN);
        params.put("blogID", blogID);
        params.put("projectID", projectID);
        return params;
    }

    /*
      blogID : 进度ID	 action:blogVoteLog
     * @param blogID      //工程进度ID
     * @param projectID      //工程ID
    * */
    public static Map<String, Object> blogVoteLog(String blogID, String projectID) {
        Map<String, Object> params = new HashMap<>();
        // The keys are the same as deleteBlog; only the action differs.
        params.put("action", "blogVoteLog");
        params.put("token", AppDataConfig.TOKEN);
        params.put("blogID", blogID);
        params.put("projectID", projectID);
        return params;
    }

    /*
     推送工地：
     action:getBlogList
     * @param projectID      //工程ID
     * @param projectStageID      //工程阶段ID
     * @param pageIndex      //页码索引
    * */
    public static Map<String, Object> getBlogList(String projectID, String projectStageID, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getBlogList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        // projectStageID is stored raw, so passing null stores a null value, whereas the
        // two-argument overload leaves the key out.
        params.put("projectStageID", projectStageID);
        params.put("pageIndex", String.valueOf(pageIndex));
        return params;
    }

    /*
     推送工地：
     action:getBlogList
     * @param projectID      //工程ID
     * @param pageIndex      //页码索引
    * */
    public static Map<String, Object> getBlogList(String projectID, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        // This overload sends no projectStageID key at all.
        params.put("action", "getBlogList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("pageIndex", String.valueOf(pageIndex));
        return params;
    }

    /*
    * 工程当前阶段
     * action   : getProjectStageByProjectID
     * ProjectID     //工程ID
    * */

    public static Map<String, Object> getProjectStageByProjectID(String ProjectID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getProjectStageByProjectID");
        params.put("token", AppDataConfig.TOKEN);
        // The project key is capitalised "ProjectID" here.
        params.put("ProjectID", ProjectID);
        return params;
    }

    /*
    * action   : updateProjectStage
      * token
      * ProjectID     //工程ID
      * StageID     //需要变更的工程阶段ID
      * currentStageID     //当前阶段ID
        overStageID     //结束阶段ID
        stageacceptmessage     //施工验收信息
        isOpenTesting    //是否开启检测
        testingTime     //检测时间
        touserID     //接收用户ID
    * */

    public static Map<String, Object> updateProjectStage(String projectID, String stageID, String currentStageID, String overStageID,
                                                         String message, boolean isOpenTesting, String testingTime, String touserID) {
        // The raw Map type accepts any keys and values; the return converts it to Map<String,
        // Object> with an unchecked conversion.
        Map params = new HashMap<>();
        params.put("action", "updateProjectStage");
        params.put("token", AppDataConfig.TOKEN);   //	用户登录令牌
        // The key is capitalised "ProjectID", while the seven-argument updateProjectStage sends
        // "projectID".
        params.put("ProjectID", projectID);  //	工程ID
        params.put("StageID", stageID);
        params.put("currentStageID", currentStageID);
        params.put("overStageID", overStageID);
        // message is trimmed, so a null message throws NullPointerException.
        params.put("stageacceptmessage", message.trim());  //验收信息
        // Concatenation with "" turns the boolean into "true" or "false".
        params.put("isOpenTesting", isOpenTesting + "");
        params.put("testingTime", testingTime);
        params.put("touserID", touserID);
        return params;
    }

    /*
    * 保存成员
     * ProjectID     //工程ID
     * userIDs     //成员用户ID
    * */
    public static Map<String, Object> saveProjectUser(String ProjectID, String userIDs) {
        Map<String, Object> params = new HashMap<>();
        // userIDs is sent as a single string; any separator is the caller's choice.
        params.put("action", "saveProjectUser");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", ProjectID);
        params.put("userIDs", userIDs);
        return params;
    }

    /*
    * 根据角色获取商家用户
     * action   : getUserByRoleID
     * RoleID    //角色ID
    * */
    public static Map<String, Object> getUserByRoleID(int roleID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getUserByRoleID");
        params.put("token", AppDataConfig.TOKEN);
        // roleID is converted to text under capitalised "RoleID".
        params.put("RoleID", String.valueOf(roleID));
        return params;
    }

    /*
    * 获取工程的角色人员
      * action   : getRoleProjectPersons
      * projectID     //工程ID
    * */
    public static Map<String, Object> getRoleProjectPersons(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // Only the token and projectID are sent.
        params.put("action", "getRoleProjectPersons");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        return params;
    }


    /*
    action   : addProject
      token    //	用户登录令牌
        projectID    //	工程ID
        customerID    //	客户ID（为空不传）
        budgetPlanID    //	预算单ID
        ContractTime    //	合同时间
        ProjectName    //	工程名称
        HouseHolderName    //	业主姓名
        HouseHolderMobile    //	业主手机
        PropertyName    //	楼盘名称
        PropertyAddress    //	楼盘地址
        groupID    //	群组ID
        StoreID    //	门店ID
        RegionID    //	区域ID
        ProjectStyle    //	工程风格（逗号分割）
        ProjectBudget    //	工程预算
        HouseType    //	户型
        HouseArea    //	面积
        StartUpTime    //	开工时间
        CompletionTime    //	待交房时间
        CoverPath    //	封面图片
        IconCoverPath    //	封面缩略图
    * */
    public static Map<String, Object> addProject(String projectID, String ProjectName, String HouseHolderName,
                                                 String HouseHolderMobile, String PropertyName, String PropertyAddress, String groupID,
                                                 String RegionID, String StoreID, String ProjectStyle, String ProjectBudget, String HouseType,
                                                 String HouseArea, String StartUpTime, String CompletionTime, String CoverPath, String IconCoverPath,
                                                 String customerID, int budgetPlanID, String conTractTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "addProject");
        params.put("token", AppDataConfig.TOKEN);   //	用户登录令牌
        params.put("projectID", projectID);  //	工程ID
        // customerID is tested with StringUtils.isEmpty, while the later optional fields use
        // StringUtils.isEmptyString. Each key is added only when its helper reports the value as
        // non-empty.
        if (!StringUtils.isEmpty(customerID))
            params.put("customerID", customerID);  //	客户ID
        // budgetPlanID is always sent, so 0 goes out as "0".
        params.put("budgetPlanID", String.valueOf(budgetPlanID));
        params.put("ContractTime", conTractTime);
        // These required fields are trimmed without a null check, as are StartUpTime and
        // CompletionTime below, so any null among them throws NullPointerException before the map
        // is returned.
        params.put("ProjectName", ProjectName.trim());
        params.put("HouseHolderName", HouseHolderName.trim());
        params.put("HouseHolderMobile", HouseHolderMobile.trim());
        params.put("PropertyName", PropertyName.trim());
        params.put("PropertyAddress", PropertyAddress.trim());
        params.put("groupID", groupID);
        // The parameter list takes RegionID before StoreID, the reverse of the header list.
        // StoreID, RegionID, HouseType, CoverPath and IconCoverPath are added untrimmed, while
        // ProjectStyle, ProjectBudget and HouseArea are trimmed.
        if (!StringUtils.isEmptyString(StoreID))
            params.put("StoreID", StoreID);  //门店ID
        if (!StringUtils.isEmptyString(RegionID))
            params.put("RegionID", RegionID);  //区域ID
        if (!StringUtils.isEmptyString(ProjectStyle))
            params.put("ProjectStyle", ProjectStyle.trim());  //	工程风格（逗号分割）
        if (!StringUtils.isEmptyString(ProjectBudget))
            params.put("ProjectBudget", ProjectBudget.trim());  //	工程预算
        if (!StringUtils.isEmptyString(HouseType))
            params.put("HouseType", HouseType);  //	户型

        if (!StringUtils.isEmptyString(HouseArea))
            params.put("HouseArea", HouseArea.trim()); //面积

        params.put("StartUpTime", StartUpTime.trim());  //	开工时间
        params.put("CompletionTime", CompletionTime.trim());  //	待交房时间
        if (!StringUtils.isEmptyString(CoverPath))
            params.put("CoverPath", CoverPath);  //	封面
        if (!StringUtils.isEmptyString(IconCoverPath))
            params.put("IconCoverPath", IconCoverPath); //图片
        return params;
    }

    /*
  action   : getProjectUserByProjectID
    token    //	用户登录令牌
    projectID    //	工程ID
  * */
    public static Map<String, Object> getProjectUserByProjectID(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // The literal action means the map is identical to the one from
        // getProjectUserByProjectID_HX.
        params.put("action", "getProjectUserByProjectID");
        params.put("token", AppDataConfig.TOKEN);   //	用户登录令牌
        params.put("projectID", projectID);  //	工程ID
        return params;
    }

    /*获取群组成员信息
    * @param GroupID      //群组ID
    *
    * */
    public static Map<String, Object> getGroupUserData(String GroupID) {
        Map<String, Object> params = new HashMap<>();
        // The parameter GroupID goes out as "groupID".
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("groupID", GroupID);
        return params;
    }

    /*
    * action   : getProjectUserByProjectID
      token    //	用户登录令牌
      projectID    //	工程ID
    * */
    public static Map<String, Object> getProjectUserByProjectID_HX(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // The action is a literal, so the _HX suffix never reaches the server; a stack-trace
        // action here would have sent "getProjectUserByProjectID_HX".
        params.put("action", "getProjectUserByProjectID");
        params.put("token", AppDataConfig.TOKEN);   //	用户登录令牌
        params.put("projectID", projectID);  //	工程ID
        return params;
    }

    /*
     action   : getProjectStage
          token
          projectID
    * */
    public static Map<String, Object> getProjectStage(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // Only the token and projectID are sent.
        params.put("action", "getProjectStage");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);  //	工程ID
        return params;
    }

    /*
    * action=getProjectStageListProjectID
    * 输入的数据
    projectID---工程ID
    * */
    public static Map<String, Object> getProjectStageListProjectID(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // The action is a literal here, even though it matches the method name.
        params.put("action", "getProjectStageListProjectID");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);  //	工程ID
        return params;
    }

    /*
   *
   * 输入的数据
   projectID---工程ID
   * 返回的数据字段VideoID
   * */
    public static Map<String, Object> getProjectVideoID(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // The request sends only token and projectID.
        params.put("action", "getProjectVideoID");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);  //	工程ID
        return params;
    }

    /*
    * 根据工程ID获取工程
     * @param ProjectID      //工程ID
    * */
    public static Map<String, Object> getProjectEntityByProjectID(String ProjectID) {
        Map<String, Object> params = new HashMap<>();
        // The parameter ProjectID is sent lower-cased as "projectID".
        params.put("action", "getProjectEntityByProjectID");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);  //	工程ID
        return params;
    }

    /*
  *  action=login认证	mobile：登录用户名	password：登录密码
    //deviceType：设备类型，业主端传 2
  * */

    public static Map<String, Object> login(String mobile, String Password) {
        Map<String, Object> params = new HashMap<>();
        // This overload writes "login" as a literal and stores iswxqq as the Integer 0, while the
        // six-argument overload sends it as text. mobile and Password are trimmed, so a null in
        // either throws.
        params.put("action", "login");
        params.put("mobile", mobile.trim());  //	登录名
        params.put("password", Password.trim()); //	用户密码
        params.put("deviceType", "2");
        params.put("iswxqq", 0);
        params.put("uniqueCode", DeviceID.deviceId);
        return params;
    }

    /*
    *  action=login认证	mobile：登录用户名	password：登录密码	Qqcode/wxcode：第三方登录码
    //deviceType：设备类型，业主端传 2
  * */
    public static Map<String, Object> login(int iswxqq, String mobile, String Password, String QQcode, String wxcode, String ownermobile) {
        Map<String, Object> params = new HashMap<>();
        // The stack trace also yields "login" here, because overloads share one method name.
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("mobile", mobile.trim());  //	登录名
        params.put("password", Password.trim()); //	用户密码
        params.put("deviceType", "2");
        params.put("iswxqq", String.valueOf(iswxqq));
        // The QQcode argument is sent under the key "Qqcode".
        params.put("Qqcode", QQcode);
        params.put("wxcode", wxcode);
        params.put("ownermobile", ownermobile);
        params.put("uniqueCode", DeviceID.deviceId);
        return params;
    }

    /*微信qq注册
   *
   devicetype: 业主端传 2
   * */
    public static Map<String, Object> wxQQBindMobile(int iswxqq, String Mobile, String Password, String QQcode, String wxcode,
                                                     String ownermobile, String Reallogo, String RemarkName) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        // The keys here are capitalised "Mobile" and "Password", unlike login's "mobile" and
        // "password". "devicetype" and "Remarkname" follow yet other spellings.
        params.put("Mobile", Mobile.trim());  //	登录名
        params.put("Password", Password.trim()); //	用户密码
        params.put("iswxqq", String.valueOf(iswxqq));
        params.put("wxcode", wxcode);
        params.put("Qqcode", QQcode);
        params.put("devicetype", "2");
        params.put("ownermobile", ownermobile);
        params.put("Reallogo", Reallogo);
        params.put("Remarkname", RemarkName);
        params.put("uniqueCode", DeviceID.deviceId);
        return params;
    }

    /*
* * token    //	用户登录令牌
*   projectID    //	工程ID
* */
    public static Map<String, Object> projectIsimportant(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // Only the token and projectID are sent.
        params.put("action", "projectIsimportant");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);  //	工程ID
        return params;
    }

    /*
    * 通过业主群获取工程信息
    action : getProjectStageByGroupID
    token : 登录令牌
    groupid : 群组ID
    * */
    public static Map<String, Object> getProjectStageByGroupID(String groupid) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "getProjectStageByGroupID");
        params.put("token", AppDataConfig.TOKEN);
        // The group key is all lower-case "groupid".
        params.put("groupid", groupid);
        return params;
    }

    /*
    *        getProjectGroupList 	获取工程群组列表
token : 登录令牌
    * */
    public static Map<String, Object> getProjectGroupList() {
        Map<String, Object> params = new HashMap<>();
        // Only the token is sent.
        params.put("action", "getProjectGroupList");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * 获取户型列表
    * */
    public static Map<String, Object> getHouseStyleList() {
        Map<String, Object> params = new HashMap<>();
        // This is a token-only request.
        params.put("action", "getHouseStyleList");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    *action=addBlog
    token=      //用户令牌
    projectID=  //项目ID
    *stageID=     //工地阶段ID
    *content=     //工地内容
    photoImgCount:  //图片数量
    *
    * */
    public static Map<String, Object> addBlog(String projectID, String stageID, String content, String photoImgCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "addBlog");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("stageID", stageID);
        // Both content and photoImgCount are trimmed Strings, so the count is sent as text and a
        // null in either throws.
        params.put("content", content.trim());
        params.put("photoImgCount", photoImgCount.trim());
        return params;
    }

    /*
    * erp/user/getUserInfo?action=getUserInfo
    token : 登录令牌
    * 获取用户信息
    * */
    public static Map<String, Object> getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // Only the token is sent.
        params.put("action", "getUserInfo");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }


    /*
    * erp/user/getUserInfo?action=saveUserInfo
    token : 登录令牌
    RemarkName : 用户真实姓名/昵称
    Email : 电子邮箱
    Mobile : 手机号码
    Gender : 性别
    Birthday : 出生日期
    Company : 公司
    DepartmentID : 部门ID
    QQ:QQ号码
    * 保存用户信息
    * */
    public static Map<String, Object> saveUserInfo(String RemarkName, String Email,
                                                   String Mobile, String Gender, String Birthday, String Company, int DepartmentID, String QQ) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "saveUserInfo");
        params.put("token", AppDataConfig.TOKEN);
        // RemarkName, Gender, Birthday, Company and QQ go through untrimmed, while Email and
        // Mobile are trimmed. DepartmentID becomes text.
        params.put("RemarkName", RemarkName);
        params.put("Email", Email.trim());
        params.put("Mobile", Mobile.trim());
        params.put("Gender", Gender);
        params.put("Birthday", Birthday);
        params.put("Company", Company);
        params.put("DepartmentID", String.valueOf(DepartmentID));
        params.put("QQ", QQ);
        return params;
    }

    /*
    * erp/user/getUserInfo?action=getUserStyleInfo
   获取用户风格信息
    * */
    public static Map<String, Object> getUserStyleInfo() {
        Map<String, Object> params = new HashMap<>();
        // This is a token-only request.
        params.put("action", "getUserStyleInfo");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }


    /*
    * erp/user/getUserInfo?action=saveUserStyleInfo
token : 登录令牌
Mobile : 手机号码
RemarkName : 用户真实姓名/昵称
Job : 行政职务(多个以逗号分隔)
FirstJobYear : 从业年限
GoodStyle : 擅长的设计领域
Honor : 所获荣誉
ClassicCase : 经典案例(多张图片以竖线划分)如：/xxx.jpg|/xxx/xx.jpg
Idea : 设计理念
ImgData : 头像接口返回的（多张图片以竖线划分）如：/xxx.jpg|/xxx/xx.jpg
* 保存用户设计信息
* */
    public static Map<String, Object> saveUserStyleInfo(String Mobile, String RemarkName, String Job,
                                                        String FirstJobYear, String GoodStyle, String Honor, String ClassicCase,
                                                        String Idea, String ImgData) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "saveUserStyleInfo");
        params.put("token", AppDataConfig.TOKEN);
        // Every field except ImgData is trimmed, so a null in any of those eight throws
        // NullPointerException.
        params.put("Mobile", Mobile.trim());
        params.put("RemarkName", RemarkName.trim());
        params.put("Job", Job.trim());
        params.put("FirstJobYear", FirstJobYear.trim());
        params.put("GoodStyle", GoodStyle.trim());
        params.put("Honor", Honor.trim());
        params.put("ClassicCase", ClassicCase.trim());
        params.put("Idea", Idea.trim());
        params.put("ImgData", ImgData);
        return params;
    }

    /*
    * erp/user/getUserInfo?action=getUserCardInfo
    获取用户名片信息
    * */
    public static Map<String, Object> getUserCardInfo() {
        Map<String, Object> params = new HashMap<>();
        // This is a token-only request.
        params.put("action", "getUserCardInfo");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * erp/user/getUserInfo?action=saveUserCardInfo
token : 登录令牌
RemarkName : 用户真实姓名/昵称
Company : 公司
Department : 部门
Job : 职务
Mobile : 手机号码
Email : 电子邮箱
QQ : QQ号码
PersonHomePage : 个人主页
Address : 地址
    *
    * 保存用户名片信息
    * */
    public static Map<String, Object> saveUserCardInfo(String RemarkName, String Company,
                                                       String Department, String Job, String Mobile, String Email, String QQ, String PersonHomePage,
                                                       String Address) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "saveUserCardInfo");
        params.put("token", AppDataConfig.TOKEN);
        // All nine card fields are trimmed, so none of them may be null.
        params.put("RemarkName", RemarkName.trim());
        params.put("Company", Company.trim());
        params.put("Department", Department.trim());
        params.put("Job", Job.trim());
        params.put("Mobile", Mobile.trim());
        params.put("Email", Email.trim());
        params.put("QQ", QQ.trim());
        params.put("PersonHomePage", PersonHomePage.trim());
        params.put("Address", Address.trim());
        return params;
    }
    /*
    * 获取接待顾问
    * action=getReceivingConsultant
    * */

    public static Map<String, Object> getReceivingConsultant() {
        Map<String, Object> params = new HashMap<>();
        // This is a token-only request.
        params.put("action", "getReceivingConsultant");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
   获取角色数据
   action=getUserRoleList
    projectID=		//当前需要转交的工程id
    token=  //用户工程token
    * */

    public static Map<String, Object> getUserRoleListMap(String projectID) {
        Map<String, Object> params = new HashMap<>();
        // The method name ends in "Map", but the action is the literal "getUserRoleList".
        params.put("action", "getUserRoleList");
        params.put("projectID", projectID);  //	当前需要转交的工程id
        params.put("token", AppDataConfig.TOKEN);  //	用户工程token
        return params;
    }

    /*
     获取用户数据
     action=getNewUserByRoleID
      * @param RoleID
      *  @param projectID
      *    token=  //用户工程token
      * */

    public static Map<String, Object> getNewUserByRoleIDMap(String RoleID, String projectID) {
        Map<String, Object> params = new HashMap<>();
        // The action is the literal "getNewUserByRoleID", without the method's "Map" suffix.
        // RoleID is already a String here.
        params.put("action", "getNewUserByRoleID");
        params.put("token", AppDataConfig.TOKEN);  //	用户工程token
        params.put("RoleID", RoleID);  //	角色ID
        params.put("projectID", projectID);  //	当前需要转交的工程id
        return params;
    }

    /*
     erp/user/getUserInfo?action=getDepartmentList
    获取部门列表接口
    token    //	用户登录令牌
    * */
    public static Map<String, Object> getDepartmentList() {
        Map<String, Object> params = new HashMap<>();
        // This is a token-only request.
        params.put("action", "getDepartmentList");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

/*
    修改密码
 action=updatePassword
        Token
 Password
 * */

    public static Map<String, Object> updatePassword(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // The password is sent untrimmed under lower-case "password".
        params.put("password", password);
        return params;
    }

    /*
     *  action=getProjectStageItem
      Token
      ProjectID
      ProjectStageID
  * */

    public static Map<String, Object> getProjectStageItem(String projectID, String projectStageID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // Both keys are capitalised: "ProjectID" and "ProjectStageID".
        params.put("ProjectID", projectID);
        params.put("ProjectStageID", projectStageID);
        return params;
    }

    /*
    * action=checkStageItem
      Token
      ItemID
  * */

    public static Map<String, Object> checkStageItem(String itemID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // itemID goes out as capitalised "ItemID".
        params.put("ItemID", itemID);
        return params;
    }

    /*
   提交施工验收：
   imageArray:[img: xxx.jpg | xxx.jpg]//图片列表
    */

    public static Map<String, Object> acceptBlog(String projectID, String blogID, int acceptStatus, String stateRemark, String imageArray) {
        Map<String, Object> params = new HashMap<>();
        // The stack trace makes this overload's action "acceptBlog", while the four-argument
        // acceptBlog sends "sendBolgAccepte", so the two overloads reach different server actions.
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("blogID", blogID);
        // This five-argument overload sends acceptStatus as text and does not trim stateRemark.
        params.put("acceptStatus", String.valueOf(acceptStatus));   //验收状态
        params.put("stateRemark", stateRemark);  //验收信息
        params.put("imageArray", imageArray);  //图片
        return params;
    }

    /*
    * light/bindproject?action=bindproject
 * projectID：项目ID
 * merchantID：商家ID
  * */
    public static Map<String, Object> bindproject(String projectID, String merchantID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        // The merchant goes under capitalised "MerchantID", unlike unBindproject's "merchantID".
        params.put("MerchantID", merchantID);
        return params;
    }


    /*
     *   作品集列表
     action=getCollectionCaseList
           * */
    public static Map<String, Object> getCollectionCaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        // Only the token is sent.
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
    * 退出
    * */
    public static Map<String, Object> outLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        // This sends whatever AppDataConfig.TOKEN holds at this moment; clearing that value
        // elsewhere has no effect on a map already built.
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    /*
     商家列表
     *   pageIndex：页码索引         merchantName：商家名称
     action=getMerchantPageList
          * */
    public static Map<String, Object> getMerchantPageList(int pageIndex, String merchantName) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // pageIndex is converted to text, and merchantName is sent raw, with null kept as a null
        // value.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("merchantName", merchantName);
        return params;
    }

    /*
    商家详情
    *   merchantID：商家id
    action=getMerchantEntity
         * */
    public static Map<String, Object> getMerchantEntity(int merchantID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // merchantID is an int here and is converted to text.
        params.put("merchantID", String.valueOf(merchantID));
        return params;
    }

}
