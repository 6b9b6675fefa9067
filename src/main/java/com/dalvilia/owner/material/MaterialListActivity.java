/*
 * Shows a project's material list as an expandable list grouped by category, and lets the user
 * change quantities and submit those changes. onCreate reads the project ID and edit flag from the
 * intent, sends the list request and builds the adapter. The shared respListener sends the list
 * reply to getListPageListUI, which fills the parallel data and data_Group lists, and sends the
 * submit reply to ciUI. The screen has three states held in isEditMode and isSaveMode: view, edit
 * (number pickers write changeNum on each item) and save (only changed items are shown, with their
 * payload built). The commit button first builds the payload and enters save mode, and a second
 * press posts it; the back key and title back button step back one state at a time before closing.
 */
package com.dalvilia.owner.material;

import air.svran.wdg.ListExViewAdapter.BaseExAdapterHelper;
import air.svran.wdg.ListExViewAdapter.QuickExAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.invoice.AddInvoiceActivity;
import com.dalvilia.owner.material.Bean.MaterialGroup;
import com.dalvilia.owner.material.Bean.MaterialRRBean;
import com.dalvilia.owner.material.View.SvranNumberPicker;
import com.dalvilia.owner.returnReplenishment.ReturnReplenishmentActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.views.HintPopupWindow;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed as the "what" of each NoHttp call, so respListener can tell the list
     * reply from the submit reply.
     */
    public static final int HTTP_ML = 257;
    public static final int HTTP_CI = 258;
    /**
     * Request codes for startActivityForResult; only REQ_ADD_INVO is used to launch an activity in
     * this class.
     */
    private static final int REQ_SELECT_MATERIAL = 4133;
    private static final int REQ_ADD_INVO = 4134;


    /**
     * The adapter is created over the same data and data_Group lists, and replaceAll swaps in
     * either the full lists or the save-mode lists.
     */
    private QuickExAdapter<MaterialGroup.MessageBean.CategoryBean, MaterialGroup.MessageBean.DataBean> exAdapter;
    /**
     * Parallel to data_Group: index i holds the child rows of group i, so both lists must always
     * be added to, cleared and reordered together.
     */
    private List<List<MaterialGroup.MessageBean.DataBean>> data = new ArrayList<>();
    private List<MaterialGroup.MessageBean.CategoryBean> data_Group = new ArrayList<>();

    private ExpandableListView materialExList;
    private MaterialGroup dataMaterialGroup;
    /**
     * Edit mode shows the number pickers and the commit button, and hides the row arrows and the
     * remaining-amount column.
     */
    private boolean isEditMode = false;
    private String projectID = "";
    public static final String KEY_PID = "ProjectID";
    public static final String KEY_EDIT = "isEditMode";
    private TextView materialCommit;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private View activity_material_list;
    private TextView title_right_text;


    /**
     * Single listener for every request on this screen; onSucceed dispatches on the request code,
     * and unknown codes are ignored.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            switch (what) {
                case HTTP_ML:
                    getListPageListUI(json);
                    break;
                case HTTP_CI:
                    ciUI(json);
                    break;

                default:
                    break;
            }
        }

        // Failures of either request end the same way: the progress dialog closes and a generic
        // network error toast is shown.
        @Override
        public void onFailed(int what, Response<String> response) {
            hideProgressDialog();
            showMessage(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {

        }
    };

    private List<View> funList = new ArrayList<>();
    private HintPopupWindow settingPopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list);
        ViewUtils.inject(this);
        initView();
        // initView ran before the intent was read, so the commit button's visibility is set again
        // here once isEditMode is known.
        loadIntentData();
        materialCommit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // The list request is sent before initAdapter runs; updateAdapterData uses exAdapter, so
        // it relies on the adapter existing by the time the reply is delivered.
        initData();
        initAdapter();
    }

    /**
     * Copies the project ID and edit flag from the launching intent. A missing ID leaves projectID
     * as the empty string and isEditMode false, and the list request is still sent with that empty
     * ID.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)) {
            projectID = "";
            showWarning("项目ID为空");
            return;
        }
        // The edit flag is read only when a project ID is present.
        isEditMode = getIntent().getBooleanExtra(KEY_EDIT, false);
    }

    /**
     * Toggles between view and edit mode. Leaving edit mode zeroes every changeNum, so any unsaved
     * quantity edits are discarded. The adapter is refreshed because pickers, arrows and number
     * prefixes in convert depend on isEditMode.
     */
    private void changeEditMode() {
        if (isEditMode) {
            isEditMode = false;
            cleanChangeNum();
            if (exAdapter != null) {
                exAdapter.notifyDataSetChanged();
            }
        } else {
            isEditMode = true;
            if (exAdapter != null) {
                exAdapter.notifyDataSetChanged();
            }
        }
        materialCommit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows the progress dialog, which getListPageListUI or onFailed closes, and requests the list
     * for projectID under code HTTP_ML.
     */
    private void initData() {
        showProgress("正在加载材料清单");
        NoHttpUtils.request(HTTP_ML, "获取材料清单列表",
        ParamsUtils.getListPageList(projectID), respListener);
    }

    /**
     * Handles the submit reply. On success it shows the server message and leaves save mode.
     * Setting isEditMode to true first makes the following changeEditMode call switch to view mode
     * and clear all changeNum values, so the screen ends in view mode with the full list and no
     * pending changes. An expired login triggers re-login; other errors show the server message.
     */
    private void ciUI(String json) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            showMessage((JsonUtil.showMessage(json)));
            isEditMode = true;
            isSaveMode = false;
            title_right.setVisibility(View.VISIBLE);
            materialCommit.setText(R.string.materialCommit_next);
            // Puts the full lists back in the adapter, because save mode had swapped in data_added
            // and data_Group_added.
            exAdapter.replaceAll(data, data_Group);
            changeEditMode();
        } else {
            if (JsonUtil.IsExpired(json)) {
                ReLogin.reLogin(context, null);
                showWarning("登录超时,请重试!");
            } else {
                showMessage((JsonUtil.showMessage(json)));
            }
        }
    }


    /**
     * Rebuilds the parallel group and child lists from the parsed reply. If the reply, its
     * message, the category list or the item list is missing or empty, it warns and returns,
     * leaving the old lists as they were. Every group is expanded afterwards.
     */
    private void updateAdapterData() {
        if (isEmpty(dataMaterialGroup) || isEmpty(dataMaterialGroup.getMessage()) ||
                isEmpty(dataMaterialGroup.getMessage().getCategory()) ||
                isEmpty(dataMaterialGroup.getMessage().getData())) {
            showWarning("没任何材料!");
            return;
        }
        data_Group.clear();
        data.clear();
        // Walks the categories from last to first, so groups appear in reverse server order. With
        // categories [A, B, C], data_Group becomes [C, B, A] and data[0] holds C's items.
        for (int i = dataMaterialGroup.getMessage().getCategory().size() - 1;
             i >= 0 && i >= 0 && i < dataMaterialGroup.getMessage().getCategory().size(); i--) {
            List<MaterialGroup.MessageBean.DataBean> dataSon = new ArrayList<>();
            // For each category, scans the whole item list and keeps the items whose category ID
            // equals it. Items whose category matches none of the categories appear in no group.
            for (int i1 = 0; i1 < dataMaterialGroup.getMessage().getData().size() &&
                    i1 >= 0 && i1 < dataMaterialGroup.getMessage().getData().size(); i1++) {
                if (dataMaterialGroup.getMessage().getCategory().get(i).getCategoryID() ==
                        dataMaterialGroup.getMessage().getData().get(i1).getCategoryID()) {
                    dataSon.add(dataMaterialGroup.getMessage().getData().get(i1));
                }
            }
            // A category with no matching items still gets an empty child list, so data and
            // data_Group stay the same length.
            data.add(dataSon);
            data_Group.add(dataMaterialGroup.getMessage().getCategory().get(i));
        }
        exAdapter.replaceAll(data, data_Group);
        if (!isEmpty(data_Group)) {
            // Expands every group so all items are visible without tapping headers.
            for (int i = 0; i < data_Group.size(); i++) {
                materialExList.expandGroup(i);
            }
        }
    }

    /**
     * Closes the progress dialog, then parses a successful reply with fastjson into MaterialGroup
     * and rebuilds the list. An expired login triggers re-login; other errors only show the server
     * message.
     */
    private void getListPageListUI(String json) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            dataMaterialGroup = JSON.parseObject(json, MaterialGroup.class);
            updateAdapterData();
        } else {
            if (JsonUtil.IsExpired(json)) {
                ReLogin.reLogin(context, null);
            } else {
                showMessage((JsonUtil.showMessage(json)));
            }
        }
    }

    private void initAdapter() {


        // Builds the adapter over the shared lists. convert is called once per visible row: a
        // childPosition below zero marks a group header, and anything else is a child row. Views
        // are recycled, so every visibility, text and paint flag is set on every call.
        exAdapter = new QuickExAdapter<MaterialGroup.MessageBean.CategoryBean,
                MaterialGroup.MessageBean.DataBean>
                (context, R.layout.ex_item_material_list_group,
                        R.layout.ex_item_material_list_child, data, data_Group) {


            @Override
            protected void convert(final BaseExAdapterHelper
                                           helper, List<MaterialGroup.MessageBean.DataBean> Data,
                                   final MaterialGroup.MessageBean.DataBean oItem,
                                   final MaterialGroup.MessageBean.CategoryBean Group,
                                   boolean isExpanded, final int groupPosition,
                                   final int childPosition) {


                //父条目
                if (childPosition < 0) {
                    // The per-group add button shows only in edit mode and outside save mode. The
                    // expand icon and separator line follow isExpanded.
                    helper.setVisibleGroup(R.id.MGExList_add, isEditMode&&!isSaveMode)
                            .setImageResourceGroup(R.id.MGExList_icon, isExpanded ?
                                    R.drawable.reduce_icon_16 : R.drawable.open_icon_16)
                            .setVisibleGroup(R.id.MG_Line, !isExpanded)
                            .setOnClickListenerGroup(R.id.MGExList_add,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only records which group's add button was pressed;
                                            // addToGPos is checked again in onActivityResult.
                                            addToGPos = groupPosition;
                                        }
                                    });

                    // In save mode the adapter holds data_added, so the header count must come
                    // from that list at the same groupPosition. A null or empty child list shows a
                    // count of 0.
                    if (isSaveMode) {
                        helper.setTextGroup(R.id.MGExList_name, Group.getCategoryName() +
                                "  (" + ((null != data_added.get(groupPosition)) &&
                                (data_added.get(groupPosition).size() > 0) ? data_added.get(groupPosition).size() : 0) + ")");
                    } else {
                        helper.setTextGroup(R.id.MGExList_name, Group.getCategoryName() +
                                "  (" + (((null != data.get(groupPosition)) &&
                                (data.get(groupPosition).size() > 0)) ? data.get(groupPosition).size() : 0) + ")");
                    }
                }
                //子条目
                else {

                    // The name gets a prefix chosen by cost type and type ID. The change column
                    // shows nothing for a zero change, a plus sign and the unit for a positive
                    // change, and the unit alone after the minus sign for a negative one. Positive
                    // and zero changes are green, negative ones red. In view mode the total gets a
                    // "/" prefix so that it reads after the remaining amount.
                    helper.setText(R.id.MCExList_name, (oItem.getMaterialOrProcessCost() == 1 ?
                            (oItem.getTypeID() == 1 ? "[主材] " : "[辅材] ") : "[人工项] ")
                            + oItem.getMaterialName())
                            .setText(R.id.MCExList_Num_left,
                                    String.valueOf(oItem.getSurplusNum()))
                            .setText(R.id.MCExList_Num,
                                    (isEditMode ? "" : "/") + oItem.getNum()
                                            + oItem.getUnit())
                            .setText(R.id.MCExList_NumAddSub,
                                    oItem.changeNum >= 0 ? (oItem.changeNum == 0 ?
                                            "" : ("+" + oItem.changeNum + oItem.getUnit()))
                                            : (oItem.changeNum + oItem.getUnit()))
                            .setTextColor(R.id.MCExList_NumAddSub,
                                    Color.parseColor(oItem.changeNum < 0 ? "#F72B33" : "#16D1A6"))
                            .setTextColor(R.id.MCExList_name,
                                    Color.parseColor("#333333"))
                            .setVisible(R.id.MCExList_NumPick, isEditMode&&!isSaveMode)
                            .setVisible(R.id.MCExList_arrowRight, !isEditMode)
                            .setVisible(R.id.MCExList_Arrival, false)
                            .setVisible(R.id.MCExList_New, false)
                            .setVisible(R.id.MCExList_add, false)
                            .setVisible(R.id.MCExList_back, false);
                    // Shows one badge by change type: 1 new, 3 added, 4 returned. Type 2 and any
                    // other value leave all badges hidden, as reset above.
                    switch (oItem.getChangeType()) {
                        case 1:
                            helper.setVisible(R.id.MCExList_New, true);
                            break;
                        case 2:
                            break;
                        case 3:
                            helper.setVisible(R.id.MCExList_add, true);
                            break;
                        case 4:
                            helper.setVisible(R.id.MCExList_back, true);
                            break;
                    }

                    // The remaining amount column is shown only in view mode, outside both edit
                    // and save mode.
                    helper.setVisible(R.id.MCExList_Num_left,
                            (isEditMode||isSaveMode ? false : true));

                    // Tapping the left part of a row opens its detail screen with the project ID
                    // and list ID, but only in view mode.
                    helper.setOnClickListener(R.id.MCExList_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEditMode) {
                                return;
                            }
                            startActivity(new Intent(context, MaterialXQActivity.class)
                                    .putExtra(MaterialXQActivity.KEY_PID, projectID)
                                    .putExtra(MaterialXQActivity.KEY_LID, String.valueOf(oItem.getListID())));
                        }
                    });
                    // The row counts as kept while original plus change is above zero. For
                    // example, 5 with a change of -5 gives 0, so the row is struck through and
                    // greyed. setFlags replaces the whole flag set, so each branch sets every flag
                    // it needs; this also undoes the other branch's flags on a recycled row.
                    if ((oItem.getNum() + oItem.changeNum) > 0) {
                        ((TextView) helper.getView(R.id.MCExList_name)).
                                getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |
                                Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_Num)).
                                getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_NumAddSub)).
                                getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                        helper.setTextColor(R.id.MCExList_name, Color.parseColor("#333333"));
                    } else {
                        ((TextView) helper.getView(R.id.MCExList_name)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_Num)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_NumAddSub)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.setTextColor(R.id.MCExList_name, Color.parseColor("#999999"));
                    }

                    // The picker starts at the edited amount (original plus changeNum), so a
                    // recycled or re-rendered row keeps the user's pending value.
                    SvranNumberPicker numP = (SvranNumberPicker)
                            helper.getView(R.id.MCExList_NumPick);

                    numP.setNum(oItem.getNum() + oItem.changeNum);

                    // Each picker change recomputes changeNum as the picked value minus the
                    // original. For example, an original of 5 picked down to 3 gives -2, shown in
                    // red. The row text and strike state update in place without a full adapter
                    // refresh.
                    numP.setOnNumChange(new SvranNumberPicker.OnNumChange() {
                        @Override
                        public void numChange
                                (SvranNumberPicker wgtNP, float num, boolean isAdd) {
                            data.get(groupPosition).get(childPosition).changeNum = num - oItem.getNum();
                            oItem.changeNum = num - oItem.getNum();
                            helper.setText(R.id.MCExList_NumAddSub,
                                    oItem.changeNum >= 0 ? (oItem.changeNum == 0 ?
                                            "" : ("+" + oItem.changeNum + oItem.getUnit())) :
                                            (oItem.changeNum + oItem.getUnit()))
                                    .setTextColor(R.id.MCExList_NumAddSub,
                                            Color.parseColor(oItem.changeNum < 0 ? "#F72B33" : "#16D1A6"));
                            // Same strike-through rule as in convert, using the picked value: 0 or
                            // less strikes the row, and anything above 0 restores normal text.
                            if (num > 0) {
                                ((TextView) helper.getView(R.id.MCExList_name)).
                                        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |
                                        Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_Num)).
                                        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_NumAddSub)).
                                        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                                helper.setTextColor(R.id.MCExList_name, Color.parseColor("#333333"));
                            } else {
                                ((TextView) helper.getView(R.id.MCExList_name)).
                                        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_Num)).
                                        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_NumAddSub)).
                                        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                helper.setTextColor(R.id.MCExList_name, Color.parseColor("#999999"));
                            }

                            data.get(groupPosition).get(childPosition).changeNum = oItem.changeNum;
                        }
                    });
                }
            }
        };

        materialExList.setAdapter(exAdapter);
    }


    /**
     * 用 ColorStateList 给图标着色
     */
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // DrawableCompat.wrap returns a drawable that supports tint lists on older API levels;
        // callers must use the returned drawable, not the one they passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Looks up the title bar, list and commit button, and tints the settings icon with the green
     * color state list.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);

        title_right.setImageDrawable(
                tintDrawable(ContextCompat.getDrawable(context, R.drawable.set_icon_22),
                        ContextCompat.getColorStateList(context, R.color.colorGreen))
        );
        title_right.setVisibility(View.VISIBLE);
        materialExList = (ExpandableListView) findViewById(R.id.materialExList);
        materialCommit = (TextView) findViewById(R.id.materialCommit);
        activity_material_list = findViewById(R.id.activity_material_list);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        // isEditMode is still false here, so the commit button starts hidden until onCreate sets
        // it again.
        materialCommit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }


    /**
     * Bound by ViewUtils.inject in onCreate. The back button unwinds one state at a time: save
     * mode goes back to the edit list, edit mode goes back to view mode, and otherwise the
     * activity closes.
     */
    @OnClick({R.id.title_left, R.id.title_right, R.id.materialCommit, R.id.title_right_text})
    public void onClickMLA(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                if(isSaveMode){
                    changeSaveMode();
                    break;
                }
                if (isEditMode) {
                    changeEditMode();
                    break;
                }
                closeIfActive();
                break;
            // The popup is built lazily on first use and then reused.
            case R.id.title_right:
                loadMenu();
                settingPopup.showPopupWindow(title_right);
                break;

            case R.id.materialCommit:
                save();
                break;
            // Appends a new empty category group to the list.
            case R.id.title_right_text:
                addGroup();
                break;
        }
    }

    /**
     * Builds the settings popup once; later calls return at once. Each inflated item gets the ID
     * that onClick switches on, so the ids and names arrays must stay in the same order and
     * length.
     */
    private void loadMenu() {
        if (settingPopup != null) {
            return;
        }
        int[] ids = {R.id.id_Material, R.id.id_Invoice, R.id.id_addSub};
        String[] names = {"增减项", "添加发货单", "材料变动"};
        for (int i = 0; i < ids.length; i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_hint_popupwindow, null);
            item.setId(ids[i]);
            ((TextView) item.findViewById(R.id.tv_content)).setText(names[i]);
            funList.add(item);
        }
        settingPopup = new HintPopupWindow(context, funList, this);
    }

    /**
     * Submit payload built by save(); it is rebuilt from scratch each time save mode is entered.
     */
    private List<MaterialRRBean> saveRrBeanList = new ArrayList<>();
    /**
     * Save-mode copies of the lists holding only changed items. They reference the same DataBean
     * objects as data, so going back to edit mode keeps the edits.
     */
    private List<List<MaterialGroup.MessageBean.DataBean>> data_added = new ArrayList<>();
    private List<MaterialGroup.MessageBean.CategoryBean> data_Group_added = new ArrayList<>();

    /**
     * Runs in two phases. Outside save mode it collects every item with a non-zero changeNum into
     * the payload and the save-mode lists, then enters save mode for the user to review. In save
     * mode it posts the collected payload as JSON under HTTP_CI. An empty payload only shows a
     * warning.
     */
    private void save() {
        //共存两种状态 1 正在展示修改后的新数据  2 展示原数据
        if (isSaveMode) {
            if (isEmpty(saveRrBeanList)) {
                showWarning("材料没做任何变动");
                return;
            }
            String rr = JSON.toJSONString(saveRrBeanList);
            Logger.i("变动增减项: " + rr);
            showProgress("正在处理...");
            NoHttpUtils.request(HTTP_CI, "增减项",
                    RequestMethod.POST,
                    ParamsUtils.addChangeItem(projectID, rr),
                    respListener);
        } else {
            // The payload and save-mode lists are cleared first, so going back and pressing commit
            // again does not duplicate items.
            saveRrBeanList.clear();

            data_Group_added.clear();
            data_added.clear();

            for (int i = 0; i < data_Group.size(); i++) {

                List<MaterialGroup.MessageBean.DataBean> dataTemp = new ArrayList<>();
                for (int i1 = 0; i1 < data.get(i).size(); i1++) {
                    if (data.get(i).get(i1).changeNum != 0) {
                        dataTemp.add(data.get(i).get(i1));
                        MaterialGroup.MessageBean.DataBean oItem = data.get(i).get(i1);
                        MaterialRRBean mat = new MaterialRRBean();
                        mat.setBrandName(oItem.getBrandName());
                        mat.setCategoryID(oItem.getCategoryID());
                        // Each price falls back to the other when it is zero. For example, a cost
                        // of 0 and a present price of 12.5 send 12.5 for both.
                        mat.setCostPrice(oItem.getCostPrice() == 0 ?
                                oItem.getPresentPrice() : oItem.getCostPrice());
                        mat.setMaterialIDOrListID(2);
                        mat.setMaterialName(oItem.getMaterialName());
                        mat.setNum(oItem.changeNum);
                        mat.setOptionID(oItem.getOptionID());
                        mat.setPresentPrice(oItem.getPresentPrice() == 0 ?
                                oItem.getCostPrice() : oItem.getPresentPrice());
                        mat.setSpecifications(oItem.getSpecifications());
                        // The change type is chosen in order. Original 0 with an increase gives 1.
                        // A non-zero remaining amount with a decrease gives 2. An increase on a
                        // positive original gives 3. A decrease on a positive original with
                        // nothing remaining gives 4. Anything else gives 0. For example, original
                        // 4, remaining 0 and a change of -1 gives 4. These are the same numbers
                        // convert uses for row badges.
                        mat.setType(oItem.getNum() == 0 && oItem.changeNum > 0 ? 1 :
                                (oItem.getSurplusNum() != 0 && oItem.changeNum < 0 ? 2 :
                                        (oItem.changeNum > 0 && oItem.getNum() > 0 ? 3 :
                                                (oItem.changeNum < 0 && oItem.getNum() > 0 ? 4 : 0))));
                        mat.setTypeID(oItem.getTypeID());
                        mat.setUnit(oItem.getUnit());
                        saveRrBeanList.add(mat);
                    }
                }
                // Groups with no changed items are left out, so data_added and data_Group_added
                // stay parallel and hold only non-empty groups.
                if(isEmpty(dataTemp)){
                    continue;
                }
                data_Group_added.add(data_Group.get(i));
                data_added.add(dataTemp);
            }
            changeSaveMode();
        }
    }

    /**
     * Sets every item's change back to zero; used when leaving edit mode without saving.
     */
    private void cleanChangeNum() {
        for (int i = 0; i < data.size() && i >= 0 && i < data.size(); i++) {
            for (int i1 = 0; i1 < data.get(i).size() && i1 >= 0 && i1 < data.get(i).size(); i1++) {
                data.get(i).get(i1).changeNum = 0;
            }
        }
    }

    /**
     * 确认过后再提交保存
     */
    private boolean isSaveMode = false;

    /**
     * Swaps the adapter between the full lists and the changed-only lists. On entry the settings
     * button is hidden but keeps its space (INVISIBLE), and the commit text switches to its
     * final-submit wording. On exit both are restored and the edit list reappears with the pending
     * changes intact.
     */
    private void changeSaveMode() {
        if (isSaveMode) {
            exAdapter.replaceAll(data, data_Group);
            title_right.setVisibility(View.VISIBLE);
            materialCommit.setText(R.string.materialCommit_next);
            isSaveMode = false;
        } else {
            exAdapter.replaceAll(data_added, data_Group_added);
            title_right.setVisibility(View.INVISIBLE);
            materialCommit.setText(R.string.materialCommit);
            isSaveMode = true;

        }
    }

    /**
     * Group index recorded by the per-group add button; -1 means no group has been chosen.
     */
    private int addToGPos = -1;

    /**
     * Appends an empty category and its empty child list to both parallel lists and to the
     * adapter, keeping the indexes of data and data_Group aligned.
     */
    private void addGroup() {
        MaterialGroup.MessageBean.CategoryBean g = new MaterialGroup.MessageBean.CategoryBean();
        if (data_Group == null || data == null) {
            Logger.d("group or data null");
            return;
        }
        data_Group.add(g);
        ArrayList<MaterialGroup.MessageBean.DataBean> dTemp = new ArrayList<>();
        data.add(dTemp);
        exAdapter.addGroup(g, dTemp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //添加发票 成功 关了自己
        if (resultCode == RESULT_OK && requestCode == REQ_ADD_INVO) {
            // A successful return from the invoice screen closes this screen too.
            closeIfActive();
        }


        if (resultCode == 14 && requestCode ==
                REQ_SELECT_MATERIAL) {
            if (this.data_Group != null && this.data != null && addToGPos != -1
                    && this.data_Group.size() > addToGPos && this.data.size() <= addToGPos) {

            }
        }
    }


    //键盘自动隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the soft keyboard if an EditText has focus and the touch lands
        // outside it. The event is always passed on to the normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    //此处为得到焦点的视图，不是用户点击的window的视图
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can ask for the keyboard to hide; any other view, or null,
        // returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The touch counts as inside only when strictly within the view's window bounds, so a
            // touch exactly on an edge hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }



    /**
     * The back key follows the same order as the title back button: save mode goes back to edit,
     * edit mode goes back to view. The event is consumed only in those two cases, so in view mode
     * the default back behaviour closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isEditMode||isSaveMode) {
                if(isSaveMode){
                    changeSaveMode();
                }else{
                    changeEditMode();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles taps on the popup items built in loadMenu, then always dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.id_Invoice:
                intent = new Intent(context, AddInvoiceActivity.class);
                intent.putExtra("projectID", projectID);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started for result so that onActivityResult can close this screen after a
                // successful invoice.
                try {
                    MaterialListActivity.this.startActivityForResult(intent, REQ_ADD_INVO);
                } catch (ActivityNotFoundException e) {
                    Logger.d("没Activity?");
                }
                break;
            // The same item enters or leaves edit mode, or steps back out of save mode.
            case R.id.id_Material:
                if (isSaveMode) {
                    changeSaveMode();
                } else {
                    changeEditMode();
                }
                break;
            case R.id.id_addSub:
                goIntent(ReturnReplenishmentActivity.class, "projectID", projectID);
                break;
        }
        settingPopup.dismissPopupWindow();
    }

    /**
     * Cancels every pending NoHttp request and drops the listener before the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
