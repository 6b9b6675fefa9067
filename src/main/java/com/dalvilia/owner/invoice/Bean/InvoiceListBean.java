/*
 * Holds a list of material orders as a plain tree of data objects: the top level carries an OK
 * flag and a MessageBean, the MessageBean a record count plus a list of DataBean entries, and each
 * DataBean one order header with its list rows, each row naming a business. Every getter returns
 * its field as stored and every setter replaces it, with no checks, copies or defaults, so unset
 * objects and lists read back as null and unset numbers as zero. No method depends on another or
 * on call order; readers walk the tree from getMessage downward.
 */
package com.dalvilia.owner.invoice.Bean;

import java.util.List;

public class InvoiceListBean {

    /**
     * Payload; null until set. Nothing here ties it to OK, so a false OK does not clear it and a
     * true OK does not guarantee it.
     */
    private MessageBean Message;
    /**
     * Defaults to false when never set.
     */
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
     * Groups a count with the list of order entries.
     */
    public static class MessageBean {

        /**
         * Independent of Data: setting one never updates the other, so RecordCount may differ from
         * Data.size(), for example 40 against a list of 10.
         */
        private int RecordCount;
        /**
         * Null when unset, not empty, so a null check is needed before iterating.
         */
        private List<DataBean> Data;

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

        /**
         * One order entry: a header object, a display name, a total and the list rows belonging to
         * the order.
         */
        public static class DataBean {

            private ProjectMaterialOrderDataBean ProjectMaterialOrderData;
            private String RemarkName;
            /**
             * Whole-number total here, while InvoiceXQBean keeps its order Total as a double and
             * its row Total as a String, so the values need conversion to be compared.
             */
            private int Total;
            /**
             * Typed as Object, so whatever value was set comes back uncast; its runtime type has
             * to be checked before use.
             */
            private Object ProjectMaterialOrderItemData;
            /**
             * Rows of the order; each row carries an OrderID that can be compared with the
             * header's OrderID, though nothing here enforces the match.
             */
            private List<ProjectMaterialOrderListDataBean> ProjectMaterialOrderListData;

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

            public int getTotal() {
                return Total;
            }

            public void setTotal(int Total) {
                this.Total = Total;
            }

            public Object getProjectMaterialOrderItemData() {
                return ProjectMaterialOrderItemData;
            }

            public void setProjectMaterialOrderItemData(Object ProjectMaterialOrderItemData) {
                this.ProjectMaterialOrderItemData = ProjectMaterialOrderItemData;
            }

            public List<ProjectMaterialOrderListDataBean> getProjectMaterialOrderListData() {
                return ProjectMaterialOrderListData;
            }

            public void setProjectMaterialOrderListData(List<ProjectMaterialOrderListDataBean> ProjectMaterialOrderListData) {
                this.ProjectMaterialOrderListData = ProjectMaterialOrderListData;
            }

            /**
             * Header fields of one order; the same field set as InvoiceXQBean's
             * ProjectMaterialOrderDataBean, but a separate class, so neither can be assigned to
             * the other.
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
                 * Time kept as raw text; nothing parses or validates it.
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
             * One row under an order, naming a business and carrying a status; InvoiceXQBean's row
             * class has these fields plus contact fields, a Total and TrueStatus.
             */
            public static class ProjectMaterialOrderListDataBean {

                /**
                 * Row identifier; the same field name appears on messages in InvoiceMsg and on
                 * items in InvoiceXQBean.
                 */
                private int OrderListID;
                private int OrderID;
                private String BusinessName;
                private String Material;
                /**
                 * Status code stored as a bare int with no range check; its meaning is left to
                 * whoever reads it.
                 */
                private int OrderStatus;

                public int getOrderStatus() {
                    return OrderStatus;
                }

                public void setOrderStatus(int OrderStatus) {
                    this.OrderStatus = OrderStatus;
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

                public String getMaterial() {
                    return Material;
                }

                public void setMaterial(String Material) {
                    this.Material = Material;
                }
            }
        }
    }
}
