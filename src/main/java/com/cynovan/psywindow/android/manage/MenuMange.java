/*
 * Relays menu item clicks to a single listener held on a process-wide singleton. Registering a new
 * listener replaces the previous one.
 */
package com.cynovan.psywindow.android.manage;

import com.cynovan.psywindow.android.modle.login.LoginInfoModel;

public class MenuMange {

	private static MenuMange menuMange = null;
	private LoginInfoModel user;
	
	private MenuMange(){}
	
	public static MenuMange getInstance(){
		if (menuMange == null){
			synchronized (UserInfoMannage.class) {
				menuMange = new MenuMange();
			}
		}
		return menuMange;
	}
	private MenuMangeItemOnClickListioner mangeItemOnClickListioner;

	public MenuMangeItemOnClickListioner getMangeItemOnClickListioner() {
		return mangeItemOnClickListioner;
	}

	public void setMangeItemOnClickListioner(MenuMangeItemOnClickListioner mangeItemOnClickListioner) {
		this.mangeItemOnClickListioner = mangeItemOnClickListioner;
	}

	/**
	 * Does nothing when no listener is set, so clicks that arrive before registration are dropped.
	 */
	public void onItemClick(int menuType){
		if (mangeItemOnClickListioner != null ){
			mangeItemOnClickListioner.onItemClick(menuType);
		}
	}

	/**
	 * menuType is passed through unchanged; its values are defined by the callers.
	 */
	public interface MenuMangeItemOnClickListioner{
		void onItemClick(int menuType);
	}
}
