/*
 * Bridges the Cocos2d-x Lua layer and the UC game SDK through static methods. registerActive must
 * run first to store the activity that later calls use, registerHandler stores the Lua function
 * id, and registerSDK subscribes the event receiver and starts SDK init. SDK events arrive in the
 * receiver's annotated methods, which turn login, payment, logout and exit results into calls to
 * executeCallBack. executeCallBack packs type, ret, msg and data into one JSON string and posts it
 * to the GL thread for the stored Lua handler, or drops it when no handler is set. The m_sharing
 * flag links share requests to onResume, which reports an interrupted share.
 */
package com.talvetra;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.brinetec.SharesdkAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkAdapter {
	/**
	 * Holds the id passed to setIntentCallbackId; onInitSucc hands it to the Lua splash function
	 * after init succeeds.
	 */
	public static String m_shareCallbackId = "";
	
	public static void setIntentCallbackId(String callbackId) {
		m_shareCallbackId = callbackId;
	}
	
	public static String getIntentCallbackId() {
		return m_shareCallbackId;
	}

    private static Cocos2dxActivity m_mainActivity = null;
    /**
     * Lua function id from registerHandler; -1 means none, and executeCallBack then sends nothing.
     */
    private static int m_requestHandler = -1;
    private static String m_currentDoingTradeNumber = null;
    /**
     * Set by each share method and cleared by executeCallBack on a share event, so once a share
     * callback has been sent, later resumes report nothing until the next share call.
     */
    private static boolean m_sharing = false;

    /**
     * Most methods here use the stored activity, so this must run before them; it also hands the
     * activity to AndroidKit.
     */
    public static void registerActive( Cocos2dxActivity _active )
    {
        SdkAdapter.m_mainActivity = _active;
        AndroidKit.onApplicationCreate( _active );
    }

    /**
     * The SDK dispatches to these private methods by the event number in each Subscribe
     * annotation, once this object is registered in registerSDK and until onDestory unregisters
     * it.
     */
    private static SDKEventReceiver m_receiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
    		Log.d("uc", "init sucess");
    		// The Lua splash function is run 0.1 seconds later through Cocos2dxHelper, with the id
    		// stored by setIntentCallbackId as its argument.
    		Cocos2dxHelper.delayTodo(0.1, new Runnable() {
    			@Override
				public void run() {
    				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("GlobalFunctionSplashEnd", getIntentCallbackId());
    			}
    		});
    	}
    	
    	@Subscribe(event = 2)
		private void onInitFailed(String data) {
    		Log.d("uc", "init failed");
    		// The failure text from the SDK is shown to the user as a short toast; no Lua callback
    		// is sent.
    		showToast(data, Toast.LENGTH_SHORT);
    	}
		
    	@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
    		Log.d("uc", "login succ,sid=" + sid);
    		try {
    			
    			// Builds the login payload: the sid becomes userID, os and device come from
    			// AndroidKit, marketStr comes from the asset file, and loginCode, headurl and name
    			// stay empty. On a JSONException, ret 1 is sent with no data instead.
    			JSONObject _data = new JSONObject();
    			_data.put("loginCode","");
    			_data.put("headurl","");
    			_data.put("os", AndroidKit.getOSVersion());
    			_data.put("device", AndroidKit.getModle());
    			_data.put("name","");
    			_data.put("marketStr",getMarketString());
    			_data.put("userID", sid);
    			
    			Log.v("cocos", _data.toString());
    			executeCallBack(EventTypeEnum.eEventLogin, 0, "登录成功", _data);
			} catch (JSONException e) {
				e.printStackTrace();
				executeCallBack(EventTypeEnum.eEventLogin, 1, "登录异常", null);
			}
    		
    	}
    	
    	@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
    		Log.d("uc", desc);
    		try {
				// Logs out of the SDK before reporting ret 1 with the SDK's description; logout
				// exceptions are only printed, so the Lua callback still goes out.
				UCGameSdk.defaultSdk().logout(m_mainActivity,null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
    		executeCallBack(EventTypeEnum.eEventLogin, 1, desc, null);
    	}
    	
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Only logs the order fields; no Lua callback is sent on order creation, so in this
			// class the pay result reaches Lua from onPayUserExit.
			if(orderInfo != null){
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
				sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
				sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
				sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
				Log.i("uc", "callback orderInfo = " +sb);
			}
			Log.i("uc", "pay create succ");
		}
		
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			// A non-null order is reported as ret 0 and a null order as ret 1 under eEventAppPay.
			if(orderInfo != null){
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
				sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
				sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
				sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));				
				Log.i("uc", "callback orderInfo = " +sb);
				executeCallBack(EventTypeEnum.eEventAppPay, 0, "支付完成", null);					
			}else{
				executeCallBack(EventTypeEnum.eEventAppPay, 1, "支付取消", null);			
			}
			Log.i("uc", "pay exit");
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
    		Log.d("uc", "logout succ");
    		// Logout success and failure both go through sendLogoutEvent and differ only in ret 0
    		// versus 1.
    		sendLogoutEvent(0);
    	}
    	
    	@Subscribe(event = 14)
		private void onLogoutFailed() {
    		Log.d("uc", "logout failed");
    		sendLogoutEvent(1);
    	}
    	
    	@Subscribe(event = 15)
		private void onExit(String desc) {
    		// Exit forwards a back-key event with ret 1 to Lua and does not close anything here.
    		Exit();
    	}
    	
    	@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
    		
    	}
    	
    };
    
    public static void registerSDK(String pullupInfo){
		// Registers the receiver before initSdk is called, so the receiver is already subscribed
		// when init events are raised.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(m_receiver);

    	
		// A fixed game id and cp id, server id 0 and portrait orientation are packed under
		// gameParams, together with the caller's pullup info.
		GameParamInfo gpi = new GameParamInfo();
		gpi.setGameId(820013);
		gpi.setCpId(41096);
		gpi.setServerId(0);
		gpi.setOrientation(UCOrientation.PORTRAIT);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gpi);
		sdkParams.put("pullup_info", pullupInfo);
		try {
			// Needs m_mainActivity from registerActive; a missing-activity exception is only
			// printed, and no callback is sent from here.
			UCGameSdk.defaultSdk().initSdk(m_mainActivity, sdkParams);
		} catch (AliLackActivityException e1) {
			e1.printStackTrace();
		}
    }
    
    public static void onStop(){
    	
    }
    public static void onPause()
    {
    }
    public static void onResume(){
    	// Forwards resume to SharesdkAdapter first; if a share was started and no result has
    	// cleared m_sharing, Lua gets a share event with ret 2.
    	SharesdkAdapter.onResume();
    	if (m_sharing) {
			executeCallBack(EventTypeEnum.eEventShare, 2, "分享中遇到：Activity onResume", null);
		}
    }

    public static void onStart(){
    }

    public static void onRestart(){
    }

    public static void onDestory(){
    	// Unregisters the receiver registered in registerSDK, so SDK events after this reach none
    	// of its methods.
    	UCGameSdk.defaultSdk().unregisterSDKEventReceiver(m_receiver);
    }

    public static void onSaveInstanceState(Bundle outState) {
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }


    public static void registerHandler( int _callback ){
        SdkAdapter.m_requestHandler = _callback;
    }

    public static int isNetworkAvailable(){

        // Converts the boolean to 1 or 0 for the Lua side.
        return AndroidKit.isNetworkAvailable() ? 1 : 0;
    }

    public static String getNetType() {
        return AndroidKit.getNetWorkType();
    }

    public static void login() {
    	Log.v("sdkdev","login methods called");
    	try {
			// Exceptions are only logged; the login result reaches Lua only through the receiver's
			// login methods.
			UCGameSdk.defaultSdk().login(m_mainActivity,null);
			} catch (AliNotInitException e) {			 
				Log.v("sdkdev","login exception when initializing...");
			} catch (AliLackActivityException e) {			 
				Log.v("sdkdev","login exception!");
 		}
    }
    public static void onDeviceBackKeyPress(){
    	try {
			// Exit handling continues in the receiver's onExit and onExitCanceled methods, not
			// here.
			UCGameSdk.defaultSdk().exit(m_mainActivity,null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
    }
    public static void sendLogoutEvent(final int code){
    	// executeCallBack posts to the GL thread again, so the Lua function runs from a second
    	// queued task.
    	m_mainActivity.runOnGLThread(new Runnable(){
			public void run(){
				executeCallBack(EventTypeEnum.eEventLogout, code, "注销成功!!!", null);
			}
        });
    }
    public static void logout() {
    	Log.v("sdkdev","logout methods called");
    	try {
			UCGameSdk.defaultSdk().logout(m_mainActivity,null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
    }
    public static void sendMissTokenEvent(){
    	// Sends eEventToken with ret 0 through the same double GL-thread posting as
    	// sendLogoutEvent.
    	m_mainActivity.runOnGLThread(new Runnable(){
			public void run(){
				executeCallBack(EventTypeEnum.eEventToken, 0, "token失效!!!", null);
			}
        });
    }
    public static void sendBindEvent(){
    	// Sends eEventBind with ret 1 the same way.
    	m_mainActivity.runOnGLThread(new Runnable(){
			public void run(){
				executeCallBack(EventTypeEnum.eEventBind, 1, "bind ok", null);
			}
        });
    }


	public static void getUserInfo( String _useridJson , int count ) {
	}

	public static void getNearbyPlayerList() {
	}

	public static void getFriendList(int authType) {

	}

	public static void applyFriend(String _userid) {
		
	}

	public static int lunchToTieBar() {
		return 1;
	}

	public static void openFeedBack() {
	}

	
	public static void shareText( String type, String content, String summ ,String romoteId, String callbackId ) {
		// Only marks a share as in progress; onResume then reports it with ret 2.
		m_sharing = true;		
	}

	public static void shareImage( String type
								 , String title
								 , String content
								 , String summ
								 , String imgUrl
								 , String romoteId
								 , String callbackId
								 )
	{
		m_sharing = true;
	}

	public static void shareWebPage(String type, String title, String content,
			String summ, String description, String url, String imgUrl, String romoteId,
			String callbackId) {
		m_sharing = true;
	}


	public static int isGuest(){
		return 0;
	}
	
	public static void sdkSubmitPlayerDataWithDic( String _info ) 
	{
	}
	
	
	public static void resourceLoaded(){
    }

    public static void bindMomo( String _session ) {
    }

    public static int isBindMomo(){
        return 0;
    }

    public static void openURL(String _url)
    {
        // Opens the URL in whatever activity handles ACTION_VIEW; startActivity throws if no
        // activity matches the intent.
        Uri uri = Uri.parse(_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        m_mainActivity.startActivity(intent);
    }
    public static void buyProduct(
    		 String _productId
	   	   , String _productName 
	   	   , String _productPrice
	   	   , String _productCount
	   	   , String _tradnum
	   	   , String _productDesc
	   	   , String _coinName
	   	   , String _coinRate
	   	   , String _playerId
	   	   , String _playerName
	   	   , String _playerLv
	   	   , String _playerBalance
	   	   , String _vipLv
	   	   , String _partyName
	   	   , String _serverId
	   	   , String _serverName
	   	   , String _extData
	   	   , String _type
    	)   throws JSONException{
     	
    	   System.out.println("cocos2d-x ------------>buyProduct");
    	   
    	   Log.v("sdkdev","buyProduct");
    	   Log.v("sdkdev", "_productId : " + _productId);
    	   Log.v("sdkdev", "_productName : " + _productName);
    	   Log.v("sdkdev", "_productPrice : " + _productPrice);
    	   Log.v("sdkdev", "_productCount : " + _productCount);
    	   Log.v("sdkdev", "_tradnum : " + _tradnum);
    	   Log.v("sdkdev", "_productDesc : " + _productDesc);
    	   Log.v("sdkdev", "_coinName : " + _coinName);
    	   Log.v("sdkdev", "_coinRate : " + _coinRate);
    	   Log.v("sdkdev", "_playerId : " + _playerId);
    	   Log.v("sdkdev", "_playerName : " + _playerName);
    	   Log.v("sdkdev", "_playerLv : " + _playerLv);
    	   Log.v("sdkdev", "_playerBalance : " + _playerBalance);
    	   Log.v("sdkdev", "_vipLv : " + _vipLv);
    	   Log.v("sdkdev", "_partyName : " + _partyName);
    	   Log.v("sdkdev", "_serverId : " + _serverId);
    	   Log.v("sdkdev", "_serverName : " + _serverName);
    	   Log.v("sdkdev", "_extData : " + _extData);
    	   Log.v("sdkdev", "_type : " + _type);
    	   
    	   // the server id and server name fields carry the notify url and the order sign
    	   SDKParams params = new SDKParams();
    	   // Six arguments reach the SDK: extData as callbackInfo, price as amount, trade number
    	   // as cpOrderId and player id as accountId, plus serverId and serverName as described
    	   // above, with signType fixed to MD5; the remaining arguments are only logged.
    	   params.put("callbackInfo", _extData); 
    	   params.put("notifyUrl", _serverId);
    	   params.put("amount", _productPrice);
    	   params.put("cpOrderId", _tradnum);
    	   params.put("accountId", _playerId);
    	   params.put("signType", "MD5");
    	   params.put("sign", _serverName);
	       try{
	    	    // Only an IllegalArgumentException is reported here, with a toast and ret 1; the
	    	    // other two exceptions send nothing.
	    	    UCGameSdk.defaultSdk().pay(m_mainActivity, params);
	    	   }catch(IllegalArgumentException e){
	    		 showToast("参数错误,支付失败！",Toast.LENGTH_SHORT);
	    		 executeCallBack(EventTypeEnum.eEventAppPay, 1, "参数错误",null);   		   
	    	   } catch(AliNotInitException e){  		   
	    	   } catch(AliLackActivityException e){	    		   
	    	   }
    }

    
    public static void showUserCenter(){
    	
    }
    
	private static void showToast(final String _msg ,final int _time)
	{
		// Toasts must be shown on the UI thread, so the call is posted there using the application
		// context.
		m_mainActivity.runOnUiThread(new Runnable( )
		 {

		 public void run( )
		 {
		 Toast.makeText(m_mainActivity.getApplicationContext(), 
		 _msg, _time).show();
		 }
		 } );
	}
	private static void executeCallBack(EventTypeEnum _type , int _ret , String _msg , JSONObject _data){

		// With no handler registered, the event is dropped, and so is the clearing of m_sharing
		// below.
		if( -1 == m_requestHandler )
			return ;
		
		JSONObject _dataJsonObject = new JSONObject() ;
		try {
			
			// Any share result ends the in-progress share, so onResume stops reporting it.
			if( _type == EventTypeEnum.eEventShare ) {
				m_sharing = false;
			}
			
			// For instance, executeCallBack(eEventLogout, 0, msg, null) yields type eEventLogout,
			// ret 0, the given msg, and data as an empty string.
			_dataJsonObject.put( "type" , _type.name() ) ;
			_dataJsonObject.put( "ret" , _ret ) ;
			_dataJsonObject.put( "msg" , _msg ) ;
			
			// Absent data becomes an empty string rather than a missing key, so Lua always finds a
			// data field.
			if( null != _data )
				_dataJsonObject.put( "data" , _data ) ;
			else
				_dataJsonObject.put( "data" , "" ) ;
			final String _finalstr = _dataJsonObject.toString() ;
			
			// The object is serialised first, then posted to the GL thread, where the stored Lua
			// function is invoked with the string.
			m_mainActivity.runOnGLThread(new Runnable(){
				public void run(){
					Log.v("executeCallBack", _finalstr) ;
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString( m_requestHandler, _finalstr);
				} 
			}); 
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Only logs the alias.
     */
    public static void setAlias( String _alias ){
    	Log.v("sdkdev","setAlias : " + _alias ) ;
    	
    }
    
    public static void delAlias( String _alias ){
    	Log.v("sdkdev","delAlias : " + _alias ) ;
    	
    }
    
    public static void Exit(){
    	// Reports the back key to Lua with ret 1 and msg pressed; the activity is not finished
    	// here.
    	m_mainActivity.runOnGLThread(new Runnable(){
			public void run(){
				executeCallBack( EventTypeEnum.eEventBackKey, 1, "pressed", null ) ;
			}
        });
    }

	
	public static String getMarketString() {
	    // Concatenates every line of the asset momo_market_info.txt without separators, so lines a
	    // and b give ab; any exception, such as a missing file, yields the literal string null
	    // instead.
	    String ret = "";
	    try {
            InputStream inputStream = m_mainActivity.getAssets().open(
                    "momo_market_info.txt");
            InputStreamReader inputReader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                ret += line;
            bufReader.close();
            Log.d("cocos", "getMarketString: " + ret);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "null";
        }
	    
		return ret;
	}


	/**
	 * Lua receives these constant names through name(), so renaming one changes the type string
	 * sent by executeCallBack.
	 */
	public enum EventTypeEnum {
		
		eEventLogin , eEventLogout , eEventToken ,  eEventBind ,  
		eWebPageClose , 
		eEventBackKey,
		eEventUserInfo ,eEventNearbyUserInfo ,eEventFriendList,
		eEventAppPay ,eEventApplyFriend , eEventShare ,
		;
	}
}
