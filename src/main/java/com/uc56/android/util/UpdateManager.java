package com.uc56.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.SystemAPI;
import com.uc56.core.API.courier.bean.SystemUpdate;
import com.uc56.core.API.courier.resp.SystemUpdateResp;
import com.uc56.core.API.exception.ApiException;

/**
 * Asks the server for the latest version (app.version.update) and offers a newer one in a dialog
 * whose button opens download_url. A required update (required 1) cannot be put off.
 */
public class UpdateManager {

	private static UpdateManager instance;

	private Context context;

	public static UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * Silent check: only a newer version is shown.
	 */
	public void checkUpdateInfo() {
		checkUpdateInfo(false);
	}

	/**
	 * With showNoUpdateTip, the user also hears when there is no newer version or the check fails.
	 */
	public void checkUpdateInfo(final boolean showNoUpdateTip) {
		final Context context = this.context;
		SystemAPI.getInstance(context).SystemUpdate(new APIListener<SystemUpdateResp>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplate(SystemUpdateResp resp) {
				SystemUpdate.Version_infoEntity versionInfo = resp.getInfo().getVersion_info();
				if (versionInfo != null && isNewer(context, versionInfo.getVersion_code())) {
					showUpdateDialog(context, versionInfo);
				} else if (showNoUpdateTip) {
					ToastHelper.alert(context, "已是最新版本");
				}
			}

			@Override
			public void onFail(ApiException exception) {
				// A server refusal has already been shown by the network layer.
				if (showNoUpdateTip && exception.getBaseResp() == null) {
					ToastHelper.alert(context, "检查更新失败");
				}
			}
		});
	}

	/**
	 * version_code is text and is compared as a number with this app's versionCode.
	 */
	private boolean isNewer(Context context, String versionCode) {
		try {
			int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			return Integer.parseInt(versionCode.trim()) > current;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (RuntimeException e) {
			// A missing or non-numeric version_code offers nothing.
			return false;
		}
	}

	private void showUpdateDialog(final Context context, final SystemUpdate.Version_infoEntity versionInfo) {
		boolean required = versionInfo.getRequired() == 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("发现新版本 " + (versionInfo.getVersion_name() == null ? "" : versionInfo.getVersion_name()));
		builder.setMessage(versionInfo.getDescription() == null ? "" : versionInfo.getDescription());
		builder.setCancelable(!required);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownload_url()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		if (!required) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

}
