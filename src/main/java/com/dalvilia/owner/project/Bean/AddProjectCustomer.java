/*
 * Holds the data for a customer record: an outer object with an OK flag and one MessageBean. The
 * MessageBean's CustomerBean carries the customer's contact, house, assignment, deposit and
 * contract fields, while MessageBean itself adds a set of separate name strings. Accessors read or
 * write single fields, except getBudgetPlanName, which substitutes a fixed prompt when the stored
 * name is null or empty. No field is derived from another, so an ID in CustomerBean and a name
 * string in MessageBean change only through their own setters. Unset Strings are null, ints and
 * floats 0, and booleans false.
 */
package com.dalvilia.owner.project.Bean;

public class AddProjectCustomer {

    /**
     * Null until setMessage runs, and nothing here builds a default MessageBean, so
     * getMessage().getCustomer() needs two null checks on a fresh instance.
     */
    private MessageBean Message;
    /**
     * A primitive that defaults to false, so an unset flag and an explicit false look the same.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean message) {
        Message = message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Static nested class: it holds no reference to an AddProjectCustomer and can be created on
     * its own.
     */
    public static class MessageBean {
        /**
         * The only nested object in MessageBean. Its getter hands back this same reference, so
         * edits made through getCustomer() change this MessageBean's customer.
         */
        private CustomerBean Customer;
        /**
         * These strings are independent of the numeric fields in CustomerBean: setting StageID
         * there does not change StageName here, and the reverse holds too.
         */
        private String StageName;
        private String SourceName;
        private String LevelName;
        private String BudgetPlanName;
        private String UserRemarkName;
        private String DesignerUserRemarkName;
        private String FunctionMemberName;
        private String ApplyDesignDepartmentRemarkName;
        private String ProjectUserRemarkName;

        /**
         * Returns the held CustomerBean itself, which is null until setCustomer runs, so callers
         * that read customer fields must check it first.
         */
        public CustomerBean getCustomer() {
            return Customer;
        }

        public void setCustomer(CustomerBean Customer) {
            this.Customer = Customer;
        }

        public String getStageName() {
            return StageName;
        }

        public void setStageName(String StageName) {
            this.StageName = StageName;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        /**
         * Never returns null or an empty string. For a null or zero-length name it returns a fixed
         * Chinese prompt asking the user to choose a budget; otherwise it returns the stored name.
         * A name of a single space has length 1 and is returned as is, and a stored name equal to
         * the prompt cannot be told apart from the fallback.
         */
        public String getBudgetPlanName() {
            // The null test comes first; with the operands swapped, length() would throw
            // NullPointerException on a null name.
            if(BudgetPlanName == null||BudgetPlanName.length() == 0){
                return "请选择预算";
            }
            return BudgetPlanName;
        }

        /**
         * Stores the raw value, including null or empty. The fallback is applied only when
         * reading, so the field itself may still be empty.
         */
        public void setBudgetPlanName(String BudgetPlanName) {
            this.BudgetPlanName = BudgetPlanName;
        }

        public String getUserRemarkName() {
            return UserRemarkName;
        }

        public void setUserRemarkName(String UserRemarkName) {
            this.UserRemarkName = UserRemarkName;
        }

        public String getDesignerUserRemarkName() {
            return DesignerUserRemarkName;
        }

        public void setDesignerUserRemarkName(String DesignerUserRemarkName) {
            this.DesignerUserRemarkName = DesignerUserRemarkName;
        }

        public String getFunctionMemberName() {
            return FunctionMemberName;
        }

        public void setFunctionMemberName(String FunctionMemberName) {
            this.FunctionMemberName = FunctionMemberName;
        }

        public String getApplyDesignDepartmentRemarkName() {
            return ApplyDesignDepartmentRemarkName;
        }

        public void setApplyDesignDepartmentRemarkName(String ApplyDesignDepartmentRemarkName) {
            this.ApplyDesignDepartmentRemarkName = ApplyDesignDepartmentRemarkName;
        }

        public String getProjectUserRemarkName() {
            return ProjectUserRemarkName;
        }

        public void setProjectUserRemarkName(String ProjectUserRemarkName) {
            this.ProjectUserRemarkName = ProjectUserRemarkName;
        }

        /**
         * Flat record of one customer with plain accessors and no range or consistency checks. No
         * setter changes any field but its own; setting ContractTime, for example, leaves
         * ContractStatus as it was.
         */
        public static class CustomerBean {
            /**
             * CustomerID and the other ID ints in this class read 0 when never set, so 0 doubles
             * as the missing value.
             */
            private int CustomerID;
            /**
             * Stored as an int with no check, so any value, negative included, is kept.
             */
            private int Sex;
            /**
             * Budget, Area and ContractAmount are floats, which hold about seven significant
             * digits. A value of 12345678.9 is stored as 12345679.0, so large amounts lose their
             * fractional part.
             */
            private float Budget;
            private String HouseType;
            private String Style;
            private String Property;
            private String Address;
            private String RoomNo;
            /**
             * QQNumber and WechatNumber are text, not numbers, so leading zeros and any other
             * characters are kept as given.
             */
            private String QQNumber;
            private String WechatNumber;
            private String RoomStatus;
            private String Purpose;
            private String Orientation;
            private int SalesmanDepartmentID;
            private int SalesmanUserID;
            private int ApplyDesignDepartmentUserID;
            private int ApplyDesignDepartmentStatus;
            /**
             * Remark, ApplyDesignDepartmentRemark and ContractRemark are three separate free-text
             * fields; each has its own setter and none falls back to another.
             */
            private String ApplyDesignDepartmentRemark;
            /**
             * Every time field in this class, such as ApplyDesignDepartmentTime, DepositTime,
             * ContractTime and AddTime, is a String. Nothing here parses or compares them, so
             * their format is set by whoever fills them.
             */
            private String ApplyDesignDepartmentTime;
            private int DesignerDepartmentID;
            private int DesignerUserID;
            private int ProjectDepartmentID;
            private int ProjectUserID;
            private int BudgetPlanID;
            private String DesignChart;
            /**
             * Deposit is an int, unlike the float ContractAmount, so it cannot hold a fraction.
             * Passing 1999.5 to setDeposit needs an explicit cast, and that cast truncates it to
             * 1999.
             */
            private int Deposit;
            private int DepositUserID;
            private String DepositTime;
            private boolean ContractStatus;
            private String ContractTime;
            private int ProjectID;
            private String TransformationTime;
            private int RejectionUserID;
            private String RejectionUserRemarkName;
            private String AddTime;
            private int StageID;
            private int SourceID;
            private int LevelID;
            private int CursomerType;
            private String TransIntentionformationTime;
            private boolean IsLook;
            private boolean IsStageOver;
            private boolean Status;
            private String Remark;
            private int MerchantID;
            private String Name;
            private String Mobile;
            private String SpareMobile;
            private String MemberOfFamily;
            private float Area;
            private String ProjectName;
            private float ContractAmount;
            private String ContractBeginTime;
            private String ContractEndTime;
            private int GroupID;
            /**
             * ContractPrice is text while ContractAmount is a float; nothing converts between
             * them, so they can hold unrelated values.
             */
            private String ContractPrice;
            private String ContractRemark;
            /**
             * Held as an opaque String; this class never reads inside it.
             */
            private String SourceTypeRelationData;

            public int getCustomerID() {
                return CustomerID;
            }

            public void setCustomerID(int CustomerID) {
                this.CustomerID = CustomerID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }


            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            /**
             * Mobile and SpareMobile are separate strings with no format or emptiness check, and
             * either may be null.
             */
            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getSpareMobile() {
                return SpareMobile;
            }

            public void setSpareMobile(String SpareMobile) {
                this.SpareMobile = SpareMobile;
            }

            public String getMemberOfFamily() {
                return MemberOfFamily;
            }

            public void setMemberOfFamily(String MemberOfFamily) {
                this.MemberOfFamily = MemberOfFamily;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            /**
             * Returns 0.0f both when the budget was set to zero and when it was never set.
             */
            public float getBudget() {
                return Budget;
            }

            public void setBudget(float Budget) {
                this.Budget = Budget;
            }

            public float getArea() {
                return Area;
            }

            public void setArea(float Area) {
                this.Area = Area;
            }

            public String getHouseType() {
                return HouseType;
            }

            public void setHouseType(String HouseType) {
                this.HouseType = HouseType;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            public String getProperty() {
                return Property;
            }

            public void setProperty(String Property) {
                this.Property = Property;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getRoomNo() {
                return RoomNo;
            }

            public void setRoomNo(String RoomNo) {
                this.RoomNo = RoomNo;
            }

            public String getQQNumber() {
                return QQNumber;
            }

            public void setQQNumber(String QQNumber) {
                this.QQNumber = QQNumber;
            }

            public String getWechatNumber() {
                return WechatNumber;
            }

            public void setWechatNumber(String WechatNumber) {
                this.WechatNumber = WechatNumber;
            }

            public String getRoomStatus() {
                return RoomStatus;
            }

            public void setRoomStatus(String RoomStatus) {
                this.RoomStatus = RoomStatus;
            }

            public String getPurpose() {
                return Purpose;
            }

            public void setPurpose(String Purpose) {
                this.Purpose = Purpose;
            }

            public String getOrientation() {
                return Orientation;
            }

            public void setOrientation(String Orientation) {
                this.Orientation = Orientation;
            }


            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public float getContractAmount() {
                return ContractAmount;
            }

            public void setContractAmount(float ContractAmount) {
                this.ContractAmount = ContractAmount;
            }

            public String getContractBeginTime() {
                return ContractBeginTime;
            }

            public void setContractBeginTime(String ContractBeginTime) {
                this.ContractBeginTime = ContractBeginTime;
            }

            public String getContractEndTime() {
                return ContractEndTime;
            }

            public void setContractEndTime(String ContractEndTime) {
                this.ContractEndTime = ContractEndTime;
            }

            public int getGroupID() {
                return GroupID;
            }

            public void setGroupID(int GroupID) {
                this.GroupID = GroupID;
            }

            public String getContractPrice() {
                return ContractPrice;
            }

            public void setContractPrice(String ContractPrice) {
                this.ContractPrice = ContractPrice;
            }

            public int getSalesmanDepartmentID() {
                return SalesmanDepartmentID;
            }

            public void setSalesmanDepartmentID(int SalesmanDepartmentID) {
                this.SalesmanDepartmentID = SalesmanDepartmentID;
            }

            public int getSalesmanUserID() {
                return SalesmanUserID;
            }

            public void setSalesmanUserID(int SalesmanUserID) {
                this.SalesmanUserID = SalesmanUserID;
            }

            /**
             * ApplyDesignDepartmentUserID and ApplyDesignDepartmentStatus are independent ints.
             * Changing one leaves the other, and the related remark and time strings, untouched.
             */
            public int getApplyDesignDepartmentUserID() {
                return ApplyDesignDepartmentUserID;
            }

            public void setApplyDesignDepartmentUserID(int ApplyDesignDepartmentUserID) {
                this.ApplyDesignDepartmentUserID = ApplyDesignDepartmentUserID;
            }

            public int getApplyDesignDepartmentStatus() {
                return ApplyDesignDepartmentStatus;
            }

            public void setApplyDesignDepartmentStatus(int ApplyDesignDepartmentStatus) {
                this.ApplyDesignDepartmentStatus = ApplyDesignDepartmentStatus;
            }

            public String getApplyDesignDepartmentRemark() {
                return ApplyDesignDepartmentRemark;
            }

            public void setApplyDesignDepartmentRemark(String ApplyDesignDepartmentRemark) {
                this.ApplyDesignDepartmentRemark = ApplyDesignDepartmentRemark;
            }

            public String getApplyDesignDepartmentTime() {
                return ApplyDesignDepartmentTime;
            }

            public void setApplyDesignDepartmentTime(String ApplyDesignDepartmentTime) {
                this.ApplyDesignDepartmentTime = ApplyDesignDepartmentTime;
            }

            public int getDesignerDepartmentID() {
                return DesignerDepartmentID;
            }

            public void setDesignerDepartmentID(int DesignerDepartmentID) {
                this.DesignerDepartmentID = DesignerDepartmentID;
            }

            public int getDesignerUserID() {
                return DesignerUserID;
            }

            public void setDesignerUserID(int DesignerUserID) {
                this.DesignerUserID = DesignerUserID;
            }

            public int getProjectDepartmentID() {
                return ProjectDepartmentID;
            }

            public void setProjectDepartmentID(int ProjectDepartmentID) {
                this.ProjectDepartmentID = ProjectDepartmentID;
            }

            public int getProjectUserID() {
                return ProjectUserID;
            }

            public void setProjectUserID(int ProjectUserID) {
                this.ProjectUserID = ProjectUserID;
            }

            public int getBudgetPlanID() {
                return BudgetPlanID;
            }

            public void setBudgetPlanID(int BudgetPlanID) {
                this.BudgetPlanID = BudgetPlanID;
            }

            public String getDesignChart() {
                return DesignChart;
            }

            public void setDesignChart(String DesignChart) {
                this.DesignChart = DesignChart;
            }

            public int getDeposit() {
                return Deposit;
            }

            public void setDeposit(int Deposit) {
                this.Deposit = Deposit;
            }

            public int getDepositUserID() {
                return DepositUserID;
            }

            public void setDepositUserID(int DepositUserID) {
                this.DepositUserID = DepositUserID;
            }

            public String getDepositTime() {
                return DepositTime;
            }

            public void setDepositTime(String DepositTime) {
                this.DepositTime = DepositTime;
            }

            public boolean isContractStatus() {
                return ContractStatus;
            }

            /**
             * Changes only this flag; ContractTime, ContractBeginTime and ContractEndTime keep
             * whatever they held.
             */
            public void setContractStatus(boolean ContractStatus) {
                this.ContractStatus = ContractStatus;
            }

            public String getContractTime() {
                return ContractTime;
            }

            public void setContractTime(String ContractTime) {
                this.ContractTime = ContractTime;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public String getTransformationTime() {
                return TransformationTime;
            }

            public void setTransformationTime(String TransformationTime) {
                this.TransformationTime = TransformationTime;
            }

            /**
             * RejectionUserID and RejectionUserRemarkName are set separately, and nothing keeps
             * the name in step with the ID.
             */
            public int getRejectionUserID() {
                return RejectionUserID;
            }

            public void setRejectionUserID(int RejectionUserID) {
                this.RejectionUserID = RejectionUserID;
            }

            public String getRejectionUserRemarkName() {
                return RejectionUserRemarkName;
            }

            public void setRejectionUserRemarkName(String RejectionUserRemarkName) {
                this.RejectionUserRemarkName = RejectionUserRemarkName;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public int getStageID() {
                return StageID;
            }

            /**
             * Stores the ID only; MessageBean's StageName stays as it was.
             */
            public void setStageID(int StageID) {
                this.StageID = StageID;
            }

            public int getSourceID() {
                return SourceID;
            }

            public void setSourceID(int SourceID) {
                this.SourceID = SourceID;
            }

            public int getLevelID() {
                return LevelID;
            }

            public void setLevelID(int LevelID) {
                this.LevelID = LevelID;
            }

            public int getCursomerType() {
                return CursomerType;
            }

            public void setCursomerType(int CursomerType) {
                this.CursomerType = CursomerType;
            }

            public String getTransIntentionformationTime() {
                return TransIntentionformationTime;
            }

            public void setTransIntentionformationTime(String TransIntentionformationTime) {
                this.TransIntentionformationTime = TransIntentionformationTime;
            }

            public boolean isIsLook() {
                return IsLook;
            }

            public void setIsLook(boolean IsLook) {
                this.IsLook = IsLook;
            }

            public boolean isIsStageOver() {
                return IsStageOver;
            }

            public void setIsStageOver(boolean IsStageOver) {
                this.IsStageOver = IsStageOver;
            }

            public boolean isStatus() {
                return Status;
            }

            public void setStatus(boolean Status) {
                this.Status = Status;
            }


            public String getContractRemark() {
                return ContractRemark;
            }

            public void setContractRemark(String ContractRemark) {
                this.ContractRemark = ContractRemark;
            }

            public String getSourceTypeRelationData() {
                return SourceTypeRelationData;
            }

            public void setSourceTypeRelationData(String SourceTypeRelationData) {
                this.SourceTypeRelationData = SourceTypeRelationData;
            }
        }
    }
}
