/*
 * Checks under Robolectric that MainActivity's bridge WebView serves a page containing the native
 * bridge script, by handing its WebView client a request for the URL it last loaded.
 */
package it.dortalin.bustapaga;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.*;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class MainActivityTest {

  @Test
  public void loadsItsPageWithTheBridge() throws Exception {
    PackageInfo webViewPackage = new PackageInfo();
    webViewPackage.versionName = "100.0";
    // The shadow's WebView package is set before the activity is built, so the WebView created
    // during setup sees it.
    ShadowWebView.setCurrentWebViewPackage(webViewPackage);
    WebView webView = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge().getWebView();
    Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl() + "/");
    // Proxy answers getUrl with the parsed URL and every other call with an empty map, which fits
    // getRequestHeaders.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? url : Map.of());
    // A null response here fails the test at the next line.
    WebResourceResponse page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request);
    assertTrue(new String(page.getData().readAllBytes()).contains("var nativeBridge"));
  }
}
