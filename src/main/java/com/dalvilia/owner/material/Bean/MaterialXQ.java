/*
 * Holds the single-material detail response that MaterialXQActivity parses with fastjson. It
 * contains an OK flag and a MessageBean with the material's name, type, price, brand,
 * specification and surplus quantity. The MessageBean also carries a list of RecordBean
 * quantity-change entries. The activity shows the MessageBean fields in its header and passes the
 * Record list to its change-history list. Absent primitives default to 0 and absent strings or
 * lists to null.
 */
package com.dalvilia.owner.material.Bean;

import java.util.List;

public class MaterialXQ {

    private boolean OK;
    private MessageBean Message;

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

        private String MaterialName;
        private int TypeID;
        private double PresentPrice;
        private String BrandName;
        private String Specifications;
        /**
         * Kept as an int here, whereas DataBean in MaterialGroup holds SurplusNum as a float.
         */
        private int SurplusNum;
        private List<RecordBean> Record;

        public String getMaterialName() {
            return MaterialName;
        }

        public void setMaterialName(String MaterialName) {
            this.MaterialName = MaterialName;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public double getPresentPrice() {
            return PresentPrice;
        }

        public void setPresentPrice(double PresentPrice) {
            this.PresentPrice = PresentPrice;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getSpecifications() {
            return Specifications;
        }

        public void setSpecifications(String Specifications) {
            this.Specifications = Specifications;
        }

        public int getSurplusNum() {
            return SurplusNum;
        }

        public void setSurplusNum(int SurplusNum) {
            this.SurplusNum = SurplusNum;
        }

        public List<RecordBean> getRecord() {
            return Record;
        }

        public void setRecord(List<RecordBean> Record) {
            this.Record = Record;
        }

        /**
         * One quantity change. The activity splits ChangeTime at a space into date and time, so
         * the value must contain one. The sign of ChangeNum picks the +/- text and the badge
         * background, and ChangeType picks the label by its parity and exact value.
         */
        public static class RecordBean {

            private int ChangeType;
            private int ChangeNum;
            private String ChangeTime;

            public int getChangeType() {
                return ChangeType;
            }

            public void setChangeType(int ChangeType) {
                this.ChangeType = ChangeType;
            }

            public int getChangeNum() {
                return ChangeNum;
            }

            public void setChangeNum(int ChangeNum) {
                this.ChangeNum = ChangeNum;
            }

            public String getChangeTime() {
                return ChangeTime;
            }

            public void setChangeTime(String ChangeTime) {
                this.ChangeTime = ChangeTime;
            }
        }
    }
}
