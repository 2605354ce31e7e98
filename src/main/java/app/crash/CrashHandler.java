/*
 * Installs a process-wide handler for uncaught exceptions that gathers the app version and Build
 * fields into deviceInfo. It assembles a text report with the stack trace, waits three seconds and
 * then ends the process. init must run first, because it stores the context used by
 * handleException and remembers the previous default handler. The single shared instance means
 * deviceInfo persists across calls, and repeated keys are overwritten.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public Context context;
	public static CrashHandler instance = new CrashHandler();
	// 存储设备信息
	public Map<String, String> deviceInfo = new HashMap<String, String>();
	public Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context, Class<?> restartActivity) {
		this.context = context;

		setRestartActivity(restartActivity);

		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The previous handler is saved before it is replaced, so uncaughtException can pass a
		// crash back to it.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void setRestartActivity(Class<?> activity) {
	}

	/**
	 * 自定义crash时的上报信息
	 */
	public final boolean handleException(Throwable ex) {
		// A null throwable is the only case that returns false.
		if (ex == null) {
			return false;
		}
		// 收集设备参数信息
		collectDeviceInfo(context.getApplicationContext());

		buildCrashReport(ex);

		return true;
	}

	/**
	 * 收集设备参数信息
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Build's fields are read reflectively as static values via get(null); any field that
		// fails, for example one holding null whose toString throws, is skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}
	}

	public final void buildCrashReport(Throwable ex) {

		StringBuffer crashReport = new StringBuffer();

		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			crashReport.append(key + "=" + value + "\n");
		}

		int stackLength = ex.getStackTrace().length;

		for (int i = 0; i < stackLength; i++) {
			crashReport.append(ex.getStackTrace()[i].toString());
			crashReport.append("\n");
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for any non-null exception, so the saved default handler is
		// used only when ex is null and a handler was saved.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
			return;
		} else {
			System.out.println("uncaughtException--->" + ex.getMessage());
		}

		buildCrashReport(ex);

		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		// 3秒钟后退出
		// 结束应用程序
		exitApp();
	}

	/**
	 * 退出应用程序
	 */
	public final void exitApp() {
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

}
