/*
 * Wraps FenrofenUser account calls for email binding, code and password checks, authorized login
 * and email verification, and exposes each outcome as LiveData for screens to observe. Most calls
 * publish 1001 on success and the SDK's error code on failure, while the password check publishes
 * a Boolean. Requesting a verification code starts a TimeCount whose remaining seconds go into
 * countdownTime. That value becomes -1 when the countdown ends and -2 when the request fails. A
 * new countdown cancels the old one, and onCleared cancels the last.
 */
package com.dormelin.weeye.view.activity.user

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.callback.IStringResultCallback
import com.fenrofen.sdk.callback.IValidateCallback

class UserViewModel : ViewModel() {
    /**
     * Shared by bindThirdLoginEmail and verificationEmail, so an observer cannot tell which call
     * produced a value.
     */
    val bindEmailResult = MutableLiveData<Int>()
    val countdownTime = MutableLiveData<Int>()
    var timeCount: TimeCount? = null
    val checkEmailPwd = MutableLiveData<Boolean>()
    val checkEmailCode = MutableLiveData<Int>()
    val authorizedLoginData = MutableLiveData<Int>()

    fun bindThirdLoginEmail(emailAccount: String, code: String, password: String) {
        FenrofenUser.getInstance().bindThirdLoginEmail(emailAccount, code, password, object : IStringResultCallback {
            override fun onError(errorCode: Int, errorMsg: String?) {
                // setValue is used here, so this callback must arrive on the main thread;
                // authorizedLogin, getVerificationCode and TimeCount use postValue instead.
                bindEmailResult.value = errorCode
            }

            override fun onSuccess(result: String?) {
                bindEmailResult.value = 1001
            }
        })
    }

    fun checkThirdLoginEmailCode(emailAccount: String, code: String) {
        FenrofenUser.getInstance().checkThirdLoginEmailCode(emailAccount, code,
            object : IStringResultCallback {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    checkEmailCode.value = errorCode
                }

                override fun onSuccess(result: String?) {
                    checkEmailCode.value = 1001
                }

            });
    }

    fun checkThirdLoginEmailPwd(emailAccount: String, password: String) {
        FenrofenUser.getInstance().checkThirdLoginEmailPwd(emailAccount, password,
            object : IStringResultCallback {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    checkEmailPwd.value = false
                }

                override fun onSuccess(result: String?) {
                    checkEmailPwd.value = true
                }

            });
    }

    fun getVerificationCode(email: String) {
        // Country and phone codes come from the logged-in user's info and are sent with the email.
        val userCountryCode = FenrofenUser.getInstance().userInfo.countryCode
        val phoneCode = FenrofenUser.getInstance().userInfo.phoneCode
        FenrofenUser.getInstance().getValidateCodeNew(userCountryCode, phoneCode, email, object : IValidateCallback {
            override fun onError(errorCode: Int, errorMsg: String?) {
                countdownTime.postValue(-2)
            }

            override fun onSuccess(leftTime: Int) {
                startTimeCount(leftTime)
            }
        })
    }

    fun startTimeCount(leftTime: Int) {
        // Cancelling first keeps two timers from posting to countdownTime at once.
        timeCount?.cancel()
        // A leftTime of 60 gives a 60000 ms timer that ticks every 1000 ms; the product is an Int
        // before widening, so leftTime must stay under about 2.1 million.
        val timeCount1 = TimeCount((leftTime * 1000).toLong(), 1000L)
        timeCount1.start()
        this.timeCount = timeCount1
    }

    override fun onCleared() {
        timeCount?.cancel()
        super.onCleared()
    }

    fun authorizedLogin(encryptCode: String) {
        FenrofenUser.getInstance().authorizedLogin(encryptCode, object : IStringResultCallback {
            override fun onError(errorCode: Int, errorMsg: String?) {
                authorizedLoginData.postValue(errorCode)
            }

            override fun onSuccess(result: String?) {
                authorizedLoginData.postValue(1001)
            }
        })
    }

    fun verificationEmail(code: String) {
        FenrofenUser.getInstance().changeEmailVerificationStatus(code, object : IStringResultCallback {
            override fun onError(errorCode: Int, errorMsg: String?) {
                bindEmailResult.value = errorCode
            }

            override fun onSuccess(result: String?) {
                bindEmailResult.value = 1001
            }
        })
    }

    /**
     * Declared inner so its callbacks can post to the enclosing countdownTime.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Posts whole seconds left, truncated, so 59999 ms posts 59.
            countdownTime.postValue((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            countdownTime.postValue(-1)
        }
    }

}
