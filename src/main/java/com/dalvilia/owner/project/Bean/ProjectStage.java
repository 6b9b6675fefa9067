/*
 * Holds one construction-stage definition: ID, owning merchant, group, name, icon, sort index and
 * an accepted flag. It can be built empty or from an ID and a name, and it prints as its stage
 * name.
 */
package com.dalvilia.owner.project.Bean;

/*  类型	    参数	            说明
    String	    StageID		    工序ID
    String	    MerchantID		商户ID
    String	    GroupID		    工序分组ID
    String	    StageName		工序名称
    String	    StageIcon		工序图标地址
    int	        OrderIndex		排序
    Boolean	    IsAccepted		是否通过验收
*/
public class ProjectStage {
    /**
     * String fields default to "", OrderIndex to 0 and IsAccepted to false, so a bean from the
     * no-arg constructor returns empty values rather than null.
     */
    String StageID = "";
    String MerchantID = "";
    String GroupID = "";
    String StageName = "";
    String StageIcon = "";
    int OrderIndex = 0;
    boolean IsAccepted = false;

    public ProjectStage() {
    }

    /**
     * Sets only the ID and the name; every other field keeps its default.
     */
    public ProjectStage(String id, String name) {
        this.StageID = id;
        this.StageName = name;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public String getStageIcon() {
        return StageIcon;
    }

    public void setStageIcon(String stageIcon) {
        StageIcon = stageIcon;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public boolean isIsAccepted() {
        return IsAccepted;
    }

    public void setIsAccepted(boolean accepted) {
        IsAccepted = accepted;
    }

    /**
     * Returns StageName, so anything that renders a list of stages through toString shows the
     * names.
     */
    @Override
    public String toString() {
        return this.StageName;
    }
}
