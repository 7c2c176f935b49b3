/*
 * Counts calls to maybeShowRate in the delegate's preferences and shows the rate dialog once the
 * count reaches STARTS_BEFORE_RATE, as long as no answer is stored. The activity builds the dialog
 * through createDialog when it is asked for RATE_DIALOG_ID. Rate now opens the market page and
 * stores rated, never stores never, and later or back resets the count to 0. Each choice commits
 * first and then calls onRateDialogClosed.
 */
package com.vm.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.vm.android.R;
import com.vm.common.Log;

/**
 * Offers the rate dialog once the settings screen has been opened STARTS_BEFORE_RATE times,
 * until the user rates or says never. Later starts the count again.
 */
public class RateDialogUtil {
	public static final int RATE_DIALOG_ID = 7001;
	public static final int STARTS_BEFORE_RATE = 5;
	public static final String KEY_STARTS = "rate_starts";
	public static final String KEY_ANSWER = "rate_answer";
	public static final String ANSWER_RATED = "rated";
	public static final String ANSWER_NEVER = "never";

	public interface RateDelegate {
		SharedPreferences getPreferences();

		void onRateDialogClosed();
	}

	/**
	 * A stored answer of either kind ends all counting. Otherwise the count is raised and
	 * committed before the check, so it persists even if the dialog is never answered. With a
	 * stored 4, this call stores 5 and shows the dialog, and each later call shows it again until
	 * an answer is stored or the count is reset.
	 */
	public static void maybeShowRate(Activity activity, RateDelegate delegate) {
		SharedPreferences prefs = delegate.getPreferences();
		if (prefs.contains(KEY_ANSWER)) {
			return;
		}
		int starts = prefs.getInt(KEY_STARTS, 0) + 1;
		prefs.edit().putInt(KEY_STARTS, starts).commit();
		if (starts >= STARTS_BEFORE_RATE) {
			activity.showDialog(RATE_DIALOG_ID);
		}
	}

	public static boolean isRateDialog(int id) {
		return id == RATE_DIALOG_ID;
	}

	public static Dialog createDialog(final Activity activity, final String packageName,
			final RateDelegate delegate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.rate_title);
		builder.setMessage(R.string.rate_message);
		builder.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openMarket(activity, packageName);
				save(delegate.getPreferences().edit().putString(KEY_ANSWER, ANSWER_RATED), delegate);
			}
		});
		builder.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				save(delegate.getPreferences().edit().putInt(KEY_STARTS, 0), delegate);
			}
		});
		builder.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				save(delegate.getPreferences().edit().putString(KEY_ANSWER, ANSWER_NEVER), delegate);
			}
		});
		// Back counts as later.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				save(delegate.getPreferences().edit().putInt(KEY_STARTS, 0), delegate);
			}
		});
		return builder.create();
	}

	/**
	 * Commits synchronously before the callback, so the delegate sees the new answer or count when
	 * it reads the preferences.
	 */
	private static void save(SharedPreferences.Editor editor, RateDelegate delegate) {
		editor.commit();
		delegate.onRateDialogClosed();
	}

	private static void openMarket(Activity activity, String packageName) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			// Without a market app the failure is only logged, and the caller still stores rated.
			Log.e("RateDialogUtil", "no market", e);
		}
	}
}
