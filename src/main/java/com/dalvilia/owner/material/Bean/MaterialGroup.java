/*
 * Holds a category-grouped material list response: an OK flag plus a MessageBean that carries two
 * separate lists, the categories and the material rows. Nothing here links the two lists.
 * CategoryBean and DataBean both carry an int CategoryID, so rows are grouped under a category by
 * matching that value outside this class. Each type is a mutable bean with a default constructor
 * and a getter and setter for each private field. Fields that are never set keep Java defaults:
 * false or 0 for primitives, null for strings and lists.
 */
package com.dalvilia.owner.material.Bean;

import java.util.List;

/**
 * 材料列表根据分类
 */
public class MaterialGroup {

    /**
     * Defaults to false when never set, so a response whose flag is absent reads as not OK.
     */
    private boolean OK;
    /**
     * Null until set, so callers must check it before calling getCategory or getData on it.
     */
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

    /**
     * Stores the two lists as given, with no copying or sorting. Either list may be null or empty
     * regardless of the other.
     */
    public static class MessageBean {
        private List<CategoryBean> Category;
        private List<DataBean> Data;

        /**
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public List<CategoryBean> getCategory() {
            return Category;
        }

        public void setCategory(List<CategoryBean> Category) {
            this.Category = Category;
        }

        /**
         * One category entry. Its CategoryID is the value a DataBean row carries in its own
         * CategoryID field.
         */
        public static class CategoryBean {

            private int CategoryID;
            private String CategoryName;

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }
        }

        /**
         * One material row. Num and SurplusNum are floats and the two prices are doubles.
         * TotalPrice, AddNum and DescNum are kept as text, so any arithmetic on those three needs
         * parsing first.
         */
        public static class DataBean {

            private int ListID;
            private int MerchantID;
            private int CooperationID;
            private int BusinessID;
            private int ProjectID;
            private int MaterialOrProcessCost;
            private int OptionID;
            private String MaterialName;
            private String CoverPath;
            private int TypeID;
            private int Channel;
            /**
             * Both prices are doubles, so binary rounding applies. For example, 0.1 + 0.2 gives
             * 0.30000000000000004 rather than 0.3, and displayed totals may need rounding.
             */
            private double CostPrice;
            private double PresentPrice;
            private int CategoryID;
            private int BrandID;
            private String BrandName;
            private String Specifications;
            private String Unit;
            private float Num;
            /**
             * Float allows fractional stock such as 2.5. MaterialXQ.MessageBean holds its surplus
             * quantity as an int instead.
             */
            private float SurplusNum;
            private int ChangeType;
            private String BusinessName;
            private String TotalPrice;
            private String AddNum;
            private String DescNum;

            public int getListID() {
                return ListID;
            }

            public void setListID(int ListID) {
                this.ListID = ListID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getCooperationID() {
                return CooperationID;
            }

            public void setCooperationID(int CooperationID) {
                this.CooperationID = CooperationID;
            }

            public int getBusinessID() {
                return BusinessID;
            }

            public void setBusinessID(int BusinessID) {
                this.BusinessID = BusinessID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public int getMaterialOrProcessCost() {
                return MaterialOrProcessCost;
            }

            public void setMaterialOrProcessCost(int MaterialOrProcessCost) {
                this.MaterialOrProcessCost = MaterialOrProcessCost;
            }

            public int getOptionID() {
                return OptionID;
            }

            public void setOptionID(int OptionID) {
                this.OptionID = OptionID;
            }

            public String getMaterialName() {
                return MaterialName;
            }

            public void setMaterialName(String MaterialName) {
                this.MaterialName = MaterialName;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            public int getTypeID() {
                return TypeID;
            }

            public void setTypeID(int TypeID) {
                this.TypeID = TypeID;
            }

            public int getChannel() {
                return Channel;
            }

            public void setChannel(int Channel) {
                this.Channel = Channel;
            }

            public double getCostPrice() {
                return CostPrice;
            }

            public void setCostPrice(double CostPrice) {
                this.CostPrice = CostPrice;
            }

            public double getPresentPrice() {
                return PresentPrice;
            }

            public void setPresentPrice(double PresentPrice) {
                this.PresentPrice = PresentPrice;
            }

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public int getBrandID() {
                return BrandID;
            }

            public void setBrandID(int BrandID) {
                this.BrandID = BrandID;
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

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }

            public float getNum() {
                return Num;
            }

            public void setNum(float Num) {
                this.Num = Num;
            }

            public float getSurplusNum() {
                return SurplusNum;
            }

            public void setSurplusNum(float SurplusNum) {
                this.SurplusNum = SurplusNum;
            }

            public int getChangeType() {
                return ChangeType;
            }

            public void setChangeType(int ChangeType) {
                this.ChangeType = ChangeType;
            }

            public String getBusinessName() {
                return BusinessName;
            }

            public void setBusinessName(String BusinessName) {
                this.BusinessName = BusinessName;
            }

            public String getTotalPrice() {
                return TotalPrice;
            }

            public void setTotalPrice(String TotalPrice) {
                this.TotalPrice = TotalPrice;
            }

            public String getAddNum() {
                return AddNum;
            }

            /**
             * The parameter is lower-case, so the bare assignment targets the field AddNum without
             * needing this; the same holds for setDescNum below.
             */
            public void setAddNum(String addNum) {
                AddNum = addNum;
            }

            public String getDescNum() {
                return DescNum;
            }

            public void setDescNum(String descNum) {
                DescNum = descNum;
            }

            /**
             * A public field with no getter or setter, read and written directly and defaulting to
             * 0. It is the only field printed by toString that has no accessor pair.
             */
            public float changeNum;

            /**
             * Builds one line that lists every field in declaration order, with changeNum last.
             * String fields are wrapped in single quotes, and a null string prints as the text
             * null: MaterialName null gives MaterialName='null'. Primitives print bare, so Num 2.5
             * gives Num=2.5 and a double price of 12 gives PresentPrice=12.0.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "ListID=" + ListID +
                        ", MerchantID=" + MerchantID +
                        ", CooperationID=" + CooperationID +
                        ", BusinessID=" + BusinessID +
                        ", ProjectID=" + ProjectID +
                        ", MaterialOrProcessCost=" + MaterialOrProcessCost +
                        ", OptionID=" + OptionID +
                        ", MaterialName='" + MaterialName + '\'' +
                        ", CoverPath='" + CoverPath + '\'' +
                        ", TypeID=" + TypeID +
                        ", Channel=" + Channel +
                        ", CostPrice=" + CostPrice +
                        ", PresentPrice=" + PresentPrice +
                        ", CategoryID=" + CategoryID +
                        ", BrandID=" + BrandID +
                        ", BrandName='" + BrandName + '\'' +
                        ", Specifications='" + Specifications + '\'' +
                        ", Unit='" + Unit + '\'' +
                        ", Num=" + Num +
                        ", SurplusNum=" + SurplusNum +
                        ", ChangeType=" + ChangeType +
                        ", BusinessName='" + BusinessName + '\'' +
                        ", TotalPrice='" + TotalPrice + '\'' +
                        ", AddNum='" + AddNum + '\'' +
                        ", DescNum='" + DescNum + '\'' +
                        ", changeNum=" + changeNum +
                        '}';
            }
        }
    }
}
