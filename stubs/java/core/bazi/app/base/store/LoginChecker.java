package core.bazi.app.base.store;

import android.content.Context;
import android.widget.Toast;

// 替身(stand-in): 登录与会员不在本项目中重建。一个替身用户总是已登录, 会员一律答未付费;
// 只有测试自己调用 setForTest 才能改变这两项。
public class LoginChecker {
	private static boolean signedIn = true;
	private static boolean vip = false;

	// 仅供测试
	public static void setForTest(boolean loggedIn, boolean member) {
		signedIn = loggedIn;
		vip = member;
	}

	// 替身用户的编号, 未登录时为空
	public static String userId() {
		return signedIn ? "local_user" : "";
	}

	public static boolean isLoggedIn() {
		return signedIn;
	}

	public static boolean checkLogin(Context c) {
		if (!signedIn) Toast.makeText(c, "请先登录", Toast.LENGTH_SHORT).show();
		return signedIn;
	}

	public static boolean ensureLogin(Context c) {
		return checkLogin(c);
	}

	public static boolean ensureAccess(Context c) {
		return checkLogin(c);
	}

	public boolean check(Context c) {
		return checkLogin(c);
	}

	public boolean isVipUser(Context c) {
		return vip;
	}
}
