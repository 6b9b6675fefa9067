/*
 * Starts a QR scan, passes the scanned text to ZBarQRScanActivity under "key_bind", and then
 * closes itself. onClick launches DecodeActivity with the QR_SCAN request code. onActivityResult
 * acts only on that code together with RESULT_OK and a non-null "QR_STRING" extra, and ignores any
 * other result without a message.
 */
package com.dalvilia.owner.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.ZBarQRScanActivity;
import com.dalvilia.owner.app.BaseActivity;

import org.zero.zxing.zxing.DecodeActivity;

/**
 * 绑定工地...
 */
public class PersonalBindProjectActivity extends BaseActivity implements View.OnClickListener {
	private Button back;
	private TextView title, personalBindProject_Message, personalBindProject_Btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_bind_project);
		initView();
	}

	/**
	 * Request code that links the scan result back to the scan launched in onClick.
	 */
	private static final int QR_SCAN = 0xb1;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.personalBindProject_Btn://扫描二维码
				Intent newIntent = new Intent(context, DecodeActivity.class);
				// 清除栈中位于目标之上的 Activity
				newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(newIntent, QR_SCAN);
				break;
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == QR_SCAN && resultCode == RESULT_OK && intent != null && intent.getStringExtra("QR_STRING") != null) {
			String s = intent.getStringExtra("QR_STRING");
			LogUtils.i("扫描返回:" + s);
			if (s != null) {
				// Finishing after forwarding removes this screen from the stack, so backing out of
				// the bind screen skips it.
				goIntent(ZBarQRScanActivity.class, "key_bind", s);
				finish();
			} else {
				showWarning("QRScan_Back_null");
			}
		}
	}

	private void initView() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		personalBindProject_Message = (TextView) findViewById(R.id.personalBindProject_Message);
		personalBindProject_Btn = (TextView) findViewById(R.id.personalBindProject_Btn);

		// 标题设置
		title.setText("绑定工地");

		// 监听
		back.setOnClickListener(this);
		personalBindProject_Btn.setOnClickListener(this);
	}

}
