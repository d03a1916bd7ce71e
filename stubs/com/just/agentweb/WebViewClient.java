// Stand-in for AgentWeb's WebViewClient (com.just.agentweb): the page client the app overrides.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
