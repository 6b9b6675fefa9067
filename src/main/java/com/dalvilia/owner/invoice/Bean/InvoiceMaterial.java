/*
 * Holds material lines together with the cooperation and category lists that accompany them, and
 * carries per-line working values that the commit step reads. The top level has an OK flag and a
 * MessageBean with three independent lists; nothing links their entries except matching ID fields.
 * MaterialDataBean mixes plain public fields, which hold a selection mark, chosen link objects, an
 * arrival time and a quantity change, with private fields behind pass-through getters and setters.
 * InvoiceCommitBean.convert reads ListID, CooperationID, Channel, SurplusNum, changeNum and time
 * from a MaterialDataBean, so those must be filled before a line is converted.
 */
package com.dalvilia.owner.invoice.Bean;

import java.util.List;

public class InvoiceMaterial {


    /**
     * Null until set; OK is stored separately and does not gate it.
     */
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

    /**
     * Three parallel lists that are set and read independently; any of them is null when unset.
     */
    public static class MessageBean {
        /**
         * Material lines; each entry can be turned into a submitted record by
         * InvoiceCommitBean.convert.
         */
        private List<MaterialDataBean> MaterialData;
        /**
         * Cooperation entries; a material line can be matched to one by CooperationID, but no code
         * here performs the lookup.
         */
        private List<CooperationDataBean> CooperationData;
        /**
         * Category entries; a material line's CategoryID can be compared with
         * CategoryDataBean.CategoryID, again with no lookup here.
         */
        private List<CategoryDataBean> CategoryData;

        public List<MaterialDataBean> getMaterialData() {
            return MaterialData;
        }

        public void setMaterialData(List<MaterialDataBean> MaterialData) {
            this.MaterialData = MaterialData;
        }

        public List<CooperationDataBean> getCooperationData() {
            return CooperationData;
        }

        public void setCooperationData(List<CooperationDataBean> CooperationData) {
            this.CooperationData = CooperationData;
        }

        public List<CategoryDataBean> getCategoryData() {
            return CategoryData;
        }

        public void setCategoryData(List<CategoryDataBean> CategoryData) {
            this.CategoryData = CategoryData;
        }


        /**
         * One material line. The public fields are outside the getters and setters, so code that
         * copies a line only through its accessors drops the selection mark, the link objects, the
         * time and the change amount.
         */
        public static class MaterialDataBean {
            /**
             * Selection mark, false for a new instance; nothing in this class reads or clears it.
             */
            public boolean isCheck = false;
            /**
             * Chosen cooperation object; null until assigned, and not kept in step with the
             * CooperationID field, which convert reads instead.
             */
            public CooperationDataBean cooperationDataBean;
            /**
             * Chosen category object; null until assigned and independent of CategoryID.
             */
            public CategoryDataBean categoryDataBean;
            /**
             * 到货时间
             */
            public String time;

            /**
             * Amount added to SurplusNum when the line is submitted; it starts at 0, so an
             * untouched line sends exactly SurplusNum, and a negative value, e.g. -1.5 against 4,
             * sends 2.5. The arrival time above is copied unchanged into ArriveDate by convert and
             * is null when never set.
             */
            public float changeNum = 0;
            /**
             * Copied into the submitted record as ListID.
             */
            private int ListID;
            private int MerchantID;
            /**
             * Copied into the submitted record; not updated when cooperationDataBean is
             * reassigned.
             */
            private int CooperationID;
            private int BusinessID;
            private int ProjectID;
            private int MaterialOrProcessCost;
            private int OptionID;
            private String MaterialName;
            private String CoverPath;
            private int TypeID;
            /**
             * Integer channel copied into the submitted record; InvoiceXQBean's item keeps Channel
             * as a String.
             */
            private int Channel;
            /**
             * Prices are doubles here, while InvoiceXQBean's item keeps PresentPrice as a String.
             */
            private double CostPrice;
            private double PresentPrice;
            private int CategoryID;
            private int BrandID;
            private String BrandName;
            private String Specifications;
            private String Unit;
            /**
             * Num and SurplusNum are floats not related by any code here; only SurplusNum feeds
             * the submitted quantity.
             */
            private float Num;
            private float SurplusNum;
            /**
             * Integer code kept apart from changeNum; nothing here derives one from the other.
             */
            private int ChangeType;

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
        }

        /**
         * Cooperation record, matchable to material lines through CooperationID; it carries
         * business-side and company-side contact details.
         */
        public static class CooperationDataBean {

            private int CooperationID;
            private int BusinessID;
            private int MerchantID;
            private String Domain;
            private String BusinessName;
            private int BusinessPersonnelID;
            private String RemarkName;
            private String Mobile;
            private String Address;
            private String CompanyName;
            private int CompanyPersonnelUserID;
            private String CompanyPersonnelRemarkName;
            private String CompanyPersonnelMobile;
            /**
             * Because the boolean field is named IsCooperation, its getter is isIsCooperation, the
             * is-prefix convention applied on top of the field name.
             */
            private boolean IsCooperation;
            /**
             * Kept as raw text; nothing parses it.
             */
            private String CooperationTime;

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

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getDomain() {
                return Domain;
            }

            public void setDomain(String Domain) {
                this.Domain = Domain;
            }

            public String getBusinessName() {
                return BusinessName;
            }

            public void setBusinessName(String BusinessName) {
                this.BusinessName = BusinessName;
            }

            public int getBusinessPersonnelID() {
                return BusinessPersonnelID;
            }

            public void setBusinessPersonnelID(int BusinessPersonnelID) {
                this.BusinessPersonnelID = BusinessPersonnelID;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public int getCompanyPersonnelUserID() {
                return CompanyPersonnelUserID;
            }

            public void setCompanyPersonnelUserID(int CompanyPersonnelUserID) {
                this.CompanyPersonnelUserID = CompanyPersonnelUserID;
            }

            public String getCompanyPersonnelRemarkName() {
                return CompanyPersonnelRemarkName;
            }

            public void setCompanyPersonnelRemarkName(String CompanyPersonnelRemarkName) {
                this.CompanyPersonnelRemarkName = CompanyPersonnelRemarkName;
            }

            public String getCompanyPersonnelMobile() {
                return CompanyPersonnelMobile;
            }

            public void setCompanyPersonnelMobile(String CompanyPersonnelMobile) {
                this.CompanyPersonnelMobile = CompanyPersonnelMobile;
            }

            public boolean isIsCooperation() {
                return IsCooperation;
            }

            public void setIsCooperation(boolean IsCooperation) {
                this.IsCooperation = IsCooperation;
            }

            public String getCooperationTime() {
                return CooperationTime;
            }

            public void setCooperationTime(String CooperationTime) {
                this.CooperationTime = CooperationTime;
            }
        }

        /**
         * Category entry with its own selection mark; OrderIndex is stored, but nothing here sorts
         * by it.
         */
        public static class CategoryDataBean {
            /**
             * Selection mark, false for a new instance and separate from MaterialDataBean.isCheck.
             */
            public boolean isCheck = false;
            private int CategoryID;
            private int MerchantID;
            private String CategoryName;
            private int OrderIndex;

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }
        }
    }
}
