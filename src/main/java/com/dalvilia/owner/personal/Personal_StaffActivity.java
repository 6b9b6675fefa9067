/*
 * Shows a staff member's own profile, lets them edit it, and saves it back through NoHttp
 * requests. onCreate binds the views and requests the user info. A successful reply stores the
 * department ID, fills the form and then requests the department list, so the list reply can show
 * the matching department name. Every request shares one listener, which tells replies apart by
 * request code. Saving reads the form into the string fields, checks them in noChose, and only
 * then sends them.
 */
package com.dalvilia.owner.personal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.DepartmentList;
import com.dalvilia.owner.personal.Bean.UserInfo;
import com.dalvilia.owner.utils.EX_Utils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.views.DatePickDialog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Personal_StaffActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes passed to NoHttpUtils.request and handed back in each callback's `what`, so
     * the one shared listener can tell the three replies apart.
     */
    private final static int GET_USER_INFO = 0xC001;
    private final static int GET_DEPARTMENT = 0xC002;
    private final static int SAVE_USER_INFO = 0xC003;


    /**
     * Built once in onCreate and reused. Each call to showDepartmentDialog replaces its items
     * before showing it.
     */
    AlertDialog.Builder depart_Builder;
    Context  context;
    UserInfo basicInfo;

    private Button  mPersonal_BasicSave;
    private TextView  includeTitle, mPersonal_BasicAccount, mPersonal_BasicRoleName, mPersonal_BasicStoreName,
        mPersonal_BasicBirthday, mPersonal_BasicDepartment;
    private LinearLayout mPersonal_BasicDepartmentLayout;
    private Button includeBack;
    private RadioGroup mPersonal_BasicSexGroup;
    private RadioButton mPersonal_BasicMaleRadio, mPersonal_BasicFemaleRadio;
    private EditText mPersonal_BasicRemarkName, mPersonal_BasicCompany, mPersonal_BasicEmail, mPersonal_BasicMobile;
    private EditText mPersonal_BasicQQ;

    /**
     * Filled from the department reply. showDepartmentDialog and its item listener index into it.
     */
    private List<DepartmentList> DepartmentList = new ArrayList<>();
    /**
     * Snapshot of the form taken by getData and sent by saveStaff. Gender stays "" until a radio
     * button is checked, so noChose rejects a form with no gender chosen.
     */
    String RemarkName = "", Email = "", Mobile = "", Gender = "", Birthday = "", Company = "", QQ = "";
    /**
     * Starts at 0. It is set from the user-info reply and later from a pick in the department
     * dialog, and it is sent as-is on save.
     */
    int DepartmentID = 0;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_staff);
        context = this;
        bindViews();
        // The request runs asynchronously, and its reply uses depart_Builder only after the user
        // opens the dialog, so building it after this call is enough.
        getStaffData();
        depart_Builder = new AlertDialog.Builder(context);
        mPersonal_BasicSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-checks whichever button fired the change; ids outside the two radios are
                // ignored.
                switch(checkedId){
                    case R.id.personal_BasicMaleRadio:
                        mPersonal_BasicMaleRadio.setChecked(true);
                        break;
                    case R.id.personal_BasicFemaleRadio:
                        mPersonal_BasicFemaleRadio.setChecked(true);
                        break;
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.personal_BasicBirthday:
                selectBirthday();
                break;
            case R.id.personal_BasicDepartmentLayout:
                showDepartmentDialog();
                break;
            case R.id.personal_BasicSave:
                saveStaff();
                break;
            default:
                break;

        }
    }

    /**
     * Cancels the outstanding requests made through NoHttpUtils when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoHttpUtils.getInstance().cancelAll();
    }

    private void selectBirthday(){
        // The picker opens on the current date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        DatePickDialog datePickDialog = new DatePickDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet( DatePicker view, int year, int month, int dayOfMonth ) {
                // DatePicker months are 0-based, so 1 is added: index 0 is written as month 1. No
                // zero padding is applied, so a single-digit month or day shows as one digit.
                mPersonal_BasicBirthday.setText(year + "-" + (month+1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        datePickDialog.show();
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(final int what) {
            // Only the save request changes the button. It stays disabled until onFinish, so a
            // second save cannot be sent while one is in flight.
            if(SAVE_USER_INFO==what){
                mPersonal_BasicSave.setText("保存中...");
                mPersonal_BasicSave.setEnabled(false);
            }

        }


        @Override
        public void onSucceed(int what,Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_USER_INFO:
                    if (JsonUtil.isOK(result)) {
                        basicInfo = JsonUtil.getUserInfo(result);
                        // The ID is stored before the department list is requested, because the
                        // list reply matches against it.
                        DepartmentID = basicInfo.getDepartmentID();
                        getDepartment();
                        setStaffData();

                    } else {
                        if (JsonUtil.IsExpired(result)) {
                            // When the session has expired, ReLogin runs; if it succeeds, the user
                            // info is requested again, which restarts the whole load chain.
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getStaffData();
                                }

                                @Override
                                public void reLoginFalse(String message) {
                                    T.showShort(message);
                                }
                            });
                        } else {
                            T.showShort(JsonUtil.showResult(result));
                        }
                    }
                    break;
                case GET_DEPARTMENT:
                    if (JsonUtil.isOK(result)) {
                        if(DepartmentList==null){
                            DepartmentList = new ArrayList<>();
                        }
                        // Replaces the list with the parsed reply.
                        DepartmentList = JsonUtil.getDepartmentList(result);
                        // Each non-matching entry sets "请选择", and the first match overwrites it
                        // and returns from onSucceed. The label therefore ends as the matching
                        // name, or "请选择" if nothing matches. An empty list leaves the label
                        // unchanged.
                        for(int i=0; i<DepartmentList.size(); i++){
                            if(DepartmentID==DepartmentList.get(i).getDepartmentID()){
                                mPersonal_BasicDepartment.setText(DepartmentList.get(i).getDepartmentName());
                                return;
                            }else{
                                mPersonal_BasicDepartment.setText("请选择");
                            }

                        }
                    }
                    break;

                case SAVE_USER_INFO:
                    if (JsonUtil.isOK(result)) {
                        // Closes the screen first, then shows the server's message as a toast.
                        finish();
                        T.showShort(JsonUtil.showMessage(result));
                    } else {
                       T.showShort(JsonUtil.showResult(result));

                    }
                    break;
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            // Restores the label and re-enables the save button once the save request ends,
            // whether it succeeded or not.
            if(SAVE_USER_INFO==what) {
                mPersonal_BasicSave.setText("保存信息");
                mPersonal_BasicSave.setEnabled(true);
            }

        }
    };
    private void getStaffData() {
        NoHttpUtils.request(GET_USER_INFO,"获取员工资料", ParamsUtils.getUserInfo(), responseListener);
    }
    private void getDepartment() {
        NoHttpUtils.request(GET_DEPARTMENT,"获取部门列表", ParamsUtils.getDepartmentList(), responseListener);

    }
    private void saveStaff()
    {
        // The request is sent only if getData reads and validates the form. Validation messages
        // are shown inside noChose.
        if (getData())
            NoHttpUtils.request(SAVE_USER_INFO,"保存资料", ParamsUtils.saveUserInfo(RemarkName, Email, Mobile, Gender,Birthday,Company,DepartmentID,QQ), responseListener);
    }
    private void setStaffData()
    {
        // With no user info loaded yet, the method asks for it again instead of filling the form.
        if (basicInfo== null)
        {
            getStaffData();
            return;
        }
        // Each field is filled only when the server value is non-empty, so empty values leave the
        // layout's defaults in place.
        if (!StringUtils.isEmpty(basicInfo.getAccount()))
            mPersonal_BasicAccount.setText(basicInfo.getAccount());
        if (!StringUtils.isEmpty(basicInfo.getRoleName()))
            mPersonal_BasicRoleName.setText(basicInfo.getRoleName());
        if (!StringUtils.isEmpty(basicInfo.getStoreName()))
            mPersonal_BasicStoreName.setText(basicInfo.getStoreName());
        if (!StringUtils.isEmpty(basicInfo.getRemarkName()))
            mPersonal_BasicRemarkName.setText(basicInfo.getRemarkName());
        if (!StringUtils.isEmpty(basicInfo.getBirthday()))
            mPersonal_BasicBirthday.setText(basicInfo.getBirthday().substring(0,10));
        if (!StringUtils.isEmpty(basicInfo.getCompany()))
            mPersonal_BasicCompany.setText(basicInfo.getCompany());
        if (!StringUtils.isEmpty(basicInfo.getEmail()))
            mPersonal_BasicEmail.setText(basicInfo.getEmail());
        if (!StringUtils.isEmpty(basicInfo.getMobile()))
            mPersonal_BasicMobile.setText(basicInfo.getMobile());
        if (!StringUtils.isEmpty(basicInfo.getQQ()))
            mPersonal_BasicQQ.setText(basicInfo.getQQ());
        int gender = basicInfo.getGender();
        // 0 checks male and 1 checks female, the same codes getData sends. Any other value leaves
        // both radios as they are.
        if (gender == 0)
            mPersonal_BasicMaleRadio.setChecked(true);
        else if (gender == 1)
            mPersonal_BasicFemaleRadio.setChecked(true);
    }


    private void showDepartmentDialog(){
        // With no list yet, the method requests it and returns without opening a dialog.
        if(DepartmentList==null){
            getDepartment();
            return;
        }
        List<String> DepartmentNameList = new ArrayList<>();

        // An empty list gives one placeholder entry, so the dialog still has something to show.
        if(DepartmentList.size()==0 || DepartmentList==null){
            DepartmentNameList.add("暂无可选部门");
        }

        // With the placeholder, the name list (1) is not shorter than the empty department list
        // (0), so nothing more is added. Otherwise the name list is empty and every department
        // name is appended, in the same order as DepartmentList.
        if(DepartmentNameList.size()<DepartmentList.size()){
            for(int i=0; i<DepartmentList.size(); i++) {
                DepartmentNameList.add(DepartmentList.get(i).getDepartmentName());
            }
        }


        String[] list = ListStringUtils.ListToStringArr(DepartmentNameList);

        depart_Builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking the placeholder from an empty list changes nothing. Otherwise `which`
                // indexes DepartmentList directly, because the names were added in the same order.
                if(DepartmentList.size()>0){
                    DepartmentID = DepartmentList.get(which).getDepartmentID();
                    mPersonal_BasicDepartment.setText(DepartmentList.get(which).getDepartmentName());
                }
            }
        });
        depart_Builder.show();
    }

    /**
     * Checks the fields in a fixed order: name, gender, birthday, mobile present, email format,
     * mobile format. It shows the toast for the first failure only. Email is optional and checked
     * only when non-empty.
     */
    private Boolean noChose(){
        if(StringUtils.isEmptyString(RemarkName)){
            T.showShort("请输入您的真实姓名");
            return false;
        }
        if(StringUtils.isEmptyString(Gender)){
            T.showShort("请选择您的性别");
            return false;
        }
        if(StringUtils.isEmptyString(Birthday)){
            T.showShort("请选择您的出生日期");
            return false;
        }

        if(StringUtils.isEmptyString(Mobile)){
            T.showShort( "请输入您的手机号码");
            return false;
        }
        if(!StringUtils.isEmptyString(Email))
        {
            if(!EX_Utils.isEmail(Email)){
                T.showShort("请填写正确的邮箱地址");
                return false;
            }
        }
        if (!EX_Utils.isMobileNO(Mobile)) {
            T.showShort("请填写正确的手机号码");
            return false;
        }
        return true;
    }

    private Boolean getData(){
        RemarkName = mPersonal_BasicRemarkName.getText().toString();
        // Only the email is trimmed; the other values are read as typed.
        Email = mPersonal_BasicEmail.getText().toString().trim();
        Mobile = mPersonal_BasicMobile.getText().toString();
        Birthday = mPersonal_BasicBirthday.getText().toString();
        Company = mPersonal_BasicCompany.getText().toString();
        QQ = mPersonal_BasicQQ.getText().toString();

        // If neither radio is checked, Gender keeps its previous value.
        if(mPersonal_BasicMaleRadio.isChecked()){
            Gender = "0";
        }else if(mPersonal_BasicFemaleRadio.isChecked()){
            Gender = "1";
        }

        return noChose();
    }
    private void bindViews(){

        includeBack = (Button)findViewById(R.id.back);
        includeTitle = (TextView) findViewById(R.id.title);
        mPersonal_BasicAccount  = (TextView) findViewById(R.id.personal_BasicAccount);
        mPersonal_BasicRoleName  = (TextView) findViewById(R.id.personal_BasicRoleName);
        mPersonal_BasicStoreName  = (TextView) findViewById(R.id.personal_BasicStoreName);
        mPersonal_BasicRemarkName  = (EditText) findViewById(R.id.personal_BasicRemarkName);

        mPersonal_BasicSexGroup  = (RadioGroup) findViewById(R.id.personal_BasicSexGroup);
        mPersonal_BasicMaleRadio  = (RadioButton) findViewById(R.id.personal_BasicMaleRadio);
        mPersonal_BasicFemaleRadio  = (RadioButton) findViewById(R.id.personal_BasicFemaleRadio);

        mPersonal_BasicBirthday  = (TextView) findViewById(R.id.personal_BasicBirthday);
        mPersonal_BasicCompany = (EditText)findViewById(R.id.personal_BasicCompany);
        mPersonal_BasicDepartmentLayout = (LinearLayout) findViewById(R.id.personal_BasicDepartmentLayout);
        mPersonal_BasicDepartment  = (TextView) findViewById(R.id.personal_BasicDepartment);
        mPersonal_BasicEmail  = (EditText) findViewById(R.id.personal_BasicEmail);
        mPersonal_BasicMobile  = (EditText) findViewById(R.id.personal_BasicMobile);
        mPersonal_BasicQQ  = (EditText) findViewById(R.id.personal_BasicQQ);
        mPersonal_BasicSave  = (Button) findViewById(R.id.personal_BasicSave);

        // Sets the shared title bar text and routes the four clickable views to onClick.
        includeTitle.setText("基本信息");

        includeBack.setOnClickListener(this);
        mPersonal_BasicBirthday.setOnClickListener(this);
        mPersonal_BasicDepartmentLayout.setOnClickListener(this);
        mPersonal_BasicSave.setOnClickListener(this);
    }
}
