/*
 * Shows the detail of one delivery order and lets the user confirm receipt of single materials in
 * it. onCreate reads the project and order IDs from the Intent, builds the views and a reusable
 * confirm dialog, then requests the detail through NoHttp. respListener routes each reply by
 * request code: the detail reply is parsed into bean and rendered by loadView, and the receipt
 * reply is handled by srUI. A material row's send button stores its item ID, the dialog adds a
 * remark, and sureReceive posts both; on success isLoaded is cleared so the detail can be fetched
 * again.
 */
package com.dalvilia.owner.invoice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.invoice.Bean.InvoiceXQBean;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.views.SvranStatusView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class InvoiceXQActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that a caller must set for this screen; both are read only in
     * loadIntentData.
     */
    public static final String KEY_PID = "projectID";
    public static final String KEY_OID = "orderID";
    /**
     * Request codes passed to NoHttpUtils as the "what" value and switched on in onSucceed, so
     * each reply reaches the matching UI handler.
     */
    public static final int HTTP_PMOI = 257; // 获取发货单详情
    public static final int HTTP_SR = 258; //确认收货
    /**
     * Starts as an empty string and is reset to "" when the extra is missing, so the detail
     * request is sent with empty IDs instead of null.
     */
    private String projectID="";
    private String orderID="";
    /**
     * Set by the last tapped send button and by the dialog's confirm button, then read by
     * sureReceive; only the most recent tap is kept.
     */
    private String itemIDs;
    private String remark;

    private ImageButton title_left;
    private TextView title;
    private ImageButton title_right;
    private TextView title_right_text;
    private View activity_invoice_xq;

    /**
     * Message of the last parsed detail reply; it stays null, or keeps the earlier value, when a
     * reply parses to no object.
     */
    private InvoiceXQBean.MessageBean bean;
    private TextView inv_xq_num;
    private TextView inv_xq_Money;
    private TextView inv_xq_address;
    private TextView inv_xq_mark;
    private TextView inv_xq_addTime;
    private LinearLayout inv_xq_cLlt;

    /**
     * Built once in initView and shared by every material row, so it shows the same remark field
     * each time.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_xq);
        ViewUtils.inject(this);
        // IDs must be read before initData sends the request, and initView must run first so the
        // views, dialog and dismiss listener exist before any reply arrives.
        loadIntentData();
        initView();
        initData();
    }

    private void loadIntentData() {
        // On an empty Intent only a warning is shown; the method returns and the IDs keep their ""
        // defaults.
        if (isEmpty(getIntent())) {
            showWarning("参数为空!");
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        orderID = getIntent().getStringExtra(KEY_OID);
        if (isEmpty(projectID)) {
            showWarning("项目ID为空");
            projectID = "";
        }
        if (isEmpty(orderID)) {
            showWarning("发货单ID为空");
            orderID = "";
        }
    }

    private void loadView() {
        // Nothing is drawn until a detail reply has filled bean.
        if (isEmpty(bean)) return;
        inv_xq_num.setText(bean.getProjectMaterialOrderData().getOrderCode());
        inv_xq_Money.setText("￥" + bean.getTotal());
        inv_xq_address.setText("地址:" + bean.getProjectMaterialOrderData().getDeliveryAddress());
        inv_xq_mark.setText("备注:" + bean.getProjectMaterialOrderData().getRemark());
        inv_xq_addTime.setText("添加时间:" + bean.getProjectMaterialOrderData().getAddTime());

        // Clearing first keeps a reload from stacking a second copy of every card under the first.
        if (inv_xq_cLlt != null) {
            inv_xq_cLlt.removeAllViews();
        }
        // One card per order list entry, each filled with its matching materials; for list IDs 11
        // and 12 and items whose list IDs are 11, 12, 11, card 11 gets two rows and card 12 one.
        for (int i = 0; i < bean.getProjectMaterialOrderListData().size(); i++) {
            if (i < 0) return;
            if (i >= bean.getProjectMaterialOrderListData().size()) return;
            final InvoiceXQBean.MessageBean.ProjectMaterialOrderListDataBean item = bean.getProjectMaterialOrderListData().get(i);
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_xq_cllt, null);
            final ViewHolder_P holder = new ViewHolder_P(inflate);

            holder.inv_xq_cName.setText(item.getBusinessName());
            holder.inv_xq_dPeo.setText(item.getBusinessPersonnelRemarkName());
            holder.inv_xq_phone.setText(item.getBusinessPersonnelMobile());
            holder.inv_xq_sbMoney.setText("￥" + item.getTotal());
            // The status value is shown through the code, label and colour tables set in
            // ViewHolder_P, where 0, 1 and 2 are labelled new, in progress and done.
            holder.inv_xq_status.setCurrentStatus(item.getOrderStatus());
            holder.inv_xq_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card's message button opens the message list for that card's order list
                    // ID, passed as a string extra.
                    goIntent(InvoiceListMsgActivity.class, "orderListID", String.valueOf(item.getOrderListID()));
                }
            });

            if (holder.inv_xq_mList != null) {
                holder.inv_xq_mList.removeAllViews();
            }
            // Every material is checked against the current card, so the cost grows as cards times
            // materials.
            for (int j = 0; j < bean.getProjectMaterialOrderItemData().size(); j++) {
                if (j < 0) return;
                if (j >= bean.getProjectMaterialOrderItemData().size()) return;
                if (item.getOrderListID() == bean.getProjectMaterialOrderItemData().get(j).getOrderListID()) {
                    View inflate1 = LayoutInflater.from(context).inflate(R.layout.item_xq_llt_material, null);
                    final InvoiceXQBean.MessageBean.ProjectMaterialOrderItemDataBean materialItem = bean.getProjectMaterialOrderItemData().get(j);
                    final ViewHolder_C holder1 = new ViewHolder_C(inflate1);

                    holder1.inv_xq_InvXQ_ShouldTime.setText(materialItem.getReceiptTime());
                    holder1.inv_xq_cName.setText(materialItem.getMaterialName());
                    holder1.inv_cq_cMoney.setText("￥" + materialItem.getPresentPrice());
                    holder1.inv_xq_num.setText("×" + materialItem.getNum());
                    holder1.inv_xq_SendTime.setText(materialItem.getDeliveryTime());
                    holder1.inv_xq_spe.setText(materialItem.getBrandName() + "," + materialItem.getSpecifications());
                    // Visibility is chosen by substring tests: status "2" shows only the send
                    // button, "3" only the arrived label, "1" only the sent label, and channel
                    // containing "1" shows the function row.
                    holder1.item_xq_fun.setVisibility(materialItem.getChannel().contains("1") ? View.VISIBLE : View.GONE);
                    holder1.item_xq_llt_arrive.setVisibility(materialItem.getStatus().contains("3") ? View.VISIBLE : View.GONE);
                    holder1.item_xq_llt_send.setVisibility(materialItem.getStatus().contains("2") ? View.VISIBLE : View.GONE);
                    holder1.item_xq_llt_sendOK.setVisibility(materialItem.getStatus().contains("1") ? View.VISIBLE : View.GONE);
                    holder1.item_xq_llt_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The item ID is stored before the dialog opens, because the dialog's
                            // confirm button reads it later through sureReceive.
                            itemIDs = String.valueOf(materialItem.getItemID());

                            if (dialog != null && !dialog.isShowing()) {
                                dialog.show();
                            }

                        }
                    });

                    holder.inv_xq_mList.addView(inflate1);
                    // Besides drawing the row, the matching material is also appended to the
                    // card's own list.
                    item.list.add(bean.getProjectMaterialOrderItemData().get(j));
                }
            }
            inv_xq_cLlt.addView(inflate);
        }

    }

    private void initData() {
        // Set before the request so the dismiss listener does not start another load while this
        // one is running.
        isLoaded = true;
        showProgress("发货单加载中...");
        NoHttpUtils.request(HTTP_PMOI, "发货单详情", ParamsUtils.getProjectMaterialOrderInfo(projectID, orderID), respListener);
    }

    /**
     * 确认收货
     */
    private void sureReceive() {
        // Sends the item ID from the tapped row and the remark captured when the dialog was
        // confirmed.
        showProgress("确认收货处理中...");
        NoHttpUtils.request(HTTP_SR, "确认收货", ParamsUtils.sureReceive(itemIDs, remark), respListener);
    }

    /**
     * 确认收货UI
     */
    private void srUI(String s) {
        hideProgressDialog();
        // On success the server message is shown and isLoaded is cleared, which lets
        // loadingDismiss reload the detail so row states match the server.
        if (JsonUtil.isOK(s)) {
            showMessage(JsonUtil.showMessage(s));
            isLoaded = false;
        } else if (JsonUtil.IsExpired(s)) {
            ReLogin.reLogin(context, null);
        } else {
            String msg = JsonUtil.showMessage(s);
            showMessage(msg);
        }
    }

    private void pmoiUI(String s) {
        hideProgressDialog();
        if (JsonUtil.isOK(s)) {
            // The whole reply is parsed; loadView is called even if no object results, and it then
            // returns at once while bean is still null.
            InvoiceXQBean invoiceXQBean = JSON.parseObject(s, InvoiceXQBean.class);
            if (notEmpty(invoiceXQBean)) {
                bean = invoiceXQBean.getMessage();
            }
            loadView();
        } else if (JsonUtil.IsExpired(s)) {
            ReLogin.reLogin(context, null);
        } else {
            String msg = JsonUtil.showMessage(s);
            showMessage(msg);
        }
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Body of the reply as text; codes other than the two request codes fall through the
            // switch and are ignored.
            String s = response.get();
            switch (what) {
                case HTTP_PMOI: //发货单详情
                    pmoiUI(s);
                    break;
                case HTTP_SR: //确认收货
                    srUI(s);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Network failures hide the progress dialog and show a toast.
            hideProgressDialog();
            showMessage(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
        }
    };


    @Override
    @OnClick({com.zhuyadshfdfiu.R.id.title_left, R.id.title_right, R.id.inv_xq_msg})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zhuyadshfdfiu.R.id.title_left://返回
                closeIfActive();
                break;
            case R.id.title_right://按钮
                break;
            case R.id.inv_xq_msg://留言
                // Only a short toast; the message buttons inside cards get their own listeners in
                // loadView.
                T.showShort("留言管理!");
                break;
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(com.zhuyadshfdfiu.R.id.title_right_text);

        inv_xq_num = (TextView) findViewById(R.id.inv_xq_num);
        inv_xq_cLlt = (LinearLayout) findViewById(R.id.inv_xq_cLlt);
        inv_xq_Money = (TextView) findViewById(R.id.inv_xq_Money);
        inv_xq_address = (TextView) findViewById(R.id.inv_xq_address);
        inv_xq_mark = (TextView) findViewById(R.id.inv_xq_mark);
        inv_xq_addTime = (TextView) findViewById(R.id.inv_xq_addTime);

        activity_invoice_xq = findViewById(R.id.activity_invoice_xq);
        title.setText("发货单详情");

        // A single EditText serves as the dialog's view, so text typed earlier is still there the
        // next time the dialog opens.
        final EditText editText = new EditText(context);
        editText.setHint("收货备注");
        editText.setHintTextColor(Color.GRAY);

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        dialog = new AlertDialog
                .Builder(context)
                .setTitle("确认收货")
                .setMessage("确认货已经到场并且已经验收?")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认到货且验收", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The remark is read at confirm time, just before the request is built, so
                        // the latest text is sent.
                        remark = editText.getText().toString();
                        sureReceive();
                    }
                })
                .create();

        // Passed to the base class's loadingDismiss; when it runs while isLoaded is false it
        // starts initData again, and initData sets the flag back so there is only one reload.
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isLoaded) {
                    initData();
                }
            }
        };
    }

    /**
     * Holds the views of one order list card inflated from item_xq_cllt.
     */
    private class ViewHolder_P {
        public View rootView;
        private TextView inv_xq_cName;
        private SvranStatusView inv_xq_status;
        private LinearLayout inv_xq_mList;
        private TextView inv_xq_dPeo;
        private TextView inv_xq_phone;
        private TextView inv_xq_sbMoney;
        private TextView inv_xq_msg;

        private ViewHolder_P(View rootView) {
            this.rootView = rootView;
            inv_xq_cName = (TextView) rootView.findViewById(R.id.inv_xq_cName);
            inv_xq_status = (SvranStatusView) rootView.findViewById(R.id.inv_xq_status);
            inv_xq_mList = (LinearLayout) rootView.findViewById(R.id.inv_xq_mList);
            inv_xq_dPeo = (TextView) rootView.findViewById(R.id.inv_xq_dPeo);
            inv_xq_phone = (TextView) rootView.findViewById(R.id.inv_xq_phone);
            inv_xq_sbMoney = (TextView) rootView.findViewById(R.id.inv_xq_sbMoney);
            inv_xq_msg = (TextView) rootView.findViewById(R.id.inv_xq_msg);
            // The three arrays line up by index: code 0 uses the first label and colour, code 1
            // the second, code 2 the third.
            inv_xq_status.setStatusInt(new int[]{0, 1, 2});
            inv_xq_status.setStatusString(new String[]{"新订单", "进行中", "完成"});
            inv_xq_status.setStatusTextColor(new int[]{R.color.default_titleBgColor
                    , R.color.default_specialColor, R.color.default_descTextColor});
        }
    }

    /**
     * Holds the views of one material row inflated from item_xq_llt_material.
     */
    private class ViewHolder_C {
        public View rootView;
        private TextView inv_xq_cName;
        private TextView inv_cq_cMoney;
        private TextView inv_xq_spe;
        private TextView inv_xq_num;
        private TextView inv_xq_SendTime;
        private TextView inv_xq_InvXQ_ShouldTime;
        private TextView item_xq_llt_send;
        private TextView item_xq_llt_sendOK;
        private TextView item_xq_llt_arrive;
        private LinearLayout item_xq_fun;

        private ViewHolder_C(View rootView) {
            this.rootView = rootView;
            inv_xq_cName = (TextView) rootView.findViewById(R.id.inv_xq_cName);
            inv_cq_cMoney = (TextView) rootView.findViewById(R.id.inv_cq_cMoney);
            inv_xq_spe = (TextView) rootView.findViewById(R.id.inv_xq_spe);
            inv_xq_num = (TextView) rootView.findViewById(R.id.inv_xq_num);
            inv_xq_SendTime = (TextView) rootView.findViewById(R.id.inv_xq_SendTime);
            inv_xq_InvXQ_ShouldTime = (TextView) rootView.findViewById(R.id.inv_xq_InvXQ_ShouldTime);
            item_xq_llt_send = (TextView) rootView.findViewById(R.id.item_xq_llt_send);
            item_xq_llt_sendOK = (TextView) rootView.findViewById(R.id.item_xq_llt_sendOK);
            item_xq_llt_arrive = (TextView) rootView.findViewById(R.id.item_xq_llt_arrive);
            item_xq_fun = (LinearLayout) rootView.findViewById(R.id.item_xq_fun);

        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the listener cleared so no reply reaches this
        // activity's views after it is destroyed.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
