/*
 * Shows the privacy policy page in a WebView with a progress bar. A back control closes the
 * screen, and the Back key steps through the page's history before leaving.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyActivity extends Activity {
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);

		final ProgressBar progressBar = findViewById(R.id.myProgressBar);
		webView = findViewById(R.id.webview);
		findViewById(R.id.privacy_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){

		       // Any value below 100 shows the bar again if it was hidden, so a later navigation
		       // brings it back; for example, 30 makes it visible at 30.
		       public void onProgressChanged(WebView view, int progress) {

		         // The progress meter will automatically disappear when we reach 100%

		         if(progress == 100) {progressBar.setVisibility(View.GONE);}
		         else
		         {
		           if(progressBar.getVisibility() == View.GONE){progressBar.setVisibility(View.VISIBLE);}
		           progressBar.setProgress(progress);
		         }
		           super.onProgressChanged(view, progress);
		      }
		   });

		webView.loadUrl("http://privacy.example/privacy-policy.html");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.getTitle();
			}

		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when the WebView has history to return to; otherwise default key
		// handling applies, which is what leaves the screen.
		boolean bRet;
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			webView.goBack();
			bRet = true;
		}
		else
			bRet = super.onKeyDown(keyCode, event);
		return bRet;
	}
}
