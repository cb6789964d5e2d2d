/*
 * Loads and saves a card's e-statement settings through encrypted JSON requests, with each call
 * returning a new LiveData that receives one SealRequest outcome. Requests are built on the IO
 * dispatcher inside viewModelScope and queued with NetworkManager. Volley callbacks then pass to
 * handlers that check the payload with NetworkManager.handleResponse and set Success, Fail or
 * NetworkError. Search failures also show a network-failure notice, while submit failures only
 * update the LiveData.
 */
package com.valdenix.hcesdk.statement

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.Request
import com.android.volley.VolleyError
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.common.models.SealRequest
import com.caltania.projectPCL.creditcard.statement.models.StatementOption
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.util.toYesNo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for e-statement flows.
 */
class StatementViewModel(application: Application) : AndroidViewModel(application) {

  /**
   * Fetches the current e-statement option.
   */
  fun searchCardEstatement(): LiveData<SealRequest<StatementOption>> {
    // Each call creates its own LiveData, so an observer sees only this request's outcome.
    val result = MutableLiveData<SealRequest<StatementOption>>()
    viewModelScope.launch(Dispatchers.IO) {
      val networkManager = NetworkManager.getInstance(getApplication())
      val url = NetworkManager.buildUrl("mobilebanking/searchCardEstatement")
      val request = EncryptedJsonRequest(
        url,
        StatementOption::class.java,
        { response -> handleOptionResult(result, response) },
        { error -> handleSearchError(result, error) }
      )
      networkManager.addToRequestQueue(request)
    }
    return result
  }

  /**
   * Submits updated e-statement options with the given delivery email.
   */
  fun submitCardEstatement(
    statementOption: StatementOption,
    supportsSuppressEmail: Boolean,
    isEmailValid: Boolean
  ): LiveData<SealRequest<ResponseObject>> {
    val result = MutableLiveData<SealRequest<ResponseObject>>()
    viewModelScope.launch(Dispatchers.IO) {
      // The option flags are sent through toYesNo, but emailValid is sent as a raw Boolean.
      val parameters = mutableMapOf<String, Any?>(
        "cardEstatement" to statementOption.cardEstatement.toYesNo(),
        "email" to statementOption.email,
        "emailValid" to isEmailValid,
      )
      // When the caller reports no support, the suppressEmail key is left out of the map entirely
      // rather than sent with a default.
      if (supportsSuppressEmail) {
        parameters["suppressEmail"] = statementOption.suppressEmail.toYesNo()
      }
      val networkManager = NetworkManager.getInstance(getApplication())
      val request = EncryptedJsonRequest<ResponseObject>(
        Request.Method.POST,
        parameters,
        NetworkManager.buildUrl("mobilebanking/submitCardEstatement"),
        ResponseObject::class.java,
        { response -> handleResponse(result, response) },
        { error -> handleError(result, error) }
      )
      networkManager.addToRequestQueue(request)
    }
    return result
  }

  /**
   * Builds SealRequest from StatementOption response and notifies listeners.
   */
  private fun handleOptionResult(
    result: MutableLiveData<SealRequest<StatementOption>>,
    response: StatementOption
  ) {
    val networkManager = NetworkManager.getInstance(getApplication())
    // A false result means the server payload was rejected. The StatementOption is still wrapped
    // in Fail, so observers can read what came back.
    val responseHandled = networkManager.handleResponse(response, false)
    if (responseHandled) {
      // Setting value directly is allowed only on the main thread, so these callbacks must be
      // delivered there.
      result.value = SealRequest.Success(response)
    } else {
      networkManager.showNetworkFailure()
      result.value = SealRequest.Fail(response)
    }
  }

  private fun handleSearchError(
    result: MutableLiveData<SealRequest<StatementOption>>,
    error: VolleyError
  ) {
    val networkManager = NetworkManager.getInstance(getApplication())
    networkManager.showNetworkFailure()
    result.value = SealRequest.NetworkError
  }

  private fun handleResponse(
    result: MutableLiveData<SealRequest<ResponseObject>>,
    response: ResponseObject
  ) {
    val networkManager = NetworkManager.getInstance(getApplication())
    val responseHandled = networkManager.handleResponse(response, false)
    if (responseHandled) {
      result.value = SealRequest.Success(response)
    } else {
      // Unlike the search path, a rejected submit shows no network-failure notice.
      result.value = SealRequest.Fail(response)
    }
  }

  private fun handleError(
    result: MutableLiveData<SealRequest<ResponseObject>>,
    error: VolleyError
  ) {
    // The VolleyError is dropped, so observers cannot tell a timeout from a server error.
    result.value = SealRequest.NetworkError
  }
}
