/*
 * Wraps OobRepository.INSTANCE calls as one-shot LiveData for the UI. Each method makes a new
 * MutableLiveData, starts a coroutine in viewModelScope that stores the repository result in it,
 * and returns the LiveData before that result arrives. Nothing is cached, so every call makes its
 * own repository request and gives a separate LiveData to observe.
 */
package com.valdenix.hcesdk.oob

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CardViewModel(application: Application) : AndroidViewModel(application) {
    var message: String = ""

    /**
     * The returned LiveData has no value until the coroutine finishes. If the ViewModel is cleared
     * first, viewModelScope is cancelled and observers never get a value.
     */
    fun fetchCardDetails(): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        viewModelScope.launch {
            // Assigning value directly works because viewModelScope runs on the main dispatcher.
            liveData.value = OobRepository.INSTANCE.login(getApplication())
        }
        return liveData
    }

    fun updateTransactionStatus(cardNo: String, transactionNo: String, status: String): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        viewModelScope.launch {
            liveData.value = OobRepository.INSTANCE.processTransaction(cardNo, transactionNo, status, getApplication())
        }
        return liveData
    }

    fun fetchTransactionInfo(): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        viewModelScope.launch {
            liveData.value = OobRepository.INSTANCE.getTransactionAuthInfoList(getApplication())
        }
        return liveData
    }

    fun fetchOobInfo(): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        viewModelScope.launch {
            liveData.value = OobRepository.INSTANCE.getTransactionAuthType(getApplication())
        }
        return liveData
    }

    fun fetchAuthStatus(authType: String): LiveData<Any> {
        val liveData = MutableLiveData<Any>()
        viewModelScope.launch {
            liveData.value = OobRepository.INSTANCE.updateTransactionAuthType(authType, getApplication())
        }
        return liveData
    }
}
