/*
 * Holds a list of text messages attached to order rows: an OK flag, then a MessageBean with a
 * record count and a list of DataBean entries, each giving a display name, content, time and the
 * OrderListID of its row. Accessors pass values straight through with no checks, so unset lists
 * are null and unset numbers zero.
 */
package com.dalvilia.owner.invoice.Bean;

import java.util.List;

public class InvoiceMsg {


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

        /**
         * Not derived from Data; it can differ from Data.size().
         */
        private int RecordCount;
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

        public static class DataBean {

            private int MessageID;
            /**
             * Ties a message to a row through the same OrderListID field used by rows in
             * InvoiceListBean and InvoiceXQBean.
             */
            private int OrderListID;
            /**
             * Separate from MessageID; each is set on its own and neither is generated here.
             */
            private int ROWID;
            private String Content;
            private String RemarkName;
            /**
             * Raw text time; not parsed.
             */
            private String AddTime;

            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public int getMessageID() {
                return MessageID;
            }

            public void setMessageID(int MessageID) {
                this.MessageID = MessageID;
            }

            public int getOrderListID() {
                return OrderListID;
            }

            public void setOrderListID(int OrderListID) {
                this.OrderListID = OrderListID;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }
    }
}
