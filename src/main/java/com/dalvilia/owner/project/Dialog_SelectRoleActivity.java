/*
 * Lets the user pick people for one role. It fetches the users of the role ID given in the intent,
 * pre-checks those already in ProjectPersonsActivity.list_ThisRoleSelect, and lists them with a
 * name filter. list_allUser holds every fetched user, and list_Search holds the filtered subset of
 * the same objects, which the adapter shows; tapping a row flips isCheck and refreshes the count.
 * Confirm clears that static list, refills it with every checked user and returns RESULT_OK, so
 * the caller reads the choice from the static list, not from the result intent. Touches outside
 * the focused text field hide the keyboard.
 */
package com.dalvilia.owner.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择角色的人员页面
 */
public class Dialog_SelectRoleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the role ID whose users are loaded.
     */
    public static final String KEY_ID = "id";
    @ViewInject(R.id.role_username)
    private EditText mRole_username;

    private TextView title;
    private ImageButton title_left;
    private TextView title_right_text;
    @ViewInject(R.id.role_list)
    private ListView mRole_list;
    @ViewInject(R.id.role_selectedNum)
    private TextView role_selectedNum;
    /**
     * 0 means no role was supplied, and loadDatas will not send a request with it.
     */
    private int roleID = 0;
    private RoleGridAdapter gridAdapter;
    private String username = "";
    /**
     * Every user the server returned; check state lives on these objects, and the confirm step
     * reads it from here.
     */
    private List<ProjectUser> list_allUser = new ArrayList<>();
    /**
     * Filtered subset of list_allUser holding the same objects; it is the adapter's data.
     */
    private List<ProjectUser> list_Search = new ArrayList<>();
    /**
     * Request code for the users-by-role request; onSucceed routes responses by it.
     */
    public static final int HTTP_UBR = 0x101;
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String respString = response.get();
            switch (what) {
                case HTTP_UBR:
                    ubrUI(respString);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Only failures dismiss the progress dialog here; on success ubrUI does it.
            hideProgressDialog();
            showWarning(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog__select_role);
        // Fills the @ViewInject fields that initView already uses, so it must run first.
        ViewUtils.inject(this);
        initView();
        loadIntentData();
        if (!isEmpty(roleID)) {
            loadDatas();
        }
    }

    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }
        roleID = getIntent().getIntExtra(KEY_ID, 0);
        if (isEmpty(roleID)) {
            showWarning("没有roleID");
            roleID = 0;
        }
    }

    private void getSelected() {
        // Only the shown count is updated; the shared static list in ProjectPersonsActivity is
        // rebuilt on confirm.
        int count = 0;
        // Counts across all users, not just the filtered ones, so checked users hidden by the
        // filter still count.
        for (ProjectUser user : list_allUser) {
            if (user.isCheck) {
                count++;
            }
        }
        role_selectedNum.setText(String.valueOf(count));
    }

    private void searchDatas() {
        if (isEmpty(list_allUser)) {
            return;
        }
        if (list_Search == null) {
            list_Search = new ArrayList<>();
        } else {
            list_Search.clear();
        }

        // Matching is a substring test on the remark name or the nickname, and an empty field
        // restores every user. For example, typing ab keeps a user whose nickname is cab.
        username = mRole_username.getText().toString();
        if (isEmpty(username)) {
            for (int i = 0; i < list_allUser.size(); i++) {
                list_Search.add(list_allUser.get(i));
            }
        } else {
            for (int i = 0; i < list_allUser.size(); i++) {
                if (list_allUser.get(i).getRemarkName().contains(username) || list_allUser.get(i).getNickName().contains(username)) {
                    list_Search.add(list_allUser.get(i));
                }
            }
        }

        // An existing adapter redraws from the refilled list_Search.
        if (gridAdapter == null) {
            gridAdapter = new RoleGridAdapter();
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void loadDatas() {
        // Stops a request from going out with the default ID 0.
        if (roleID == 0) {
            LogUtils.i("roleID没有");
            return;
        }
        showProgress("加载人员信息");
        NoHttpUtils.request(HTTP_UBR, "人员选择请求", ParamsUtils.getUserByRoleID(roleID), respListener);
    }

    private void ubrUI(String respString) {
        hideProgressDialog();
        if (JsonUtil.isOK(respString)) {
            // The parsed list replaces list_allUser, and list_Search is rebuilt from the same
            // objects, so the search text is applied again only on the next edit.
            list_allUser = JsonUtil.getUserByRoleID(respString);
            list_Search.clear();
            for (ProjectUser bean : list_allUser) {
                // A fetched user starts checked when its userID equals that of any user already
                // chosen for this role; the first match sets isCheck and ends the inner loop.
                for (ProjectUser user : ProjectPersonsActivity.list_ThisRoleSelect) {
                    if (bean.getUserID().equals(user.getUserID())) {
                        bean.isCheck = true;
                        break;
                    }
                }
                list_Search.add(bean);
            }
            // A fresh adapter is set so the list shows the new data.
            gridAdapter = new RoleGridAdapter();
            mRole_list.setAdapter(gridAdapter);
        } else if (JsonUtil.IsExpired(respString)) {
            // On an expired session it logs in again and, if that succeeds, repeats the same
            // request.
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    loadDatas();
                }

                @Override
                public void reLoginFalse(String msg) {
                    showWarning(msg);
                }
            });
        } else {
            showWarning(JsonUtil.showResult(respString));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests and drops the listener so no callback reaches this finished
        // screen.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("选择人员");
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_left.setOnClickListener(this);
        title_right_text = (TextView) findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("确定");
        title_right_text.setOnClickListener(this);
        // The count starts from the previous selection, before any data has loaded.
        role_selectedNum.setText(String.valueOf(ProjectPersonsActivity.list_ThisRoleSelect.size()));
        mRole_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the filter again after every edit.
                searchDatas();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zhuyadshfdfiu.R.id.title_left:
                closeIfActive();
                break;
            case com.zhuyadshfdfiu.R.id.title_right_text:
                Intent intent = new Intent();
                // The static list is rebuilt from scratch: every checked user in list_allUser is
                // added, including those hidden by the filter, and unchecked users drop out.
                ProjectPersonsActivity.list_ThisRoleSelect.clear();
                for (ProjectUser user : list_allUser) {
                    Logger.d("选择? : " + user.getRemarkName() + "," + user.isCheck);
                    if (user.isCheck) {
                        ProjectPersonsActivity.list_ThisRoleSelect.add(user);
                    }
                }
                // The result intent carries no extras; RESULT_OK only tells the caller that
                // list_ThisRoleSelect was updated.
                setResult(RESULT_OK, intent);
                closeIfActive();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden if the touch falls outside the focused
        // EditText; the event is passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch lies outside its window
        // bounds. For a field at left 20, top 100, 300 wide and 40 high, a touch at (50, 120)
        // keeps the keyboard and one at (50, 200) hides it; a point exactly on an edge counts as
        // outside.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows are built from list_Search, and clicks write back to the matching user in list_allUser.
     */
    private class RoleGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_Search == null ? 0 : list_Search.size();
        }

        @Override
        public Object getItem(int position) {
            return list_Search.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag and skip the findViewById calls.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_role_grid, null);
                holder.mRoleGrid_llt = (LinearLayout) view.findViewById(R.id.roleGrid_llt);
                holder.mItem_roleGrid_img = (ImageView) view.findViewById(R.id.item_roleGrid_img);
                holder.mItem_roleGrid_name = (TextView) view.findViewById(R.id.item_roleGrid_name);
                holder.mItem_role_gridCheck = (CheckBox) view.findViewById(R.id.item_role_gridCheck);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Glide.with(context)
                    .load(UUtils.getImageUrl(list_Search.get(pos).getRealLogo()))
                    .apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5)))
                    .into(holder.mItem_roleGrid_img);
            holder.mItem_roleGrid_name.setText(list_Search.get(pos).getRemarkName());
            holder.mItem_role_gridCheck.setChecked(list_Search.get(pos).isCheck);

            // Row and checkbox share one listener, so tapping either toggles the same user. The
            // user is found in list_allUser by userID, its isCheck is flipped and copied to the
            // shown item and checkbox, and the count is refreshed.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ProjectUser user : list_allUser) {
                        if (user.getUserID().equals(list_Search.get(pos).getUserID())) {
                            user.isCheck = !user.isCheck;
                            list_Search.get(pos).isCheck = user.isCheck;
                            holder.mItem_role_gridCheck.setChecked(user.isCheck);
                            getSelected();
                            break;
                        }
                    }
                }
            };
            holder.mRoleGrid_llt.setOnClickListener(listener);
            holder.mItem_role_gridCheck.setOnClickListener(listener);

            return view;
        }

        private class ViewHolder {
            private LinearLayout mRoleGrid_llt;
            private ImageView mItem_roleGrid_img;
            private TextView mItem_roleGrid_name;
            private CheckBox mItem_role_gridCheck;
        }
    }
}
