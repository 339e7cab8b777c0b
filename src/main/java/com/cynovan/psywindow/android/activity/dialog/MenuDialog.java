/*
 * Menu screen that turns button taps into the numbers 1 to 4 and passes them to
 * MenuMange.onItemClick. The article activity registers there as listener and handles those
 * numbers. The mode and bookmark buttons close the menu after one tap, while the two text-size
 * buttons leave it open so the size can be stepped repeatedly.
 */
package com.cynovan.psywindow.android.activity.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseActivity;
import com.cynovan.psywindow.android.manage.MenuMange;

public class MenuDialog extends BaseActivity implements View.OnClickListener {
	TextView mode_chagne_btn;
	private boolean lookMode=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_menu_dialog);
		getData();
		initView();
	}
	private void getData() {
	    // Defaults to true when the extra is missing; true means the page is in day mode.
	    lookMode=getIntent().getBooleanExtra("lookMode",true);
	}
	private void initView() {
		findViewById(R.id.calBtn).setOnClickListener(this);
		findViewById(R.id.mode_chagne_btn).setOnClickListener(this);
		findViewById(R.id.mark_btn).setOnClickListener(this);
		findViewById(R.id.textsize_chagnes_btn).setOnClickListener(this);
		findViewById(R.id.textsize_chagnel_btn).setOnClickListener(this);
	     mode_chagne_btn=(TextView)findViewById(R.id.mode_chagne_btn);
	    
	    // The button shows the mode a tap would switch to, not the current one.
	    if(lookMode){
	            mode_chagne_btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_nightmode, 0, 0);  
	            mode_chagne_btn.setText("夜间模式");
	    }else{
	    	mode_chagne_btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_day, 0, 0);  
	    	mode_chagne_btn.setText("日间模式");
	    }
	    
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calBtn:
			finish();
			break;
		case R.id.mode_chagne_btn:
			MenuMange.getInstance().onItemClick(1);
			finish();
			break;
		case R.id.mark_btn:
		    MenuMange.getInstance().onItemClick(2);
		    finish();
			break;
		case R.id.textsize_chagnes_btn:
		    MenuMange.getInstance().onItemClick(3);
			// No finish here, so the menu stays open for further size steps.
			break;
		case R.id.textsize_chagnel_btn:
		    MenuMange.getInstance().onItemClick(4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
