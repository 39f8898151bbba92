/*
 * Shows the install prompt once a download exists. After inflation both buttons send their clicks
 * to onClick. Update executes InstallExecutorAction(1) and then asks the download manager to
 * install; cancel executes only the action.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.DownloadManagerHolder;
import unnamed.InstallExecutorAction;

/**
 * 升级安装界面
 */
public class UpdateInstall extends LinearLayout implements View.OnClickListener {
	
	public static final int DIALOGID = 2057;
	public Button updateButton;
	public Button cancelButton;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_update) {
			// The action runs before install here, the reverse of the order in the forced-install
			// prompt.
			MiddlewareProxy.executorAction(new InstallExecutorAction(1));
			DownloadManagerHolder.getInstance().getDownloadManager().install();
		} else if (id == R.id.btn_cancel) {
			// Cancel executes the same action as update, just without installing.
			MiddlewareProxy.executorAction(new InstallExecutorAction(1));
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		updateButton = (Button) findViewById(R.id.btn_update);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public UpdateInstall(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
	}

	public UpdateInstall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpdateInstall(Context context) {
		super(context);
	}

}
