/*
 * Holds one evaluation view of a work order: the work order record, a stage name, stage-level and
 * per-user evaluation options, a list of users and the replies posted on the order. The outer
 * class only aggregates, and each nested static class is a flat record of String fields (plus
 * boxed Boolean flags on the two option classes) with getter/setter pairs and a toString that
 * prints every field. Lists start as empty ArrayLists and Strings as empty text, so a new instance
 * can be printed and iterated without null checks. The one exception is the work order record,
 * which stays null until setEvaluateEntity is called. Setters store the object they receive as it
 * is, so the caller and this object share it.
 */
package com.dalvilia.owner.workOrder.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are package-private, so other classes in com.dalvilia.owner.workOrder.Bean can read
 * or overwrite them directly and bypass the setters.
 */
public class WorkOrderEvaluate {
    /**
     * Starts as an empty ArrayList, so getStageOptionList returns an empty list rather than null.
     * That holds until setStageOptionList(null) is called.
     */
    List<StageOption> mStageOptionList = new ArrayList<>();
    /**
     * Per-user option rows. Like the other lists, this is the same list object that the getter
     * hands out, so adding through the getter changes this instance.
     */
    List<UserOption> mUserOptionList = new ArrayList<>();
    /**
     * Plain user rows. The three fields of UserData also appear on UserOption and
     * WorkOrderReplyList, but nothing here keeps the copies in step.
     */
    List<UserData> mUserDataList = new ArrayList<>();
    /**
     * Reply rows for the order. Each element is one WorkOrderReplyList, so this list holds one
     * entry per reply.
     */
    List<WorkOrderReplyList> mReplyList = new ArrayList<>();
    /**
     * Has no initializer, so it is null on a new instance. getEvaluateEntity returns null until it
     * is set, and toString then prints evaluateEntity=null.
     */
    WorkOrderEntity evaluateEntity;
    /**
     * Defaults to empty text. toString prints it as StageName='' until setStageName stores a
     * value.
     */
    String StageName = "";//阶段名称

    /**
     * Despite the plural name, one instance holds the fields of a single reply, and mReplyList in
     * the outer class collects them. The id fields are plain Strings, and nothing here checks that
     * WorkOrderID matches evaluateEntity.
     */
    public static class WorkOrderReplyList {//回复列表
        String ReplyID = "";//回复Id
        String MerchantID = "";//商家Id
        String ProjectID = "";//项目Id
        String ProjectName = "";//项目名称
        String WorkOrderTitle = "";//工单标题
        String WorkOrderID = "";//工单Id
        String ReplyContent = "";//工单回复内容
        String UserID = "";//人员Id
        String RemarkName = "";//人员昵称
        /**
         * Kept as text exactly as given to setAddTime. No date parsing or format check happens in
         * this class.
         */
        String AddTime = "";//回复时间
        String Logo = "";//头像
        String UserTypeName = "";//人员类型名称
        /**
         * Wraps each value in single quotes. An untouched field prints as '', and a field set to
         * null through its setter prints as 'null'.
         */
        @Override
        public String toString() {
            return "WorkOrderReplyList{" +
                    "ReplyID='" + ReplyID + '\'' +
                    ", MerchantID='" + MerchantID + '\'' +
                    ", ProjectID='" + ProjectID + '\'' +
                    ", ProjectName='" + ProjectName + '\'' +
                    ", WorkOrderTitle='" + WorkOrderTitle + '\'' +
                    ", WorkOrderID='" + WorkOrderID + '\'' +
                    ", ReplyContent='" + ReplyContent + '\'' +
                    ", UserID='" + UserID + '\'' +
                    ", RemarkName='" + RemarkName + '\'' +
                    ", AddTime='" + AddTime + '\'' +
                    ", Logo='" + Logo + '\'' +
                    ", UserTypeName='" + UserTypeName + '\'' +
                    '}';
        }

        /**
         * Like every getter in this class, returns the field as stored, which is empty text until
         * a setter runs.
         */
        public String getReplyID() {
            return ReplyID;
        }

        /**
         * Like every setter here, stores the argument without trimming or validation, and null is
         * accepted.
         */
        public void setReplyID(String replyID) {
            ReplyID = replyID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getProjectID() {
            return ProjectID;
        }

        public void setProjectID(String projectID) {
            ProjectID = projectID;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public String getWorkOrderTitle() {
            return WorkOrderTitle;
        }

        public void setWorkOrderTitle(String workOrderTitle) {
            WorkOrderTitle = workOrderTitle;
        }

        public String getWorkOrderID() {
            return WorkOrderID;
        }

        public void setWorkOrderID(String workOrderID) {
            WorkOrderID = workOrderID;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String replyContent) {
            ReplyContent = replyContent;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            UserTypeName = userTypeName;
        }
    }

    /**
     * A three-field user summary: id, display name and role name. All three default to empty text
     * and are only changed through the setters or direct package access.
     */
    public static class UserData {
        String UserID = "";
        String RemarkName = "";
        String UserTypeName = "";

        /**
         * Same quoting as the other records. For example, a user with only UserID set to "7"
         * prints UserData{UserID='7', RemarkName='', UserTypeName=''}.
         */
        @Override
        public String toString() {
            return "UserData{" +
                    "UserID='" + UserID + '\'' +
                    ", RemarkName='" + RemarkName + '\'' +
                    ", UserTypeName='" + UserTypeName + '\'' +
                    '}';
        }

        /**
         * Returns the stored id, which is empty text until setUserID runs.
         */
        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            UserTypeName = userTypeName;
        }
    }


    /**
     * One evaluation option bound to a specific user in a project stage. It carries the same
     * option and result fields as StageOption, plus identity fields (ID, ProjectID,
     * ProjectStageID, StageID, UserID) and user display fields. No code in this class ties it to a
     * StageOption or copies values from one.
     */
    public static class UserOption {
        /**
         * Has no trailing comment, unlike its neighbours. Its getter and setter are getID and
         * setID.
         */
        String ID = "";
        String MerchantID = "";//商家Id
        String ProjectID = "";//项目ID
        String ProjectStageID = "";//项目阶段ID
        String StageID = "";//阶段ID
        String UserID = "";//用户ID
        String RealLogo = "";//用户头像
        String RemarkName = "";//用户昵称
        String UserType = "";//用户的角色
        String UserTypeName = "";//用户的角色名称
        /**
         * Shares its name with StageOption.OptionID. Nothing in this class enforces that the two
         * values match.
         */
        String OptionID = "";
        String EvaluateDescribe = "";
        /**
         * The three flags are boxed Booleans that start false. A setter can store null, and
         * unboxing that null, as in if (getEvaluataType1()), throws NullPointerException.
         */
        Boolean EvaluataType1=false;
        Boolean EvaluataType2=false;
        Boolean EvaluataType3=false;
        /**
         * Free text that travels with the three flags. This class neither reads it nor derives it
         * from them.
         */
        String EvaluataTypePlaceholder="";
        /**
         * Stored as a String. Comparing two of these as text puts "10" before "9", so a numeric
         * order needs the value parsed first.
         */
        String OrderIndex="";//排序
        String Type="";//评价表单的排序号
        /**
         * The codes listed in the trailing comment are held as text, so a check must compare
         * against "3", not the int 3.
         */
        String ChooseID="";//打分=1、评语=2,整体评级Type1=3、Type2=4、Type3=5、Type4=6、Type5=7、Type6=8
        /**
         * Three result slots held as free text, defaulting to empty. Nothing here checks them
         * against the flags, the ChooseID code or each other.
         */
        String EvaluataResult1="";
        String EvaluataResult2="";
        String EvaluataResult3="";

        /**
         * Also quotes the Boolean flags, so a default instance prints EvaluataType1='false'. A
         * null flag prints as 'null'.
         */
        @Override
        public String toString() {
            return "UserOption{" +
                    "ID='" + ID + '\'' +
                    ", MerchantID='" + MerchantID + '\'' +
                    ", ProjectID='" + ProjectID + '\'' +
                    ", ProjectStageID='" + ProjectStageID + '\'' +
                    ", StageID='" + StageID + '\'' +
                    ", UserID='" + UserID + '\'' +
                    ", RealLogo='" + RealLogo + '\'' +
                    ", RemarkName='" + RemarkName + '\'' +
                    ", UserType='" + UserType + '\'' +
                    ", UserTypeName='" + UserTypeName + '\'' +
                    ", OptionID='" + OptionID + '\'' +
                    ", EvaluateDescribe='" + EvaluateDescribe + '\'' +
                    ", EvaluataType1='" + EvaluataType1 + '\'' +
                    ", EvaluataType2='" + EvaluataType2 + '\'' +
                    ", EvaluataType3='" + EvaluataType3 + '\'' +
                    ", EvaluataTypePlaceholder='" + EvaluataTypePlaceholder + '\'' +
                    ", OrderIndex='" + OrderIndex + '\'' +
                    ", Type='" + Type + '\'' +
                    ", ChooseID='" + ChooseID + '\'' +
                    ", EvaluataResult1='" + EvaluataResult1 + '\'' +
                    ", EvaluataResult2='" + EvaluataResult2 + '\'' +
                    ", EvaluataResult3='" + EvaluataResult3 + '\'' +
                    '}';
        }

        /**
         * Returns the stored id, which is empty text until setID runs.
         */
        public String getID() {
            return ID;
        }

        /**
         * The parameter is lower-case id, but it assigns the upper-case field ID.
         */
        public void setID(String id) {
            ID = id;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getProjectID() {
            return ProjectID;
        }

        public void setProjectID(String projectID) {
            ProjectID = projectID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            UserType = userType;
        }

        public String getEvaluateDescribe() {
            return EvaluateDescribe;
        }

        public void setEvaluateDescribe(String evaluateDescribe) {
            EvaluateDescribe = evaluateDescribe;
        }

        public String getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(String orderIndex) {
            OrderIndex = orderIndex;
        }

        /**
         * The flag accessors are not in field order. Each returns the boxed value as stored, which
         * may be null after a null setter call.
         */
        public Boolean getEvaluataType2() {
            return EvaluataType2;
        }

        public void setEvaluataType2(Boolean evaluataType2) {
            EvaluataType2 = evaluataType2;
        }

        public Boolean getEvaluataType1() {
            return EvaluataType1;
        }

        public void setEvaluataType1(Boolean evaluataType1) {
            EvaluataType1 = evaluataType1;
        }

        public Boolean getEvaluataType3() {
            return EvaluataType3;
        }

        public void setEvaluataType3(Boolean evaluataType3) {
            EvaluataType3 = evaluataType3;
        }

        public String getEvaluataTypePlaceholder() {
            return EvaluataTypePlaceholder;
        }

        public void setEvaluataTypePlaceholder(String evaluataTypePlaceholder) {
            EvaluataTypePlaceholder = evaluataTypePlaceholder;
        }

        public String getOptionID() {
            return OptionID;
        }

        public void setOptionID(String optionID) {
            OptionID = optionID;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            UserTypeName = userTypeName;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }

        public String getRealLogo() {
            return RealLogo;
        }

        public void setRealLogo(String realLogo) {
            RealLogo = realLogo;
        }

        public String getStageID() {
            return StageID;
        }

        public void setStageID(String stageID) {
            StageID = stageID;
        }

        public String getProjectStageID() {
            return ProjectStageID;
        }

        public void setProjectStageID(String projectStageID) {
            ProjectStageID = projectStageID;
        }

        /**
         * Returns the ordering text, distinct from OrderIndex. Neither is parsed or compared
         * anywhere in this class.
         */
        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        /**
         * Returns the raw code text. Any mapping from code to behaviour happens in the callers.
         */
        public String getChooseID() {
            return ChooseID;
        }

        public void setChooseID(String chooseID) {
            ChooseID = chooseID;
        }

        /**
         * Returns whatever text setEvaluataResult1 last stored, or empty text by default.
         */
        public String getEvaluataResult1() {
            return EvaluataResult1;
        }

        public void setEvaluataResult1(String evaluataResult1) {
            EvaluataResult1 = evaluataResult1;
        }

        public String getEvaluataResult2() {
            return EvaluataResult2;
        }

        public void setEvaluataResult2(String evaluataResult2) {
            EvaluataResult2 = evaluataResult2;
        }

        public String getEvaluataResult3() {
            return EvaluataResult3;
        }

        public void setEvaluataResult3(String evaluataResult3) {
            EvaluataResult3 = evaluataResult3;
        }
    }

    /**
     * A stage-level evaluation option with the same option and result fields as UserOption but no
     * user, project or stage-instance ids. Its only link to a stage or role is StageIDOrRoleID.
     */
    public static class StageOption {
        String ChooseID = "";
        String MerchantID = "";//商家ID
        String Type = "";//排序号
        /**
         * One String column carries either kind of id, and this class keeps no separate marker of
         * which kind is stored. The caller must know from context how to read it.
         */
        String StageIDOrRoleID = "";//1=阶段ID
        String OptionID = "";
        String OrderIndex = "";
        String EvaluateDescribe = "";
        /**
         * Boxed Booleans that start false. A null stored through a setter fails when unboxed,
         * exactly as in UserOption.
         */
        Boolean EvaluataType1 = false;
        Boolean EvaluataType2 = false;
        Boolean EvaluataType3 = false;
        String EvaluataTypePlaceholder="";
        /**
         * Free-text results, empty by default. Nothing here validates them.
         */
        String EvaluataResult1 = "";
        String EvaluataResult2 = "";
        String EvaluataResult3 = "";

        /**
         * Prints all fourteen fields in declaration order, each quoted. Flags print as 'false' or
         * 'true', or 'null' if one was set to null.
         */
        @Override
        public String toString() {
            return "StageOption{" +
                    "ChooseID='" + ChooseID + '\'' +
                    ", MerchantID='" + MerchantID + '\'' +
                    ", Type='" + Type + '\'' +
                    ", StageIDOrRoleID='" + StageIDOrRoleID + '\'' +
                    ", OptionID='" + OptionID + '\'' +
                    ", OrderIndex='" + OrderIndex + '\'' +
                    ", EvaluateDescribe='" + EvaluateDescribe + '\'' +
                    ", EvaluataType1='" + EvaluataType1 + '\'' +
                    ", EvaluataType2='" + EvaluataType2 + '\'' +
                    ", EvaluataType3='" + EvaluataType3 + '\'' +
                    ", EvaluataTypePlaceholder='" + EvaluataTypePlaceholder + '\'' +
                    ", EvaluataResult1='" + EvaluataResult1 + '\'' +
                    ", EvaluataResult2='" + EvaluataResult2 + '\'' +
                    ", EvaluataResult3='" + EvaluataResult3 + '\'' +
                    '}';
        }

        /**
         * Returns the code text as stored. The code list is documented only on
         * UserOption.ChooseID.
         */
        public String getChooseID() {
            return ChooseID;
        }

        public void setChooseID(String chooseID) {
            ChooseID = chooseID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getOptionID() {
            return OptionID;
        }

        public void setOptionID(String optionID) {
            OptionID = optionID;
        }

        /**
         * The flag and result accessors are not in field order. Each is a plain field read or
         * write.
         */
        public Boolean getEvaluataType1() {
            return EvaluataType1;
        }

        public void setEvaluataType1(Boolean evaluataType1) {
            EvaluataType1 = evaluataType1;
        }

        public String getEvaluataTypePlaceholder() {
            return EvaluataTypePlaceholder;
        }

        public void setEvaluataTypePlaceholder(String evaluataTypePlaceholder) {
            EvaluataTypePlaceholder = evaluataTypePlaceholder;
        }

        public String getEvaluataResult3() {
            return EvaluataResult3;
        }

        public void setEvaluataResult3(String evaluataResult3) {
            EvaluataResult3 = evaluataResult3;
        }

        public String getEvaluataResult2() {
            return EvaluataResult2;
        }

        public void setEvaluataResult2(String evaluataResult2) {
            EvaluataResult2 = evaluataResult2;
        }

        public String getEvaluataResult1() {
            return EvaluataResult1;
        }

        public void setEvaluataResult1(String evaluataResult1) {
            EvaluataResult1 = evaluataResult1;
        }

        public Boolean getEvaluataType3() {
            return EvaluataType3;
        }

        public void setEvaluataType3(Boolean evaluataType3) {
            EvaluataType3 = evaluataType3;
        }

        public Boolean getEvaluataType2() {
            return EvaluataType2;
        }

        public void setEvaluataType2(Boolean evaluataType2) {
            EvaluataType2 = evaluataType2;
        }

        public String getEvaluateDescribe() {
            return EvaluateDescribe;
        }

        public void setEvaluateDescribe(String evaluateDescribe) {
            EvaluateDescribe = evaluateDescribe;
        }

        public String getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(String orderIndex) {
            OrderIndex = orderIndex;
        }

        /**
         * Returns the mixed stage-or-role id without saying which kind it holds.
         */
        public String getStageIDOrRoleID() {
            return StageIDOrRoleID;
        }

        public void setStageIDOrRoleID(String stageIDOrRoleID) {
            StageIDOrRoleID = stageIDOrRoleID;
        }
    }

    /**
     * The work order record itself. Every field is a String defaulting to empty text, so states,
     * times, flags and satisfaction values are all kept as text, and none of them is parsed or
     * validated in this class.
     */
    public static class WorkOrderEntity {
        String WorkOrderID = "";
        String MerchantID = "";//商家ID
        /**
         * Independent of State below. Setting one never changes the other, and this class does not
         * relate them.
         */
        String WorkOrderState = "";
        String TypeName = "";//类型名称
        String TypeID = "";//类型ID
        String ProjectID = "";//项目ID
        String ProjectName = "";//项目名称
        String PropertyName = "";//物业名称
        String Title = "";//工单标题
        String Content = "";//内容
        /**
         * Held as one String. Any list or encoding inside it is not split or decoded here.
         */
        String ImgData = "";//图片
        /**
         * The submitter's id. It sits beside ToUserID/ToRemarkName, which are separate fields with
         * no link enforced between them.
         */
        String UserID = "";//提报人
        String RemarkName = "";//提报人名称
        String Logo = "";//提报人头像
        String AddTime = "";//发起时间
        String State = "";//前置状态
        /**
         * AcceptTime and SolveTime are empty until set and are not parsed. Whether one should
         * precede the other is not checked.
         */
        String AcceptTime = "";
        String SolveTime = "";
        String StateRemark = "";
        String ToRemarkName = "";
        String ToUserID = "";
        String RelatedContent = "";
        /**
         * Kept as text rather than boolean or number, so a check must compare strings.
         */
        String WorkIsSolved = "";
        String WorkSatisfaction = "";
        /**
         * Comment and CommentImg are set independently. Either may be empty while the other is
         * filled.
         */
        String Comment = "";
        String CommentImg = "";
        /**
         * The whole transfer history is a single String. Appending to it, if needed, is left to
         * the callers.
         */
        String TransferLog = "";
        String IsSeed = "";
        String UrgencyLevel = "";

        /**
         * Prints every field quoted in declaration order. The output can be long when Content or
         * TransferLog is large.
         */
        @Override
        public String toString() {
            return "WorkOrderEntity{" +
                    "WorkOrderID='" + WorkOrderID + '\'' +
                    ", MerchantID='" + MerchantID + '\'' +
                    ", WorkOrderState='" + WorkOrderState + '\'' +
                    ", TypeName='" + TypeName + '\'' +
                    ", TypeID='" + TypeID + '\'' +
                    ", ProjectID='" + ProjectID + '\'' +
                    ", ProjectName='" + ProjectName + '\'' +
                    ", PropertyName='" + PropertyName + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    ", ImgData='" + ImgData + '\'' +
                    ", UserID='" + UserID + '\'' +
                    ", RemarkName='" + RemarkName + '\'' +
                    ", Logo='" + Logo + '\'' +
                    ", AddTime='" + AddTime + '\'' +
                    ", State='" + State + '\'' +
                    ", AcceptTime='" + AcceptTime + '\'' +
                    ", SolveTime='" + SolveTime + '\'' +
                    ", StateRemark='" + StateRemark + '\'' +
                    ", ToRemarkName='" + ToRemarkName + '\'' +
                    ", ToUserID='" + ToUserID + '\'' +
                    ", RelatedContent='" + RelatedContent + '\'' +
                    ", WorkIsSolved='" + WorkIsSolved + '\'' +
                    ", WorkSatisfaction='" + WorkSatisfaction + '\'' +
                    ", Comment='" + Comment + '\'' +
                    ", CommentImg='" + CommentImg + '\'' +
                    ", TransferLog='" + TransferLog + '\'' +
                    ", IsSeed='" + IsSeed + '\'' +
                    ", UrgencyLevel='" + UrgencyLevel + '\'' +
                    '}';
        }

        public String getWorkOrderID() {
            return WorkOrderID;
        }

        public void setWorkOrderID(String workOrderID) {
            WorkOrderID = workOrderID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        /**
         * Returns WorkOrderState only. Use getState for the separate State field.
         */
        public String getWorkOrderState() {
            return WorkOrderState;
        }

        public void setWorkOrderState(String workOrderState) {
            WorkOrderState = workOrderState;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTypeID() {
            return TypeID;
        }

        public void setTypeID(String typeID) {
            TypeID = typeID;
        }

        public String getProjectID() {
            return ProjectID;
        }

        public void setProjectID(String projectID) {
            ProjectID = projectID;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public String getPropertyName() {
            return PropertyName;
        }

        public void setPropertyName(String propertyName) {
            PropertyName = propertyName;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getImgData() {
            return ImgData;
        }

        public void setImgData(String imgData) {
            ImgData = imgData;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        /**
         * Returns State, which is separate from getWorkOrderState.
         */
        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }

        public String getSolveTime() {
            return SolveTime;
        }

        public void setSolveTime(String solveTime) {
            SolveTime = solveTime;
        }

        public String getStateRemark() {
            return StateRemark;
        }

        public void setStateRemark(String stateRemark) {
            StateRemark = stateRemark;
        }

        public String getToRemarkName() {
            return ToRemarkName;
        }

        public void setToRemarkName(String toRemarkName) {
            ToRemarkName = toRemarkName;
        }

        public String getToUserID() {
            return ToUserID;
        }

        public void setToUserID(String toUserID) {
            ToUserID = toUserID;
        }

        public String getRelatedContent() {
            return RelatedContent;
        }

        public void setRelatedContent(String relatedContent) {
            RelatedContent = relatedContent;
        }

        /**
         * Returns raw text. Any truth test on it is done by the callers with string comparison.
         */
        public String getWorkIsSolved() {
            return WorkIsSolved;
        }

        public void setWorkIsSolved(String workIsSolved) {
            WorkIsSolved = workIsSolved;
        }

        public String getWorkSatisfaction() {
            return WorkSatisfaction;
        }

        public void setWorkSatisfaction(String workSatisfaction) {
            WorkSatisfaction = workSatisfaction;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public String getCommentImg() {
            return CommentImg;
        }

        public void setCommentImg(String commentImg) {
            CommentImg = commentImg;
        }

        public String getTransferLog() {
            return TransferLog;
        }

        public void setTransferLog(String transferLog) {
            TransferLog = transferLog;
        }

        public String getIsSeed() {
            return IsSeed;
        }

        public void setIsSeed(String isSeed) {
            IsSeed = isSeed;
        }

        public String getUrgencyLevel() {
            return UrgencyLevel;
        }

        public void setUrgencyLevel(String urgencyLevel) {
            UrgencyLevel = urgencyLevel;
        }
    }

    /**
     * Concatenation calls ArrayList.toString, which in turn calls each element's toString, so the
     * output grows with every list. A null evaluateEntity or null list prints as null instead of
     * throwing.
     */
    @Override
    public String toString() {
        return "WorkOrderEvaluate{" +
                "StageName='" + StageName + '\'' +
                ", mStageOptionList=" + mStageOptionList +
                ", mUserOptionList=" + mUserOptionList +
                ", mUserDataList=" + mUserDataList +
                ", mReplyList=" + mReplyList +
                ", evaluateEntity=" + evaluateEntity +
                '}';
    }

    /**
     * Returns empty text until setStageName runs.
     */
    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    /**
     * Returns the live list, not a copy. Adding or removing through it changes this object.
     */
    public List<StageOption> getStageOptionList() {
        return mStageOptionList;
    }

    /**
     * Stores the given reference, with no copy. Later changes the caller makes to that list show
     * here. Passing null makes the getter return null.
     */
    public void setStageOptionList(List<StageOption> mStageOptionList) {
        this.mStageOptionList = mStageOptionList;
    }

    /**
     * Returns the same list object held in mUserOptionList.
     */
    public List<UserOption> getUserOptionList() {
        return mUserOptionList;
    }

    /**
     * Replaces the reference outright, and the earlier list is no longer reachable from this
     * object.
     */
    public void setUserOptionList(List<UserOption> mUserOptionList) {
        this.mUserOptionList = mUserOptionList;
    }

    public List<UserData> getUserDataList() {
        return mUserDataList;
    }

    /**
     * Stores the reference as given. Null is accepted and then printed as null by toString.
     */
    public void setUserDataList(List<UserData> mUserDataList) {
        this.mUserDataList = mUserDataList;
    }

    /**
     * May return null, since evaluateEntity has no initializer.
     */
    public WorkOrderEntity getEvaluateEntity() {
        return evaluateEntity;
    }

    /**
     * Stores the given entity reference. Changes made through the caller's reference are visible
     * here.
     */
    public void setEvaluateEntity(WorkOrderEntity evaluateEntity) {
        this.evaluateEntity = evaluateEntity;
    }

    /**
     * Returns the live reply list, not a copy.
     */
    public List<WorkOrderReplyList> getReplyList() {
        return mReplyList;
    }

    /**
     * Stores the reference as given, replacing the earlier list.
     */
    public void setReplyList(List<WorkOrderReplyList> mReplyList) {
        this.mReplyList = mReplyList;
    }

}
