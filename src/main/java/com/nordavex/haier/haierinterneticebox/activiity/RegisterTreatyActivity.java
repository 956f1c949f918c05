/*
 * Shows the registration agreement in a WebView and, when the user accepts, returns RESULT_OK with
 * an "agree" extra of true; RegisteruserActivity reads that extra to tick its checkbox. When
 * launched with a "from" extra of "setting", the accept button is hidden and the page is only for
 * reading.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.utils.ConstantUtil;

public class RegisterTreatyActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageButton btn_title_left,btn_title_right;
	private TextView tv_title;
	private  WebView webview_registertreaty_info;
	private TextView btn_agree;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registertreaty);
		
		btn_title_left = (ImageButton) findViewById(R.id.btn_title_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) findViewById(R.id.btn_title_right);
		webview_registertreaty_info = (WebView) findViewById(R.id.webview_registertreaty_info);
		btn_agree = (TextView) findViewById(R.id.btn_aggree);
		String from = getIntent().getStringExtra("from");
		// The null check means a missing extra keeps the accept button visible.
		if(from!=null&&from.equals("setting")){
			btn_agree.setVisibility(View.GONE);
		}
		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);//设置返回按钮的icon
		btn_title_right.setVisibility(View.INVISIBLE);//隐藏右边按钮
		tv_title.setText(R.string.str_registertreaty_title);//设置标题内容
		tv_title.setTextColor(getResources().getColor(R.color.text_color_black));//设置标题字体颜色
		
		//返回按钮 设置点击事件
		btn_title_left.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart requests the page again every time the activity comes back to the
		// foreground.
		webview_registertreaty_info.loadUrl(ConstantUtil.URL);//加载页面
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_aggree:
			// The intent only carries the result back through setResult; its target class is never
			// used to start anything.
			Intent RegisterTreaty = new Intent(RegisterTreatyActivity.this,RegisteruserActivity.class);
			RegisterTreaty.putExtra("agree", true);
			//第一个参数是结果码，Activity中要对这个结果码进行判断用以标识完成不同功能时从Activity中返回的数据。
			setResult(RESULT_OK, RegisterTreaty);
			finish();
			break;

		default:
			break;
		}
	}
}
