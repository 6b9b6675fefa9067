/*
 * Plain data holder for a material-change result: an OK flag, then a Message with a record count
 * and a list of change records, each carrying its own list of reviews and list of items. Nested
 * static classes follow that nesting, so each level can be built and read on its own. Every setter
 * stores the reference it is given and every getter returns the stored one, so a list handed out
 * is the holder's own and changes made to it show through.
 */
package com.dalvilia.owner.returnReplenishment.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Material change (return/replenishment) records of a project (getChangeList), with their reviews and items.
 */
public class RR_Change {
    /**
     * False by default until set; nothing here ties it to whether Message or its data are filled.
     */
    private boolean OK;
    /**
     * Null until setMessage is called, unlike the lists below, so a caller reading
     * getMessage().getData() has to check it first.
     */
    private MessageBean Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public static class MessageBean {
        /**
         * Kept apart from Data: nothing in this class keeps it equal to Data.size().
         */
        private int RecordCount;
        /**
         * Starts as an empty list, so getData on a new holder gives an empty list rather than
         * null; setData can still put null back.
         */
        private List<DataBean> Data = new ArrayList<>();

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean {
            private int ChangeID;
            private String RemarkName;
            /**
             * Kept as the text it was set with; TimeUtils.DateToSysC turns such text into
             * milliseconds, giving 0 when it cannot read it.
             */
            private String AddTime;
            /**
             * Both lists start empty and are replaced whole by their setters; their order is the
             * order in which they were filled.
             */
            private List<ChangeReviewBean> ChangeReview = new ArrayList<>();
            private List<ChangeItemBean> ChangeItem = new ArrayList<>();

            public int getChangeID() {
                return ChangeID;
            }

            public void setChangeID(int ChangeID) {
                this.ChangeID = ChangeID;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public List<ChangeReviewBean> getChangeReview() {
                return ChangeReview;
            }

            public void setChangeReview(List<ChangeReviewBean> ChangeReview) {
                this.ChangeReview = ChangeReview;
            }

            public List<ChangeItemBean> getChangeItem() {
                return ChangeItem;
            }

            public void setChangeItem(List<ChangeItemBean> ChangeItem) {
                this.ChangeItem = ChangeItem;
            }

            public static class ChangeReviewBean {
                private int ReviewID;
                private int UserID;
                /**
                 * Stored as given; this class gives its values no meaning and checks no range.
                 */
                private int ReviewStatus;
                /**
                 * Separate from the change record's own RemarkName; the two are set and read
                 * independently.
                 */
                private String RemarkName;
                private String UserTypeName;
                private String ReviewTime;

                public int getReviewID() {
                    return ReviewID;
                }

                public void setReviewID(int ReviewID) {
                    this.ReviewID = ReviewID;
                }

                public int getUserID() {
                    return UserID;
                }

                public void setUserID(int UserID) {
                    this.UserID = UserID;
                }

                public int getReviewStatus() {
                    return ReviewStatus;
                }

                public void setReviewStatus(int ReviewStatus) {
                    this.ReviewStatus = ReviewStatus;
                }

                public String getRemarkName() {
                    return RemarkName;
                }

                public void setRemarkName(String RemarkName) {
                    this.RemarkName = RemarkName;
                }

                public String getUserTypeName() {
                    return UserTypeName;
                }

                public void setUserTypeName(String UserTypeName) {
                    this.UserTypeName = UserTypeName;
                }

                public String getReviewTime() {
                    return ReviewTime;
                }

                public void setReviewTime(String ReviewTime) {
                    this.ReviewTime = ReviewTime;
                }

            }

            public static class ChangeItemBean {
                private int Type;
                private String BandName;
                private String MaterialName;
                private String Specifications;
                /**
                 * Price is a double while Num below is a float, so a price-times-quantity product
                 * widens Num to double, and a float Num such as 0.1 carries its float rounding
                 * into that product.
                 */
                private double PresentPrice;
                private float Num;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public String getBandName() {
                    return BandName;
                }

                public void setBandName(String BandName) {
                    this.BandName = BandName;
                }

                public String getMaterialName() {
                    return MaterialName;
                }

                public void setMaterialName(String MaterialName) {
                    this.MaterialName = MaterialName;
                }

                public String getSpecifications() {
                    return Specifications;
                }

                public void setSpecifications(String Specifications) {
                    this.Specifications = Specifications;
                }

                public double getPresentPrice() {
                    return PresentPrice;
                }

                public void setPresentPrice(double PresentPrice) {
                    this.PresentPrice = PresentPrice;
                }

                public float getNum() {
                    return Num;
                }

                public void setNum(float Num) {
                    this.Num = Num;
                }

            }
        }
    }
}
