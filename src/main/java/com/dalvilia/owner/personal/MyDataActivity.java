/*
 * Shows the owner's profile (name, mobile, avatar) and lets the user change each one. onCreate
 * seeds the fields from intent extras, and onResume re-reads AppDataConfig.ACCOUNT so that edits
 * made in the child screens appear on return. An avatar change runs startTakePhoto, then
 * onTakePhotoResult, then the crop activity, then onActivityResult, which resolves a file into
 * logoPath and calls uploadLogo. uploadLogo runs twice: first it uploads the file while realLogo
 * is empty, then fileUploadRespListener stores the returned URL in realLogo and calls it again to
 * send the profile update that responseListener handles.
 */
package com.dalvilia.owner.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseTakePhotoActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CircleImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.devio.takephoto.model.TResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 我的资料...

public class MyDataActivity extends BaseTakePhotoActivity implements View.OnClickListener {
	private ImageButton title_left;// 返回按钮
	private TextView title;// 标题
	private LinearLayout myData_NameLayout;
	private LinearLayout myData_MobileLayout;
	private TextView myData_Name;
	private TextView myData_Mobile;
	private CircleImageView myData_image;
	/**
	 * Last values shown on screen; onResume compares them with the account and redraws only the
	 * fields that differ.
	 */
	String name = "";
	String mobile = "";
	String image = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消网络请求
		NoHttpUtils.getInstance().cancelAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the avatar only when the account's logo differs from the one shown, for example
		// after a successful upload has stored the new URL in the account.
		if (!image.equals(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRealLogo())) {
			image = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRealLogo();
			Glide.with(context).load(UUtils.getImageUrl(image))
					.apply(GlideUtils.defOpts(R.drawable.default_user_icon)).into(myData_image);
		}
		if (!name.equals(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName())) {
			// 更新name
			name = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName();
			myData_Name.setText(name);
		}
		if (!mobile.equals(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getMobile())) {
			// 更新手机号
			mobile = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getMobile();
			myData_Mobile.setText(mobile);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_data);
		initView();
		Intent intent = getIntent();
		if (intent != null) {
			name = intent.getStringExtra("name");
			mobile = intent.getStringExtra("mobile");
			image = intent.getStringExtra("image");
		}
		myData_Name.setText(name);
		myData_Mobile.setText(mobile);
		Glide.with(context).load(UUtils.getImageUrl(image))
				.apply(GlideUtils.defOpts(R.drawable.default_user_icon)).into(myData_image);
	}

	@Override
	protected void onTakePhotoResult(boolean isSuccess, TResult result,
			String errMsg) {
		if (isSuccess) {
			// Only the first picked image is used.
			LogUtils.i(result.getImages().size() + "修改头像返回内容: " + result.getImages().get(0).getOriginalPath());
			File imgFile = new File(result.getImages().get(0).getOriginalPath());
			// 选择图片成功并回传上传头像...
			realLogo = "";
			CropImage.ActivityBuilder imageActivity = CropImage.activity(Uri.fromFile(imgFile));
			// An aspect ratio of 5:5 gives a square crop with a requested output size of 640x640;
			// the crop result comes back through onActivityResult under
			// CROP_IMAGE_ACTIVITY_REQUEST_CODE.
			imageActivity.setMultiTouchEnabled(false).
					setCropShape(CropImageView.CropShape.RECTANGLE).
					setRequestedSize(640, 640).
					setAspectRatio(5, 5).start(MyDataActivity.this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.myData_NameLayout://改名
				// Passes the currently shown name to the rename screen under the "name" extra.
				goIntent(PersonalChangeNameActivity.class, "name", name);
				break;
			case R.id.myData_MobileLayout://更换手机号
				goIntent(PersonalChangeMobileActivity.class);
				break;
			case com.zhuyadshfdfiu.R.id.title_left://返回
				finish();
				break;
			case R.id.myData_image://更换头像
				startTakePhoto(true);
				break;
		}
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);

		myData_NameLayout = (LinearLayout) findViewById(R.id.myData_NameLayout);
		myData_MobileLayout = (LinearLayout) findViewById(R.id.myData_MobileLayout);

		myData_Name = (TextView) findViewById(R.id.myData_Name);
		myData_Mobile = (TextView) findViewById(R.id.myData_Mobile);
		myData_image = (CircleImageView) findViewById(R.id.myData_image);

		title.setText("我的资料");
		title_left.setOnClickListener(this);
		myData_NameLayout.setOnClickListener(this);
		myData_MobileLayout.setOnClickListener(this);
		myData_image.setOnClickListener(this);
	}

	/****************************  图片处理 ************************/

	private String realLogo = "";// 已上传的图片URL...
	/**
	 * Request ids passed to NoHttpUtils to tag the profile-update request and the file-upload
	 * request.
	 */
	private static final int UP_LOGO = 152638806;
	private static final int UP_IMG = 152638807;

	/**
	 * 上传头像...
	 */
	private void uploadLogo() {
		// With a picked file and no uploaded URL yet, the file goes up first, and the return
		// defers the profile update until fileUploadRespListener has set realLogo. Otherwise
		// realLogo is sent as the new logo.
		if (logoPath != null && StringUtils.isEmpty(realLogo)) {
			LogUtils.d("头像上传!");
			NoHttpUtils.requestFile(UP_IMG, "头像上传",
					ParamsUtils.upfileImg(), "file",
					logoPath, fileUploadRespListener, onUploadListener);
			return;
		}
		NoHttpUtils.request(UP_LOGO, "上传头像",
				ParamsUtils.updateRealLogo(realLogo),
				responseListener);
	}

	// 头像
	private File logoPath;

	private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
		}

		@Override
		public void onSucceed(int i, Response<String> response) {
			String s = response.get();
			if (JsonUtil.isOK(s)) {
				// A server OK without a stored URL still counts as a failure, because no new logo
				// was actually set.
				if (realLogo.equals("")) {
					showWarning("上传头像失败!");
				} else {
					showWarning(JsonUtil.showMessage(s));
					// Shows the local cropped file rather than the remote URL, so the new avatar
					// appears without downloading it.
					Glide.with(context).load(logoPath)
							.apply(GlideUtils.defOpts(R.drawable.default_user_icon)).into(myData_image);
					ReLogin.reLogin(context, null);
				}
			} else {
				showWarning("上传头像失败!");
			}
		}

		@Override
		public void onFailed(int i, Response<String> response) {
			AppDataConfig.showNetErr(context);
		}

		@Override
		public void onFinish(int i) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
					CropImage.ActivityResult result = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
					if (result.getError() == null) {
						Uri resultUri = result.getUri();
						// Non-content URIs such as file URIs map directly to a path, while content
						// URIs are resolved through the MediaStore DATA column.
						if (!"content".equals(resultUri.getScheme())) {
							logoPath = new File(result.getUri().getEncodedPath());
							uploadLogo();
						} else {
							Cursor cursor = null;
							String filePath = "";
							try {
								String[] colName = {MediaStore.Images.Media.DATA};
								cursor = context.getContentResolver().query(resultUri, colName, null, null, null);
								// Throws if the provider lacks the DATA column, and the finally
								// block closes the cursor in either case.
								int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								cursor.moveToFirst();
								filePath = cursor.getString(columnIndex);
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
							// If no path could be resolved, nothing is uploaded and no message is
							// shown.
							if (!TextUtils.isEmpty(filePath)) {
								logoPath = new File(filePath);
								uploadLogo();
							}
						}
					} else {
						showWarning("无法读取选择的头像文件\n请检查您的手机安全管家\n是否授予了SD卡读取权限!");
					}
					break;
			}
		}
	}

	// 上传头像的监听
	private OnUploadListener onUploadListener = new OnUploadListener() {
		@Override
		public void onStart(int what) {
			// A new dialog is built for each upload, with progress on a scale of 0 to 100 that
			// matches the values passed to onProgress.
			pd_upFile = new ProgressDialog(context);
			pd_upFile.setMax(100);
			pd_upFile.setProgress(0);
			pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd_upFile.setCancelable(true);
			pd_upFile.setCanceledOnTouchOutside(false);
			pd_upFile.setTitle("头像上传中...");
			pd_upFile.show();
			pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels every pending NoHttpUtils request, not just
					// this upload.
					NoHttpUtils.getInstance().cancelAll();
					showWarning("您主动中断了上传.");
				}
			});
		}

		@Override
		public void onCancel(int what) {

		}

		@Override
		public void onProgress(int what, int progress) {
			pd_upFile.setProgress(progress);
		}

		@Override
		public void onFinish(int what) {
			LogUtils.d("(L:上传完成 -> ) " + what);
		}

		@Override
		public void onError(int what, Exception exception) {
			LogUtils.d("(L: 错误问题: ) " + what);
		}
	};

	/**
	 * Created in onUploadListener.onStart, so it stays null until the first upload begins;
	 * onFinish checks for null for that reason.
	 */
	private ProgressDialog pd_upFile;

	// 上传图片结果的监听...
	private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			String s = response.get();
			LogUtils.i("上传图片返回: " + s);
			if (JsonUtil.isOK(s)) {
				String url = "";
				try {
					// The uploaded file URL is expected as the first element of the "Message"
					// array; on a parse error url stays empty and failure is reported without
					// another upload.
					JSONArray array = new JSONObject(s).getJSONArray("Message");
					url = array.getString(0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (StringUtils.isEmpty(url)) {
					showWarning("上传头像失败!");
					return;
				}
				// Writing the URL into the account too makes onResume treat it as the current
				// logo. The second uploadLogo call then takes the profile-update branch because
				// realLogo is no longer empty.
				realLogo = url;
				AppDataConfig.ACCOUNT.getMessage().getOwnerUser().setRealLogo(realLogo);
				LogUtils.i("上传头像成功的log:" + realLogo);
				uploadLogo();
			} else if (JsonUtil.IsExpired(s)) {
				ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
					@Override
					public void reLoginTrue() {

					}

					@Override
					public void reLoginFalse(String msg) {
						showWarning(msg);
					}
				});
			} else {
				showWarning(JsonUtil.showResult(s));
			}
		}

		@Override
		public void onFailed(int what, Response response) {
			showWarning("网络状况不佳\n头像上传失败!");
		}

		@Override
		public void onFinish(int what) {
			// Runs after both success and failure, so the progress dialog is closed however the
			// file upload ends.
			if (pd_upFile != null && pd_upFile.isShowing()) {
				pd_upFile.dismiss();
			}
		}
	};
}
