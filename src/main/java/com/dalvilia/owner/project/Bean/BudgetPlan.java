/*
 * Holds a list of budget plans under an OK flag. Each MessageBean keeps one plan's IDs, name,
 * style, house type, and price and area figures as plain fields. The only logic is
 * MessageBean.toString, which returns the plan name, so code that renders entries through toString
 * shows that name. Nothing computes one field from another.
 */
package com.dalvilia.owner.project.Bean;

import java.util.List;

public class BudgetPlan {

    private boolean OK;
    /**
     * Null until set. The getter hands back this same list, so changes made through it alter the
     * bean.
     */
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {
        /**
         * BudgetPlanID, MerchantID, CustomerID and ProjectID read 0 when unset.
         */
        private int BudgetPlanID;
        private int MerchantID;
        private String BudgetPlanName;
        private int CustomerID;
        private int ProjectID;
        private String Style;
        private String HouseType;
        /**
         * All price and area fields are unrounded doubles. For example, 0.1 plus 0.2 taken from
         * them gives 0.30000000000000004, so sums need rounding before display to show 0.3.
         */
        private double MainMaterialPrice;
        private double AuxiliaryPrice;
        private double ProcessPrice;
        private double RatePrice;
        private double Area;
        /**
         * TotleCostPrice and TotleUnitPrice are stored, not calculated: setting MainMaterialPrice
         * or Area leaves them unchanged.
         */
        private double TotleCostPrice;
        private double TotleUnitPrice;

        /**
         * Unlike the AcptBean entry's toString, there is no fallback here, so an unset name yields
         * null and string concatenation of the entry then gives the text null.
         */
        @Override
        public String toString() {
            return BudgetPlanName;
        }

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getBudgetPlanName() {
            return BudgetPlanName;
        }

        public void setBudgetPlanName(String BudgetPlanName) {
            this.BudgetPlanName = BudgetPlanName;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getStyle() {
            return Style;
        }

        public void setStyle(String Style) {
            this.Style = Style;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public double getMainMaterialPrice() {
            return MainMaterialPrice;
        }

        public void setMainMaterialPrice(double MainMaterialPrice) {
            this.MainMaterialPrice = MainMaterialPrice;
        }

        public double getAuxiliaryPrice() {
            return AuxiliaryPrice;
        }

        public void setAuxiliaryPrice(double AuxiliaryPrice) {
            this.AuxiliaryPrice = AuxiliaryPrice;
        }

        public double getProcessPrice() {
            return ProcessPrice;
        }

        public void setProcessPrice(double ProcessPrice) {
            this.ProcessPrice = ProcessPrice;
        }

        public double getRatePrice() {
            return RatePrice;
        }

        public void setRatePrice(double RatePrice) {
            this.RatePrice = RatePrice;
        }

        public double getArea() {
            return Area;
        }

        public void setArea(double Area) {
            this.Area = Area;
        }

        public double getTotleCostPrice() {
            return TotleCostPrice;
        }

        public void setTotleCostPrice(double TotleCostPrice) {
            this.TotleCostPrice = TotleCostPrice;
        }

        public double getTotleUnitPrice() {
            return TotleUnitPrice;
        }

        public void setTotleUnitPrice(double TotleUnitPrice) {
            this.TotleUnitPrice = TotleUnitPrice;
        }


    }
}
