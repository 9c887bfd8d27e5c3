/*
 * Receives push SDK callbacks and relays two of them into the app through Application.sendMessage:
 * pass-through payload text is posted with what 0, and a newly assigned client id with what 1. On
 * a client id it also builds a GetSysCode request and sends it through a new HttpRequestTask. That
 * request takes its user id and token from a login object saved under LOGINFO in the "passenger"
 * preferences. The preferences helper is created lazily in onReceiveClientId, just before
 * getSysCode runs, so the saved login can be read. Command results are routed by action code to
 * handlers for each message type.
 */
package com.cymelio.passenger.gtservice;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中
 * 声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知<br> onReceiveCommandResult
 * 各种事件处理回执<br>
 */

public class PassengerIntentService extends GTIntentService {

	/**
	 * Helper for the "passenger" preferences file. It stays null until the first onReceiveClientId
	 * call, and getSysCode checks for null before reading the saved login.
	 */
	private SharedPreferencesUtil mSharedPreferencesUtil;
	/**
	 * Replaced with a new task on every getSysCode call, so the field only refers to the most
	 * recent system-code request.
	 */
	private HttpRequestTask mHttpRequestTask;
	private static int cnt = 0;

	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		// 第三方回执调用接口
		boolean result = PushManager.getInstance()
				.sendFeedbackMessage(context, taskid, messageid, 90001);

		// A message with no payload is only acknowledged and not forwarded. Otherwise the bytes
		// are decoded with the platform default charset and posted as what 0.
		if (payload != null) {
			String data = new String(payload);
			sendMessage(data, 0);
		}

	}

	/**
	 * 处理个推cid
	 *
	 * @param clientid 个推id
	 */
	@Override
	public void onReceiveClientId(Context context, String clientid) {
		LoggerUtil.LogI("clientid-->" + clientid);
		// Built here, where a Context first becomes available, and reused on later client-id
		// callbacks. It must exist before getSysCode runs, or the request goes out without the
		// saved login.
		if(null==mSharedPreferencesUtil){
			mSharedPreferencesUtil=new SharedPreferencesUtil(context,
					"passenger");
		}
		// The system-code request is sent first, and then the client id is posted to the app as
		// what 1.
		getSysCode(clientid);
		sendMessage(clientid, 1);

	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		int action = cmdMessage.getAction();

		// The action code decides which message subclass the command is cast to. Any action other
		// than 10009 or 10006 is ignored.
		if (action == 10009) {
			setTagResult((SetTagCmdMessage) cmdMessage);
		} else if ((action == 10006)) {
			feedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	private void feedbackResult(FeedbackCmdMessage cmdMessage) {
		String appid = cmdMessage.getAppid();
		String taskid = cmdMessage.getTaskId();
		String actionid = cmdMessage.getActionId();
		String result = cmdMessage.getResult();
		long timestamp = cmdMessage.getTimeStamp();
		String cid = cmdMessage.getClientId();
	}

	private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
	}

	/**
	 * 发送消息
	 *
	 */
	private void sendMessage(String message, int what) {
		// what tells the receiver how to read obj. Both callers here put a String in obj: payload
		// text with 0, or the client id with 1.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = message;
		Application.sendMessage(msg);
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

	}

	/**
	 * 获取软件间统代码
	 *
	 * @param deviceToken
	 */
	private void getSysCode(String deviceToken) {
		// A fresh task is created on each call, so repeated client-id callbacks each send their
		// own request.
		mHttpRequestTask = new HttpRequestTask();
		GetSysCode getSysCodeReq = new GetSysCode();
		getSysCodeReq.setUserType(1);


		LoginInfo loginInfo = null;
		// Reads the login that was stored as JSON under LOGINFO. If the helper or the stored
		// object is missing, loginInfo stays null and the else branch below fills blank
		// credentials.
		if (mSharedPreferencesUtil != null) {
			loginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson(
					"LOGINFO", LoginInfo.class);
		}

		if (loginInfo != null) {
			// The user's phone number is sent as the user id, and the token comes from the same
			// saved login.
			getSysCodeReq.setUserID(loginInfo.getPhone());
			getSysCodeReq.setToken(loginInfo.getToken());
		} else {
			getSysCodeReq.setUserID("");
			getSysCodeReq.setToken("");
		}
		// The push client id is sent to the server as the device token.
		getSysCodeReq.setDeviceToken(deviceToken);
		getSysCodeReq.setSig("");
		// For example, if Build.VERSION.RELEASE is "13", the field becomes "Android 13".
		getSysCodeReq.setOs("Android " + Build.VERSION.RELEASE);
		getSysCodeReq.setAssyName(Application.getInstance()
				.getApplicationContext().getPackageName());
		getSysCodeReq.setAppVersion(Utils.getAppVersionName(Application
				.getInstance().getApplicationContext()));
		// All parameter names go in a single comma-separated string with no spaces. A new name
		// must be appended in the same format.
		getSysCodeReq.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS,HYDZ_SYNCCALL_BISTYPE");
		// A second comma-separated list, in the same format, for the code types requested in the
		// same call.
		getSysCodeReq.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE,HYDZ_EXPEND_SERVICE");
		getSysCodeReq.setTime(Utils.getUTCTimeStr());
		getSysCodeReq.setSpeed("");
		// Fixed position fields: direction 1, latitude and longitude 0, and an empty address. This
		// request does not read the device location.
		getSysCodeReq.setDirection(1);
		getSysCodeReq.setLat(0);
		getSysCodeReq.setLng(0);
		getSysCodeReq.setAddress("");
        getSysCodeReq.setOptCode(Api.OptCode);
		// The locale is whatever Locale was last posted as a sticky event. getStickyEvent returns
		// null if none has been posted.
		Locale locale = EventBus.getDefault().getStickyEvent(Locale.class);
		getSysCodeReq.setLang(Utils.getLanguageString(locale));
		//获取系统码
		mHttpRequestTask.requestGetSysCode(getSysCodeReq);

	}
}
