/*
 * Shows an optional-upgrade prompt inside a dialog and acts on its buttons. After inflation it
 * binds the content text and the two buttons, makes itself their click listener and sends an
 * UPDATE_OPEN log request. Runtime params of value type 26 or 35 set the message text through
 * handler, and type 35 also supplies upgradeUrl. OK either opens upgradeUrl in an external viewer
 * or starts a download, logs UPDATE_DO and dismisses the DialogReference given by
 * setDialogReference; with no usable sdcard it shows a notice instead. Each return to the
 * foreground reapplies theme colours.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ComponentContainer;
import unnamed.DialogReference;
import unnamed.DownloadManagerHolder;
import unnamed.PageComponent;
import unnamed.RequestIdManager;
import unnamed.RuntimeMessage;
import unnamed.RuntimeParam;

/**
 * 升级友好型自定义dialog
 */
public class UpdateFriendly extends LinearLayout implements PageComponent, View.OnClickListener, ComponentContainer, DialogReference.DialogListener {
	
	/**
	 * Holds the latest parsed text; the posted runnables read this field when they run, not when
	 * they are posted, so a newer param replaces the text of a still-pending post.
	 */
	public String message = "";
	public TextView contentText;

	public Button okButton;
	public Button cancelButton;

	/**
	 * Set by setDialogReference and cleared by dismissDialog after dismissing, so the dialog is
	 * dismissed at most once through this view.
	 */
	public DialogReference dialog;
	
	/**
	 * Created only by the (Context, AttributeSet) constructor, on that constructor's thread;
	 * parseRuntimeParam posts every text update through it.
	 */
	public Handler handler;

	/**
	 * Filled only by a type-35 runtime param (second array element) and read only by the
	 * web-upgrade branch of onClick.
	 */
	public String upgradeUrl;

	public UpdateFriendly(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
	}

	@Override
	public void receive(RuntimeMessage runtimeMessage) {
		
	}

	@Override
	public void request() {
		
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	public int OnNotifyProcess(String content) {
		// Returns 0 for any content.
		return 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
            // When the function value of "is_qs_web_upgrade" (default 0) equals 10000, the upgrade
            // goes through a VIEW intent instead of the download manager; this branch neither logs
            // nor dismisses the dialog.
            if (MiddlewareProxy.getFunctionManager().getFunctionValue("is_qs_web_upgrade", 0) == 10000) {
                Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_VIEW);
			    intent.setData(Uri.parse(upgradeUrl));
			    // Started from the activity held by the UI manager, not from this view's context.
			    MiddlewareProxy.getUiManager().getActivity().startActivity(intent);
            } else {
    			// Without a usable sdcard nothing is downloaded or logged, and the upgrade dialog
    			// stays open behind the notice.
    			if (HexinUtils.isCanUseSdcard()) {
    			    // A boolean resource picks foreground or background download, so the choice is
    			    // made per build resources, not at runtime.
    			    if (getResources().getBoolean(R.bool.update_firendly_foreground_download )) {
                        DownloadManagerHolder.getInstance().getDownloadManager().startForegroundDownload();
                    } else {
                        DownloadManagerHolder.getInstance().getDownloadManager().startBackgroundDownload(); //悄悄下载
                    }
    				// The update id is logged first, then the dialog is dismissed.
    				logUpdateDo();
    				dismissDialog();
    			} else {
    				showSdcardDialog();
    			}
            }
		} else {
			// Clicks from any other view id do nothing.
			if (id == R.id.btn_cancel) {
				dismissDialog();
			}
		}
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The content view id comes from com.evtanix.znkflib.R, while both buttons come from the
		// platform R class.
		contentText = (TextView) findViewById(com.evtanix.znkflib.R.id.content);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Runs on every inflation, so each inflated instance sends one UPDATE_OPEN log.
		logUpdateOpen();
	}
	
	@Override
	public void onForeground() {
		// Colours are re-resolved on every foreground, so a theme switch made while hidden shows
		// on return.
		applyTheme();
	}

	private void logUpdateDo() {
		// For update id 57 the request text is "log=UPDATE_DO:updateid=57".
		String url = "log=UPDATE_DO:updateid=" + DownloadManagerHolder.getInstance().getDownloadManager().getUpdateId();
		try {
			// Sent with an instance id borrowed for this object; a QueueFullException is caught
			// and ignored, so the log is simply not sent when the queue is full.
			MiddlewareProxy.request(2019, 1005, RequestIdManager.getInstanceId(this), url,
					true, true, false);
		} catch (QueueFullException e) {
		}
		// The id is released right after the attempt, whether or not the request was queued.
		RequestIdManager.releaseInstanceId(this);
	}
	
	private void logUpdateOpen() {
		// For update id 57 this builds "log=UPDATE_OPEN:updateid=57,forceupdate=0".
		String url = "log=UPDATE_OPEN:updateid=" + DownloadManagerHolder.getInstance().getDownloadManager().getUpdateId()+",forceupdate=0";
		try {
			MiddlewareProxy.request(2019, 1005, RequestIdManager.getInstanceId(this), url,
					true, true, false);
		} catch (QueueFullException e) {
		}
		RequestIdManager.releaseInstanceId(this);
	}
	
	private void showSdcardDialog() {
		// The neutral button has no listener, so it only closes this notice.
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(
				getContext().getResources().getString(R.string.needSdcard))
				.setTitle(
						getContext().getResources().getString(
								R.string.notice)).setNeutralButton(R.string.label_ok_key, null).create();

		dialog.show();
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null) {
			// Type 26 carries a plain String message.
			if (param.getValueType() == 26) {
				message = (String) param.getValue();
				// A null or empty message leaves the current text as it is.
				if (message != null && !message.equals("")) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							contentText.setText(message);
						}
					});
				}
			} else if (param.getValueType() == 35){
			    // Type 35 carries a String array: index 0 is the message and index 1 the upgrade
			    // URL, so it needs at least two elements.
			    String [] updateInfo = (String[]) param.getValue();
			    message = updateInfo[0];
			    // The URL is stored even when the message is empty.
			    upgradeUrl = updateInfo[1];
			    if (message != null && !message.equals("")) {
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            contentText.setText(message);
                        }
                    });
                }
			}
		}
	}
	
	public UpdateFriendly(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	public UpdateFriendly(Context context) {
		super(context);
	}

	@Override
	public void setDialogReference(DialogReference dialogReference) {
		// Supplied by the dialog host; without it OK and cancel still run but dismiss nothing.
		dialog = dialogReference;
	}
	
	private void dismissDialog(){
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}	
	
	/**
	 * Resolves the background colour, text colours and button drawable through ThemeManager on
	 * each call.
	 */
	private void applyTheme(){
		int bgCl = ThemeManager.getColor(getContext(), R.color.global_bg);
		int drawable = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_dialog_btn_bg);
		setBackgroundColor(bgCl);
		// The bottom bar takes the same background as the whole view.
		findViewById(R.id.bottom_bar).setBackgroundColor(bgCl);

		int contentclr  = ThemeManager.getColor(getContext(),R.color.text_dark_color);
		int btncancelclr = ThemeManager.getColor(getContext(),R.color.text_light_color);
        int btnokclr = ThemeManager.getColor(getContext(),R.color.new_blue);
        
		contentText.setTextColor(contentclr);
		cancelButton.setTextColor(btncancelclr);
		cancelButton.setBackgroundResource(drawable);
		okButton.setTextColor(ThemeManager.getColor(getContext(),R.color.new_blue));
		okButton.setBackgroundResource(drawable);
		
		TextView title = (TextView) findViewById(R.id.dialog_title);
		// The title is looked up and null-checked, so layouts without a dialog_title view still
		// theme correctly.
		if (title != null) {
			title.setTextColor(contentclr);
		}
		// The three divider lines use the same colour as the OK button text.
		findViewById(R.id.top_line).setBackgroundColor(btnokclr);
		findViewById(R.id.vline1).setBackgroundColor(btnokclr);
		findViewById(R.id.bottom_line).setBackgroundColor(btnokclr);
	}
	
}
