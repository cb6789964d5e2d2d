/*
 * Exposes OobService calls to the UI as LiveData, one request per call. Each method creates a new
 * MutableLiveData and starts a coroutine in viewModelScope that awaits the service using the
 * application context. The coroutine stores the result, and the LiveData is returned at once, so
 * observers get one value, or none if the ViewModel is cleared first.
 */
package oob

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caltania.projectPCL.login.models.LoginResponse
import com.caltania.projectPCL.oob.models.AuthTypeResponse
import com.caltania.projectPCL.oob.models.OOBResponse
import kotlinx.coroutines.launch

class OobViewModel(application: Application): AndroidViewModel(application) {
    var currentStatus = ""

    /**
     * Sends card number, transaction number and the chosen status; the reply, possibly null,
     * arrives later on the returned LiveData.
     */
    fun requestSubmitOobConfirm(cardNo: String, transactionNo: String, status: String): LiveData<OOBResponse?> {
        val data = MutableLiveData<OOBResponse?>()
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here;
        // the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            data.value = OobService.INSTANCE.processTransaction(cardNo, transactionNo, status, getApplication())
        }
        return data
    }

    /**
     * Each call returns a separate LiveData, so an observer of an earlier call never receives
     * results of later calls.
     */
    fun requestTransactionAuthInfoList(): LiveData<OOBResponse?> {
        val data = MutableLiveData<OOBResponse?>()
        viewModelScope.launch {
            data.value = OobService.INSTANCE.fetchTransactionInfoList(getApplication())
        }
        return data
    }

    fun requestTransactionAuthType(): LiveData<AuthTypeResponse?> {
        val data = MutableLiveData<AuthTypeResponse?>()
        viewModelScope.launch {
            data.value = OobService.INSTANCE.fetchAuthType(getApplication())
        }
        return data
    }

    fun requestUpdateOobSetting(authType: String): LiveData<AuthTypeResponse?> {
        val data = MutableLiveData<AuthTypeResponse?>()
        viewModelScope.launch {
            data.value = OobService.INSTANCE.updateAuthType(authType, getApplication())
        }
        return data
    }

    fun requestLogin(): LiveData<LoginResponse?> {
        val data = MutableLiveData<LoginResponse?>()
        viewModelScope.launch {
            data.value = OobService.INSTANCE.login(getApplication())
        }
        return data
    }
}
