/*
 * Full-screen WebView page with JavaScript and DOM storage enabled. It loads the url extra once in
 * onCreate, and with no url it stays blank.
 */
package com.common.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * 打开 intent 的 "url"; 返回键先在网页历史中后退
 */
class WebActivity : AppCompatActivity() {
    private lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebView = WebView(this)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.webViewClient = WebViewClient()
        setContentView(mWebView)
        intent.getStringExtra("url")?.let { mWebView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
