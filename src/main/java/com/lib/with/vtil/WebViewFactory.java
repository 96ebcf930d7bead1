/*
 * Configures a WebView from a layout for JavaScript pages and keeps every link inside it.
 * WebViewHolder.loadUrl records the origin of each URL it loads. The chrome client that
 * setupAndLoad installs grants a page's permission requests, such as camera or microphone, only
 * for origins in that set. A caller builds the holder with createWebView, calls setupAndLoad once,
 * and can route the back key through handleBack.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class WebViewFactory
{

  public static class UrlOverrideClient extends WebViewClient
  {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      // Loads every navigated URL in this same WebView and returns true, so no other app opens it.
      view.loadUrl(url);
      return true;
    }
  }

  public static class WebViewHolder
  {
    private Context context;

    private WebView webView;
    private ActionCallback listener;
    /**
     * Only origins passed through loadUrl below enter this set. Navigations followed by
     * UrlOverrideClient call WebView.loadUrl directly and add none.
     */
    private final Set<String> loadedOrigins = new HashSet<String>();

    private WebViewHolder(Context context, View parent, int resId)
    {
      this.context = context;

      webView = parent.findViewById(resId);
      webView.setWebViewClient(new UrlOverrideClient());
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setBuiltInZoomControls(false);
      webView.getSettings().setSupportZoom(false);
    }

    public WebViewHolder setupAndLoad(String url)
    {
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
      webView.setWebChromeClient(new WebChromeClient()
      {
        @Override
        public void onPermissionRequest(PermissionRequest request)
        {
          com.lib.with.util.Logger.debug("onPermissionRequest");
          String origin = originOf(request.getOrigin());
          if (origin != null && loadedOrigins.contains(origin))
          {
            // Grants every resource the request asks for, not a subset.
            request.grant(request.getResources());
          }
          else
          {
            request.deny();
          }
        }
      });
      loadUrl(url);
      return this;
    }

    public boolean handleBack()
    {
      // Returns false after stepping back in history and true when there is no history, in which
      // case the caller handles back itself.
      if (webView.canGoBack())
      {
        webView.goBack();
        return false;
      }
      return true;
    }

    public String getTrimmedUrl()
    {
      String currentUrl = null;
      currentUrl = webView.getUrl();
      if (currentUrl != null && currentUrl.length() > 0)
      {
        // Strips one trailing slash: "a/b/" becomes "a/b" and "a//" becomes "a/". A null or empty
        // URL comes back unchanged.
        String lastSlash = currentUrl.substring(currentUrl.length() - 1, currentUrl.length());
        if (lastSlash.equals("/")) //if there is a trailing slash, remove it
        {
          currentUrl = currentUrl.substring(0, currentUrl.length() - 1);
        }
      }
      return currentUrl;
    }

    public void fireListener()
    {
      if (listener != null)
      {
        listener.onAction();
      }
    }

    public WebViewHolder loadUrl(String url)
    {
      if (url != null)
      {
        String origin = originOf(Uri.parse(url));
        if (origin != null)
        {
          loadedOrigins.add(origin);
        }
      }
      webView.loadUrl(url);
      return this;
    }

    private static String originOf(Uri uri)
    {
      if (uri == null || uri.getScheme() == null || uri.getHost() == null)
      {
        return null;
      }
      return uri.getScheme().toLowerCase(Locale.ROOT) + "://" + uri.getHost().toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    public WebViewHolder enableZoom(boolean enable)
    {
      webView.getSettings().setSupportZoom(enable);
      webView.getSettings().setBuiltInZoomControls(enable);
      return this;
    }

    public interface ActionCallback
    {
      void onAction();
    }
  }

  private WebViewFactory()
  {
  }

  public static WebViewHolder createWebView(Context context, View parent, int resId)
  {
    return new WebViewHolder(context, parent, resId);
  }
}
