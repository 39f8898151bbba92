/*
 * Shows the forced-install prompt with the same button wiring as the regular install prompt.
 * Update installs through the download manager first and then executes
 * ForceInstallExecutorAction(1); cancel executes only that action. Both buttons therefore end with
 * the identical action.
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
import unnamed.ForceInstallExecutorAction;

/**
 * 强制升级安装界面
 */
public class UpdateInstallForce extends LinearLayout implements View.OnClickListener {

	public static final int DIALOGID = 2814;
	public Button updateButton;
	public Button cancelButton;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_update){
			// 先执行安装，再发送关闭动作
			DownloadManagerHolder.getInstance().getDownloadManager().install();
			MiddlewareProxy.executorAction(new ForceInstallExecutorAction(1));
		}else if(id == R.id.btn_cancel){
			// Cancel skips install but still executes the same ForceInstallExecutorAction(1) as
			// update.
			MiddlewareProxy.executorAction(new ForceInstallExecutorAction(1));
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Buttons can be looked up only after inflation, so binding and listener setup happen here
		// rather than in the constructors.
		updateButton = (Button) findViewById(R.id.btn_update);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public UpdateInstallForce(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
	}

	public UpdateInstallForce(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpdateInstallForce(Context context) {
		super(context);
	}

}
