/*
 * Shows help pages from the app's HTML assets in a WebView, with a ViewFlipper switched between
 * child 0 and the next child. Each topic button loads its page and asks fipper for level 1. The
 * back button and the system back key share one rule: on child 0 they close the screen, otherwise
 * they load index.html and ask for level 0.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;

/**
 *
 * 帮助文档
 *
 */
public class HelpActivity extends BaseActivity {
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.summary_btn)
	TextView summaryBtn;
	@Bind(R.id.new_function_btn)
	TextView newFunctionBtn;
	@Bind(R.id.real_play_btn)
	TextView realPlayBtn;
	@Bind(R.id.picture_btn)
	TextView pictureBtn;
	@Bind(R.id.system_btn)
	TextView systemBtn;
	@Bind(R.id.webview)
	WebView webView;
	@Bind(R.id.viewflipper)
	ViewFlipper viewflipper;

	/**
	 * Level that fipper last moved to; it starts at 0 together with the flipper's displayed child.
	 */
	int mCurView;

	@Override
	protected void initData() {
		viewflipper.setDisplayedChild(0);
		mCurView=0;
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the tapped link in this same WebView instead of handing it to another app.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress){
				super.onProgressChanged(view, newProgress);
			}
		});
	}
	@OnClick({R.id.back,R.id.summary_btn,R.id.new_function_btn,R.id.real_play_btn,
			R.id.picture_btn,R.id.system_btn})
	public void onClick(View view){
		switch(view.getId()){
		case R.id.back:
			if(viewflipper.getDisplayedChild()==0){
				finish();
			}else{
				webView.loadUrl("file:///android_asset/index.html");
				fipper(0);
			}
			break;
		case R.id.summary_btn:
			webView.loadUrl("file:///android_asset/summray.html");
			fipper(1);
			break;
		case R.id.new_function_btn:
			webView.loadUrl("file:///android_asset/newfunction.html");
			fipper(1);
			break;
		case R.id.real_play_btn:
			webView.loadUrl("file:///android_asset/lookVedio.html");
			fipper(1);
			break;
		case R.id.picture_btn:
			webView.loadUrl("file:///android_asset/picture.html");
			fipper(1);
			break;
		case R.id.system_btn:
			webView.loadUrl("file:///android_asset/system.html");
			fipper(1);
			break;
		default:break;
		}
	}
	/**
	 * Moves at most one child toward the requested level and never goes past either end. Example:
	 * with mCurView 0, fipper(1) calls showNext and sets mCurView to 1. A second topic then calls
	 * fipper(1) again, which changes only the page, and fipper(0) calls showPrevious.
	 */
	private void fipper(int curView) {
		if(curView<mCurView){
			if(viewflipper.getDisplayedChild()!=0){
				viewflipper.showPrevious();
			}
		}else if(curView>mCurView){
			if(viewflipper.getDisplayedChild()!=viewflipper.getChildCount()-1){
				viewflipper.showNext();
			}
		}
		mCurView=curView;
	}
	@Override
	public void onBackPressed(){
		if(viewflipper.getDisplayedChild()==0){
			finish();
		}else{
			webView.loadUrl("file:///android_asset/index.html");
			fipper(0);
		}	
	}
	@Override
	protected int setRootViewId() {
		return R.layout.activity_help;
	}

}
