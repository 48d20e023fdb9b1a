/*
 * Password-reset screen: the user requests an SMS code for a phone number, then submits that
 * number, the received code and a new password. Requesting a code validates the phone, starts a
 * one-second Timer whose ticks reach myHandler on the UI thread to run a 60-step countdown on the
 * button, and posts the phone through CommonGetDatasPresenter, which answers through setData,
 * onErr or onNoDatas. Submitting validates every field and posts them through CommonPresenter,
 * answered by onSuccess or onFailure. mTimer, mTimerTask and mReclen are shared by scheduleTask,
 * myHandler, stopCountdown and onErr, and onDestroy stops the countdown.
 */
package com.solvalia.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.UserBean;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.CommonPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonPresenter;
import com.solvalia.app.utils.CommonsToolsHelper;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.solvalia.app.view.ICommonView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Timer;
import java.util.TimerTask;

public class Aty_Find_Back_Pwd extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<UserBean>>,ICommonView {
   
	private EditText mPhoneEt,mValidateCodeEt,mNewPwdEt;
	private TextView mGetValidateCodeTv,mOkTv;
	
	private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Seconds left in the countdown; myHandler decrements it per tick, and it is put back to 60
     * whenever the countdown ends or is stopped.
     */
    private int mReclen = 60;
    private String mValidateCode;//服务器返回的验证码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void onDestroy() {
		stopCountdown();
		super.onDestroy();
	}

	// 停止倒计时
	private void stopCountdown() {
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask!=null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
		// Drops any tick already queued by the timer, so none updates the button after the
		// countdown has been stopped.
		myHandler.removeMessages(0);
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.aty_find_back_pwd;
	}

	@Override
	protected void initViews() {
		setTopTitleBar("找回密码");
		showBack();
		setToolbarYellowBackground();
		
		mPhoneEt=(EditText) findViewById(R.id.find_back_phone_et);
		mValidateCodeEt=(EditText) findViewById(R.id.find_back_validate_code_et);
		mGetValidateCodeTv=(TextView) findViewById(R.id.find_back_get_code_tv);
		mNewPwdEt=(EditText) findViewById(R.id.find_back_new_pwd_et);
		mOkTv=(TextView) findViewById(R.id.find_back_ok_tv);
		
	}

	@Override
	protected void initClicks() {
		mGetValidateCodeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone must be non-empty and pass isMobileNum before any request is sent.
				if(CommonsToolsHelper.isEmty(mPhoneEt.getText().toString())){
					Toast.showShort("请输入手机号码");
					return;
				}
				if(!CommonsToolsHelper.isMobileNum(mPhoneEt.getText().toString())){
					Toast.showShort("请输入正确的手机号码格式");
					return;
				}
				
				getVerificationCode();
			}
		});
		
		mOkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and the first failure shows a toast and returns; the
				// password must be at least 6 characters and pass isLetterAndNumber, so a
				// 5-character password stops here without a request.
				if(CommonsToolsHelper.isEmty(mPhoneEt.getText().toString())){
					Toast.showShort("请输入手机号码");
					return;
				}
				if(!CommonsToolsHelper.isMobileNum(mPhoneEt.getText().toString())){
					Toast.showShort("请输入正确的手机号码格式");
					return;
				}
				if(CommonsToolsHelper.isEmty(mValidateCodeEt.getText().toString())){
					Toast.showShort("验证码不能为空");
					return;
				}
				if(CommonsToolsHelper.isEmty(mNewPwdEt.getText().toString())){
					Toast.showShort("密码不能为空");
					return;
				}
				if(mNewPwdEt.getText().toString().length()<6){
					Toast.showShort("密码长度不能小于6位数");
					return;
				}
				if(!CommonsToolsHelper.isLetterAndNumber(mNewPwdEt.getText().toString())){
					Toast.showShort("密码只能输入数字和字母组合");
					return;
				}
				
				modifyPwd();
			}
		});
	}


	 /**
     * 获取验证码
     */
    private void getVerificationCode() {
    	// The countdown starts before the request is sent; if the request fails, onErr stops it
    	// and re-enables the button.
    	scheduleTask();
    	
    	Request<String> request=NoHttp.createStringRequest(ConstantUrl.GET_REGISTER_VERIFICATION_CODE, RequestMethod.POST);
		request.add("phone", mPhoneEt.getText().toString());

    	// The first this receives the view callbacks; the parsed response arrives in setData as a
    	// ResultAPI of UserBean.
    	ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(this,this, request, UserBean.class,false);
        presenter.getDatas();
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
    	Request<String> request=NoHttp.createStringRequest(ConstantUrl.MODIFY_MY_PWD_OPT, RequestMethod.POST);
		request.add("phone", mPhoneEt.getText().toString());
		request.add("authCode", mValidateCodeEt.getText().toString());
		request.add("password", mNewPwdEt.getText().toString());

    	// The reply is reported as a plain message through onSuccess or onFailure.
    	ICommonPresenter presenter = new CommonPresenter(this, request, ResultAPI.class,true);
        presenter.getResult();
    }
    
    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        // 验证码没有发出：停止倒计时，恢复获取验证码按钮
        stopCountdown();
        // Resets the counter so the next request counts down from 60 again.
        mReclen = 60;
        mGetValidateCodeTv.setEnabled(true);
        mGetValidateCodeTv.setText("获取验证码");
        mGetValidateCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
    }

    @Override
    public void onNoDatas(String msg) {
        
    }

    @Override
    public void setData(ResultAPI<UserBean> resultAPI) {
        Toast.showShort("验证码已经发送到手机，请注意查收");
        
        // Reads the code from the first list element; an empty list would throw here.
        mValidateCode = resultAPI.getList().get(0).getAuthCode();
    }
    
  //启动倒计时任务
    private void scheduleTask() { 
          // Timer and task are only created when absent, so a second request while counting does
          // not schedule a second task.
          if(mTimer==null){ 
              mTimer = new Timer(); 
          } 
          if(mTimerTask==null){ 
              mTimerTask = new TimerTask() { 
                  @Override 
                  public void run() { 
                      Message message = Message.obtain();
                      message.what = 0; 
                      myHandler.sendMessage(message); 
                  } 
              }; 
              //延时1秒，每隔1秒执行一次
              mTimer.schedule(mTimerTask, 1000, 1000); 
          } 
    } 

	/**
	 * Created on the activity's thread, so tick handling runs where the views may be touched even
	 * though TimerTask runs on the timer thread.
	 */
	Handler myHandler = new Handler() { 
	    public void handleMessage(Message msg) { 
	      switch (msg.what) { 
	      case 0: 
	          mReclen--; //减1
	          mGetValidateCodeTv.setText("获取验证码("+mReclen+")");
	          mGetValidateCodeTv.setEnabled(false);//不可点击
	          mGetValidateCodeTv.setBackgroundResource(R.drawable.selector_gray_shape_get_verification_code);
	 
	     // From 60 the ticks show 59 down to 0; the 61st tick brings mReclen to -1 and, in the
	     // same call, cancels the timer and restores the button, about 61 seconds after the click.
	     if(mReclen < 0){ //到达指定时间，关闭定时器 
	    	 mTimer.cancel(); 
	    	 mTimerTask.cancel(); 
	          mTimerTask = null; 
	          mTimer = null;
	          mReclen = 60;
	          
	          mGetValidateCodeTv.setEnabled(true);//可点击
	          mGetValidateCodeTv.setText("获取验证码");
	          mGetValidateCodeTv.setBackgroundResource(R.drawable.selector_shape_get_verification_code);
	      } 
	          break; 
	      } 
	      super.handleMessage(msg); 
	    } 
	 }; 

	@Override
	public void onSuccess(String result) {
		Toast.showShort(result);
		
		// Closes the screen after the server reports success; onFailure leaves it open for another
		// try.
		finish();
	}

	@Override
	public void onFailure(String error) {
		Toast.showShort(error);
		
	}

}
