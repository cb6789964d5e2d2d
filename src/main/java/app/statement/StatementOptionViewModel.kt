/*
 * Fetches and submits the card e-statement setting through encrypted JSON requests and reports
 * each outcome as a SealRequest in LiveData. Each call makes its own MutableLiveData and launches
 * on the IO dispatcher only to build and enqueue the request. The listeners set the value later,
 * so callers must observe the returned LiveData. Responses accepted by handleResponseObject become
 * Success, rejected ones become Fail, and transport errors become NetworkError.
 */
package app.statement

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.util.CommonExtensionsKt.toYesNo
import com.android.volley.Request
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.common.models.SealRequest
import com.caltania.projectPCL.creditcard.statement.models.StatementOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StatementOptionViewModel(application: Application) : AndroidViewModel(application) {

    fun requestGetStatementOption(): LiveData<SealRequest<StatementOption>> {
        val result = MutableLiveData<SealRequest<StatementOption>>()
        viewModelScope.launch(Dispatchers.IO) {
            val networkManager = NetworkManager.getInstance(getApplication())
            val url = NetworkManager.buildUrl("mobilebanking/searchCardEstatement")
            // EncryptedJsonRequest is Java: positional arguments (url, type, listener, errorListener).
            val request = EncryptedJsonRequest(
                url,
                StatementOption::class.java,
                { response: StatementOption ->
                    if (NetworkManager.getInstance(getApplication()).handleResponseObject(response, false)) {
                        // This uses setValue rather than postValue, so it assumes the listener
                        // runs on the main thread.
                        result.value = SealRequest.Success(response)
                    } else {
                        // The fetch path shows the error itself before emitting Fail. The submit
                        // path below only emits Fail.
                        NetworkManager.getInstance(getApplication()).showNetworkError()
                        result.value = SealRequest.Fail(response)
                    }
                },
                {
                    NetworkManager.getInstance(getApplication()).showNetworkError()
                    // NetworkError carries no response or error detail, so observers cannot tell
                    // failure causes apart.
                    result.value = SealRequest.NetworkError
                }
            )
            networkManager.addToQueue(request)
        }
        // The LiveData is returned before the request completes and holds no value until a
        // listener sets one.
        return result
    }

    fun requestSetStatementOption(
        statementOption: StatementOption,
        withSuppressEmail: Boolean,
        emailValid: Boolean
    ): LiveData<SealRequest<ResponseObject>> {
        val result = MutableLiveData<SealRequest<ResponseObject>>()
        viewModelScope.launch(Dispatchers.IO) {
            // cardEstatement is sent as toYesNo output, while emailValid is sent as a raw Boolean.
            val params = mutableMapOf<String, Any?>(
                "cardEstatement" to toYesNo(statementOption.cardEstatement),
                "email" to statementOption.email,
                "emailValid" to emailValid,
            )
            // When withSuppressEmail is false, the suppressEmail key is left out entirely rather
            // than sent as a negative value.
            if (withSuppressEmail) {
                params["suppressEmail"] = toYesNo(statementOption.suppressEmail)
            }
            val networkManager = NetworkManager.getInstance(getApplication())
            val url = NetworkManager.buildUrl("mobilebanking/submitCardEstatement")
            // This overload takes the HTTP method and request body ahead of the url.
            val request = EncryptedJsonRequest(
                Request.Method.POST,
                params as Any,
                url,
                ResponseObject::class.java,
                { response: ResponseObject ->
                    if (NetworkManager.getInstance(getApplication()).handleResponseObject(response, false)) {
                        result.value = SealRequest.Success(response)
                    } else {
                        result.value = SealRequest.Fail(response)
                    }
                },
                {
                    // No showNetworkError call here, so any user-facing message is left to the
                    // observer.
                    result.value = SealRequest.NetworkError
                }
            )
            networkManager.addToQueue(request)
        }
        return result
    }
}
