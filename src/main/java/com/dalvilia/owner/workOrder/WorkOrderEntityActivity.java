/*
 * Shows one work order's details and reply thread, and collects an evaluation with optional
 * photos. onCreate reads the project ID, work order ID and stage from the intent extras, binds the
 * views and requests the details. onResume requests them again, and the shared responseListener
 * routes each response by its request code into setWorkOrderDetails and the reply adapter. The
 * buttons pass the work order ID to the handle, reply and project screens through static fields
 * before starting them. The evaluation path uploads the picked images one at a time through
 * upImageFiles and fileUploadRespListener, collects the returned paths in pathArr, and re-enters
 * commitEvaluate until every image is uploaded before it sends the evaluation.
 */
package com.dalvilia.owner.workOrder;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseTakePhotoActivity;
import com.dalvilia.owner.beans.UserByRole;
import com.dalvilia.owner.beans.UserRole;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.otherCode.ImgViewerActivity;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;
import com.dalvilia.owner.views.MyGridView;
import com.dalvilia.owner.views.MyListView;
import com.dalvilia.owner.workOrder.Adapter.IssueLog_GridAdapter;
import com.dalvilia.owner.workOrder.Adapter.WorkOrderDetails_GridAdapter;
import com.dalvilia.owner.workOrder.Bean.WorkOrderDetails;
import com.dalvilia.owner.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.owner.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the five views registered in initView: back, reply, handle,
 * refuse handle and the project name row.
 */
public class WorkOrderEntityActivity extends BaseTakePhotoActivity implements View.OnClickListener {



	private Button mBack;
	private TextView mTitle;
	private TextView mWorkOrderDetailsContent;
	private MyGridView mWorkOrderDetailsImageDateGridView;
	private LinearLayout mWorkOrderDetailsTypeNameLayout;
	private TextView mWorkOrderDetailsTypeName;
	private LinearLayout mWorkOrderDetailsUrgencyLevelLayout;
	private TextView mWorkOrderDetailsUrgencyLevel;
	private TextView mWorkOrderDetailsRemarkName;
	private TextView mWorkOrderDetailsAddTime;
	private TextView mWorkOrderDetailsStatusHandleName;
	private TextView mWorkOrderDetailsStatusName;
	private TextView mWorkOrderDetailsUserTypeName;
	private TextView mWorkOrderDetailsToRemarkName;
	private TextView mWorkOrderDetailsStateRemarkName;
	private TextView mWorkOrderDetailsStateRemark;
	private TextView mWorkOrderDetailsSolveTimeName;
	private TextView mWorkOrderDetailsSolveTime;
	private LinearLayout mWorkOrderDetailsStateRemarkLayout;
	private LinearLayout mWorkOrderDetailsTransferLogLayout;
	private TextView mWorkOrderDetailsTransferLogName;
	private TextView mWorkOrderDetailsTransferLogReason;
	private TextView mWorkOrderDetailsTransferLogTime;
	private TextView mWorkOrderDetailsReplyNum;
	private TextView mWorkOrderDetailsReplyText;
	private MyListView mWorkOrderDetailsListView;
	private TextView mWorkOrderDetailsReplyBtn;
	private TextView mDetailsHandleBtn;
	private TextView mDetailsRefuseHandleBtn;
	private TextView workOrderDetails_projectName;
 	private View workOrderDetails_projectNameLayout;

	/**
	 * Holds the replies currently on screen; each successful details load replaces it with the
	 * server's list. replyAdapter is built once and then refilled with replaceAll.
	 */
	List<WorkOrderDetails.WorkOrderReplyListBean> list_WorkOrderReply = new ArrayList<>();
	private QuickAdapter<WorkOrderDetails.WorkOrderReplyListBean> replyAdapter;




	/**
	 * Request codes passed as `what` to NoHttpUtils.request so responseListener can tell the
	 * responses apart; they must stay distinct. Image uploads use the image index as `what`
	 * instead, but they report to fileUploadRespListener, not to responseListener.
	 */
	private static final int GET_WORKORDER = 53255;
	private static final int CHANGE_STATUS = 53256;
	private static final int EVALUATE = 851984;
	private static final int GET_ROLE = 851987;

	/**
	 * Last parsed work order, null until the first GET_WORKORDER success; the image grid click
	 * listener reads it later.
	 */
	WorkOrderDetails details;
	String projectID, workOrderID,getStage;

	/**
	 * Handling status copied from details: 1, 3 and 4 get their own status colours, and 3 or 4
	 * also shows the state remark row.
	 */
	int State;
	/**
	 * Work order kind copied from details: 1 shows type, urgency and the handle buttons; 6 and 7
	 * only get a fixed type label.
	 */
	int workOrderState;

	String StateRemark;
	AlertDialog statusDialog;
	/**
	 * Target state picked in the state dialog ("2", "3" or "4"). Because it is a field, a choice
	 * made earlier survives into the next opening of the dialog.
	 */
	String changeState;
	AlertDialog changeUserDialog;
	TextView dialogChangeUser_RoleText, dialogChangeUser_UserText;
	String TransferLog;
	String ToUserID;
	AlertDialog evaluateDialog;
	MyGridView dialogEvaluate_Grid;
	EditText dialogEvaluate_Comment;
	/**
	 * Evaluation inputs: the two radio groups set WorkIsSolved and WorkSatisfaction to "1" or "2",
	 * Comment comes from the text box, and CommentImg holds the JSON array text of uploaded image
	 * paths, or "[]" when none were picked.
	 */
	String WorkIsSolved, WorkSatisfaction, Comment, CommentImg;

	AlertDialog.Builder user_Builder;
	AlertDialog.Builder role_Builder;
	LayoutInflater inflater;

	List<String> imageList;
	String imageStr;
	String replyStr;
	/**
	 * roleList is filled by a GET_ROLE response; userList is the source of the names shown in
	 * showUserDialog.
	 */
	List<UserRole> roleList = new ArrayList<>();
	List<UserByRole> userList = new ArrayList<>();

	ProgressDialog pd_upFile;
	String[] strList;
	// 新建图片列表时选中的评价图片文件
	File  selec_CommentImgPath;
	// 评价时选择的图片
	List<File> imagList;

	/**
	 * Asks NoHttpUtils to cancel every pending request, so late responses do not update the views
	 * of a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NoHttpUtils.getInstance().cancelAll();
	}

	/**
	 * Refetches the details every time the screen returns, so changes made in the handle or reply
	 * screens started from onClick show up. On first launch this request follows the one sent in
	 * onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		getWorkOrderDetails();

	}

	/**
	 * Requires intent extras with the keys projectID, workOrderID and workOrderStage; a missing
	 * bundle throws. initView must run before setDetailsTitle and getWorkOrderDetails because both
	 * write to the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workorder_entity_new);

		initView();
		role_Builder = new AlertDialog.Builder(context);
		user_Builder = new AlertDialog.Builder(context);

		Bundle bundle = getIntent().getExtras();
		projectID = bundle.getString("projectID");
		workOrderID = bundle.getString("workOrderID");
		getStage = bundle.getString("workOrderStage");

		inflater = LayoutInflater.from(this);

		setDetailsTitle();

		getWorkOrderDetails();

	}


	/**
	 * Receives the photos picked from the evaluation dialog. If the grid already has an adapter,
	 * the new files are appended to imagList. Otherwise a fresh list is started and
	 * selec_CommentImgPath is set to the last picked file, which later tells commitEvaluate that
	 * images need uploading. Either way, CommentImg, pathArr and imagecurrent are reset, so the
	 * next submit uploads the whole list again from index 0.
	 */
	@Override
	protected void onTakePhotoResult(boolean isSuccess, TResult result, String message) {
		if (dialogEvaluate_Grid.getAdapter() != null) {
			for (int i = 0; i < result.getImages().size(); i++) {
				// 原图路径
				File  file =new File(result.getImages().get(i).getOriginalPath());
				//  加入到list
				imagList.add(file);
			}
			IssueLog_GridAdapter adapter = new IssueLog_GridAdapter(context, imagList);
			dialogEvaluate_Grid.setAdapter(adapter);
		} else {
			imagList = new ArrayList<>();
			for (int i = 0; i < result.getImages().size(); i++) {
				// 原图路径
				 selec_CommentImgPath = new File(result.getImages().get(i).getOriginalPath());
				//  加入到list
				imagList.add(selec_CommentImgPath);
			}
			IssueLog_GridAdapter adapter = new IssueLog_GridAdapter(context, imagList);
			dialogEvaluate_Grid.setAdapter(adapter);
		}
		CommentImg = "";
		pathArr = new JSONArray();
		imagecurrent = 0;

		//  删除点击图片,移除,并刷新适配器
		dialogEvaluate_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				View dialogView = inflater.inflate(R.layout.dialog_issue_log, null);
				TextView txt = (TextView) dialogView.findViewById(R.id.dialog_IssueLog_Text);
				Button yesBtn = (Button) dialogView.findViewById(R.id.dialog_IssueLog_YesBtn);
				Button noBtn = (Button) dialogView.findViewById(R.id.dialog_IssueLog_NoBtn);

				android.support.v7.app.AlertDialog.Builder dialog_builder = new android.support.v7.app.AlertDialog.Builder(context);
				dialog_builder.setView(dialogView);
				dialog_builder.create();
				final android.support.v7.app.AlertDialog deleteDialog = dialog_builder.show();
				txt.setText("确定删除图片?");

				yesBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imagList.remove(position);
						IssueLog_GridAdapter adapter = new IssueLog_GridAdapter(context, imagList);
						dialogEvaluate_Grid.setAdapter(adapter);
						deleteDialog.dismiss();
					}
				});

				noBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Overrides the default title set in initView: stage "1", "6" or "7" selects a title. Any
	 * other value, or an empty one, keeps "工单详情". The guard keeps the string switch from running
	 * on a missing stage.
	 */
	private void setDetailsTitle() {
		if (notEmpty(getStage)){
			//判断页面过来的类型
			switch (getStage){
				case "1":
					mTitle.setText("工单详情");
					break;
				case "6":
					mTitle.setText("工单验收详情");
					break;
				case "7":
					mTitle.setText("工单整改详情");
					break;
			}
		}
	}

	/**
	 * Starts the target screen with no extras; callers set that screen's static fields first,
	 * since that is how the data reaches it.
	 */
	private void start(Class<?> cls) {
		Intent intent = new Intent(context, cls);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// The handle and refuse buttons open the same screen and differ only in the state they
			// preset: "3" or "4". These are the State values that setWorkOrderDetails colours
			// green and red.
			case R.id.details_HandleBtn:
				WorkOrderHandleActivity.workOrderID = workOrderID;
				WorkOrderHandleActivity.State = "3";
				start(WorkOrderHandleActivity.class);
				break;
			case R.id.details_RefuseHandleBtn:
				WorkOrderHandleActivity.workOrderID = workOrderID;
				WorkOrderHandleActivity.State = "4";
				start(WorkOrderHandleActivity.class);
				break;
			case R.id.workOrderDetails_ReplyBtn:
				WorkOrderReplyActivity.projectID = projectID;
				WorkOrderReplyActivity.workOrderID = workOrderID;
				start(WorkOrderReplyActivity.class);
				break;
			// Passes the project ID and the "pname" intent extra through ProjectEntityActivity's
			// static fields; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that screen in
			// the back stack.
			case R.id.workOrderDetails_projectNameLayout:
				Intent intent = new Intent(activity, ProjectEntityActivity.class);
				ProjectEntityActivity.projectID = projectID;
				String pname = getIntent().getStringExtra("pname");
				ProjectEntityActivity.projectEntity.setProjectName(pname);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		}
	}


		/**
		 * Request parameters come from ParamsUtilsV3; the response arrives in responseListener
		 * under GET_WORKORDER.
		 */
		private void getWorkOrderDetails () {
			NoHttpUtils.request(GET_WORKORDER, "获取工单详情", ParamsUtilsV3.getWorkOrderDetails(workOrderID, projectID), responseListener);
		}

		/**
		 * Sends the evaluation fields as they stand, so commitEvaluate must have validated them
		 * and set CommentImg first.
		 */
		private void getEvaluate () {
			NoHttpUtils.request(EVALUATE, "评价", ParamsUtilsV3.commentWorkOrder(workOrderID, WorkIsSolved, WorkSatisfaction, Comment, CommentImg), responseListener);
		}

		private void getRole () {
			NoHttpUtils.request(GET_ROLE, "获取角色", ParamsUtils.getUserRoleListMap(projectID), responseListener);
		}

		/**
		 * Shared callback for every request sent with NoHttpUtils.request in this screen; `what`
		 * carries the request code that selects the branch.
		 */
		private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
			@Override
			public void onStart ( int what){
				switch (what) {
					case GET_WORKORDER:
						showProgress("");
						break;
					case CHANGE_STATUS:
						showProgress("");
						break;
				}
			}

			@Override
			public void onSucceed ( int what, Response < String > response){
				String res = response.get();
				switch (what) {
					// On success, the view is filled before the reply list is swapped in. The "no
					// replies" hint is hidden only when at least one reply exists. An expired
					// session goes through ReLogin and repeats the request on success; any other
					// error shows the server's result text.
					case GET_WORKORDER://获取工单详情
						if (JsonUtil.isOK(res)) {
							details = JsonUtilsV3.getWorkOrderDetails(res);
							setWorkOrderDetails();
							list_WorkOrderReply = details.getWorkOrderReplyList();
							if (list_WorkOrderReply.size() > 0) {
								mWorkOrderDetailsReplyText.setVisibility(View.GONE);
							}
							if (replyAdapter != null) {
								replyAdapter.replaceAll(list_WorkOrderReply);
							} else {
								setReplyAdapter();
							}
						} else if (JsonUtil.IsExpired(res)) {
							ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
								@Override
								public void reLoginTrue() {
									getWorkOrderDetails();
								}

								@Override
								public void reLoginFalse(String str) {
									T.showShort(str);
								}
							});
						} else {
							T.showShort(JsonUtil.showResult(res));
						}
						break;
					case CHANGE_STATUS: //更改工单处理状态
						if (JsonUtil.isOK(res)) {
							T.showShort(JsonUtil.showMessage(res));
							statusDialog.dismiss();

						} else {
							T.showShort(JsonUtil.showResult(res));
						}
						break;
					case EVALUATE://评价
						if (JsonUtil.isOK(res)) {
							T.showShort(JsonUtil.showMessage(res));
							evaluateDialog.dismiss();
						} else {
							T.showShort(JsonUtil.showResult(res));
						}
						break;
					// Replaces the whole role list with the parsed one instead of appending to it.
					case GET_ROLE://获取角色
						if (JsonUtil.isOK(res)) {
							roleList = JsonUtil.getUserRoleList(res);
						} else {
							T.showShort(JsonUtil.showResult(res));
						}
						break;
				}
			}

			@Override
			public void onFailed ( int what, Response < String > response){

			}

			// Only the details request hides the progress dialog here, matching the showProgress
			// call in onStart for GET_WORKORDER.
			@Override
			public void onFinish ( int what){
				if (what == GET_WORKORDER) {
					hideProgressDialog();
				}

			}
		};

		/**
		 * Sets the reply count and builds the adapter over list_WorkOrderReply. In convert, the
		 * divider is hidden first and then shown for every row except the last. The reset is
		 * needed because rows are recycled: a row that once showed a divider may later be the last
		 * one. For 3 replies, positions 0 and 1 show the divider and position 2 does not.
		 */
		private void setReplyAdapter() {
			mWorkOrderDetailsReplyNum.setText("" + list_WorkOrderReply.size());
			replyAdapter = new QuickAdapter<WorkOrderDetails.WorkOrderReplyListBean>(context, R.layout.item_workorder_details_reply, list_WorkOrderReply) {
				@Override
				protected void convert(BaseAdapterHelper helper, WorkOrderDetails.WorkOrderReplyListBean item, int
						position) {
					helper.setVisible(R.id.ItemWorkOrderReply_Line, false);
					helper.setText(R.id.ItemWorkOrderReply_Name, item.getRemarkName());
					helper.setText(R.id.ItemWorkOrderReply_Time, item.getAddTime());
					helper.setText(R.id.ItemWorkOrderReply_Content, item.getReplyContent());
					ImageView log = (ImageView) helper.getView(R.id.ItemWorkOrderReply_Log);
					if (item.getLogo().contains("http://")) {
						Glide.with(context).load(item.getLogo()).apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.reply_head)).into(log);
					} else {
						Glide.with(context).load(UUtils.getImageUrl(item.getLogo())).apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.reply_head)).into(log);
					}
					if (position != list_WorkOrderReply.size() - 1) {
						helper.setVisible(R.id.ItemWorkOrderReply_Line, true);
					}
				}
			};
			mWorkOrderDetailsListView.setAdapter(replyAdapter);
		}

		/**
		 * Hides the handle buttons, urgency, remark and transfer log first, so a refresh after the
		 * order changes cannot leave stale sections visible; each is shown again below only if the
		 * new data calls for it.
		 */
		protected void setWorkOrderDetails () {
			mDetailsHandleBtn.setVisibility(View.GONE);
			mDetailsRefuseHandleBtn.setVisibility(View.GONE);
			mWorkOrderDetailsUrgencyLevelLayout.setVisibility(View.GONE);
			mWorkOrderDetailsStateRemarkLayout.setVisibility(View.GONE);
			mWorkOrderDetailsTransferLogLayout.setVisibility(View.GONE);

			State = details.getState();
			workOrderState = details.getWorkOrderState();
			mWorkOrderDetailsContent.setText(details.getContent());
			mWorkOrderDetailsRemarkName.setText(details.getRemarkName() + "(" + details.getUserTypeName() + ")");
			workOrderDetails_projectName.setText(ProjectEntityActivity.projectEntity.getProjectName());
			// Keeps the first 16 characters of the add time, so the server string must be at least
			// that long or substring throws.
			mWorkOrderDetailsAddTime.setText(details.getAddTime().substring(0, 16));
			mWorkOrderDetailsStatusHandleName.setText(details.getWorkOrderStatusHandleName() + ":");
			mWorkOrderDetailsStatusName.setText(details.getWorkOrderStatusName());
			switch (State) {
				case 1:
					mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.colorOrange));
					break;
				case 3:
					mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.colorGreen));
					break;
				case 4:
					mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.colorHyyRed));
					break;
				default:
					mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.color666));
					break;

			}
			mWorkOrderDetailsUserTypeName.setText(details.getWorkOrderUserTypeName() + ":");
			mWorkOrderDetailsToRemarkName.setText(details.getToRemarkName() + "(" + details.getToUserTypeName() + ")");
			//已处理或已拒绝
			if (State == 3 || State == 4) {
				mWorkOrderDetailsStateRemarkLayout.setVisibility(View.VISIBLE);
			}
			mWorkOrderDetailsStateRemarkName.setText(details.getWorkOrderRemarkName() + ":");
			if (!StringUtils.isEmpty(details.getStateRemark())) {
				mWorkOrderDetailsStateRemark.setText(details.getStateRemark());
			}
			mWorkOrderDetailsSolveTimeName.setText(details.getWorkOrderTimeName() + ":");
			if (!StringUtils.isEmpty(details.getSolveTime())) {
				mWorkOrderDetailsSolveTime.setText(details.getSolveTime());
			}
			// The transfer log is HTML, rendered with Html.fromHtml; its row appears only when the
			// text is non-empty.
			if (!StringUtils.isEmpty(details.getTransferLog())) {
				mWorkOrderDetailsTransferLogLayout.setVisibility(View.VISIBLE);
				mWorkOrderDetailsTransferLogName.setText(Html.fromHtml(details.getTransferLog()));
			}

			int urgencyLevel = details.getUrgencyLevel();
			String typeName = details.getTypeName();
			// For kind 1, the handle and refuse buttons appear only when the order was pushed to
			// the current user and State is still 1. Urgency 0 hides its row, and 1, 2 and 3 map
			// to a label and a colour. A missing type name shows "未指定".
			switch (workOrderState) {
				case 1:
					if (details.isIsPushMyWorkOrder()) {
						if (State == 1) {
							mDetailsHandleBtn.setVisibility(View.VISIBLE);
							mDetailsRefuseHandleBtn.setVisibility(View.VISIBLE);
						}
					}
					if (urgencyLevel != 0) {
						mWorkOrderDetailsUrgencyLevelLayout.setVisibility(View.VISIBLE);
						switch (urgencyLevel) {
							case 1:
								mWorkOrderDetailsUrgencyLevel.setText("一般");
								mWorkOrderDetailsUrgencyLevel.setTextColor(getResources().getColor(R.color.color666));
								break;
							case 2:
								mWorkOrderDetailsUrgencyLevel.setText("重要");
								mWorkOrderDetailsUrgencyLevel.setTextColor(getResources().getColor(R.color.colorGreen));
								break;
							case 3:
								mWorkOrderDetailsUrgencyLevel.setText("紧急");
								mWorkOrderDetailsUrgencyLevel.setTextColor(getResources().getColor(R.color.colorHyyRed));
								break;
						}
					}
					if (!StringUtils.isEmptyString(typeName)) {
						mWorkOrderDetailsTypeName.setText(typeName);
					} else {
						mWorkOrderDetailsTypeName.setText("未指定");
					}
					break;
				case 6:
					mWorkOrderDetailsTypeName.setText("验收工单");
					break;
				case 7:
					mWorkOrderDetailsTypeName.setText("整改工单");
					break;

			}

			LogUtils.i("问题图片打印" + details.getImgDatas());
			// The grid stays hidden for an order without images. Tapping an image opens the viewer
			// with the order's raw image JSON and the tapped position.
			mWorkOrderDetailsImageDateGridView.setVisibility(View.GONE);
			if (details.getImgDatas().size() > 0) {
				mWorkOrderDetailsImageDateGridView.setVisibility(View.VISIBLE);
				imageList = details.getImgDatas();
				WorkOrderDetails_GridAdapter adapter = new WorkOrderDetails_GridAdapter(this, imageList, 3);
				mWorkOrderDetailsImageDateGridView.setAdapter(adapter);
				mWorkOrderDetailsImageDateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						goImageViewer(details.getImgData(), position);
					}
				});
			}
		}

		/**
		 * Builds a fresh dialog on each call. The radio buttons map to changeState values "2", "3"
		 * and "4". On confirm, a missing state is reported before a missing remark.
		 */
		protected void showStateDialog () {
			View view = inflater.inflate(R.layout.dialog_workorder_changestate, null);
			RadioGroup group = (RadioGroup) view.findViewById(R.id.dialog_WorkOrderChangeStateGroup);
			RadioButton radioButton = (RadioButton) view.findViewById(R.id.dialog_WorkOrderChangeStateRadioBtn1);
			RadioButton radioButton2 = (RadioButton) view.findViewById(R.id.dialog_WorkOrderChangeStateRadioBtn2);
			RadioButton radioButton3 = (RadioButton) view.findViewById(R.id.dialog_WorkOrderChangeStateRadioBtn3);
			final EditText explainEdit = (EditText) view.findViewById(R.id.dialog_WorkOrderChangeStateEdit);
			Button Btn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeStateBtn);
			Button cancelBtn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeStateCancelBtn);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(view);
			builder.create();
			statusDialog = builder.show();
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.dialog_WorkOrderChangeStateRadioBtn1:
							changeState = "2";
							break;
						case R.id.dialog_WorkOrderChangeStateRadioBtn2:
							changeState = "3";
							break;
						case R.id.dialog_WorkOrderChangeStateRadioBtn3:
							changeState = "4";
							break;
					}
				}
			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					statusDialog.dismiss();
				}
			});

			Btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StateRemark = explainEdit.getText().toString();
					if (StringUtils.isEmptyString(changeState)) {
						T.showShort("请选择受理状态");
					} else if (StringUtils.isEmptyString(StateRemark)) {
						T.showShort("请填写工单处理说明");
					}
				}
			});
		}

		/**
		 * The user text opens showUserDialog, which sets ToUserID and the shown name; confirm
		 * reads the trimmed reason into TransferLog and requires ToUserID to be set.
		 */
		protected void showChangeUserDialog () {
			View view = inflater.inflate(R.layout.dialog_wororder_change_username, null);
			dialogChangeUser_RoleText = (TextView) view.findViewById(R.id.dialog_WorkOrderChangeUser_RoleText);
			dialogChangeUser_UserText = (TextView) view.findViewById(R.id.dialog_WorkOrderChangeUser_UserText);
			LinearLayout dialogChangeUser_ReasonLayout = (LinearLayout) view.findViewById(R.id.dialogChangeUser_ReasonLayout);
			final EditText dialogChangeUser_ChangeReasonEdit = (EditText) view.findViewById(R.id.dialog_WorkOrderChangeUser_ChangeReasonEdit);
			Button changeUserBtn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeUser_Btn);
			Button cancelBtn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeUser_CancelBtn);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(view);
			builder.create();
			changeUserDialog = builder.show();

			dialogChangeUser_ReasonLayout.setVisibility(View.VISIBLE);

			dialogChangeUser_RoleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			dialogChangeUser_UserText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showUserDialog();
				}
			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeUserDialog.dismiss();
				}
			});

			changeUserBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TransferLog = dialogChangeUser_ChangeReasonEdit.getText().toString().trim();
					if (StringUtils.isEmptyString(ToUserID)) {
						T.showShort("请选择受理人");
					}
				}
			});
		}

		/**
		 * dialogEvaluate_Grid is assigned here, and onTakePhotoResult dereferences it, so this
		 * dialog must be open before photos are picked through the image button. The OK button
		 * stores the trimmed comment and then goes through commitAndNext.
		 */
		protected void showEvaluateDialog () {
			View view = inflater.inflate(R.layout.dialog_workorder_evaluate, null);
			RadioGroup SolveGroup = (RadioGroup) view.findViewById(R.id.dialogEvaluate_SolveRadioGroup);
			RadioButton isSolveRadioBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_IsSolveRadioBtn);
			RadioButton notSolveRadioBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_NotSolveRadioBtn);

			RadioGroup SatisfyGroup = (RadioGroup) view.findViewById(R.id.dialogEvaluate_SatisfyRadioGroup);
			RadioButton isSatisfyRadioBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_IsSatisfyRadioBtn);
			RadioButton notSatisfyRadioBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_NotSatisfyRadioBtn);

			dialogEvaluate_Comment = (EditText) view.findViewById(R.id.dialogEvaluate_Comment);
			ImageView commentImg = (ImageView) view.findViewById(R.id.dialogEvaluate_CommentImgBtn);
			Button okBtn = (Button) view.findViewById(R.id.dialogEvaluate_OkBtn);
			Button cancelBtn = (Button) view.findViewById(R.id.dialogEvaluate_CancelBtn);
			dialogEvaluate_Grid = (MyGridView) view.findViewById(R.id.dialogEvaluate_Grid);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(view);
			builder.create();
			evaluateDialog = builder.show();

			SolveGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.dialogEvaluate_IsSolveRadioBtn:
							WorkIsSolved = "1";
							break;
						case R.id.dialogEvaluate_NotSolveRadioBtn:
							WorkIsSolved = "2";
							break;
					}
				}
			});

			SatisfyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.dialogEvaluate_IsSatisfyRadioBtn:
							WorkSatisfaction = "1";
							break;
						case R.id.dialogEvaluate_NotSatisfyRadioBtn:
							WorkSatisfaction = "2";
							break;
					}
				}
			});

			commentImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startTakePhoto();
				}
			});

			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Comment = dialogEvaluate_Comment.getText().toString().trim();
				commitAndNext();

				}
			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					evaluateDialog.dismiss();
				}
			});

		}


	/**
	 * Runs commitEvaluate only from ReLogin's success callback; on failure, ReLogin's message is
	 * shown and nothing is sent.
	 */
	public void commitAndNext() {

		ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
			@Override
			public void reLoginTrue() {
				commitEvaluate();
			}

			@Override
			public void reLoginFalse(String str) {
				T.showShort(str);
			}
		});
	}

	/**
	 * Validation runs in a fixed order: solved state, then comment, then satisfaction, each with
	 * its own toast. After that, a first submit with picked images sets count and starts uploading
	 * at imagecurrent. A later call with images still left resumes at imagecurrent. Otherwise the
	 * evaluation is sent, with "[]" when no image path was collected. For example, with 3 images,
	 * count becomes 3 and index 0 is uploaded. Each success re-enters here through
	 * fileUploadRespListener. Once imagecurrent reaches 3, the final branch sends CommentImg as a
	 * three-path array.
	 */
	private void commitEvaluate() {
		if (StringUtils.isEmptyString(WorkIsSolved)) {
			T.showShort("请选择解决状态");
		} else if (StringUtils.isEmptyString(Comment)) {
			T.showShort("请输入评价内容");
		} else if (StringUtils.isEmptyString(WorkSatisfaction)) {
			T.showShort("请选择满意程度");

		} else if (selec_CommentImgPath != null &&  StringUtils.isEmptyString(CommentImg)) {

			count = imagList.size();
			LogUtils.i("第一次的count:" + count);
			LogUtils.i("第一次的current:" + imagecurrent);

			upImageFiles( imagecurrent );
		}
		// 还有未上传的图片时继续上传
		else if (imagecurrent < count ){

			upImageFiles( imagecurrent );
		}
		else {
			if (StringUtils.isEmptyString(CommentImg)) {
				CommentImg = "[]";
			}
			getEvaluate();
		}

	}



	/**
	 * count is the number of images in the current upload run, set when it starts in
	 * commitEvaluate; imagecurrent is the index of the next image, advanced only on a successful
	 * upload and reset by onTakePhotoResult.
	 */
	int count = 0;
	int imagecurrent = 0;

	/**
	 * Posts imagList[current] as a multipart file under the field named by key, together with the
	 * action and the session token. current doubles as the request's `what`, so the upload
	 * listeners receive the image index.
	 */
	private void upImageFiles( int current ) {

		key = "File";
		Map<String, Object> map1 = new HashMap<>();
		map1.put("action", "upfileImg");
		map1.put("token", AppDataConfig.TOKEN);
		NoHttpUtils.requestFile(current, "(L: 上传图片-> ", RequestMethod.POST, AppDataConfig.URL, map1, key, imagList.get(current), fileUploadRespListener, onUploadListener);
	}


	/**
	 * pathArr collects the server paths in upload order, one per successful image;
	 * onTakePhotoResult replaces it so paths from an earlier selection are never mixed in. key is
	 * the file field name, set before each upload.
	 */
	JSONArray pathArr = new JSONArray();
	String key = "";
	private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
	@Override
	public void onStart( int what ){

	}

	// Takes element 0 of the response's "Message" array as the stored path, appends it, and
	// mirrors the whole array into CommentImg. When the array length equals count, commitEvaluate
	// is called again and sends the evaluation; otherwise the next image is uploaded. An expired
	// session retries the same index after ReLogin succeeds.
	@Override
	public void onSucceed( int what, Response<String> response ){
		String result = response.get();
		LogUtils.i( "上传图片返回: " + result );
		if(JsonUtil.isOK( result )){
			try{
				JSONObject ob = new JSONObject( result );
				JSONArray ar = ob.getJSONArray( "Message" );
				String item =ar.getString( 0 );
				pathArr.put( item );

				CommentImg = pathArr.toString();
				imagecurrent++;
				LogUtils.i( "分离提交方法" + CommentImg );
				LogUtils.i( "现在的count:" + count );
				LogUtils.i( "现在的current:" + imagecurrent );
				// 全部上传完成后提交评价, 否则上传下一张
				if (pathArr.length() == count){
					commitEvaluate( );
				} else {

					upImageFiles( imagecurrent );
				}
			}catch( JSONException e ){

				e.printStackTrace();
			}
		} else if( JsonUtil.IsExpired( result ) ){
			T.showShort("登录超时!");
			ReLogin.reLogin( context, new ReLogin.ReLoginListener(){
				@Override
				public void reLoginTrue(){
					upImageFiles( imagecurrent );
				}

				@Override
				public void reLoginFalse( String str ){
					T.showShort( str );
				}
			} );
		} else{
			T.showShort( JsonUtil.showResult( result ) );
		}
	}

	// Reports the failed image with a 1-based number; imagecurrent is not advanced, so the next
	// submit retries that image.
	@Override
	public void onFailed( int what, Response response ){

		T.showShort("第"+(imagecurrent+1)+"张图片上传失败!");
	}

	// Closes the progress dialog that onUploadListener opened for this image, whatever the
	// outcome.
	@Override
	public void onFinish( int what ){
		if( pd_upFile != null && pd_upFile.isShowing() ){
			pd_upFile.dismiss();
		}

	}
};


	//  -----------------------------------------------------------------------------------------------------------


	OnUploadListener onUploadListener = new OnUploadListener() {
		// Creates a new horizontal progress dialog for each image, with a 0 to 100 scale and a
		// 1-based image number in its title. Cancelling it cancels every pending NoHttp request,
		// which stops the upload chain.
		@Override
		public void onStart(int what) {
			pd_upFile = new ProgressDialog(context);
			pd_upFile.setMax(100);
			pd_upFile.setProgress(0);
			pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd_upFile.setCancelable(true);
			pd_upFile.setCanceledOnTouchOutside(false);
			pd_upFile.setTitle("第" + ( imagecurrent +1) + "张图片上传中...");
			pd_upFile.show();

			//  取消对话框时中断所有上传
			pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					NoHttpUtils.getInstance().cancelAll();
					T.showShort("中断上传.");
				}
			});
		}

		@Override
		public void onProgress(int what, int progress) {
			LogUtils.d("(L:进度->" + progress + what);
			pd_upFile.setProgress(progress);
		}

		@Override
		public void onFinish( int what) {

			LogUtils.d("(L:上传完成 -> ) " + what);
		}

		@Override
		public void onError( int what, Exception e) {
			LogUtils.d("(L: 错误问题: ) " + what);
		}

		@Override
		public void onCancel( int what) {}
	};

	/**
	 * ImgViewerActivity receives the image JSON under "Pic" and the start index under "position";
	 * CLEAR_TOP reuses an existing viewer instance in the back stack.
	 */
	private void goImageViewer(String imageJson, int position) {
		Intent intent = new Intent(this, ImgViewerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("position", position);
		intent.putExtra("Pic", imageJson);
		startActivity(intent);
	}

	/**
	 * When userList is empty, a single placeholder entry is listed instead of names. Picking it
	 * changes nothing, because the click handler only acts while userList has entries. Picking the
	 * logged-in user's own ID is refused with a toast; any other pick sets the shown name and
	 * ToUserID.
	 */
	protected void showUserDialog () {
		List<String> indexList = new ArrayList<>();
		if (userList.size() == 0 || userList == null) {
			indexList.add("暂无可选受理人");
		}
		if (indexList.size() < userList.size()) {
			for (int i = 0; i < userList.size(); i++) {
				indexList.add(userList.get(i).getRemarkName());
			}
		}

		String[] StringArr = ListStringUtils.ListToStringArr(indexList);
		user_Builder.setItems(StringArr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (userList.size() > 0 && userList != null) {
					if (AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID().equals(userList.get(which).getUserID())) {
						T.showShort("您不能选择自己作为受理人");
						return;
					} else {
						dialogChangeUser_UserText.setText(userList.get(which).getRemarkName());
						ToUserID = userList.get(which).getUserID();
					}
				}
				LogUtils.i("转接负责人UserID:" + ToUserID);
			}
		});
		user_Builder.show();
	}

	/**
	 * Must run after setContentView, because every lookup reads from that layout. It sets the
	 * default title, which setDetailsTitle may replace, and registers this activity as the click
	 * listener of the five action views.
	 */
	private void initView () {


		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mWorkOrderDetailsContent = (TextView) findViewById(R.id.workOrderDetails_Content);
		mWorkOrderDetailsImageDateGridView = (MyGridView) findViewById(R.id.workOrderDetails_ImageDate_GridView);
		mWorkOrderDetailsTypeNameLayout = (LinearLayout) findViewById(R.id.workOrderDetails_TypeNameLayout);
		mWorkOrderDetailsTypeName = (TextView) findViewById(R.id.workOrderDetails_TypeName);
		mWorkOrderDetailsUrgencyLevelLayout = (LinearLayout) findViewById(R.id.workOrderDetails_UrgencyLevelLayout);
		mWorkOrderDetailsUrgencyLevel = (TextView) findViewById(R.id.workOrderDetails_UrgencyLevel);
		mWorkOrderDetailsRemarkName = (TextView) findViewById(R.id.workOrderDetails_RemarkName);
		mWorkOrderDetailsAddTime = (TextView) findViewById(R.id.workOrderDetails_addTime);
		mWorkOrderDetailsStatusHandleName = (TextView) findViewById(R.id.workOrderDetails_StatusHandleName);
		mWorkOrderDetailsStatusName = (TextView) findViewById(R.id.workOrderDetails_StatusName);
		mWorkOrderDetailsUserTypeName = (TextView) findViewById(R.id.workOrderDetails_UserTypeName);
		mWorkOrderDetailsToRemarkName = (TextView) findViewById(R.id.workOrderDetails_toRemarkName);
		mWorkOrderDetailsStateRemarkName = (TextView) findViewById(R.id.workOrderDetails_StateRemarkName);
		mWorkOrderDetailsStateRemark = (TextView) findViewById(R.id.workOrderDetails_StateRemark);
		mWorkOrderDetailsSolveTimeName = (TextView) findViewById(R.id.workOrderDetails_SolveTimeName);
		mWorkOrderDetailsSolveTime = (TextView) findViewById(R.id.workOrderDetails_SolveTime);
		mWorkOrderDetailsStateRemarkLayout = (LinearLayout) findViewById(R.id.workOrderDetails_StateRemarkLayout);
		mWorkOrderDetailsTransferLogLayout = (LinearLayout) findViewById(R.id.workOrderDetails_TransferLogLayout);
		mWorkOrderDetailsTransferLogName = (TextView) findViewById(R.id.workOrderDetails_TransferLogName);
		mWorkOrderDetailsTransferLogReason = (TextView) findViewById(R.id.workOrderDetails_TransferLogReason);
		mWorkOrderDetailsTransferLogTime = (TextView) findViewById(R.id.workOrderDetails_TransferLogTime);
		mWorkOrderDetailsReplyNum = (TextView) findViewById(R.id.workOrderDetails_ReplyNum);
		mWorkOrderDetailsReplyText = (TextView) findViewById(R.id.workOrderDetails_ReplyText);
		mWorkOrderDetailsListView = (MyListView) findViewById(R.id.workOrderDetails_ListView);
		mWorkOrderDetailsReplyBtn = (TextView) findViewById(R.id.workOrderDetails_ReplyBtn);
		mDetailsHandleBtn = (TextView) findViewById(R.id.details_HandleBtn);
		mDetailsRefuseHandleBtn = (TextView) findViewById(R.id.details_RefuseHandleBtn);

		workOrderDetails_projectName = (TextView) findViewById(R.id.workOrderDetails_projectName);
		workOrderDetails_projectNameLayout = findViewById(R.id.workOrderDetails_projectNameLayout);


		mTitle.setText("工单详情");

		mBack.setOnClickListener(this);
		mWorkOrderDetailsReplyBtn.setOnClickListener(this);
		mDetailsHandleBtn.setOnClickListener(this);
		mDetailsRefuseHandleBtn.setOnClickListener(this);
		workOrderDetails_projectNameLayout.setOnClickListener(this);
	}

}
