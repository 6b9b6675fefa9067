/*
 * Holds the detail of one material order: an OK flag and a MessageBean with the order header, a
 * display name, a double Total, the list rows and, as a separate flat list, the item lines. Items
 * carry an OrderListID but arrive in their own list; each row has a public list, empty at
 * creation, into which items can be grouped by matching that ID, and nothing in this file does the
 * grouping. All other members are pass-through getters and setters with no checks, so unset
 * objects and lists read back as null.
 */
package com.dalvilia.owner.invoice.Bean;

import java.util.ArrayList;
import java.util.List;

public class InvoiceXQBean {


    /**
     * Null until set; independent of OK.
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
     * A single order detail rather than a list of orders, unlike InvoiceListBean, whose
     * MessageBean holds many entries.
     */
    public static class MessageBean {

        private ProjectMaterialOrderDataBean ProjectMaterialOrderData;
        private String RemarkName;
        /**
         * Total as a double; each row's Total is a String, so summing rows requires parsing each
         * one.
         */
        private double Total;
        /**
         * Rows of the order; setting this field does not fill any row's list.
         */
        private List<ProjectMaterialOrderListDataBean> ProjectMaterialOrderListData;
        /**
         * All items of the order in one flat list, each naming its row by OrderListID; setting it
         * leaves every row's list untouched.
         */
        private List<ProjectMaterialOrderItemDataBean> ProjectMaterialOrderItemData;

        public ProjectMaterialOrderDataBean getProjectMaterialOrderData() {
            return ProjectMaterialOrderData;
        }

        public void setProjectMaterialOrderData(ProjectMaterialOrderDataBean ProjectMaterialOrderData) {
            this.ProjectMaterialOrderData = ProjectMaterialOrderData;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public double getTotal() {
            return Total;
        }

        public void setTotal(double Total) {
            this.Total = Total;
        }

        public List<ProjectMaterialOrderListDataBean> getProjectMaterialOrderListData() {
            return ProjectMaterialOrderListData;
        }

        public void setProjectMaterialOrderListData(List<ProjectMaterialOrderListDataBean> ProjectMaterialOrderListData) {
            this.ProjectMaterialOrderListData = ProjectMaterialOrderListData;
        }

        public List<ProjectMaterialOrderItemDataBean> getProjectMaterialOrderItemData() {
            return ProjectMaterialOrderItemData;
        }

        public void setProjectMaterialOrderItemData(List<ProjectMaterialOrderItemDataBean> ProjectMaterialOrderItemData) {
            this.ProjectMaterialOrderItemData = ProjectMaterialOrderItemData;
        }

        /**
         * Order header; the same fields as InvoiceListBean's header class, kept as a separate
         * type.
         */
        public static class ProjectMaterialOrderDataBean {

            private int OrderID;
            private String OrderCode;
            private int MerchantID;
            private int ProjectID;
            private String ProjectName;
            private String CompanyName;
            private int UserID;
            private String DeliveryAddress;
            private String Remark;
            /**
             * Kept as raw text; not parsed.
             */
            private String AddTime;
            private String Domain;

            public int getOrderID() {
                return OrderID;
            }

            public void setOrderID(int OrderID) {
                this.OrderID = OrderID;
            }

            public String getOrderCode() {
                return OrderCode;
            }

            public void setOrderCode(String OrderCode) {
                this.OrderCode = OrderCode;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getDeliveryAddress() {
                return DeliveryAddress;
            }

            public void setDeliveryAddress(String DeliveryAddress) {
                this.DeliveryAddress = DeliveryAddress;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getDomain() {
                return Domain;
            }

            public void setDomain(String Domain) {
                this.Domain = Domain;
            }
        }

        /**
         * One row of the order with its business contact, a text Total and two status codes.
         */
        public static class ProjectMaterialOrderListDataBean {
            /**
             * Created as an empty ArrayList so adding never meets null; no accessor touches it, so
             * an object filled only through setters keeps it empty. Any grouping, e.g. items with
             * OrderListID 7 into the row whose OrderListID is 7, happens outside this class.
             */
            public List<ProjectMaterialOrderItemDataBean> list = new ArrayList<>();

            private int OrderListID;
            private int OrderID;
            private String BusinessName;
            private String BusinessPersonnelRemarkName;
            private String BusinessPersonnelMobile;
            /**
             * Text total, not a number; a value such as "12.50" needs parsing before arithmetic.
             */
            private String Total;
            /**
             * Two int status codes kept side by side; nothing here relates OrderStatus to
             * TrueStatus or limits their range.
             */
            private int OrderStatus;
            private int TrueStatus;

            public int getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(int OrderStatus) {
                this.OrderStatus = OrderStatus;
            }

            public int getTrueStatus() {
                return TrueStatus;
            }

            public void setTrueStatus(int TrueStatus) {
                this.TrueStatus = TrueStatus;
            }

            public String getBusinessName() {
                return BusinessName;
            }

            public void setBusinessName(String BusinessName) {
                this.BusinessName = BusinessName;
            }

            public int getOrderListID() {
                return OrderListID;
            }

            public void setOrderListID(int OrderListID) {
                this.OrderListID = OrderListID;
            }

            public int getOrderID() {
                return OrderID;
            }

            public void setOrderID(int OrderID) {
                this.OrderID = OrderID;
            }

            public String getBusinessPersonnelRemarkName() {
                return BusinessPersonnelRemarkName;
            }

            public void setBusinessPersonnelRemarkName(String BusinessPersonnelRemarkName) {
                this.BusinessPersonnelRemarkName = BusinessPersonnelRemarkName;
            }

            public String getBusinessPersonnelMobile() {
                return BusinessPersonnelMobile;
            }

            public void setBusinessPersonnelMobile(String BusinessPersonnelMobile) {
                this.BusinessPersonnelMobile = BusinessPersonnelMobile;
            }

            public String getTotal() {
                return Total;
            }

            public void setTotal(String Total) {
                this.Total = Total;
            }

        }

        /**
         * One item line. Several fields that are numbers elsewhere are Strings here: PresentPrice,
         * Status and Channel, plus the three times; Num is a double, where MaterialDataBean uses
         * float.
         */
        public static class ProjectMaterialOrderItemDataBean {

            private int ItemID;
            /**
             * Names the owning row; it is the key for placing this item into that row's list.
             */
            private int OrderListID;
            private String MaterialName;
            private String BrandName;
            private String PresentPrice;
            private String Specifications;
            private double Num;
            private String Status;
            private String Channel;
            /**
             * Carries ListID, the same name InvoiceCommitBean sends, so an item can be compared
             * with a material line of equal ListID.
             */
            private int ListID;
            /**
             * Three separate text times kept without parsing; ArriveDate shares its name with the
             * field InvoiceCommitBean fills from a material line's time.
             */
            private String ReceiptTime;
            private String DeliveryTime;
            private String ArriveDate;

            public int getItemID() {
                return ItemID;
            }

            public void setItemID(int ItemID) {
                this.ItemID = ItemID;
            }

            public int getOrderListID() {
                return OrderListID;
            }

            public void setOrderListID(int OrderListID) {
                this.OrderListID = OrderListID;
            }

            public double getNum() {
                return Num;
            }

            public void setNum(double Num) {
                this.Num = Num;
            }

            public int getListID() {
                return ListID;
            }

            public void setListID(int ListID) {
                this.ListID = ListID;
            }

            public String getReceiptTime() {
                return ReceiptTime;
            }

            public void setReceiptTime(String ReceiptTime) {
                this.ReceiptTime = ReceiptTime;
            }

            public String getDeliveryTime() {
                return DeliveryTime;
            }

            public void setDeliveryTime(String DeliveryTime) {
                this.DeliveryTime = DeliveryTime;
            }

            public String getArriveDate() {
                return ArriveDate;
            }

            public void setArriveDate(String ArriveDate) {
                this.ArriveDate = ArriveDate;
            }

            public String getMaterialName() {
                return MaterialName;
            }

            public void setMaterialName(String MaterialName) {
                this.MaterialName = MaterialName;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public String getPresentPrice() {
                return PresentPrice;
            }

            public void setPresentPrice(String PresentPrice) {
                this.PresentPrice = PresentPrice;
            }

            public String getSpecifications() {
                return Specifications;
            }

            public void setSpecifications(String Specifications) {
                this.Specifications = Specifications;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getChannel() {
                return Channel;
            }

            public void setChannel(String Channel) {
                this.Channel = Channel;
            }
        }
    }
}
