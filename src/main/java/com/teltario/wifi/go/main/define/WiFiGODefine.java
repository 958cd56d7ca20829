/*
 * Shared compile-time constants for the app's screens and dialogs: opaque ARGB font colours and
 * two font heights, numeric activity IDs, aliases for generated view IDs of each feature's base
 * container, and numeric dialog identity codes. There are no methods or mutable state; callers
 * only read these values. Activity IDs share a high nibble per feature, such as 0x60, 0x61 and
 * 0x62 for keyboard/mouse. Dialog IDs fall into three ranges: 0x1000 for prompts, 0x2000 for waits
 * and 0x3000 for registration results.
 */
package com.teltario.wifi.go.main.define;

import com.teltario.vivo.stick.R;

public class WiFiGODefine {
	///////////////////////////////////////////////////////////
	//字形顏色
	public static final int FONT_COLOR_GRAY      = 0xffd2d2d2;
	public static final int FONT_COLOR_GREEN     = 0xffdcff3b;
	public static final int FONT_COLOR_NORMAL    = 0xffd2d2d2;
	public static final int FONT_COLOR_HOVER     = 0xffffffff;
	public static final int FONT_COLOR_SUNKEN    = 0xff8a8a8a;
	public static final int FONT_COLOR_DISABLE   = 0xff474747;
	/**
	 * Go by the value, not the name: 0xffffe270 has red 0xff, green 0xe2 and blue 0x70.
	 */
	public static final int FONT_COLOR_BLUE	   = 0xffffe270;

	/**
	 * Plain integers; any scaling to pixels is left to the code that reads them.
	 */
	public static final int FONT_HEIGHT = 20;
	public static final int FONT_HEIGHT_SMALL = 16;

	///////////////////////////////////////////////////////////
	//Activity ID
	public static final int iActivityID_MAIN = 0x10;
	public static final int iActivityID_CONNECT_LAN = 0x11;
	public static final int iActivityID_CONNECT_RELAY = 0x12;
	public static final int iActivityID_MENU = 0x20;
	public static final int iActivityID_SENSOR = 0x30;		// Wireless Sensor
	public static final int iActivityID_SENSOR_INTRO = 0x31;
	public static final int iActivityID_MEDIA = 0x40;		// Wireless Media
	public static final int iActivityID_MEDIA_INTRO = 0x41;
	public static final int iActivityID_FILE = 0x50;		// Wireless File
	public static final int iActivityID_FILE_INTRO = 0x51;
	public static final int iActivityID_KEYBOARD_MOUSE = 0x60;
	public static final int iActivityID_KEYBOARD_MOUSE_INTRO = 0x61;
	public static final int iActivityID_KEYBOARD_MOUSE_CFG = 0x62;
	public static final int iActivityID_REMOTE_DESKTOP = 0x70;
	public static final int iActivityID_REMOTE_DESKTOP_INTRO = 0x71;
	public static final int iActivityID_CLOUD = 0x90;
	public static final int iActivityID_CLOUD_INTRO = 0x91;
	public static final int iActivityID_SHOT_SEND = 0x80;
	public static final int iActivityID_SHOT_SEND_INTRO = 0x81;

	///////////////////////////////////////////////////////////
	//Base Window ID
	public static final int iDefBaseID_MAIN = R.id.main_act_sub_base;
	public static final int iDefBaseID_MENU = R.id.menu_sub_base;
	public static final int iDefBaseID_SENSOR = R.id.sensor_sub_base;
	public static final int iDefBaseID_MEDIA = R.id.media_control_base;
	public static final int iDefBaseID_FILE = R.id.filemgr_base;
	public static final int iDefBaseID_KEYBOARD_MOUSE = R.id.keyboard_mouse_base;
	public static final int iDefBaseID_CAMERA_DLG = R.id.filemgr_dlg_cameracan;
	public static final int iDefBaseID_VOLUME_DLG = R.id.audio_volume_base;
	public static final int iDefBaseID_MOUSE_CFG_DLG = R.id.mouse_cfg_base;
 	public static final int iDefBaseID_FILESENDER_DLG = R.id.filemgr_dlg_fileSender;
	
	///////////////////////////////////////////////////////////
	//Dialog Identity
	public static final int DIALOG_IDENTIFY_WARNING = 0x1000;
	public static final int DIALOG_IDENTIFY_PROGRESS = 0x1001;
	public static final int DIALOG_IDENTIFY_CONNECT_FAIL = 0x1002;
	public static final int DIALOG_IDENTIFY_DISCONNECT = 0x1003;
	public static final int DIALOG_IDENTIFY_NO_WIFI = 0x1004;
	public static final int DIALOG_IDENTIFY_FUNC_CONNECT = 0x1005;
	public static final int DIALOG_IDENTIFY_NO_WMP_UPNP_SERVER = 0x1006;
	public static final int DIALOG_IDENTIFY_SELECT_EXTENDED_DESKTOP = 0x1007;
	public static final int DIALOG_IDENTIFY_SEND_CHECKED_FILES = 0x1008;
	public static final int DIALOG_IDENTIFY_SHUTDOWN_CONFIRM = 0x1009;
	public static final int DIALOG_IDENTIFY_CHECKWOL_RESULT = 0x100a;
	public static final int DIALOG_IDENTIFY_AUTO_CONNECT_DESC = 0x100b;
	public static final int DIALOG_IDENTIFY_CLOUD_DELETE = 0x100c;
	public static final int DIALOG_IDENTIFY_TRANSFER_ALL_FILES_NFC = 0x100d;

	/**
	 * WAIT_FREE_RES (0x2004) is declared after 0x2005, so the block is not in numeric order;
	 * 0x2001 to 0x200b are all taken.
	 */
	public static final int DIALOG_IDENTIFY_WAIT_CONNECT = 0x2001;
	public static final int DIALOG_IDENTIFY_WAIT_FIND_DEVICE = 0x2002;
	public static final int DIALOG_IDENTIFY_WAIT_CHECK_WOL = 0x2003;
	public static final int DIALOG_IDENTIFY_WAIT_CLOUD_ACTION = 0x2005;
	public static final int DIALOG_IDENTIFY_WAIT_FREE_RES = 0x2004;
	public static final int DIALOG_IDENTIFY_WAIT_CLOUD_UPLOAD = 0x2006;
	/* relay */
	public static final int DIALOG_IDENTIFY_WAIT_RELAY_LIST_PROFILE = 0x2007;
	public static final int DIALOG_IDENTIFY_WAIT_RELAY_LOGIN = 0x2008;
	public static final int DIALOG_IDENTIFY_WAIT_RELAY_LOGOUT = 0x2009;
	public static final int DIALOG_IDENTIFY_WAIT_RELAY_MAKECALL = 0x200a;
	public static final int DIALOG_IDENTIFY_WAIT_RELAY_HANGUP = 0x200b;

	
	/**
	 * Registration results use the 0x3000 range, with success and failure codes for register and
	 * unregister.
	 */
	public static final int DIALOG_IDENTIFY_FAILED_TO_REGISTER = 0x3001;
	public static final int DIALOG_IDENTIFY_SUCCESS_TO_REGISTER = 0x3002;
	public static final int DIALOG_IDENTIFY_SUCCESS_TO_UNREGISTER = 0x3003;
	public static final int DIALOG_IDENTIFY_FAILED_TO_UNREGISTER = 0x3004;
}
