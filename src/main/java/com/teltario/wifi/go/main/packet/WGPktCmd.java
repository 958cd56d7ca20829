/*
 * Defines the shared constants of a client–server packet protocol: string keys, port numbers,
 * string and packet size caps, command IDs, function bit flags, device type codes, and result,
 * error and state codes. Command IDs are shorts grouped by feature in their high byte, for example
 * 0x04xx for camera, 0x07xx for keyboard-mouse and 0x09xx for cloud. SCMDID names sit mostly below
 * 0x4000, and CCMDID names sit at 0x4000 and above. Flag groups are single bits meant for masking,
 * while state and result groups are plain sequential numbers. There is no logic or mutable state;
 * every member is a static final constant.
 */
package com.teltario.wifi.go.main.packet;

/**
 * Every field has a constant initializer, so javac copies each value into the code that reads it.
 * A changed value reaches those callers only after they are recompiled as well.
 */
public class WGPktCmd {
	/**
	 * The two keys differ only in the word Server versus Client. Compare them with equals, since
	 * identity holds only between interned instances.
	 */
	public static final String strServerKey = "WiFi GO! Server Key Identify";
	public static final String strClientKey = "WiFi GO! Client Key Identify";

	// max number define
	public static final int MAXSTR_NORMAL 		= 256;
	public static final int MAXSTR_LONG 		= 128;
	public static final int MAXSTR_SHORT 		= 64;
	public static final int MAXSTR_SHORTEST 	= 32;
	/**
	 * MAXSTR_PATH at 260 is the only size in this group that is not a power of two; the others are
	 * 256, 128, 64 and 32.
	 */
	public static final int MAXSTR_PATH 		= 260;

	/**
	 * 65536 is 64 × 1024 and is shared by the main, file, sensor, cloud and shot-send caps.
	 * MAXPKT_MEDIA at 55296 is 54 × 1024, and the keyboard-mouse and UDP caps are 1024.
	 */
	public static final int MAXPKT_MAIN 			= 65536;
	public static final int MAXPKT_MEDIA 			= 55296;
	public static final int MAXPKT_REMOTE_DESKTOP 	= 2048;
	public static final int MAXPKT_KEYBOARD_MOUSE 	= 1024;
	public static final int MAXPKT_FILE 			= 65536;
	public static final int MAXPKT_UDP 				= 1024;
	public static final int MAXPKT_SENSOR 			= 65536;
	public static final int MAXPKT_CLOUD 			= 65536;
	public static final int MAXPKT_SHOT_SEND 		= 65536;
	
	// wigo function
	public static final int WIFIGO_FUNC_UNKNOWN 		= 0x00000000;
	/**
	 * Each function flag is a distinct single bit, so flags combine with | and test with &. For
	 * example, MEDIA | FILE_TO_PC gives 0x09, and 0x09 & WIFIGO_FUNC_SENSOR is 0; the zero UNKNOWN
	 * value sets no bit.
	 */
	public static final int WIFIGO_FUNC_MEDIA 			= 0x00000001;
	public static final int WIFIGO_FUNC_SENSOR 			= 0x00000002;
	public static final int WIFIGO_FUNC_FILE_TO_PAD 	= 0x00000004;
	public static final int WIFIGO_FUNC_FILE_TO_PC 		= 0x00000008;
	public static final int WIFIGO_FUNC_KEYBOARD_MOUSE 	= 0x00000010;
	public static final int WIFIGO_FUNC_REMOTE_DESKTOP 	= 0x00000020;
	public static final int WIFIGO_FUNC_SHOT_SEND 		= 0x00000040;
	public static final int WIFIGO_FUNC_CLOUD 			= 0x00000080;
	
	public static final String IDENTIFIER_OPEN_FUNC 	= "OpenFunc";
	
	// client device type
	public static final int DEVTYPE_UNKNOWN 		= 0x00000000;
	/**
	 * The model codes carry the platform in the high hex digit and the form in the low one.
	 * Shifting 0x11 or 0x12 right by 4 gives 1, equal to DEVTYPE_ANDROID, and shifting 0x21 or
	 * 0x22 gives 2, equal to DEVTYPE_IOS. The low digit is 1 on both phone codes and 2 on both pad
	 * codes.
	 */
	public static final int DEVTYPE_ANDROID 		= 0x00000001;
	public static final int DEVTYPE_IOS 			= 0x00000002;
	/**
	 * DEVTYPE_PC at 0x81 has high digit 8, so under that split it matches neither mobile platform
	 * value.
	 */
	public static final int DEVTYPE_PC 			= 0x00000081;
	public static final int DEVTYPE_ANDROID_PHONE	= 0x00000011;
	public static final int DEVTYPE_ANDROID_PAD 	= 0x00000012;
	public static final int DEVTYPE_IPHONE 			= 0x00000021;
	public static final int DEVTYPE_IPAD 			= 0x00000022;
	
	// port define
	public static final int PORT_MAIN 		= 6050;
	/**
	 * Each push port is its counterpart plus 2000: PORT_MAIN 6050 pairs with PORT_MAIN_PUSH 8050,
	 * and PORT_UDP 6070 pairs with PORT_UDP_PUSH 8070.
	 */
	public static final int PORT_KBMS 		= 6068;
	public static final int PORT_UDP_PUSH 	= 8070;
	public static final int PORT_UDP 		= 6070;
	public static final int PORT_MAIN_PUSH 	= 8050;
	
	/**
	 * WICLD_MAX_NUM is 5, but the cloud IDs are 1, 2, 3 and 128. The IDs are therefore not
	 * contiguous, and 128 cannot index a five-slot array without a mapping.
	 */
	public static final int WICLD_MAX_NUM = 5;
	// cloud fun
	public static final int WICLD_ID_UNKNOWN = 0;
	public static final int WICLD_ID_DB = 1;
	public static final int WICLD_ID_WS = 2;
	public static final int WICLD_ID_GD = 3;
	public static final int WICLD_ID_PC = 128;
	
	/**
	 * Both on/off pairs here, cloud status and media server, use 0 for off and 1 for on.
	 */
	public static final int WICLD_STATUS_OFF = 0;
	public static final int WICLD_STATUS_ON = 1;
	
	/**
	 * Item type tags are lower-case strings, and String.equals is case-sensitive, so "File" would
	 * not match WICLD_ITEMTYPE_FILE.
	 */
	public static final String WICLD_ITEMTYPE_FILE = "file";
	public static final String WICLD_ITEMTYPE_FOLDER = "folder";
	
	public static final int WIMEDIA_SERVER_OFF = 0;
	public static final int WIMEDIA_SERVER_ON = 1;
	
	/**
	 * FUNC_SUPPORT bits use a different layout from WIFIGO_FUNC. Remote desktop is 0x02 here but
	 * 0x20 there, and cloud is 0x40 here but 0x80 there, so a mask built from one set gives wrong
	 * answers when tested against the other.
	 */
	public static final int FUNC_SUPPORT_MEDIA_CTRL = 0x00000001;
	public static final int FUNC_SUPPORT_REMOTE_DESKTOP = 0x00000002;
	public static final int FUNC_SUPPORT_MOUSE_KEYBOARD = 0x00000004;
	public static final int FUNC_SUPPORT_PHONE_CTRL = 0x00000008;
	public static final int FUNC_SUPPORT_FILE_TRANSFER = 0x00000010;
	public static final int FUNC_SUPPORT_SHOT_SEND = 0x00000020;
	public static final int FUNC_SUPPORT_CLOUD = 0x00000040;
	
	// camera error codes
	public static final int CAMERA_ERR_OK = 0x0;
	/**
	 * Camera codes run from 1 to 7, with 0 meaning success. The iOS remote-desktop code 0xA001
	 * (40961) lies far outside that run.
	 */
	public static final int CAMERA_ERR_TAKEPIC = 0x1;
	public static final int CAMERA_ERR_STARTREC = 0x2;
	public static final int CAMERA_ERR_STOPREC = 0x3; 
	public static final int CAMERA_ERR_CONNECT_FAILED = 0x4;
	public static final int CAMERA_ERR_OPEN_CAMERA = 0x5;
	public static final int CAMERA_ERR_NO_SDCARD = 0x6;
	public static final int CAMERA_NOT_ENOUGH_SPACE = 0x7;
	public static final int CAMERA_ERR_IOSIN_REMOTE_DESKTOP = 0xA001;
	
	public static final int FUNCTION_MAX_NUM 	= 32; 
	public static final int FUNCTION_MAX_SEATS	= 16;
	
	// function layer 
	public static final int MAXNUM_LAYER = 3;
	public static final int FUNCIDX_CAMERA = 1;
	// command define (QUERY -> RESP)
	//Used by main
	public static final short SCMDID_QUERY_SERVER_INFO 		= 0x0101;
	/**
	 * Query and response IDs often differ by exactly 0x4000: 0x0101 plus 0x4000 gives 0x4101. The
	 * same offset links the func status, password, client info and GCM pairs, as well as the
	 * camera IDs 0x0401–0x0405 with 0x4401–0x4405.
	 */
	public static final short CCMDID_RESP_SERVER_INFO 		= 0x4101;
	
	public static final short SCMDID_QUERY_FUNC_STATUS 		= 0x0102;
	public static final short CCMDID_RESP_FUNC_STATUS 		= 0x4102;
	
	public static final short SCMDID_VALIDATE_PASSWORD 		= 0x0103;
	public static final short CCMDID_RESP_VALIDATE_PASSWORD = 0x4103;
	
	public static final short SCMDID_SEND_CLIENT_INFO 		= 0x0201;
	public static final short CCMDID_RESP_SEND_CLIENT_INFO 	= 0x4201;
	
	/**
	 * The multi-connect IDs do not use the 0x4000 pairing. Get, assign and refresh are 0x0511,
	 * 0x0512 and 0x0513, while CCMDID_RESP_MULTI_CONNECT is 0x4a01.
	 */
	public static final short SCMDID_ASSIGN_DEVICE 		= 0x0512;
	public static final short SCMDID_GET_DEVICES 		= 0x0511;
	public static final short CCMDID_RESP_MULTI_CONNECT = 0x4a01;
	public static final short SCMDID_REFRESH_DEVICES    = 0x0513;
	
	public static final short SCMDID_GCM_ASK_PERMISSION = 0x0110;
	public static final short CCMDID_RESP_GCM_ASK_PERMISSION = 0x4110;
	public static final short SCMDID_GCM_ADD = 0x0111;
	public static final short CCMDID_RESP_GCM_ADD = 0x4111;
	public static final short SCMDID_GCM_REMOVE = 0x0112;
	public static final short CCMDID_RESP_GCM_REMOVE = 0x4112;
	
	public static final short SCMDID_POWERMGR_CMD = 0x010f;
	
	// Used by Device Navigator
	public static final short SCMDID_GET_MUSICS = 0x0521;
	/**
	 * Device Navigator queries use the low digit for media kind: music, video and photo are 1, 2
	 * and 3. This holds both for item lists (0x0521–0x0523) and for playlists (0x0531–0x0533).
	 */
	public static final short SCMDID_GET_VIDEOS = 0x0522;
	public static final short SCMDID_GET_PHOTOS = 0x0523;
	public static final short SCMDID_GET_MUSIC_PLAYLIST = 0x0531;
	public static final short SCMDID_GET_VIDEO_PLAYLIST = 0x0532;
	public static final short SCMDID_GET_PHOTO_PLAYLIST = 0x0533;
	public static final short SCMDID_OPEN_STREAM_CFG = 0x051f;  
	
	/**
	 * Playback control IDs continue the same 0x052x block after the list queries, so new IDs in
	 * this block must avoid 0x0521–0x0523.
	 */
	public static final short SCMDID_PLAY_NEW_MEDIA = 0x0524;
	public static final short SCMDID_PAUSE_RESUME = 0x0525;
	public static final short SCMDID_STOP = 0x0526;
	public static final short SCMDID_SEEKTIME = 0x0527;
	
	public static final short SCMDID_MUTE_UNMUTE = 0x0528;
	public static final short SCMDID_MUTE_VOLUME = 0x0529;
	public static final short SCMDID_PLAYER_SETTING = 0x052a;
	
	public static final short SCMDID_NEXT = 0x052d;
	public static final short SCMDID_PREVIOUS = 0x052e;
	
	// Command Notify (by client)
	// Used by main
	public static final short CCMDID_MEDIA_DEV_ADD 		= 0x4511;
	public static final short CCMDID_MEDIA_DEV_REMOVE 	= 0x4512;
	public static final short CCMDID_MEDIA_DEV_SUPFUNC 	= 0x4513;
	public static final short CCMDID_NOTIFY_SERVER_STATUS = 0x451f;
	
	/**
	 * The cast changes nothing, because 0x0f00 (3840) already fits in a short. A short cast alters
	 * only values of 0x8000 and above, which become negative; for example, (short)0x8001 is
	 * -32767.
	 */
	public static final short SCMDID_KICK_ALL_CLIENTS = (short)0x0f00; 
	public static final short CCMDID_KICK_ALL_CLIENTS_OK = 0x4f01;
	
	// Used by ShotSend
	public static final short SCMDID_FILE_RESP_JOB 			= 0x0601;
	/**
	 * ShotSend IDs pair by the 0x4000 offset, from 0x0601 with 0x4601 through 0x0604 with 0x4604.
	 * CCMDID_FILE_CLOSE_JOB at 0x4605 has no SCMDID partner among these constants.
	 */
	public static final short SCMDID_FILE_RESP_FILE 		= 0x0602;
	public static final short SCMDID_FILE_RESP_DATA 		= 0x0603;
	public static final short SCMDID_FILE_RESP_FILE_EXIST 	= 0x0604;
	public static final short CCMDID_FILE_CHECK_JOB 		= 0x4601;
	public static final short CCMDID_FILE_CHECK_FILE 		= 0x4602;
	public static final short CCMDID_FILE_SEND_DATA 		= 0x4603;
	public static final short CCMDID_FILE_CHECK_FILE_EXIST 	= 0x4604;
	public static final short CCMDID_FILE_CLOSE_JOB 		= 0x4605;
	
	// Used by camera
	public static final short SCMDID_RESP_CAMERA_OPEN 		= 0x0401;
	public static final short SCMDID_RESP_CAMERA_CLOSE 		= 0x0402;
	public static final short SCMDID_RESP_CAMERA_TAKE_PICTURE = 0x0403;
	public static final short SCMDID_RESP_CAMERA_START_REC 	= 0x0404;
	public static final short SCMDID_RESP_CAMERA_STOP_REC 	= 0x0405;
	public static final short CCMDID_CAMERA_OPEN 			= 0x4401;
	public static final short CCMDID_CAMERA_CLOSE 			= 0x4402;
	public static final short CCMDID_CAMERA_TAKE_PICTURE 	= 0x4403;
	public static final short CCMDID_CAMERA_START_REC 		= 0x4404;
	public static final short CCMDID_CAMERA_STOP_REC 		= 0x4405;
	
	// Used by sensor
	public static final short SCMDID_GET_SENSOR_ACTIONS		= 0x203;
	public static final short SCMDID_SET_SENSOR_SENSITIVE	= 0x202;
	public static final short CCMDID_RESP_SENSOR_ACTIONS 	= 0x4202;
	
	// Used by Remote Desktop
	public static final short SCMDID_RD_OPEN			    = 0x0801;
	/**
	 * Remote desktop IDs live in 0x08xx and 0x48xx but are not offset-paired: SCMDID_RD_OPEN is
	 * 0x0801, while CCMDID_RESP_RD_OPEN is 0x4802.
	 */
	public static final short SCMDID_RD_CLOSE			    = 0x0802;
	public static final short SCMDID_RD_RECEIVER_EVENT   	= 0x0803;
	public static final short SCMDID_RD_SWITCH_EXTENDED  	= 0x0804;
	public static final short SCMDID_RD_CHANGE_VIDEO_QUALITY  = 0x0805;
	public static final short CCMDID_RD_SENDER_EVENT     	= 0x4801;
	public static final short CCMDID_RESP_RD_OPEN 		 	= 0x4802;
	public static final short SCMDID_RD_CHANGE_RESOLUTION 	= 0x0806;

	/**
	 * RESULT_OK shares the value 0 with FILERES_OK and CAMERA_ERR_OK. The password outcomes sit at
	 * 0xf000–0xf003 (61440–61443), well apart from RESULT_ERROR at 1.
	 */
	public static final int RESULT_OK = 0x00000000;
	public static final int RESULT_ERROR = 0x00000001;
	public static final int RESULT_HAVE_PASSWORD = 0x0000f000;
	public static final int RESULT_NO_PASSWORD = 0x0000f001;
	public static final int RESULT_VALID_PASSWORD = 0x0000f002;
	public static final int RESULT_INVALID_PASSWORD = 0x0000f003;

	
	// Used by Sensor Manager
	public static final short SCMDID_SEND_SENSOR_VALUE			= 0x0301;
	public static final short SCMDID_SEND_REC_AUDIO_DATA		= 0x0302;
	public static final short SCMDID_SET_REC_AUDIO_FREQUENCY	= 0x0303;
	/**
	 * SENSOR_CURRENT_NUM equals the highest SENSORIDX value, 11. Indices start at 1, so an array
	 * indexed directly by SENSORIDX needs 12 slots, which is within SENSOR_MAX_NUM of 32.
	 */
	public static final int SENSOR_CURRENT_NUM 		  = 11;
	public static final int SENSOR_GROUP_VOL  = 1;
	public static final int SENSOR_GROUP_TEM   = 2;
	public static final int SENSOR_GROUP_FAN   = 3;
	public static final int SENSOR_MAX_NUM    	 		  = 32;
	public static final int SENSOR_MAX_VALUE     		  = 8;
	public static final int SENSORIDX_ACCELERATION 			= 1;
	public static final int SENSORIDX_MAGNETIC_FIELD 		= 2;
	public static final int SENSORIDX_ORIENTATION 			= 3;
	public static final int SENSORIDX_GYROSCOPE 			= 4;
	public static final int SENSORIDX_LIGHT 				= 5;
	public static final int SENSORIDX_PRESSURE 				= 6;
	public static final int SENSORIDX_TEMPERATURE 			= 7;
	public static final int SENSORIDX_PROXIMITY 			= 8;
	public static final int SENSORIDX_GRAVITY 				= 9;
	public static final int SENSORIDX_LINEAR_ACCELERATION 	= 10;
	public static final int SENSORIDX_ROTATION_VECTOR 		= 11;
	/**
	 * The number rises as the named level falls: HIGH is 2, MEDIUM is 4 and LOW is 6.
	 */
	public static final short LM_SHRESHOLD_HIGH = 2;
	public static final short LM_SHRESHOLD_MEDIUM = 4;
	public static final short LM_SHRESHOLD_LOW = 6;
	/**
	 * Sensor info IDs use 0x101x on the SCMDID side and 0x500x on the CCMDID side, rather than the
	 * 0x4000 offset.
	 */
	public static final short SCMDID_QUERY_SENSOR_INFO = 0x1011;
	public static final short CCMDID_RESP_SENSOR_INFO = 0x5001;
	public static final short SCMDID_START_SENSOR = 0x1013;
	public static final short CCMDID_RESP_SENSOR_NUMBER = 0x5002;
	public static final short SCMDID_QUERY_SENSOR_NUMBER = 0x1012;
	public static final short SCMDID_STOP_SENSOR = 0x5003;
	
	/**
	 * Media item notices put kind and action in the low digits. Music add/remove is 0x4521/0x4522,
	 * video is 0x4523/0x4524 and photo is 0x4525/0x4526. The _PILE additions 0x4529–0x452b keep
	 * the music, video, photo order.
	 */
	public static final short CCMDID_MEDIA_MUSIC_ADD 			= 0x4521;
	public static final short CCMDID_MEDIA_MUSIC_REMOVE 		= 0x4522;
	public static final short CCMDID_MEDIA_VIDEO_ADD 			= 0x4523;
	public static final short CCMDID_MEDIA_VIDEO_REMOVE 		= 0x4524;
	public static final short CCMDID_MEDIA_PHOTO_ADD 			= 0x4525;
	public static final short CCMDID_MEDIA_PHOTO_REMOVE 		= 0x4526;
	public static final short CCMDID_MEDIA_CHANGE_STATUS 		= 0x4527;
	public static final short CCMDID_MEDIA_MUSIC_ADD_PILE 		= 0x4529;
	public static final short CCMDID_MEDIA_VIDEO_ADD_PILE 		= 0x452a;
	public static final short CCMDID_MEDIA_PHOTO_ADD_PILE 		= 0x452b;
	public static final short CCMDID_MEDIA_PLAYABLE_UPDATE 		= 0x4528;
	public static final short CCMDID_MEDIA_ERROR_MSG 			= 0x4530;
	
	public static final short CCMDID_PLAYLIST_MUSIC_ADD 		= 0x4541;
	public static final short CCMDID_PLAYLIST_VIDEO_ADD 		= 0x4542;
	public static final short CCMDID_PLAYLIST_PHOTO_ADD 		= 0x4543;
	
	// Used by Cloud
	public static final short SCMDID_CLOUD_QUERY_DEVICE 		= 0x0901;
	/**
	 * Cloud SCMDIDs 0x0901–0x090B mostly pair with CCMDIDs at plus 0x4000, for example 0x090A with
	 * CCMDID_CLOUD_RESULT_RENAME 0x490A. Browse at 0x0902 lines up with CCMDID_CLOUD_ADD_ITEM at
	 * 0x4902.
	 */
	public static final short SCMDID_CLOUD_SYNC 				= 0x0903;
	public static final short SCMDID_CLOUD_CREATE 				= 0x0904;
	public static final short SCMDID_CLOUD_DELETE				= 0x0905;
	public static final short SCMDID_CLOUD_DOWNLOAD				= 0x0906;
	public static final short SCMDID_CLOUD_UPLOAD				= 0x0907;
	public static final short SCMDID_CLOUD_CANCEL_ALLJOB 		= 0x0908;
	public static final short SCMDID_CLOUD_MOVETO				= 0x0909;
	public static final short SCMDID_CLOUD_RENAME				= 0x090A;
	public static final short SCMDID_CLOUD_GET_BACKUP_PATH 		= 0x090B;
	public static final short SCMDID_CLOUD_BROWSE 				= 0x0902;
	
	public static final short CCMDID_CLOUD_RESP_QUERY_DEVICE 	= 0x4901;
	public static final short CCMDID_CLOUD_ADD_ITEM 			= 0x4902;
	public static final short CCMDID_CLOUD_RESULT_SYNC 			= 0x4903;
	public static final short CCMDID_CLOUD_RESULT_CREATE 		= 0x4904;
	public static final short CCMDID_CLOUD_RESULT_DELETE 		= 0x4905;
	public static final short CCMDID_CLOUD_RESULT_DOWNLOAD 		= 0x4906;
	public static final short CCMDID_CLOUD_RESULT_UPLOAD 		= 0x4907;
	public static final short CCMDID_CLOUD_RESULT_MOVETO 		= 0x4909;
	public static final short CCMDID_CLOUD_RESULT_RENAME 		= 0x490A;
	public static final short CCMDID_CLOUD_RESULT_GET_BACKUP_PATH = 0x490B;
	// Ping data
	public static final short CCMDID_RESP_PING_FROM_CLIENT		= 0x4FFe;
	/**
	 * Ping takes the top of both ranges, 0x0FFE and 0x4FFE, which are again 0x4000 apart.
	 */
	public static final short SCMDID_PING_FROM_CLIENT			= 0x0FFe;

	/**
	 * File steps are numbered 1 to 12 in order. From 2 to 11, each action step is followed by its
	 * WAIT step one higher; for example, CHECK_FILE is 8 and WAIT_CHECK_FILE is 9.
	 */
	public static final int WIFILE_STEP_ADD_FILE 			= 1;
	public static final int WIFILE_STEP_CHECK_JOB			= 2;
	public static final int WIFILE_STEP_WAIT_CHECK_JOB		= 3;
	public static final int WIFILE_STEP_CHECK_FILE_EXIST	= 4;
	public static final int WIFILE_STEP_WAIT_CHECK_FILE_EXIST   = 5;
	public static final int WIFILE_STEP_FILE_COPY_TYPE			= 6;
	public static final int WIFILE_STEP_WAIT_FILE_COPY_TYPE		= 7;
	public static final int WIFILE_STEP_CHECK_FILE				= 8;
	public static final int WIFILE_STEP_WAIT_CHECK_FILE			= 9;
	public static final int WIFILE_STEP_TRANSFER_FILE			= 10;
	public static final int WIFILE_STEP_WAIT_TRANSFER_FILE		= 11;
	public static final int WIFILE_STEP_WAIT_DESTROY_JOB		= 12;
	
	// transfer file comm param
	public static final int FILERES_OK						= 0x00000000;
	/**
	 * Transfer results other than OK sit at 0x0101–0x0104, plus 0x010E and 0x010F (270 and 271).
	 */
	public static final int FILERES_NO_SDCARD				= 0x00000101;
	public static final int FILERES_NOT_ENOUGH_SPACE		= 0x00000102;
	public static final int FILERES_TRANSFER_ERROR			= 0x00000103;
	public static final int FILERES_CANCEL_JOB				= 0x00000104;
	public static final int FILERES_LOSE_CONNECTION			= 0x0000010E;
	public static final int FILERES_TRANSFER_COMPLETE		= 0x0000010F;
	
	
	/**
	 * 0xff00 is 65280, which is 256 below MAXPKT_FILE (65536).
	 */
	public static final int WIFILE_FILE_BLOCK				= 0x0000ff00;
	/**
	 * Copy choices start at 1, so 0 is not among the FILECOPY values.
	 */
	public static final int FILECOPY_COPY_AND_REPLACE		= 0x00000001;
	public static final int FILECOPY_NOT_COPY				= 0x00000002;
	public static final int FILECOPY_COPY_AND_RETAIN		= 0x00000003;
	
	public static final int MAXNUM_FILE_LIST				= 10;		// send max file to pad list
	public static final int MAXNUM_MEDIA_LIST				= 10;
	

	//max number
	public static final int MAXSTR_CLOUD_ID 			= 256; 
	public static final int MAXSTR_CLOUD_DATE			= 32;
	public static final int MAXSTR_CLOUD_TITLE			= 64;
	public static final int WIFILE_ONE_RUN_BLOCKS_TO_PC	= 10;
	public static final int WIFILE_ONE_RUN_BLOCKS_TO_PAD= 10;
	

	//Keyboard-Mouse   0x07XX
	public static final short SCMDID_KM_KEY_PRESSED = 0x0701;
	/**
	 * Keyboard-mouse IDs sub-group by the second-lowest hex digit: 0x070x covers keys and text,
	 * 0x071x covers the mouse, and 0x072x covers magnify and the launcher.
	 */
	public static final short SCMDID_KM_TEXT_MESSAGE = 0x0702;
	public static final short SCMDID_KM_MOUSE_KEY_PRESSED = 0x0711;
	public static final short SCMDID_KM_MOUSE_MOVE = 0x0712;
	public static final short SCMDID_KM_MOUSE_MOVE_TO_REGION = 0x0713;
	public static final short SCMDID_KM_MOUSE_WHEEL_SCROLL = 0x0714;
	public static final short SCMDID_KM_ZOOM = 0x0715;
	public static final short SCMDID_KM_SWITCH_WINDOW = 0x0716;
	public static final short SCMDID_KM_MAGNIFY = 0x0721;
	public static final short SCMDID_KM_MAGNIFY_BEGIN = 0x0722;
	public static final short SCMDID_KM_MAGNIFY_LEAVE = 0x0723;
	public static final short SCMDID_KM_OPEN_LAUNCHER = 0x0724;

	// media play state
	public static final int DMM_UNKNOWN 				= 0x00000000;
	/**
	 * Play states are sequential numbers, not bit flags, so compare them with ==. DMM_STOP at 3
	 * carries the bits of both PLAY and PAUSE, so a test with & would match wrongly.
	 */
	public static final int DMM_PLAY 					= 0x00000001;
	public static final int DMM_PAUSE 					= 0x00000002;
	public static final int DMM_STOP 					= 0x00000003;
	public static final int DMM_WAITING_NEXT			= 0x00000004;

	// playing mode
	public static final int DMS_NONE = 0x0;
	/**
	 * Playing modes follow the same pattern as play states, with 0 meaning none and 1 and 2 naming
	 * the modes.
	 */
	public static final int DMS_SEQUENTIAL = 0x1;
	public static final int DMS_RANDOM = 0x2;

	/**
	 * The two volume values are 1 and 2, with no zero value defined, unlike the neighbouring
	 * groups.
	 */
	public static final int VOLUME_MUTE 			= 0x00000001;
	public static final int VOLUME_UNMUTE 			= 0x00000002;

	public static final int DMT_UNKNOWN 			= 0x00000000;
	/**
	 * Media types order music, video and photo as 1, 2 and 3. The Device Navigator and playlist
	 * command IDs use the same order in their low digit.
	 */
	public static final int DMT_MUSIC 				= 0x00000001;
	public static final int DMT_VIDEO 				= 0x00000002;
	public static final int DMT_PHOTO 				= 0x00000003;
	
	/**
	 * Values run from 0 to 3, with DDT_UNKNONW at 0 as the default.
	 */
	public static final int DDT_UNKNONW = 0x00000000;
	public static final int DDT_SERVER = 0x00000001;
	public static final int DDT_RENDER = 0x00000002;
	public static final int DDT_OTHERS = 0x00000003;
}
