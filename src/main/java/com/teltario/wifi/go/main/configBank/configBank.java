/*
 * Stores and loads app settings through the sharedPreference helper, always under the one group
 * name ASUS_WIFIGO_REMOTE_SETTINGS, with each setting a key constant paired with a getter and a
 * setter. Callers reach it through a lazily created singleton, which must get a Context from
 * Initialize before any getter or setter runs, because every call passes m_context on to the
 * helper. Device lists are flattened into keys numbered by index, true/false flags are stored as
 * the ints 1 and 0, and both kinds of password go through encryptAES with RELAY_AES_KEY. The three
 * public fields hold a pending remember-me name and password in memory only, and setRememberMePW
 * clears them.
 */
package com.teltario.wifi.go.main.configBank;

import android.content.Context;
import android.util.Log;

import com.teltario.sbinlibs.encrypt.encryptAES;
import com.teltario.sbinlibs.sharedPreference.sharedPreference;
import com.teltario.wifi.go.main.globalVariable.globalVariable;
import com.teltario.wifi.go.main.packet.WGPktDevInfo;

// get or set settings of the asus wifi go app in shared preferences
public class configBank
{
    /**
     * In-memory remember-me state with the two fields below; nothing here persists it, and
     * setRememberMePW resets all three to false and empty.
     */
    public boolean bRememberMeNeedToSave = false;
    public String StrRememberMeName = "";
    public String StrRememberMePW = "";
    
    /**
     * Null until Initialize runs, yet every accessor passes it to sharedPreference, so Initialize
     * must come first.
     */
    Context m_context = null;
    
    /**
     * Protected so callers go through getInstance rather than building a separate instance whose
     * m_context would never be set.
     */
    protected configBank(){}
    
    private static configBank m_InsVolatileSpace = null;
    
    /**
     * Synchronized so two threads calling this at once cannot each see null and create two
     * instances; the fields of the instance are not guarded by this lock.
     */
    public static synchronized configBank getInstance()
    {
        if(m_InsVolatileSpace == null)
        {
            m_InsVolatileSpace = new configBank();
        }
        return m_InsVolatileSpace;
    }
    /**
     * Only stores the reference; it reads and writes nothing, and a later call replaces the
     * context used by every accessor.
     */
    public void Initialize(Context context)
    {
        m_context = context;
    }
    public static final String ASUS_WIFIGO_REMOTE_SETTINGS = "ASUS WiFi GO! Remote Settings";
    
    public static final String SAVE_SENSITIVE = "Sensor Sensitive";
    /**
     * Passes 4 as the read default, the value in effect before setSensitive has ever run.
     */
    public int getSensitive(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, SAVE_SENSITIVE,4);
    }
    public void setSensitive(int iValue){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, SAVE_SENSITIVE,iValue);
    }

    public static final String LAST_INPUT_IP = "Last Input IP";
    public String getLastInputIP(){
        return sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_INPUT_IP,"");
    }
    public void setLastInputIP(String strIP){
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_INPUT_IP,strIP);
    }
    
    public static final String FIRST_USE = "First use";
    /**
     * Returns true unless the stored text is exactly "OK", so a missing key (read as "") or any
     * other text counts as first use.
     */
    public boolean getFirstUse(){
        String strFirst = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, FIRST_USE,"");
        if(strFirst.equals("OK") == false){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Passing true stores "OK", after which getFirstUse returns false; passing false stores "" so
     * getFirstUse returns true again.
     */
    public void setFirstUse(boolean bUse){
        if(bUse == true){
            sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, FIRST_USE,"OK");
        }else{
            sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, FIRST_USE,"");
        }
    }
    
    /**
     * Used only as a prefix: getRememberMePW and setRememberMePW append the server name to it to
     * form one key per server.
     */
    public static final String REMEMBER_ME_SERVER_PW = "Remember Me Server Password";
    
    public static final String REMOTE_SAVED_SERVER_NUM = "Remote Saved Server Num";
    /**
     * Count written by setSavedServer; it reads 0 when no list has been saved.
     */
    public int getSavedServerNum(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_NUM,0);
    }
    public static final String REMOTE_SAVED_SERVER_NAME = "Remote Saved Server Name";
    public static final String REMOTE_SAVED_SERVER_IP = "Remote Saved Server IP";
    public static final String REMOTE_SAVED_SERVER_MAC = "Remote Saved Server Mac";
    /**
     * The caller must size the array to getSavedServerNum and fill it with non-null entries; on a
     * size mismatch the method returns early and leaves every entry unchanged.
     */
    public void getSavedServer(WGPktDevInfo[] p_DevInfo){
        int iNum = getSavedServerNum(); // do nothing if the saved count differs from the array length
        if(iNum != p_DevInfo.length){
            return;
        }
        
        // Keys are the prefix plus the index, for example index 2 reads "Remote Saved Server
        // Name2", "Remote Saved Server IP2" and "Remote Saved Server Mac2".
        for(int i = 0;i < p_DevInfo.length;i++){
            String strName = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_NAME+Integer.toString(i),"");
            // A missing key reads as "", giving a zero-length char array and a length of 0.
            p_DevInfo[i].wszDevName = strName.toCharArray();
            p_DevInfo[i].iDevNameLen = strName.length();
            
            String strIP = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_IP+Integer.toString(i),"");
            p_DevInfo[i].wszIP = strIP.toCharArray();
            p_DevInfo[i].iIPLen = strIP.length();
            
            String strMac = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_MAC+Integer.toString(i),"");
            p_DevInfo[i].wszMac = strMac.toCharArray();
            p_DevInfo[i].iMacLen = strMac.length();
        }
    }
    /**
     * Writes the count before the entries; entries at indices past the new count stay stored but
     * are never read, because getSavedServer checks the count first.
     */
    public void setSavedServer(WGPktDevInfo[] p_DevInfo){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_NUM,p_DevInfo.length);
        
        for(int i = 0;i < p_DevInfo.length;i++){
            // Takes only the first iDevNameLen chars of the buffer, so an oversized buffer is
            // fine, but a length larger than the array makes String.valueOf throw
            // IndexOutOfBoundsException.
            String strName = String.valueOf(p_DevInfo[i].wszDevName, 0,p_DevInfo[i].iDevNameLen);
            sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_NAME+Integer.toString(i),strName);
            
            String strIP = String.valueOf(p_DevInfo[i].wszIP,0,p_DevInfo[i].iIPLen);
            sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_IP+Integer.toString(i),strIP);
            
            String strMac = String.valueOf(p_DevInfo[i].wszMac,0,p_DevInfo[i].iMacLen);
            sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_SAVED_SERVER_MAC+Integer.toString(i),strMac);
        }
    }
    /**
     * The key is the prefix followed by the server name, so each name gets its own stored
     * password. An empty name uses the bare prefix as the key. The password is stored encoded,
     * as the relay password is.
     */
    public String getRememberMePW(String strName){
        String strPW = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMEMBER_ME_SERVER_PW+strName,"");
        // An empty result means nothing was stored for this name, so it is returned as "" without
        // calling Decode.
        if(!(strPW.compareTo("") == 0)){
            strPW = new encryptAES().Decode(RELAY_AES_KEY, strPW);
        }
        return strPW;
    }
    /**
     * Always encodes before writing, then resets the pending remember-me fields on the singleton,
     * which is the same object as this once getInstance has created it.
     */
    public void setRememberMePW(String strName,String strPW){
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMEMBER_ME_SERVER_PW+strName,new encryptAES().Encode(RELAY_AES_KEY, strPW));
        configBank.getInstance().bRememberMeNeedToSave = false;
        configBank.getInstance().StrRememberMeName = "";
        configBank.getInstance().StrRememberMePW = "";
    }
    
    public static final String LAST_CONNECT_DEVICE_NAME = "Last Connect Device Name";
    public static final String LAST_CONNECT_DEVICE_IP = "Last Connect Device IP";
    public static final String LAST_CONNECT_DEVICE_MAC = "Last Connect Device Mac";
    /**
     * Fills only element 0, so the array needs at least one non-null entry; any other elements are
     * not touched.
     */
    public void getLastConnectDevice(WGPktDevInfo[] p_DevInfo){
        String strName = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_CONNECT_DEVICE_NAME,"");
        p_DevInfo[0].wszDevName = strName.toCharArray();
        p_DevInfo[0].iDevNameLen = strName.length();
        
        String strIP = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_CONNECT_DEVICE_IP,"");
        p_DevInfo[0].wszIP = strIP.toCharArray();
        p_DevInfo[0].iIPLen = strIP.length();
        
        String strMac = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_CONNECT_DEVICE_MAC,"");
        p_DevInfo[0].wszMac = strMac.toCharArray();
        p_DevInfo[0].iMacLen = strMac.length();
    }
    /**
     * Reads only element 0 and trims each char buffer to its stored length, the same as
     * setSavedServer does for each entry.
     */
    public void setLastConnectDevice(WGPktDevInfo[] p_DevInfo){
        String strName = String.valueOf(p_DevInfo[0].wszDevName, 0,p_DevInfo[0].iDevNameLen);
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_CONNECT_DEVICE_NAME,strName);
        
        String strIP = String.valueOf(p_DevInfo[0].wszIP,0,p_DevInfo[0].iIPLen);
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_CONNECT_DEVICE_IP,strIP);
        
        String strMac = String.valueOf(p_DevInfo[0].wszMac,0,p_DevInfo[0].iMacLen);
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_CONNECT_DEVICE_MAC,strMac);
    }
    
    public static final String IS_AUTO_CONNECT_FLAG = "Is Auto Connect Flag";
    public boolean getIsAutoConnect(){
        // Any nonzero stored int reads as true; the default 0 means auto connect is off until set.
        int iValue = sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_AUTO_CONNECT_FLAG,0);
        return (iValue != 0);
    }
    /**
     * Stores the flag as 1 or 0 so getIsAutoConnect can test it against zero.
     */
    public void setIsAutoConnect(boolean bValue){
        int Value = 0;
        if(bValue == true){
            Value = 1;
        }
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_AUTO_CONNECT_FLAG,Value);
    }
    
    
    public static final String MICRO_PHONE_FREQUENCY = "Micro Phone Frequency";
    /**
     * Passes 8000 as the read default until setMicFrequency stores another value.
     */
    public int getMicFrequency(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, MICRO_PHONE_FREQUENCY,8000);
    }
    public void setMicFrequency(int iValue){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, MICRO_PHONE_FREQUENCY,iValue);
    }
    
    public static final String LAST_NFC_FILE_TRANSFER_MODIFY_TIME = "Last NFC File Transfer Modify Time";
    /**
     * Stored and returned as plain text with no parsing, defaulting to "" when nothing has been
     * saved.
     */
    public String getLastNFCFileTransferTTime(){
        return sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_NFC_FILE_TRANSFER_MODIFY_TIME,"");
    }
    public void setLastNFCFileTransferTTime(String strTime){
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, LAST_NFC_FILE_TRANSFER_MODIFY_TIME,strTime);
    }
    
    public static final String IS_ALREADY_NFC_FILE_TRANSFER = "Is Already File Transfer";
    /**
     * Default 0, so this reads false until setIsAlreadyNFCFileTransfer(true) stores 1.
     */
    public boolean getIsAlreadyNFCFileTransfer(){
        int iValue = sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_ALREADY_NFC_FILE_TRANSFER,0);
        return (iValue != 0);
    }
    public void setIsAlreadyNFCFileTransfer(boolean bValue){
        int Value = 0;
        if(bValue == true){
            Value = 1;
        }
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_ALREADY_NFC_FILE_TRANSFER,Value);
    }
    
    public static final String IS_EXTENDED_SCREEN = "Is Extended Screen";
    /**
     * Nonzero reads as true; default 0 reads false.
     */
    public boolean getIsExtendedScreen(){
        int iValue = sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_EXTENDED_SCREEN,0);
        return (iValue != 0);
    }
    public void setIsExtendedScreen(boolean bValue){
        int Value = 0;
        if(bValue == true){
            Value = 1;
        }
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_EXTENDED_SCREEN,Value);
    }
    
    /**
     * Two int states stored under PREFID_GCM_RECEIVER_ON; the setter writes whatever int it gets,
     * so only these two values are ones the code names.
     */
    public static final int GCM_RECEIVER_STATUS_ON = 1;
    public static final int GCM_RECEIVER_STATUS_OFF = 0;
    public static final String PREFID_GCM_RECEIVER_ON = "PREFID_GCM_RECEIVER_ON";
    /**
     * Defaults to GCM_RECEIVER_STATUS_ON, so the status reads as on until it is set to something
     * else.
     */
    public int getGcmReceiverStatus(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, PREFID_GCM_RECEIVER_ON,GCM_RECEIVER_STATUS_ON);
    }
    public void setGcmReceiverStatus(int iStatus){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, PREFID_GCM_RECEIVER_ON,iStatus);
    }
    
    public static final String REMOTE_DESKTOP_VIDEO_QUALITY = "Remote Desktop Video Quality";
    /**
     * Passes 65 as the read default.
     */
    public int getRDesktopVideoQuality(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_VIDEO_QUALITY,65);
    }
    public void setRDesktopVideoQuality(int iValue){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_VIDEO_QUALITY,iValue);
    }
    
    public static final String REMOTE_DESKTOP_RESOLUTION_STEP = "Remote Desktop Resolution Step";
    /**
     * Defaults to 0, as do the stored width and height below.
     */
    public int getRDesktopResolutionStep(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_RESOLUTION_STEP,0);
    }
    public void setRDesktopResolutionStep(int iValue){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_RESOLUTION_STEP,iValue);
    }
    
    public static final String REMOTE_DESKTOP_RESOLUTION_WIDTH = "Remote Desktop Resolution Width";
    /**
     * Defaults to 0 until setRDesktopResolutionW stores a value.
     */
    public int getRDesktopResolutionW(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_RESOLUTION_WIDTH,0);
    }
    public void setRDesktopResolutionW(int iValue){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_RESOLUTION_WIDTH,iValue);
    }
    
    public static final String REMOTE_DESKTOP_RESOLUTION_HEIGHT = "Remote Desktop Resolution Height";
    /**
     * Defaults to 0 until setRDesktopResolutionH stores a value.
     */
    public int getRDesktopResolutionH(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_RESOLUTION_HEIGHT,0);
    }
    public void setRDesktopResolutionH(int iValue){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, REMOTE_DESKTOP_RESOLUTION_HEIGHT,iValue);
    }
    
            
    public static final String RELAY_REMEMBER_ENABLE = "RELAY_REMEMBER_ENABLE";
    public boolean getRelayRememberEnabled(){
        // Stored as 1 or 0 by setRelayRememberEnabled; any nonzero value reads as true.
        int iEnabled = sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, RELAY_REMEMBER_ENABLE,0);
        return (iEnabled != 0);
    }
    public void setRelayRememberEnabled(boolean bValue){
        int iEnabled = 0;
        if(bValue == true)
        {
            iEnabled = 1;
        }else{
            iEnabled = 0;
        }
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, RELAY_REMEMBER_ENABLE,iEnabled);
    }
    
    public static final String RELAY_REMEMBER_ACCOUNT = "RELAY_REMEMBER_ACCOUNT";
    /**
     * Stored as plain text, unlike the relay password, which is encoded.
     */
    public String getRelayRememberAccount(){
        return sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, RELAY_REMEMBER_ACCOUNT,"");
    }
    public void setRelayRememberAccount(String strValue){
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, RELAY_REMEMBER_ACCOUNT,strValue);
    }
    
    public static final String RELAY_REMEMBER_PW = "RELAY_REMEMBER_PW";
    /**
     * Also used for the per-server remember-me passwords, so changing it means values written
     * under the old key no longer decode to the text that was saved.
     */
    public static final String RELAY_AES_KEY = "RELAY_AES_KEY_PLACEHOLDER";
    public String getRelayRememberPw(){
        String strPwEncrypt = sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, RELAY_REMEMBER_PW,"");
        // The log lines hold only fixed text marking the steps, not the stored or decoded
        // password.
        Log.d(globalVariable.getInstance().GetLogTag(),"[configBank-getRelayRememberPw] Before Decrypt" );
        
        String strPw = strPwEncrypt;
        // Skips Decode when the read returns the "" default, so a password that was never saved
        // comes back as "".
        if(!(strPwEncrypt.compareTo("") == 0)){
            strPw = new encryptAES().Decode(RELAY_AES_KEY, strPwEncrypt);
        }
        Log.d(globalVariable.getInstance().GetLogTag(),"[configBank-getRelayRememberPw] After Decrypt" );
        return strPw;
    }
    /**
     * Always encodes, even an empty value, and stores only the encoded text under
     * RELAY_REMEMBER_PW.
     */
    public void setRelayRememberPw(String strValue){
        Log.d(globalVariable.getInstance().GetLogTag(),"[configBank-setRelayRememberPw] Before Encrypt" );
        String strPwEncrypt= new encryptAES().Encode(RELAY_AES_KEY, strValue);
        Log.d(globalVariable.getInstance().GetLogTag(),"[configBank-setRelayRememberPw] After Encrypt" );
        sharedPreference.getInstance().CtrlValue_String(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, RELAY_REMEMBER_PW,strPwEncrypt);
    }
    
    public static final String IS_FIRST_USE_KEYBOARDMOUSE = "Is First Use keyboardmouse";
    /**
     * Kept as a raw int rather than a true/false flag; it defaults to 0, and the setter writes
     * whatever value it is given.
     */
    public int getKeyboardMousefirst(){
        return sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_READ, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_FIRST_USE_KEYBOARDMOUSE,0);
    }
    public void setKeyboardMousefirst(int iValue){
        sharedPreference.getInstance().CtrlValue_Int(sharedPreference.ACTION_WRITE, m_context, ASUS_WIFIGO_REMOTE_SETTINGS, IS_FIRST_USE_KEYBOARDMOUSE,iValue);
    }

}
