/*
 * Holds the integer page codes carried by push messages. MyReceiver.JumpTo switches on them to
 * pick the screen to open, and the private constructor keeps the class from being instantiated.
 */
package com.evtaro.jpush;

public class JumpPageCode {
    public static final int  ProjectEntity_501001  = 501001;
    public static final int ProjectStageAccept_501002 = 501002;
    public static final int Chat_GP_501003 = 501003;
    //个人聊天
    public static final int Chat_SG_501004 = 501004;
    public static final int WorkOrderDetails_501005 = 501005;
    public static final int Code_501006 = 501006;
    public static final int WorkOrderStageEvaluate_501007 = 501007;
    public static final int WorkOrderStage_501008 = 501008;

    //客户是什么什么步骤的时候向销售发送通知
    public static final int RecommendCustomersStepByUserID_501009 = 501009;
    //通知详情
    public static final int NoticeDetailsMb_501010 = 501010;
    //材料订单详情
    public static final int ProjectMaterialOrderDetailsMb_501011 = 501011;
    //材料单变动记录
    public static final int ProjectMaterialChangeListMb_501012 = 501012;

    /**
     * APP (0) has its own case in JumpTo but opens nothing, the same as any code that has no case.
     */
    public static final int APP = 0;

    private JumpPageCode() {
    }
}
