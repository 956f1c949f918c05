/*
 * Shows one web page in a WebView: onCreate finds the views, sets the title, loads the URL from a
 * string resource with the cache cleared, and makes the back button finish the screen. Every link
 * followed in the page loads in the same WebView. A progress bar is visible while a page loads,
 * and a load error opens a dialog that can retry the failing URL.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;

/**
 * @ClassName: PublicWebViewActivity
 * @Description: 公共WebView界面
 */
public class PublicWebViewActivity extends BaseActivity {
	private ImageView mBack;
	private TextView mTitle;
	private AlertDialog errorDialog;

	private WebView webview;
	private ProgressBar webview_progressbar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_webview);
		initView();
		initData();
		setListener();
	}
	/**
	 * @Title: webViewLoadUrl
	 * @Description: WebView加载URL页面 
	 * @param @param url
	 * @param @param isClearCache    是否清除缓存
	 * @return void
	 */
	private void webViewLoadUrl(String url,boolean isClearCache){
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The cache is cleared before the cache mode is set because LOAD_CACHE_ELSE_NETWORK uses
		// any cached copy, even an expired one, and goes to the network only when none exists.
		if(isClearCache)webview.clearCache(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setVerticalScrollBarEnabled(false);
		webview.setVerticalScrollbarOverlay(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setHorizontalScrollbarOverlay(false);
		
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				webview_progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webview_progressbar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
				openRetryDialog(failingUrl);
			}
		});
		// 加载网页
		webview.loadUrl(url);
	}
	/**
	 * @Title: openRetryDialog
	 * @Description: 加载网页失败
	 * @param @param failingUrl    加载失败的地址
	 * @return void
	 */
	private void openRetryDialog(final String failingUrl) {
        // Retry reloads the failing URL and closes the dialog, while cancel only closes it. Both
        // buttons use errorDialog, which is assigned before show() lets either button run.
        AlertDialog.Builder ab=new AlertDialog.Builder(this);
        ab.setTitle(getString(R.string.str_accountsetting_prompt))
          .setMessage(getString(R.string.string_webview_error_hint))
          .setPositiveButton(getString(R.string.str_mainaddequipments_help_yes), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int which) {
            	  webview.loadUrl(failingUrl);
            	  errorDialog.dismiss();
              }
          });
        ab.setNegativeButton(getString(R.string.str_usersetting_cancel), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                  errorDialog.dismiss();
              }
        });
        errorDialog=ab.create();
        errorDialog.show();
	}

	protected void initView() {
		mTitle = (TextView) findViewById(R.id.title_text);
		mBack = (ImageView) findViewById(R.id.title_back);
		webview = (WebView) findViewById(R.id.mwebview);
		webview_progressbar = (ProgressBar) findViewById(R.id.webview_progressbar);
		
	
	}
	
	protected void initData() {
		mTitle.setText(getString(R.string.str_forgetpasswordphone_title));
		// Loaded with isClearCache true, so each opening of this screen drops the WebView cache
		// first.
		String url=getString(R.string.string_forgetpassword_url);
		webViewLoadUrl(url,true);
	}

	protected void setListener() {
		// Back finishes the activity directly and does not step back through the WebView's
		// history.
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
