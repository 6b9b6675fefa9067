/*
 * Builds the record submitted for one material line: convert overwrites this object's public
 * fields from a MaterialDataBean and returns the same object.
 */
package com.dalvilia.owner.invoice.Bean;

/**
 * 描述:提交的发货清单对象
 */
public class InvoiceCommitBean {
    public int ListID;
    public int CooperationID;
    public float Num;
    /**
     * 到货时间
     */
    public String ArriveDate;
    public int Channel;

    public InvoiceCommitBean convert(InvoiceMaterial.MessageBean.MaterialDataBean dataBean) {
        // Null input returns null and leaves earlier field values untouched.
        if (dataBean == null) {
            return null;
        }
        this.ListID = dataBean.getListID();
        this.CooperationID = dataBean.getCooperationID();
        // The submitted quantity is SurplusNum plus changeNum, e.g. 5 + 2 = 7; an unedited line
        // sends SurplusNum.
        this.Num = dataBean.getSurplusNum() + dataBean.changeNum;
        this.ArriveDate = dataBean.time;
        this.Channel = dataBean.getChannel();
        return this;
    }
}
