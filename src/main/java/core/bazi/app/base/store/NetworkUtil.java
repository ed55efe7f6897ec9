/*
 * Reports connectivity from the active network. It returns false when either the connectivity
 * service or the active network is absent; otherwise it returns that network's connected state.
 */
package core.bazi.app.base.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// 网络是否连通
public class NetworkUtil {
	public static boolean isConnected(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
