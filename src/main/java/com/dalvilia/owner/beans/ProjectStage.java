/*
 * Holds one project stage as a String ID and a StageName, both returned exactly as set and null
 * until then.
 */
package com.dalvilia.owner.beans;

public class ProjectStage {

    private String ID;
    private String StageName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String StageName) {
        this.StageName = StageName;
    }
}
