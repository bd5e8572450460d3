package com.quavivik.app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavivik.app.util.BaseDialog;

/**
 * Base of the app's fragments: a loading dialog, and OnClickListener as a member type so that
 * subclasses can write new OnClickListener() for views.
 */
public abstract class BaseFragment extends Fragment {

	public interface OnClickListener extends View.OnClickListener {
	}

	private Dialog mLoading;

	private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
		}
	};

	/** Shows the loading dialog, closing any previous one first. */
	public void showLoadingDialog() {
		showLoadingDialog(null);
	}

	public void showLoadingDialog(String loadMsg) {
		dismissLoadingDialog();
		if (getActivity() == null) {
			return;
		}
		mLoading = BaseDialog.createProgressDialog(getActivity(), loadMsg, mOnCancelListener);
		mLoading.show();
	}

	/** Safe when no dialog was shown or it is already closed. */
	public void dismissLoadingDialog() {
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}
}
