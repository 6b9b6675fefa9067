/*
 * Carries a project listing response: an OK flag and a MessageBean holding two lists,
 * NoProjectList and ProjectList, whose entry types share the same four fields. The two entry types
 * treat input differently. NoProjectListBean turns null strings into empty text when read.
 * ProjectListBean returns HxChatGroupID as stored and adds String overloads of setMerchantID and
 * setProjectID that parse text into the int fields.
 */
package com.dalvilia.owner.beans;

import java.util.List;

public class ProjectList {

    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {
        private List<NoProjectListBean> NoProjectList;
        private List<ProjectListBean> ProjectList;

        public List<ProjectListBean> getProjectList() {
            return ProjectList;
        }

        public void setProjectList(List<ProjectListBean> ProjectList) {
            this.ProjectList = ProjectList;
        }

        public List<NoProjectListBean> getNoProjectList() {
            return NoProjectList;
        }

        public void setNoProjectList(List<NoProjectListBean> NoProjectList) {
            this.NoProjectList = NoProjectList;
        }

        /**
         * Entries whose HxChatGroupID or ProjectName is null read back as empty strings.
         */
        public static class NoProjectListBean {

            private String HxChatGroupID;
            private int MerchantID;
            private int ProjectID;
            private String ProjectName;

            public String getHxChatGroupID() {
                return HxChatGroupID == null ? "" : HxChatGroupID;
            }

            public void setHxChatGroupID(String hxChatGroupID) {
                HxChatGroupID = hxChatGroupID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int merchantID) {
                MerchantID = merchantID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public String getProjectName() {
                return ProjectName == null ? "" : ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }
        }

        public static class ProjectListBean {

            private String HxChatGroupID;
            private int MerchantID;
            private int ProjectID;
            private String ProjectName;


            /**
             * Returns the raw field, so it can be null, unlike the matching getter in
             * NoProjectListBean.
             */
            public String getHxChatGroupID() {
                return HxChatGroupID;
            }

            public void setHxChatGroupID(String hxChatGroupID) {
                HxChatGroupID = hxChatGroupID;
            }


            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int merchantID) {
                MerchantID = merchantID;
            }

            /**
             * Parses with Integer.parseInt, so "42" sets 42. Inputs such as "4x", "", null or an
             * out-of-range value like "3000000000" throw NumberFormatException; the exception is
             * caught and printed, and MerchantID keeps its previous value (0 if never set).
             */
            public void setMerchantID(String merchantID) {
                try {
                    MerchantID = Integer.parseInt(merchantID);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            /**
             * Follows the same parse-or-keep rule as setMerchantID(String): on bad text the stack
             * trace is printed and ProjectID is left unchanged.
             */
            public void setProjectID(String ProjectID) {
                try {
                    this.ProjectID = Integer.parseInt(ProjectID);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            public String getProjectName() {
                return ProjectName == null ? "" : ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

        }
    }
}
