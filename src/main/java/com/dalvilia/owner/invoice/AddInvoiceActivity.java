/*
 * Lets the user pick materials from a project's surplus stock, grouped by category, then review
 * the picked items with quantities and arrival dates and post them as one delivery order. onCreate
 * reads the project ID and starting mode from the intent, binds views, sends the stock request and
 * builds the expandable-list adapter. respListener routes each response by request code to exLisUI
 * or commitUI. exLisUI fills data_Child so that index i holds the materials of data_Group category
 * i. changeEditMode copies the checked items into data_Child_added and data_Group_added, which the
 * date setters and commitInvoice then read.
 */
package com.dalvilia.owner.invoice;

import air.svran.wdg.ListExViewAdapter.BaseExAdapterHelper;
import air.svran.wdg.ListExViewAdapter.QuickExAdapter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.invoice.Bean.InvoiceCommitBean;
import com.dalvilia.owner.invoice.Bean.InvoiceMaterial;
import com.dalvilia.owner.invoice.Bean.InvoiceMaterial.MessageBean;
import com.dalvilia.owner.material.View.SvranNumberPicker;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.views.DatePickDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddInvoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. KEY_PID carries the project ID for both requests, and KEY_EDIT chooses
     * whether the screen opens in edit mode.
     */
    public static final String KEY_PID = "projectID";
    public static final String KEY_EDIT = "isEditMode";
    /**
     * Request codes passed as `what` to NoHttpUtils.request; respListener switches on them to pick
     * the handler.
     */
    public static final int HTTP_EX_LIST = 257;
    public static final int HTTP_COMMIT = 258;
    //ui
    private TextView title;
    private TextView title_right_text;
    private ImageButton title_left;
    private ImageButton title_right;
    private ExpandableListView ai_exList;
    private TextView ai_count;
    private TextView ai_commit;
    private TextView ai_commitInvoice;
    private TextView ai_setAllTime;
    private LinearLayout ai_editLlt;
    private LinearLayout ai_addToListLlt;
    //data
    private QuickExAdapter<InvoiceMaterial.MessageBean.CategoryDataBean, InvoiceMaterial.MessageBean.MaterialDataBean> adapter_ai;
    /**
     * False shows every category with checkboxes. True shows only the checked items, with quantity
     * pickers, arrival-date fields and delete buttons.
     */
    private boolean isEditMode = false;//是否是编辑模式
    private String projectID = "";
    /**
     * Running total of checked children across all groups. It is changed step by step by the
     * group, child and delete handlers and is never recounted from the data, so each toggle must
     * be counted exactly once.
     */
    private int count = 0;//已经选择了多少
    /**
     * Stays null until the stock list loads; changeEditMode checks for null before using it.
     */
    private List<InvoiceMaterial.MessageBean.CategoryDataBean> data_Group;
    /**
     * Kept parallel to data_Group by index: entry i holds the materials whose category ID equals
     * that of data_Group item i, and an empty list when there are none.
     */
    private List<List<InvoiceMaterial.MessageBean.MaterialDataBean>> data_Child = new ArrayList<>();
    /**
     * Filtered parallel lists rebuilt on entering edit mode. They hold the same bean objects as
     * data_Child, so a date or quantity set in edit mode is written onto those shared items.
     */
    private List<InvoiceMaterial.MessageBean.CategoryDataBean> data_Group_added = new ArrayList<>();
    private List<List<InvoiceMaterial.MessageBean.MaterialDataBean>> data_Child_added = new ArrayList<>();

    //request
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        // Dispatches on the request code. A code other than the two constants is ignored.
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case HTTP_EX_LIST:
                    exLisUI(response.get());
                    break;
                case HTTP_COMMIT:
                    commitUI(response.get());
                    break;
            }
        }

        // Both requests share this handler, so any failure shows the same network toast.
        @Override
        public void onFailed(int what, Response<String> response) {
            showWarning(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {

        }
    };

    //提交 利用这个来提交服务器
    private List<InvoiceCommitBean> list_commitBeen = new ArrayList<>();
    /**
     * Built in commitInvoice before the confirm dialog opens, and sent from that dialog's positive
     * button.
     */
    private String commitJsonStr = "";
    /**
     * Kept across dialog openings, so the remark text box opens with the last remark entered.
     */
    private String remark = "";

    /**
     * loadIntentData must run first, because initData uses isEditMode to set the bottom bars and
     * projectID for the request. initAdapter runs after the request is sent, but exLisUI uses
     * adapter_ai, so the response has to arrive after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        loadIntentData();
        initView();
        initData();
        initAdapter();

    }

    /**
     * QuickExAdapter takes the child lists before the group list. Judging by the childPosition
     * test below, convert is called for group rows with a negative childPosition and for child
     * rows otherwise.
     */
    private void initAdapter() {
        adapter_ai = new QuickExAdapter<InvoiceMaterial.MessageBean.CategoryDataBean, InvoiceMaterial.MessageBean.MaterialDataBean>
                (context, R.layout.ex_item_inv_material_list_group, R.layout.ex_item_inv_material_list_child,
                        data_Child, data_Group) {
            @Override
            protected void convert(final BaseExAdapterHelper helper, final List<MessageBean.MaterialDataBean> items, final MessageBean.MaterialDataBean childItem, final MessageBean.CategoryDataBean groupItem, boolean isExpanded, final int groupPosition, final int childPosition) {//扩展的adapter
                // A negative childPosition marks a group header row.
                if (childPosition < 0) {
                    //group
                    final CheckBox checkBox = (CheckBox) helper.getViewGroup(R.id.itemG_ai_edit_selectGroup);
                    // Sets every child of the group to the checkbox state and counts only the
                    // children whose state flips. If a group has 3 children and 1 is already
                    // checked, checking the group adds 2 to count.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < data_Child.get(groupPosition).size() && i >= 0 && i < data_Child.get(groupPosition).size(); i++) {
                                if (checkBox.isChecked()) {
                                    if (!data_Child.get(groupPosition).get(i).isCheck)
                                        count++;
                                } else {
                                    if (data_Child.get(groupPosition).get(i).isCheck)
                                        count--;
                                }
                                // A negative count means the totals have drifted; this only warns
                                // and does not correct count.
                                if (count < 0)
                                    showWarning("啊嘞.似乎统计数量有误.");
                                ai_count.setText(String.valueOf(count));
                                data_Child.get(groupPosition).get(i).isCheck = checkBox.isChecked();
                            }
                            data_Group.get(groupPosition).isCheck = checkBox.isChecked();
                            // Redraws from the full lists; this checkbox is hidden in edit mode,
                            // so the full lists are the ones shown here.
                            adapter_ai.replaceAll(data_Child, data_Group);
                        }
                    };
                    // In edit mode the adapter holds the filtered lists, so groupPosition indexes
                    // data_Child_added and the number in brackets is how many items were picked in
                    // that category.
                    if (isEditMode)
                        helper.setTextGroup(R.id.itemG_ai_name, groupItem.getCategoryName() + "  ("
                                + (data_Child_added.get(groupPosition) == null ? 0
                                : data_Child_added.get(groupPosition).size()) + ")");
                    else
                        helper.setTextGroup(R.id.itemG_ai_name, groupItem.getCategoryName() + "  ("
                                + (data_Child.get(groupPosition) == null ? 0
                                : data_Child.get(groupPosition).size()) + ")");
                    // The group checkbox is shown only in select mode, and its state comes from
                    // the group's isCheck flag kept by the handlers.
                    helper.setImageResourceGroup(R.id.itemG_ai_icon, (isExpanded ? R.drawable.reduce_icon_16 : R.drawable.open_icon_16))
                            .setVisibleGroup(R.id.itemG_ai_Line, !isExpanded)
                            .setVisibleGroup(R.id.itemG_ai_edit_selectGroup, !isEditMode)
                            .setCheckedGroup(R.id.itemG_ai_edit_selectGroup, groupItem.isCheck)
                            .setOnClickListenerGroup(R.id.itemG_ai_edit_selectGroup, onClickListener);

                } else {
                    //child
                    helper.setVisible(R.id.itemC_ai_edit_pin, isEditMode)
                            .setVisible(R.id.itemC_ai_edit__delete, isEditMode)
                            .setVisible(R.id.itemC_ai_edit_NumLlt, isEditMode)
                            .setVisible(R.id.itemC_ai_edit_TimeLlt, isEditMode)
                            .setInVisible(R.id.itemC_ai_Nor_moneyAndUnit, isEditMode)
                            .setVisible(R.id.itemC_ai_Nor_selectChild, !isEditMode)
                            .setVisible(R.id.itemC_ai_Nor_spe, !isEditMode)
                            .setVisible(R.id.itemC_ai_Nor_pin, !isEditMode);

                    // Label prefix: materialOrProcessCost 1 with typeID 1 gives main material, 1
                    // with any other typeID gives auxiliary material, and any other cost value
                    // gives labour item.
                    helper
                            .setText(R.id.itemC_ai_name, (childItem.getMaterialOrProcessCost() == 1 ? (childItem.getTypeID() == 1 ? "[主材] " : "[辅材] ") : "[人工项] ") + childItem.getMaterialName())
                            .setOnClickListener(R.id.itemC_ai_edit_TimeLlt, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The picker opens at the current date.
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(System.currentTimeMillis());
                                    DatePickDialog dialog = new DatePickDialog(context, new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                            // DatePicker months start at 0, so month index 2
                                            // becomes 3. Months and days are not zero-padded.
                                            String time = year + "-" + (month + 1) + "-" + dayOfMonth;
                                            childItem.time = time;
                                            helper.setText(R.id.itemC_ai_Time, time);
                                            // Resets the batch label because this item's date may
                                            // now differ from the shared date.
                                            ai_setAllTime.setText("批量设置到场时间");
                                        }
                                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                                    dialog.show();
                                }
                            });

                    // The picker shows surplus plus changeNum and is capped at the surplus.
                    SvranNumberPicker pick = (SvranNumberPicker) helper.getView(R.id.itemC_ai_NumPick);
                    pick.setNum(childItem.getSurplusNum() + childItem.changeNum);
                    pick.setMax(childItem.getSurplusNum());
                    pick.setOnNumChange(new SvranNumberPicker.OnNumChange() {
                        @Override
                        public void numChange(SvranNumberPicker pick, float num, boolean changed) {
                            // changeNum stores the offset from surplus, not the count itself. With
                            // surplus 10 and a chosen 7, changeNum is -3, and rebinding shows 10 +
                            // (-3) = 7. commitInvoice checks this same sum.
                            childItem.changeNum = num - childItem.getSurplusNum();
                        }
                    });

                    // Delete is used only in edit mode, where this button is visible.
                    helper.setOnClickListener(R.id.itemC_ai_edit__delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter_ai.removeChild(childPosition, groupPosition);//从子条目adapter删掉
                            // Finds the item's source list through categoryDataBean, which exLisUI
                            // set to the same object held in data_Group. count drops only when the
                            // item was actually in that list.
                            if (data_Child.get(data_Group.indexOf(childItem.categoryDataBean)).remove(childItem)) {//源数据删掉
                                count--;
                                ai_count.setText(String.valueOf(count));
                            }
                        }
                    });


                    // One handler for the checkbox and the row's left area; it does nothing in
                    // edit mode.
                    View.OnClickListener onclick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEditMode)
                                return;
                            childItem.isCheck = !childItem.isCheck;
                            helper.setChecked(R.id.itemC_ai_Nor_selectChild, childItem.isCheck);
                            // Sets the group flag to true, then clears it if any child is
                            // unchecked, so the group is checked only when all of its children
                            // are.
                            data_Group.get(groupPosition).isCheck = true;
                            if (childItem.isCheck)
                                count++;
                            else
                                count--;
                            for (int i = 0; i < data_Child.get(groupPosition).size() && i >= 0
                                    && i < data_Child.get(groupPosition).size(); i++) {
                                if (!data_Child.get(groupPosition).get(i).isCheck) {
                                    data_Group.get(groupPosition).isCheck = false;
                                    break;
                                }
                            }
                            if (count < 0)
                                showWarning("啊嘞.似乎统计数量有误.");
                            ai_count.setText(String.valueOf(count));
                            // Redraws all rows so the group checkbox follows the new all-checked
                            // state.
                            notifyDataSetChanged();
                        }
                    };

                    // In select mode the pin view shows brand, price per unit and spec; the date
                    // text falls back to a prompt when time is null or empty.
                    helper
                            .setText(R.id.itemC_ai_edit_pin, childItem.getBrandName())
                            .setText(R.id.itemC_ai_Unit, "数量(单位:" + childItem.getUnit() + ")")
                            .setText(R.id.itemC_ai_Nor_moneyAndUnit, "￥" + childItem.getPresentPrice() + "/" + childItem.getUnit())
                            .setText(R.id.itemC_ai_Nor_spe, "规格: " + childItem.getSpecifications())
                            .setText(R.id.itemC_ai_Nor_pin, "品牌: " + childItem.getBrandName())
                            .setText(R.id.itemC_ai_Time, (childItem.time != null && childItem.time.length() >= 1) ? childItem.time : "请选择到场时间")
                            .setChecked(R.id.itemC_ai_Nor_selectChild, childItem.isCheck)
                            .setOnClickListener(R.id.itemC_ai_Nor_selectChild, onclick)
                            .setOnClickListener(R.id.itemC_ai_left, onclick);
                }
            }
        };
        // The adapter starts with the data lists as they stand when it is built; exLisUI refills
        // it later through replaceAll.
        ai_exList.setAdapter(adapter_ai);
    }

    /**
     * Flips the mode and swaps the bottom bars before any data check, so the flag and bars change
     * even before the list has loaded.
     */
    private void changeEditMode() {
        isEditMode = !isEditMode;
        ai_addToListLlt.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        ai_editLlt.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        //刷新adapter 显示编辑界面
        if (adapter_ai == null || data_Group == null || data_Child == null)
            return;
        if (isEditMode) {
            //转为编辑界面
            data_Child_added.clear();
            data_Group_added.clear();
            // Keeps only the checked children and adds a category only if it has at least one
            // checked child, so the two added lists stay aligned by index.
            for (int i = 0; i < data_Child.size() && i >= 0 && i < data_Child.size(); i++) {
                if (data_Child.get(i) == null || data_Child.get(i).isEmpty())
                    continue;
                List<InvoiceMaterial.MessageBean.MaterialDataBean> beenList = new ArrayList<>();
                for (int j = 0; j < data_Child.get(i).size() && j >= 0 && j < data_Child.get(i).size(); j++) {
                    if (data_Child.get(i).get(j).isCheck)
                        beenList.add(data_Child.get(i).get(j));
                }
                if (notEmpty(beenList)) {
                    data_Group_added.add(data_Group.get(i));
                    data_Child_added.add(beenList);
                }
            }
            adapter_ai.replaceAll(data_Child_added, data_Group_added);
        } else {
            //转为正常添加界面
            adapter_ai.replaceAll(data_Child, data_Group);
        }
    }

    /**
     * While in edit mode, a key press of any code, not only back, returns to select mode and is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEditMode) {
            changeEditMode();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the bottom bars for the starting mode and shows a progress dialog until the stock list
     * arrives.
     */
    private void initData() {
        ai_addToListLlt.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        ai_editLlt.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        showProgress("加载材料列表");
        NoHttpUtils.request(HTTP_EX_LIST, "材料列表", ParamsUtils.getSurplusMaterialList(projectID), respListener);//库存
    }


    /**
     * On success it arms the inherited dismiss listener before showing the server message. The
     * listener returns early once isLoaded is true, so the result, navigation to the invoice list
     * and close run at most once.
     */
    private void commitUI(String s) {
        hideProgressDialog();
        if (JsonUtil.isOK(s)) {
            loadingDismiss = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isLoaded)
                        return;
                    setResult(RESULT_OK);
                    goIntent(InvoiceListActivity.class, "ProjectID", projectID);
                    isLoaded = true;
                    loadingDismiss = null;
                    closeIfActive();
                }
            };
            showMessage(JsonUtil.showMessage(s));
            isLoaded = false;
        } else if (JsonUtil.IsExpired(s)) {
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(s));
        }
    }

    /**
     * Parses the stock response and builds data_Child. A null body or message returns early; an
     * empty material list only warns and goes on, which gives an empty child list for each
     * category.
     */
    private void exLisUI(String s) {
        hideProgressDialog();
        if (JsonUtil.isOK(s)) {
            InvoiceMaterial material = JSON.parseObject(s, InvoiceMaterial.class);
            if (isEmpty(material)) {
                showWarning("材料为空");
                return;
            }
            MessageBean msg = material.getMessage();
            if (isEmpty(msg)) {
                showWarning("材料列表为空");
                return;
            }
            if (isEmpty(msg.getMaterialData())) {
                showWarning("当前项目没有材料");
            }
            // Categories are used in server order, and that order fixes every group index.
            data_Group = msg.getCategoryData();
            //有几个组别(分类)
            for (int i = 0; i < msg.getCategoryData().size() && i >= 0 && i < msg.getCategoryData().size(); i++) {
                List<MessageBean.MaterialDataBean> beenList = new ArrayList<>();
                for (int j = 0; j < msg.getMaterialData().size() && j >= 0 && j < msg.getMaterialData().size(); j++) {
                    //遍历所有的材料
                    if (msg.getMaterialData().get(j).getChannel() == 1) {
                        for (int k = 0; k < msg.getCooperationData().size() && k >= 0 && k < msg.getCooperationData().size(); k++) {//找出合作关系
                            if (msg.getCooperationData().get(k).getCooperationID() == msg.getMaterialData().get(j).getCooperationID()) {
                                msg.getMaterialData().get(j).cooperationDataBean = msg.getCooperationData().get(k);//装配合作关系
                            }
                        }
                    }
                    // A material attaches to each category whose ID it matches; the back reference
                    // is what the delete handler uses to find its group.
                    if (msg.getMaterialData().get(j).getCategoryID() == msg.getCategoryData().get(i).getCategoryID()) {
                        msg.getMaterialData().get(j).categoryDataBean = msg.getCategoryData().get(i);//装配分类关系
                        beenList.add(msg.getMaterialData().get(j));
                    }
                }
                // A list is added for every category, even an empty one, so data_Child stays
                // aligned with data_Group.
                data_Child.add(beenList);
            }
            // When started in edit mode, the flag is set false so that changeEditMode flips it
            // back to true and builds the filtered lists.
            if (isEditMode) {
                isEditMode = false;
                changeEditMode();
            } else
                adapter_ai.replaceAll(data_Child, data_Group);
            // Expands every group the adapter now reports, whichever list set it holds.
            if (notEmpty(data_Group)) {
                for (int i = 0; i < adapter_ai.getGroupCount(); i++) {
                    ai_exList.expandGroup(i);
                }
            }
        } else if (JsonUtil.IsExpired(s)) {
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(s));
        }
    }

    /**
     * With no intent, projectID stays empty and the mode stays select.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空!");
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        // A missing ID becomes an empty string so the request parameters get a string, not null.
        if (isEmpty(projectID)) {
            projectID = "";
            showWarning("项目ID为空!");
        }
        isEditMode = getIntent().getBooleanExtra(KEY_EDIT, false);
    }

    /**
     * Binds views and routes all bottom-bar and title clicks to onClick.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        ai_exList = (ExpandableListView) findViewById(R.id.ai_exList);
        ai_count = (TextView) findViewById(R.id.ai_count);
        ai_commit = (TextView) findViewById(R.id.ai_commit);
        ai_commitInvoice = (TextView) findViewById(R.id.ai_commitInvoice);
        ai_setAllTime = (TextView) findViewById(R.id.ai_setAllTime);
        ai_editLlt = (LinearLayout) findViewById(R.id.ai_editLlt);
        ai_addToListLlt = (LinearLayout) findViewById(R.id.ai_addToListLlt);

        title.setText("材料列表");
        ai_commit.setOnClickListener(this);
        ai_setAllTime.setOnClickListener(this);
        ai_commitInvoice.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);

    }

    /**
     * Handles the title buttons and the bottom bars.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In edit mode the left title button goes back to select mode; otherwise it closes the
            // screen.
            case com.zhuyadshfdfiu.R.id.title_left://退出编辑模式
                if (isEditMode)
                    changeEditMode();
                else {
                    closeIfActive();
                }
                break;
            case R.id.ai_commit:
                // Edit mode is entered only when count is nonzero. This relies on count being
                // accurate, not on a scan of isCheck.
                if (count != 0) {
                    changeEditMode();
                } else {
                    showWarning("还没有选择任何材料");
                }
                break;
            case R.id.ai_setAllTime://设置所有条目的到场时间
                allTimeSet();
                break;
            case R.id.ai_commitInvoice:
                commitInvoice();
                break;
        }
    }

    /**
     * Applies one chosen date to every picked item. Because these are the same beans as in
     * data_Child, the date stays when switching modes.
     */
    private void allTimeSet() {//设置所有条目的到场时间
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        DatePickDialog dialog = new DatePickDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String ym = year + "-" + (month + 1) + "-" + dayOfMonth;
                ai_setAllTime.setText("统一送达时间: " + ym);
                for (int i = 0; i < data_Child_added.size() && i >= 0 && i < data_Child_added.size(); i++) {
                    for (int j = 0; j < data_Child_added.get(i).size() && j >= 0 && j < data_Child_added.get(i).size(); j++) {
                        data_Child_added.get(i).get(j).time = ym;//所有时间都变
                    }
                }
                // Only the filtered lists are redrawn, since this button belongs to the edit bar.
                if (adapter_ai != null)
                    adapter_ai.replaceAll(data_Child_added, data_Group_added);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Rebuilds the submit list from scratch on every tap, so an earlier aborted attempt leaves
     * nothing behind.
     */
    private void commitInvoice() {
        if (list_commitBeen == null) {
            list_commitBeen = new ArrayList<>();
        }
        if (notEmpty(list_commitBeen)) {
            list_commitBeen.clear();
        }
        //准备提交数据
        for (int i = 0; i < data_Child_added.size() && i >= 0 && i < data_Child_added.size(); i++) {
            for (int j = 0; j < data_Child_added.get(i).size() && j >= 0 && j < data_Child_added.get(i).size(); j++) {
                if (data_Child_added.get(i).get(j) != null) {
                    // The first item whose ordered quantity (surplus plus changeNum) is zero or less stops the whole
                    // submit. Nothing is sent, and the warning names that item.
                    if (data_Child_added.get(i).get(j).getSurplusNum() + data_Child_added.get(i).get(j).changeNum <= 0) {
                        showWarning(data_Group_added.get(i).getCategoryName() + " 中 "
                                + data_Child_added.get(i).get(j).getMaterialName()
                                + "\n\n数量为 0 请检查");
                        return;
                    }
                    // An item with a null or empty arrival date also stops the submit, and the
                    // warning names it.
                    if (isEmpty(data_Child_added.get(i).get(j).time)) {
                        showWarning(data_Group_added.get(i).getCategoryName() + " 中 "
                                + data_Child_added.get(i).get(j).getMaterialName() + "\n\n送达时间没有设置.");
                        return;
                    }
                    InvoiceCommitBean bean = new InvoiceCommitBean();
                    // convert maps the picked material bean to the upload format before it is
                    // added to the submit list.
                    list_commitBeen.add(bean.convert(data_Child_added.get(i).get(j)));//添加进去
                }
            }
        }
        //提交材料
        if (isEmpty(list_commitBeen)) {
            // Reached when no item passed through, for example when edit mode holds no items.
            showWarning("没选择任何材料\n请返回添加材料");
            return;
        }
        // The JSON is built before the dialog opens, so later edits in the list are not in this
        // submit until the user taps submit again.
        commitJsonStr = JSON.toJSONString(list_commitBeen);
        //拉起dialog
        final EditText editText = new EditText(context);
        editText.setText(remark);
        editText.setHint("发货单留言");
        editText.setHintTextColor(Color.GRAY);
        new AlertDialog.Builder(context).
                setTitle("提示").
                setMessage("确定提交发货单?").
                setView(editText).
                setNegativeButton("取消", null).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The remark changes only when the box holds text, so clearing the box
                        // keeps the previous remark.
                        if (notEmpty(editText) && notEmpty(editText.getText())) {
                            remark = editText.getText().toString();
                        }
                        showProgress("正在提交发货单...");
                        // The order is sent as a POST; its response goes to commitUI through the
                        // HTTP_COMMIT code.
                        NoHttpUtils.request(HTTP_COMMIT, "添加发货单", RequestMethod.POST,
                                ParamsUtils.addProjectMaterialOrder(projectID, remark, commitJsonStr), respListener);//提交发货单
                    }
                }).
                show();
    }


    /**
     * Cancels every pending NoHttp request and drops the listener before teardown so no response
     * handler runs on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
