/*
 * Applies the result of an SMS payment reported through MultiModePay's callback. Before the
 * payment starts, the caller stores the purchase's billing code in the static currentjifei.
 * SmsResult then matches that code against the seven jifei constants, grants the matching reward
 * through GameData or GameData2, saves, and logs a TCAgent event. Every result closes the pay
 * progress dialog.
 */
package com.fentera.growaway_360;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bridetra.util.Keygen;
import com.multimode_billing_sms.ui.MultiModePay;
import com.socoGameEngine.Config;
import com.socoGameEngine.MainActivity;
import com.tendcloud.tenddata.TCAgent;

public class MsgCallBack implements MultiModePay.SMSCallBack {

	GameMap2 gamemap2;

	/**
	 * Each billing code selects one reward block in SmsResult; if two constants were equal, both
	 * blocks would run.
	 */
	static final String jifei1 = "130306172703";
	static final String jifei2 = "130306173258";
	static final String jifei3 = "130306173552";
	static final String jifei4 = "130306174239";
	static final String jifei5 = "130306174604";
	static final String jifei6 = "130306175145";
	static final String jifei7 = "130306175544";

	static int isTiaoZhuan = 0;

	/**
	 * Code of the pending purchase. equals is called on it for a success result, so it has to be
	 * non-null by then.
	 */
	static String currentjifei;

	/**
	 * Codes 1 and 3 count as success and code 2 as failure; any other code only closes the dialog.
	 */
	public void SmsResult(int code, String msg) {
		if (code == 1 || code == 3) {
			if (currentjifei.equals(jifei1)) {
				GameData2.activation = true;
				GameData2 gamedate2=new GameData2();
				gamedate2.saveGame();
				// When the link flag is set, a successful activation also opens a page whose
				// drawid is a Keygen value built from Main's device status.
				if (Config.bBaiduLink) {
					Intent it = new Intent(
							"android.intent.action.VIEW",
							Uri.parse("http://duokoo.baidu.com/wap/?pageid=Adstidla&drawid="
									+ new Keygen()
											.generate(Main
													.getIEMIStatus(Main
															.getActivity()))));
					it.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					MainActivity.getActivity().startActivity(it);
				}
				TCAgent.onEvent(Main.getActivity(), "联通激活全关卡", "联通激活全关卡");
			}
			if (currentjifei.equals(jifei2)) {
				GameData.addgem(10);
				GameData gamedate = new GameData();
				gamedate.saveGame();
				TCAgent.onEvent(Main.getActivity(), "联通1元宝石", "联通1元宝石");
			}
			if (currentjifei.equals(jifei3)) {
				GameData.addgem(25);
				GameData gamedate = new GameData();
				gamedate.saveGame();
				TCAgent.onEvent(Main.getActivity(), "联通2元宝石", "联通2元宝石");
			}
			if (currentjifei.equals(jifei4)) {
				GameData.addgem(70);
				GameData gamedate = new GameData();
				gamedate.saveGame();
				TCAgent.onEvent(Main.getActivity(), "联通5元宝石", "联通5元宝石");
			}
			if (currentjifei.equals(jifei5)) {
				// For example, this bundle adds 18 gems, 1000 money and 5 of item 9, then marks
				// item 9 open before saving.
				GameData.addgem(18);
				GameData.addmoney(1000);
				GameData.additem((short) 9, (short) 5);
				GameData.setItemIsOpen(9, 1);
				GameData gamedate = new GameData();
				gamedate.saveGame();
				TCAgent.onEvent(Main.getActivity(), "联通蔬菜小礼盒",
						"联通蔬菜小礼盒");
			}
			if (currentjifei.equals(jifei6)) {
				GameData.addgem(88);
				GameData.addmoney(3000);
				GameData.additem((short) 7, (short) 3);
				GameData.additem((short) 2, (short) 3);
				GameData.setItemIsOpen(7, 1);
				GameData.setItemIsOpen(2, 1);
				GameData gamedate = new GameData();
				gamedate.saveGame();
				TCAgent.onEvent(Main.getActivity(), "联通特权大礼包 ",
						"联通特权大礼包  ");
			}
			if (currentjifei.equals(jifei7)) {
				GameData.addgem(150);
				GameData.addmoney(5000);
				GameData.additem((short) 7, (short) 5);
				GameData.additem((short) 2, (short) 5);
				GameData.setItemIsOpen(7, 1);
				GameData.setItemIsOpen(2, 1);
				GameData gamedate = new GameData();
				gamedate.saveGame();
				TCAgent.onEvent(Main.getActivity(), "联通尊享豪华礼包",
						"联通尊享豪华礼包");
			}
			// Clearing the code means a repeated success callback matches no block and grants
			// nothing.
			currentjifei = "";
			Toast.makeText(MainActivity.getActivity(), "支付成功", 1000).show();
			MultiModePay.getInstance().DismissProgressDialog();
		}
		if (code == 2) {
			Toast.makeText(MainActivity.getActivity(), "支付失败", 1000).show();
			MultiModePay.getInstance().DismissProgressDialog();
		} else {
			MultiModePay.getInstance().DismissProgressDialog();
		}
	}

	public void ButtonCLick(int paramInt) {
	}

}
