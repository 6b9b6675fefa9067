/*
 * Turns the server's JSON replies into app bean objects and lists. Almost every method first reads
 * the reply envelope with org.json, usually taking the top-level "Message" value, which is an
 * object, an array, or an object holding a "Data" array. It then passes that fragment as text to
 * fastjson to map it onto the bean class. Paged list methods append to a list the caller passes
 * in, so successive pages build up in one list, and getRecordCount reads the total for such pages.
 * login also writes the token and account into AppDataConfig and adds the token to the EasyHttp
 * common parameters. On bad input each method falls back to its own choice of an empty list, a
 * default bean or null, so callers must check which one they get.
 */
package com.dalvilia.owner.utils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.beans.Account;
import com.dalvilia.owner.beans.CheckCode;
import com.dalvilia.owner.beans.Consultation;
import com.dalvilia.owner.beans.CustomerRewardItem;
import com.dalvilia.owner.beans.CustomerRewardType;
import com.dalvilia.owner.beans.DepartmentList;
import com.dalvilia.owner.beans.HouseStyle;
import com.dalvilia.owner.beans.LoginInfoBean;
import com.dalvilia.owner.beans.MessageType;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.beans.ProjectStage;
import com.dalvilia.owner.beans.PushMessage;
import com.dalvilia.owner.beans.RegisterCode;
import com.dalvilia.owner.beans.UserByRole;
import com.dalvilia.owner.beans.UserRole;
import com.dalvilia.owner.beans.WorkOrderType;
import com.dalvilia.owner.blog.Bean.Blog;
import com.dalvilia.owner.blog.Bean.BlogComment;
import com.dalvilia.owner.blog.Bean.BlogStage;
import com.dalvilia.owner.blog.Bean.BlogVoteLog;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.decorationCase.Bean.Case3D;
import com.dalvilia.owner.decorationCase.Bean.CaseDetails;
import com.dalvilia.owner.decorationCase.Bean.CaseMany;
import com.dalvilia.owner.decorationCase.Bean.CaseSingle;
import com.dalvilia.owner.decorationCase.Bean.CaseWhere;
import com.dalvilia.owner.homepage.beans.CompanyDetails;
import com.dalvilia.owner.homepage.beans.CompanyList;
import com.dalvilia.owner.messageAndNotice.Bean.MsgForType;
import com.dalvilia.owner.messageAndNotice.Bean.MsgType;
import com.dalvilia.owner.messageAndNotice.Bean.NoticeForCpy;
import com.dalvilia.owner.messageAndNotice.Bean.NoticeReBean;
import com.dalvilia.owner.personal.Bean.MyCollect;
import com.dalvilia.owner.personal.Bean.StoreData;
import com.dalvilia.owner.personal.Bean.UserCardInfo;
import com.dalvilia.owner.personal.Bean.UserInfo;
import com.dalvilia.owner.personal.Bean.UserStyleInfo;
import com.dalvilia.owner.project.Bean.HouseStyleList;
import com.dalvilia.owner.project.Bean.ProjectGroup;
import com.dalvilia.owner.project.Bean.ProjectListProjectItem;
import com.dalvilia.owner.project.Bean.ProjectRole;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.project.Bean.Region;
import com.dalvilia.owner.project.Bean.Stage4project;
import com.dalvilia.owner.projectEntity.Bean.ProjectEntity;
import com.dalvilia.owner.projectVideo.Bean.ControlInfo;
import com.dalvilia.owner.projectVideo.Bean.ProjectVideo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转bean实体 工具类
 */
public class JsonUtil {


    /**
     * 解析分布加载页面中的数据
     * 适用于通过列表分布数据
     *
     * @param json
     * @return
     */
    public static int getRecordCount(String json) {
        // Starts at zero and is only overwritten when the reply parses and has
        // Message.RecordCount, so a malformed reply reads as a total of zero rather than throwing.
        int RecordCount = 0;//网络请求回来数据长度;
        try {
            JSONObject jsObj = new JSONObject(json);
            JSONObject jsonData = jsObj.getJSONObject("Message");
            // Expected shape is {"Message":{"RecordCount":n,...}}; for example
            // {"Message":{"RecordCount":25}} returns 25, which paging callers can compare with how
            // many items they already hold.
            RecordCount = jsonData.getInt("RecordCount");//数据库中的数据总数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RecordCount;

    }

    /**
     * 读取网络数据 返回list<NoticeReBean>
     * 公告信息读取
     */
    public static List<NoticeReBean> getNoticeReplyListPage(String dataJsonString) {
        List<NoticeReBean> ds = new ArrayList<>();
        // Null or empty input returns the fresh empty list, so this method hands back an empty
        // list rather than null for missing input.
        if (dataJsonString == null || dataJsonString.isEmpty()) {
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            // getString yields the Message value as text whatever its JSON type, so an array value
            // reaches fastjson as its JSON form.
            String jsonData = jsObj.getString("Message");
            // Replaces the empty starting list only when the envelope read succeeds; if Message is
            // absent the JSONException leaves the empty list in place.
            ds = JSON.parseArray(jsonData, NoticeReBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ds;
    }

    /**
     * 读取公告详情
     */
    public static NoticeForCpy getNoticeEntity(String dataJsonString) {
        // A default NoticeForCpy is returned for null, empty or envelope-less input, so callers
        // get an object whose fields are unset rather than null.
        NoticeForCpy d = new NoticeForCpy();
        if (dataJsonString == null || dataJsonString.isEmpty()) {
            return d;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            String jsonData = jsObj.getString("Message");
            d = JSON.parseObject(jsonData, NoticeForCpy.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 获取控制权限
     *
     * @param dataJsonString
     * @return
     */
    public static ControlInfo getControlRight(String dataJsonString) {
        // Unlike the notice readers, this returns null both for null or empty input and when
        // Message is missing or not an object, because info stays null.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            ControlInfo info = null;
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                // getJSONObject requires Message to be an object; an array or string there raises
                // JSONException, which is caught below.
                String jsonData = jsObj.getJSONObject("Message").toString();
                info = JSON.parseObject(jsonData, ControlInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }
        return null;
    }

    /**
     * 项目的视频 读取网络数据 返回list<ProjectVideo>
     */
    public static List<ProjectVideo> getProjectVideoList(String dataJsonString) {
        List<ProjectVideo> ds = new ArrayList<>();
        // Message must be a JSON array of video entries; a missing or non-array Message leaves the
        // empty list from above.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONArray("Message").toString();
                ds = JSON.parseArray(jsonData, ProjectVideo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ds;
        }
        return new ArrayList<ProjectVideo>();
    }

    /**
     * 公告信息读取 读取网络数据 返回list<NoticeForCpy>
     */
    public static List<NoticeForCpy> getNoticeUserByUserID(String dataJsonString, List<NoticeForCpy> list) {
        // Paged reader: appends the parsed page to the caller's list and returns that same list,
        // so repeated calls accumulate. For example, a list holding 10 notices plus a page whose
        // Data has 10 entries comes back as the same list with 20.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            // Starts as an empty array so that, if the envelope cannot be read, the parse below
            // sees "[]" and the caller's list comes back unchanged.
            JSONArray jsarr = new JSONArray();
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                JSONObject jsonData = jsObj.getJSONObject("Message");
                jsarr = jsonData.getJSONArray("Data");//公告信息
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs outside the try, so it also runs after an envelope failure, using the empty
            // fallback array.
            List<NoticeForCpy> ds_tmp = JSON.parseArray(jsarr.toString(), NoticeForCpy.class);
            // A null list from the caller is replaced by a new one, which is why the caller must
            // use the returned list rather than the argument.
            if (list == null) {
                list = new ArrayList<>();
            }
            for (int i = 0; i < ds_tmp.size(); i++) {
                list.add(ds_tmp.get(i));
            }
            return list;
        }
        return new ArrayList<NoticeForCpy>();
    }


    /**
     * 读取网络数据 返回list<MsgForType>
     */
    public static List<MsgForType> getPushMessageList(String dataJsonString, List<MsgForType> list) {
        // Same append-to-caller-list scheme as getNoticeUserByUserID, reading Message.Data into
        // MsgForType items.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            JSONArray jsarr = new JSONArray();
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                JSONObject jsonData = jsObj.getJSONObject("Message");
                jsarr = jsonData.getJSONArray("Data");//MsgForType
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<MsgForType> ds_tmp = JSON.parseArray(jsarr.toString(), MsgForType.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            for (int i = 0; i < ds_tmp.size(); i++) {
                list.add(ds_tmp.get(i));
            }
            return list;
        }
        return new ArrayList<MsgForType>();
    }

    /**
     * 读取网络数据 返回list<MsgType>
     * 推送消息类型列表
     *
     * @param dataJsonString
     * @return
     */
    public static List<MsgType> getPushMessageTypeList(String dataJsonString) {
        // Here Message itself is the array, and no caller list is merged; each call returns a new
        // list.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            JSONArray jsarr = new JSONArray();
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                jsarr = jsObj.getJSONArray("Message");//MsgType
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return JSON.parseArray(jsarr.toString(), MsgType.class);
        }
        return new ArrayList<MsgType>();
    }

    /**
     * 奖励规则
     *
     */
    public static CustomerRewardType getRewardTypeListAndSetting(String dataJsonString) {
        if (dataJsonString != null && !dataJsonString.equals("")) {
            // Falls back to an empty object, so a reply without an object Message still parses
            // "{}" into a CustomerRewardType with default fields; null is returned only for null
            // or empty input.
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                jsonObject = jsObj.getJSONObject("Message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return JSON.parseObject(jsonObject.toString(), CustomerRewardType.class);
        }
        return null;
    }

    /**
     * 奖励规则
     *
     * @param dataJsonString
     * @return
     */
    public static List<CustomerRewardItem> getRewardListByRewardTypeID(
            String dataJsonString) {

        // Empty input gives an empty list without the leading "不限" entry that successful parses
        // receive.
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }

        List<CustomerRewardItem> ds = null;
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            String jsonData = jsObj.getJSONArray("Message").toString();
            ds = JSON.parseArray(jsonData, CustomerRewardItem.class);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here skips the prepend below, so failure yields a list with no entries at
            // all.
            return new ArrayList<>();
        }
        // Puts an unrestricted choice with id 0 at index 0 ahead of the server items; for example
        // 3 server items become 4, the first being id 0 "不限".
        ds.add(0, new CustomerRewardItem(0, "不限"));

        return ds;
    }

    /**
     * 奖励规则
     *
     * @param dataJsonString
     * @return
     */
    public static List<CustomerRewardItem> getRewardListByTypeID(
            String dataJsonString) {

        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }

        List<CustomerRewardItem> ds = null;
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            String jsonData = jsObj.getJSONArray("Message").toString();
            ds = JSON.parseArray(jsonData, CustomerRewardItem.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        // Same prepend as getRewardListByRewardTypeID, but the leading "不限" item carries id -1
        // instead of 0, so callers of the two methods see different sentinel ids.
        ds.add(0, new CustomerRewardItem(-1, "不限"));
        return ds;
    }

    /**
     * 读取网络数据 返回list Blog
     *
     * @param dataJsonString
     * @return
     */
    public static List<Blog> getBlogList(String dataJsonString, List<Blog> ds) {

        // Null or empty input returns a new empty list, not the caller's ds, so the caller's
        // accumulated page list is not handed back in this case.
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }

        List<BlogComment> ds_bc = new ArrayList<>();
        List<BlogVoteLog> ds_bv = new ArrayList<>();
        try {
            // Reuses the caller's list for paging so each new page of blogs is appended after
            // earlier ones.
            ds = (null != ds) ? ds : new ArrayList<Blog>();//返回的数据集合
            JSONObject jsObj = new JSONObject(dataJsonString);
            // Message holds three parallel arrays: Data with the blogs, BlogComment and
            // BlogVoteLog with flat comment and vote records that are matched to blogs by BlogID
            // below.
            JSONObject jsonData = jsObj.getJSONObject("Message");

            JSONArray jsonDataArrList = jsonData.getJSONArray("Data");//Blog

            // Returns before reading BlogComment and BlogVoteLog, so an empty page does not need
            // those keys.
            if (jsonDataArrList.length() <= 0) {//如果是0
                return ds;
            }
            // With a non-empty page both arrays are required; if either is missing the
            // JSONException path returns a new empty list, while the caller's list keeps any
            // earlier contents.
            JSONArray jsbc = jsonData.getJSONArray("BlogComment");
            JSONArray jsbv = jsonData.getJSONArray("BlogVoteLog");
            if (!StringUtils.isEmptyString(jsbc.toString())) {
                ds_bc = JSON.parseArray(jsbc.toString(),
                        BlogComment.class);
            }//获取评论的信息
            if (!StringUtils.isEmptyString(jsbv.toString())) {
                ds_bv = JSON.parseArray(jsbv.toString(),
                        BlogVoteLog.class);
            }//获取点赞信息
            BlogComment bc;
            BlogVoteLog bv;
            Blog blog;
            // Each blog is parsed separately and then paired with its comments and votes by
            // scanning the full comment and vote lists, so work grows as blogs times comments.
            for (int i = 0; i < jsonDataArrList.length(); i++) {
                blog = JSON.parseObject(jsonDataArrList.getString(i).toString(),
                        Blog.class);//解析单个的Blog
                //遍历添加评论信息和点赞信息
                for (int j = 0; j < ds_bc.size(); j++) {
                    bc = ds_bc.get(j);
                    // Matches on BlogID, so each parsed blog needs a non-null id. For example,
                    // blogs A and B with comments for A, A and B leave A with two comments and B
                    // with one.
                    if (blog.getBlogID().equals(bc.getBlogID())) {
                        blog.getList_bc().add(ds_bc.get(j));
                    }
                }
                for (int j = 0; j < ds_bv.size(); j++) {
                    bv = ds_bv.get(j);
                    if (blog.getBlogID().equals(bv.getBlogID())) {
                        blog.getList_bvl().add(ds_bv.get(j));
                    }
                }
                // BlogImgData holds a JSON array of image paths as text; it is expanded into the
                // ImgDatas list, so "[\"a.jpg\",\"b.jpg\"]" becomes two entries.
                if (!StringUtils.isEmptyString(blog.getBlogImgData())) {//如果图片路径数据不为空
                    blog.setImgDatas(JSON.parseArray(blog.getBlogImgData(),
                            String.class));
                }
                ds.add(blog);//添加单个item
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure a fresh empty list is returned, but blogs already appended to the
            // caller's list during this call remain in that list.
            return new ArrayList<>();
        }

        return ds;
    }

    /**
     * 读取网络数据 返回list  Consultation
     *
     * @param dataJsonString
     * @return
     */
    public static List<Consultation> getConsultationList(String dataJsonString,
                                                         List<Consultation> ds) {

        // The list is normalized before the input check, so unlike getBlogList, null or empty
        // input returns the caller's list unchanged.
        ds = (null != ds) ? ds : new ArrayList<Consultation>();
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            JSONObject jsonData = jsObj.getJSONObject("Message");
            JSONArray jsonDataArrList = jsonData.getJSONArray("Data");//Consultation
            for (int i = 0; i < jsonDataArrList.length(); i++) {
                // Each Data element must be a JSON object; a non-object element throws
                // JSONException, and the caught path returns ds with the items added so far.
                ds.add(JSON.parseObject(
                        jsonDataArrList.getJSONObject(i).toString(),
                        Consultation.class));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ds;
    }

    /**
     * 读取网络数据 返回StageList(阶段)
     *
     * @return
     */
    public static List<BlogStage> getProjectStage(String dataJsonString) {
        List<BlogStage> ds = new ArrayList<BlogStage>();

        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            // Reads Message.Data, so a reply whose Message is an array rather than an object
            // yields the empty list.
            JSONObject jOM = jsObj.getJSONObject("Message");
            String jsonData = jOM.getJSONArray("Data").toString();
            ds = JSON.parseArray(jsonData, BlogStage.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ds;
    }

    /**
     * 读取网络数据 返回  StageList
     *
     * @return
     */
    public static List<ProjectStage> getProjectStageListByProjectStageIDBefore(String dataJsonString) {
        List<ProjectStage> ds = new ArrayList<ProjectStage>();

        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            // Here the stages are the Message array itself, not a Data field, and map to the
            // beans-package ProjectStage.
            String jsonData = jsObj.getJSONArray("Message").toString();
            ds = JSON.parseArray(jsonData, ProjectStage.class);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return ds;
    }

    /**
     * 读取网络数据 返回  PushMessage
     *
     * @return
     */
    public static PushMessage getPushMessageEntity(String dataJsonString) {
        PushMessage d = new PushMessage();

        // Uses StringUtils.isEmptyString for the input check rather than the explicit
        // null-or-empty test used elsewhere.
        if (StringUtils.isEmptyString(dataJsonString)) {
            LogUtils.i("参数null");
            return d;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            JSONObject jOM = jsObj.getJSONObject("Message");
            String jsonData = jOM.toString();
            // On success the parsed bean replaces the default; if Message is missing the default
            // PushMessage from the start is returned.
            d = JSON.parseObject(jsonData, PushMessage.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * 读取网络数据 返回list  ProjectUser
     *
     * @return
     */
    public static List<ProjectUser> getUserByRoleID(String dataJsonString) {
        List<ProjectUser> ds = new ArrayList<ProjectUser>();

        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            JSONObject jOM = jsObj.getJSONObject("Message");
            String jsonData = jOM.getJSONArray("Data").toString();
            ds = JSON.parseArray(jsonData, ProjectUser.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ds;
    }

    /**
     * 读取网络数据 返回ProjectRoleUsers
     *
     * @return
     */
    public static List<ProjectRole> getRoleProjectPersons(
            String dataJsonString) {

        List<ProjectRole> ds = new ArrayList<>();
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }

        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            // Message is an array of roles; each role carries its users as a nested JSON array
            // stored as text, which needs a second parse.
            JSONArray jOMArr = jsObj.getJSONArray("Message");//ProjectRole
            ProjectRole pr;
            for (int i = 0; i < jOMArr.length(); i++) {
                pr = JSON.parseObject(jOMArr.getString(i), ProjectRole.class);
                // Turns the ProjectUserList text into ProjectUser objects; for example a role
                // whose ProjectUserList is "[{...},{...}]" ends up with two users in
                // ProjectUser_List.
                pr.setProjectUser_List(JSON.parseArray(
                        pr.getProjectUserList(), ProjectUser.class));
                ds.add(pr);
            }
        } catch (JSONException e) {
            // Roles parsed before a failing element stay in ds and are returned.
            e.printStackTrace();
        }
        return ds;
    }

    /**
     * 获取该群组的人员列表
     *
     * @return
     */
    public static List<ProjectUser> getGroupUserData(String dataJsonString) {
        List<ProjectUser> ds = new ArrayList<ProjectUser>();

        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            JSONObject jOM = jsObj.getJSONObject("Message");
            //ProjectUser
            String jsonData = jOM.getJSONArray("ConsultationUser").toString();
            ds = JSON.parseArray(jsonData, ProjectUser.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ds;
    }

    /**
     * 读取网络数据 返回ProjectUserList
     * 联系人列表 通过 项目id获取人员
     */
    public static List<ProjectUser> getProjectUserByProjectID(String dataJsonString) {
        List<ProjectUser> ds = new ArrayList<ProjectUser>();
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }

        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            // Staff come from Message.UserList and owners from Message.OwnerUserList; both are
            // merged into one contact list with owners last.
            String jsonData = jsObj.getJSONObject("Message").getJSONArray("UserList")
                    .toString();//ProjectUser
            ds = JSON.parseArray(jsonData, ProjectUser.class);
            // Runs after ds has been assigned, so if OwnerUserList is missing the JSONException
            // leaves the staff-only list as the result.
            List<ProjectUser> ds_owner = JSON.parseArray(jsObj.getJSONObject("Message").getJSONArray("OwnerUserList")
                    .toString(), ProjectUser.class);//ProjectUser
            // The null check lets an owner parse that yields no list add nothing instead of
            // failing.
            for (int i = 0; ds_owner != null && i < ds_owner.size(); i++) {
                // Owners are labelled "业主" as their user type before being appended; for example 3
                // staff plus 1 owner give 4 entries, the last labelled "业主".
                ds_owner.get(i).setUserTypeName("业主");
                ds.add(ds_owner.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ds;
    }

    /**
     * 通过项目id 获取项目人员列表，只获取 UserList 中的人员
     *
     * @param dataJsonString
     * @return
     */
    public static List<ProjectUser> getProjectUserByProjectID_N(String dataJsonString) {

        List<ProjectUser> ds = new ArrayList<ProjectUser>();
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            // Reads only UserList, so OwnerUserList need not be present in the reply.
            String jsonData = jsObj.getJSONObject("Message").getJSONArray("UserList")
                    .toString();//ProjectUser
            ds = JSON.parseArray(jsonData, ProjectUser.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ds;
    }

    /**
     * 通过项目ID获取项目阶段
     *
     * @return
     */
    public static List<Stage4project> getProjectStageListProjectID(
            String dataJsonString) {
        List<Stage4project> ds = new ArrayList<Stage4project>();

        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return ds;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            // Message is the array of Stage4project entries; a non-array Message leaves the empty
            // list.
            String jsonData = jsObj.getJSONArray("Message").toString();//Stage4project
            ds = JSON.parseArray(jsonData, Stage4project.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ds;
    }

    /**
     * 通过项目id，查询该项目的信息
     * 得到项目的具体信息
     *
     * @return
     */
    public static ProjectEntity getProjectEntityByProjectID(
            String dataJsonString) {
        ProjectEntity d = new ProjectEntity();
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return d;
        }
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            JSONObject jOM = jsObj.getJSONObject("Message");
            // The project itself is Message.Project, while StoreName, Count, Timestr and
            // DeviceList sit beside it at the Message level.
            String jsonData = jOM.getJSONObject("Project").toString();
            d = JSON.parseObject(jsonData, ProjectEntity.class);
            //获取shopName
            d.setStoreName(jOM.getString("StoreName"));
            //获取联系人个数
            d.setCount(jOM.getInt("Count"));
            d.setTimestr(jOM.getString("Timestr"));
            //摄像头数据
            d.videoJsonString = jOM.getString("DeviceList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * 读取网络数据 返回list  ProjectListProjectItem
     *
     * @return
     */
    public static List<ProjectListProjectItem> getProjectList(String dataJsonString,
                                                              List<ProjectListProjectItem> ds) {
        // Null or empty input gives a new empty list rather than the caller's ds.
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
        ds = (null != ds) ? ds : new ArrayList<ProjectListProjectItem>();
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            JSONObject jsonData = jsObj.getJSONObject("Message");
            JSONArray jsonDataArrList = jsonData.getJSONArray("Data");//ProjectListProjectItem
            for (int i = 0; i < jsonDataArrList.length(); i++) {
                // Each Data element is read with getString, which hands its JSON text to fastjson.
                ds.add(JSON.parseObject(jsonDataArrList.getString(i).toString(),
                        ProjectListProjectItem.class));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // On failure a new empty list is returned; items already appended to the caller's list
            // stay there.
            return new ArrayList<>();
        }

        return ds;
    }

    /**
     * 通过groupid 获取其该组对应的阶段
     *
     * @param dataJsonString
     * @return
     */
    public static List<com.dalvilia.owner.project.Bean.ProjectStage> getProjectStageByGroupID(String dataJsonString) {


        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
        // Written with the full package name because the imported ProjectStage refers to the beans
        // package, not the project package.
        List<com.dalvilia.owner.project.Bean.ProjectStage> ds = null;
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            String jsonData = jsObj.getJSONArray("Message").toString();//ProjectStage
            ds = JSON.parseArray(jsonData, com.dalvilia.owner.project.Bean.ProjectStage.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        // Prepends an unrestricted "不限" stage whose id is the string "0", so a group with 2 stages
        // yields 3 entries, "不限" first.
        ds.add(0, new com.dalvilia.owner.project.Bean.ProjectStage("0", "不限"));

        return ds;
    }

    /**
     * 通过项目id获取该项目具有的分类
     * 不需要把条件加上
     *
     * @return
     */
    public static List<ProjectGroup> getProjectGroupListForAddProject(String dataJsonString) {


        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
        // Unlike getProjectGroupList, no "不限" entry is added, matching the method comment that the
        // condition entry is not needed when adding a project.
        List<ProjectGroup> ds = new ArrayList<>();
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            String jsonData = jsObj.getJSONArray("Message").toString();//ProjectGroup
            ds = JSON.parseArray(jsonData, ProjectGroup.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return ds;
    }

    /**
     * 通过项目id获取该项目具有的分类
     *
     * @param dataJsonString
     * @return
     */
    public static List<ProjectGroup> getProjectGroupList(String dataJsonString) {
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
        List<ProjectGroup> ds = null;
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            String jsonData = jsObj.getJSONArray("Message").toString();//ProjectGroup
            ds = JSON.parseArray(jsonData, ProjectGroup.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        // Prepends the "不限" group with id "0" so a filter list starts with an unrestricted choice;
        // the failure path above returns without it.
        ds.add(0, new ProjectGroup("0", "不限"));

        return ds;
    }

    /**
     * 读取网络数据 返回HouseStyleList集合
     *
     * @return
     */
    public static HouseStyleList getHouseStyleList(String dataJsonString) {
        // Returns null, not an empty holder, for null or empty input.
        if (dataJsonString == null || dataJsonString.equals("")) {
            LogUtils.i("参数null");
            return null;
        }
        HouseStyleList data = new HouseStyleList();
        try {
            JSONObject jsObj = new JSONObject(dataJsonString);
            JSONObject jOM = jsObj.getJSONObject("Message");
            // All three arrays, Data, StoreData and RegionData, are required; if any is missing
            // the whole result is null rather than partially filled.
            JSONArray jsHouse = jOM.getJSONArray("Data");
            JSONArray jsSD = jOM.getJSONArray("StoreData");
            JSONArray jsRD = jOM.getJSONArray("RegionData");

            // Each element of the three arrays must be a JSON object; the parsed beans are
            // appended into the lists held by the HouseStyleList.
            for (int i = 0; i < jsHouse.length(); i++) {
                HouseStyle ds_tmp = JSON.parseObject(jsHouse.getJSONObject(i).toString(),
                        HouseStyle.class);
                data.getHouseStyles().add(ds_tmp);

            }
            for (int i = 0; i < jsSD.length(); i++) {
                StoreData ds_tmp = JSON.parseObject(jsSD.getJSONObject(i).toString(),
                        StoreData.class);
                data.getStoreDatas().add(ds_tmp);

            }
            for (int i = 0; i < jsRD.length(); i++) {
                Region ds_tmp = JSON.parseObject(jsRD.getJSONObject(i).toString(),
                        Region.class);
                data.getRegionData().add(ds_tmp);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return data;
    }

    /**
     * 用户账户登录
     */
    public static boolean login(String response) {
        boolean success = false;
        // Only null is rejected up front; empty or malformed text falls to the broad catch below
        // and yields false.
        if (response == null) {
            return success;
        }
        try {
            // The same response text is parsed twice, once as LoginInfoBean for the token data and
            // once as Account for the shared account record.
            LoginInfoBean d = JSON
                    .parseObject(response,
                            LoginInfoBean.class);
            // AppDataConfig.ACCOUNT is written before the Message check, so it is updated even
            // when login then returns false.
            AppDataConfig.ACCOUNT = JSON.parseObject(
                    response, Account.class);
            LogUtils.d("登录信息获取成功");
            if (d.getMessage() == null) {
                return false;
            }
            // The token must be stored before it is registered as a common parameter so that every
            // later EasyHttp request carries "token".
            AppDataConfig.TOKEN = d.getMessage().getToken();
            HttpParams params = new HttpParams("token", AppDataConfig.TOKEN);
            EasyHttp.getInstance().addCommonParams(params);//添加公共请求参数
            AppDataConfig.ALIAS = d.getMessage().getAlias();
            //oauth2接口的token
            AppDataConfig.ACCESS_TOKEN = d.getMessage().getOAuth2Token().getAccess_token();
            success = true;
        } catch (Exception e) {
            // Catches every Exception, not only JSONException, so failures while mapping to the
            // beans also end as false.
            e.printStackTrace();
            return false;
        }

        return success;
    }

    /**
     * 验证登录是否过期
     *
     * @param dataJsonMsg
     * @return
     */
    public static boolean IsExpired(String dataJsonMsg) {

        // Null input returns true, while a reply lacking Message.IsExpired returns false through
        // the catch below.
        if (dataJsonMsg == null) {
            return true;
        }
        boolean IsExpired = true;

        try {
            JSONObject jsObj = new JSONObject(dataJsonMsg);
            JSONObject jOM = jsObj.getJSONObject("Message");
            IsExpired = jOM.getBoolean("IsExpired");
        } catch (JSONException e) {
            return false;
        }
        // Returns the negation of the server flag: {"Message":{"IsExpired":false}} gives true and
        // {"Message":{"IsExpired":true}} gives false.
        return !IsExpired;
    }

    /**
     * 提取json中的Message
     *
     * @param json
     * @return Message值
     */
    public static String showMessage(String json) {
        String message = "";
        try {
            JSONObject jsObj = new JSONObject(json);
            // getString coerces any Message value to text, so an object or array Message comes
            // back as its JSON form; any JSONException is silently dropped and "" is returned.
            message = jsObj.getString("Message");
        } catch (JSONException e) {
        }
        return message;
    }

    /**
     * 解析并获取Message
     *
     * @param json
     * @return 解析成功 返回
     */
    public static String showResult(String json) {
        String result = "";
        JSONObject jsObj = null;
        try {
            // Kept outside the nested read so the fallback below can still use the parsed object
            // when Message is not an object.
            jsObj = new JSONObject(json);
            JSONObject jsonobj = jsObj.getJSONObject("Message");
            // Preferred path: {"Message":{"Result":"ok"}} gives "ok".
            result = jsonobj.getString("Result");
        } catch (JSONException e) {
            try {
                if (jsObj != null) {
                    // Fallback when Message is not an object or has no Result:
                    // {"Message":"failed"} gives "failed", and an object Message without Result
                    // gives that object's JSON text. When the whole string failed to parse, jsObj
                    // is null and "" is returned.
                    result = jsObj.getString("Message");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 验证json是否请求成功
     *
     * @param jsonDataString
     * @return
     */
    public static boolean isOK(String jsonDataString) {
        if (jsonDataString == null) {
            return false;
        }
        boolean isOk = false;
        try {
            JSONObject jsObj = new JSONObject(jsonDataString);
            // Reads the top-level OK flag; a missing or non-boolean OK leaves false.
            isOk = jsObj.getBoolean("OK");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * 解析用户信息 返回UserInfo
     */
    public static UserInfo getUserInfo(String dataJsonString) {

        // Null or empty input yields a default UserInfo, whereas a reply without an object Message
        // yields null, so callers can see either.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            UserInfo d = null;
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONObject("Message").toString();
                d = JSON.parseObject(jsonData, UserInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return d;
        }
        LogUtils.i("参数null");
        return new UserInfo();
    }

    /**
     * 根据用户id获取用户个性化标签数据
     *
     * @param dataJsonString
     * @return
     */
    public static UserStyleInfo getUserStyleInfo(String dataJsonString) {

        if (dataJsonString != null && !dataJsonString.equals("")) {
            UserStyleInfo d = null;
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONObject("Message").toString();
                d = JSON.parseObject(jsonData, UserStyleInfo.class);
                //图片处理,如果是单张图片
                if (!StringUtils.isEmptyString(d.getImgData())) {
                    // Single-path case: "a.jpg" becomes a one-element list ["a.jpg"].
                    if (d.getImgData().indexOf("[") == -1) {
                        List<String> resultImages = new ArrayList<>();
                        resultImages.add(d.getImgData());
                        d.setUserStyleImgDatas(resultImages);
                    } else {
                        // Array case: "[\"a.jpg\",\"b.jpg\"]" becomes two entries.
                        List<String> childImgs = JSON.parseArray(d.getImgData(), String.class);
                        d.setUserStyleImgDatas(childImgs);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return d;
        }
        LogUtils.i("参数null");
        return new UserStyleInfo();
    }

    /**
     * 获取用户名片数据
     *
     * @param dataJsonString
     * @return
     */
    public static UserCardInfo getUserCardInfo(String dataJsonString) {
        // Same result rules as getUserInfo: a default bean for empty input, null when Message is
        // missing or not an object.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            UserCardInfo d = null;
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONObject("Message").toString();
                d = JSON.parseObject(jsonData, UserCardInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return d;
        }
        LogUtils.i("参数null");
        return new UserCardInfo();
    }

    /**
     * 获取用户角色列表
     *
     * @param dataJsonString
     * @return
     */
    public static List<UserRole> getUserRoleList(String dataJsonString) {

        List<UserRole> ds = new ArrayList<UserRole>();

        // Message must be an array of roles; failures leave the empty list from above, so null is
        // never returned.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONArray("Message").toString();//UserRole
                ds = JSON.parseArray(jsonData, UserRole.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ds;
        }
        LogUtils.i("参数null");
        return ds;
    }

    /**
     * 获取该项目下符合该角色的用户列表
     *
     * @param dataJsonString
     * @return
     */
    public static List<UserByRole> getNewUserByRoleID(String dataJsonString) {
        List<UserByRole> ds = new ArrayList<UserByRole>();

        if (dataJsonString != null && !dataJsonString.equals("")) {
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                // Message is the array of matching users; any failure leaves the empty list.
                String jsonData = jsObj.getJSONArray("Message").toString();
                ds = JSON.parseArray(jsonData, UserByRole.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ds;
        }
        LogUtils.i("参数null");
        return ds;
    }

    /**
     * 获取部门列表
     *
     * @param dataJsonString
     * @return
     */
    public static List<DepartmentList> getDepartmentList(String dataJsonString) {
        List<DepartmentList> ds = new ArrayList<DepartmentList>();

        if (dataJsonString != null && !dataJsonString.equals("")) {
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                // Message is the array of departments; any failure leaves the empty list.
                String jsonData = jsObj.getJSONArray("Message").toString();
                ds = JSON.parseArray(jsonData, DepartmentList.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ds;
        }
        LogUtils.i("参数null");
        return ds;
    }

    /**
     * 解析发送短信接口的返回结果
     *
     * @param dataJsonString
     * @return
     */
    public static RegisterCode sendSmsMobile(String dataJsonString) {
        // Returns null both for empty input and when Message is missing or not an object.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            RegisterCode d = null;

            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONObject("Message").toString();
                d = JSON.parseObject(jsonData, RegisterCode.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return d;
        }
        LogUtils.i("参数null");
        return null;
    }

    /**
     * 解析验证mobile的Code
     *
     * @param dataJsonString
     * @return
     */
    public static CheckCode vaidMobileCode(String dataJsonString) {

        // Same envelope rule as sendSmsMobile: Message must be an object, otherwise null is
        // returned.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            CheckCode d = null;
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONObject("Message").toString();
                d = JSON.parseObject(jsonData, CheckCode.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return d;
        }
        LogUtils.i("参数null");
        return null;
    }

    /**
     * 某个人的项目列表
     *
     * @param dataJsonString
     * @return
     */
    public static ProjectList getOwnerProjectList(String dataJsonString) {

        if (dataJsonString != null && !dataJsonString.equals("")) {
            // The whole reply, envelope included, is mapped straight onto ProjectList with no
            // org.json step and no try, so a fastjson parse error propagates to the caller.
            return JSON.parseObject(dataJsonString,
                    ProjectList.class);
        }
        LogUtils.i("参数null");

        return null;
    }

    /**
     * 获取工单类型
     *
     * @param dataJsonString
     * @return
     */
    public static List<WorkOrderType> getWorkOrderTypeList(
            String dataJsonString) {
        // The list is only created for non-empty input; any failure while reading the Message
        // array leaves it empty.
        if (dataJsonString != null && !dataJsonString.equals("")) {
            List<WorkOrderType> ds = new ArrayList<WorkOrderType>();
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                String jsonData = jsObj.getJSONArray("Message")
                        .toString();
                ds = JSON.parseArray(jsonData, WorkOrderType.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ds;
        }
        LogUtils.i("参数null");

        return new ArrayList<>();
    }

    /**
     * 获取新版的 接收的消息类型
     *
     * @param dataJsonString
     * @return
     */
    public static MessageType getPushMessageTypeList1(String dataJsonString) {
        if (dataJsonString != null && !dataJsonString.equals("")) {
            MessageType messageType = null;
            try {
                JSONObject jsObj = new JSONObject(dataJsonString);
                // The org.json round trip rejects malformed text, which then returns null; the
                // full reply, envelope included, is mapped onto MessageType.
                messageType = JSON.parseObject(jsObj.toString(), MessageType.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return messageType;
        }
        LogUtils.i("参数null");
        return null;
    }


    /**
     * JsonUtil: 返回案例素材
     */
    public static CaseWhere getCaseWhere(String json) {
        if (json != null && !json.equals("")) {
            CaseWhere d = new CaseWhere();
            try {
                JSONObject jsObj = new JSONObject(json);
                // Message holds three key-to-label maps (AreaDic, SpaceData, LocalData) and three
                // arrays (HouseTypeData, StyleData, ColorData); all six are required, and a
                // missing one returns null for the whole result.
                JSONObject jOM = jsObj.getJSONObject("Message");
                JSONObject areaDic = jOM.getJSONObject("AreaDic");
                JSONObject spaceData = jOM.getJSONObject("SpaceData");
                JSONObject localData = jOM.getJSONObject("LocalData");
                JSONArray houseTypeData = jOM.getJSONArray("HouseTypeData");
                JSONArray styleData = jOM.getJSONArray("StyleData");
                JSONArray colorData = jOM.getJSONArray("ColorData");
                d.setHouseTypeData(JSON.parseArray(houseTypeData.toString(), String.class));
                d.setStyleData(JSON.parseArray(styleData.toString(), String.class));
                d.setColorData(JSON.parseArray(colorData.toString(), CaseWhere.ColorDataBean.class));
                // Each map is flattened into a list of key/value beans, so {"k1":"v1"} becomes one
                // AreaDicBean with key "k1" and value "v1", in the order the iterator gives the
                // keys.
                Iterator<String> iterator_AreaDic = areaDic.keys();
                Iterator<String> iterator_SpaceData = spaceData.keys();
                Iterator<String> iterator_LocalData = localData.keys();
                String key;
                String value;
                while (iterator_AreaDic.hasNext()) {
                    key = iterator_AreaDic.next();
                    // The cast requires each map value to be a JSON string; any other value type
                    // throws a ClassCastException, which the JSONException catch does not handle.
                    value = (String) areaDic.get(key);
                    CaseWhere.AreaDicBean ab = new CaseWhere.AreaDicBean();
                    ab.setKey(key);
                    ab.setValue(value);
                    d.getAreaDic().add(ab);
                }
                while (iterator_SpaceData.hasNext()) {
                    key = iterator_SpaceData.next();
                    value = (String) spaceData.get(key);
                    CaseWhere.SpaceDataBean sdb = new CaseWhere.SpaceDataBean();
                    sdb.setKey(key);
                    sdb.setValue(value);
                    d.getSpaceData().add(sdb);
                }
                while (iterator_LocalData.hasNext()) {
                    key = iterator_LocalData.next();
                    value = (String) localData.get(key);
                    CaseWhere.LocalDataBean ldb = new CaseWhere.LocalDataBean();
                    ldb.setKey(key);
                    ldb.setValue(value);
                    d.getLocalData().add(ldb);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return d;
        }
        LogUtils.i("参数null");
        return null;
    }


    /**
     * 案例信息(3D漫游)
     */
    public static List<Case3D.MessageBean.CaseDataBean> getSanDPagesList(String json,
                                                                         List<Case3D.MessageBean.CaseDataBean> ds) {
        // Appends Message.CaseData items to the caller's list for paging; null or empty input and
        // parse failures both return a new empty list instead.
        if (json != null && !json.equals("")) {
            ds = (null != ds) ? ds : new ArrayList<Case3D.MessageBean.CaseDataBean>();
            try {
                JSONObject jsObj = new JSONObject(json);
                // Message must be an object holding a CaseData array; each element's JSON text is
                // mapped onto the 3D case bean.
                JSONArray Message = jsObj.getJSONObject("Message").getJSONArray("CaseData");
                for (int i = 0; i < Message.length(); i++) {
                    ds.add(JSON.parseObject(Message.getString(i),
                            Case3D.MessageBean.CaseDataBean.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
            return ds;
        }
        LogUtils.i("参数null");
        return new ArrayList<>();
    }


    /**
     * 获取案例信息（微场景）
     */
    public static List<CaseMany.MessageBean.CaseDataBean> getCasePagesList(String json,
                                                                           List<CaseMany.MessageBean.CaseDataBean> ds) {
        // Same paging and fallback rules as getSanDPagesList, mapping CaseData onto the
        // multi-scene case bean.
        if (json != null && !json.equals("")) {
            ds = (null != ds) ? ds : new ArrayList<CaseMany.MessageBean.CaseDataBean>();
            try {
                JSONObject jsObj = new JSONObject(json);
                JSONArray Message = jsObj.getJSONObject("Message").getJSONArray("CaseData");
                for (int i = 0; i < Message.length(); i++) {
                    ds.add(JSON.parseObject(Message.getString(i),
                            CaseMany.MessageBean.CaseDataBean.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
            return ds;
        }
        LogUtils.i("参数null");
        return new ArrayList<>();
    }


    /**
     * 获取案例信息（单图）
     */
    public static List<CaseSingle.MessageBean.CaseDataBean> getCasePicturePagesList(String json,
                                                                                    List<CaseSingle.MessageBean.CaseDataBean> ds) {
        // Same paging and fallback rules as getSanDPagesList, mapping CaseData onto the
        // single-picture case bean.
        if (json != null && !json.equals("")) {
            ds = (null != ds) ? ds : new ArrayList<CaseSingle.MessageBean.CaseDataBean>();
            try {
                JSONObject jsObj = new JSONObject(json);
                JSONArray Message = jsObj.getJSONObject("Message").getJSONArray("CaseData");
                for (int i = 0; i < Message.length(); i++) {
                    ds.add(JSON.parseObject(Message.getString(i),
                            CaseSingle.MessageBean.CaseDataBean.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
            return ds;
        }
        LogUtils.i("参数null");
        return new ArrayList<>();
    }

    /**
     * 读取网络数据 返回CaseDetails  案例详情
     */
    public static CaseDetails getCaseInfo(String json) {
        if (json != null && !json.equals("")) {
            CaseDetails d = null;
            try {
                JSONObject jsObj = new JSONObject(json);
                // The whole reply, not just Message, is mapped onto CaseDetails; the org.json
                // parse first rejects malformed text, which returns null.
                d = JSON.parseObject(jsObj.toString(),
                        CaseDetails.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return d;
        }
        LogUtils.i("参数null");
        return null;
    }


    /**
     * 读取网络数据 返回list<CollectionDataBean>
     * 收藏的案例
     */
    public static List<MyCollect.MessageBean.CollectionDataBean> getCollectionCaseList(String json) {
        // Unlike most list readers here, this returns null rather than an empty list for empty
        // input or a parse failure, so callers must check for null.
        if (json != null && !json.equals("")) {
            List<MyCollect.MessageBean.CollectionDataBean> list = null;
            try {
                JSONObject jsObj = new JSONObject(json);
                JSONObject Message = jsObj.getJSONObject("Message");
                // The items come from Message.CollectionData, which must be an array.
                String CollectionData = Message.getJSONArray("CollectionData").toString();
                list = JSON.parseArray(CollectionData, MyCollect.MessageBean.CollectionDataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return list;
        }
        LogUtils.i("参数null");
        return null;
    }


    /**
     * 获取商家列表
     */
    public static List<CompanyList.MessageBean.DataBean> getMerchantPageList(String json,
                                                                             List<CompanyList.MessageBean.DataBean> ds) {
        if (json != null && !json.equals("")) {
            // Appends Message.Data merchants to the caller's list for paging; empty input and
            // failures return a new empty list.
            ds = (null != ds) ? ds : new ArrayList<CompanyList.MessageBean.DataBean>();
            try {
                JSONObject jsObj = new JSONObject(json);
                JSONArray Message = jsObj.getJSONObject("Message").getJSONArray("Data");
                for (int i = 0; i < Message.length(); i++) {
                    ds.add(JSON.parseObject(Message.getString(i),
                            CompanyList.MessageBean.DataBean.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
            return ds;
        }
        LogUtils.i("参数null");
        return new ArrayList<>();
    }


    /**
     * 获取商家详情信息
     */
    public static CompanyDetails getMerchantEntity(String json) {
        if (json != null && !json.equals("")) {
            CompanyDetails d = null;
            try {
                JSONObject jsObj = new JSONObject(json);
                // Maps the full reply onto CompanyDetails after org.json has accepted it as an
                // object; malformed text returns null.
                d = JSON.parseObject(jsObj.toString(),
                        CompanyDetails.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return d;
        }
        LogUtils.i("参数null");
        return null;
    }
}
